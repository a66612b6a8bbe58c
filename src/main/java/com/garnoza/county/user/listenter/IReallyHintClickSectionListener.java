package com.garnoza.county.user.listenter;

import com.garnoza.county.user.bean.ShowReallyHintBean;

/**
 * One click callback that receives the tapped ShowReallyHintBean item.
 */
public interface IReallyHintClickSectionListener {
    void onClickListener(ShowReallyHintBean itemsBean);
}
