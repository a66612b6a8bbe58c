/*
 * Click callbacks for a user's posts; each receives the clicked UserDynamicBean, and the
 * more-click also gets its position.
 */
package com.garnoza.county.user.listenter;

import com.garnoza.county.user.bean.UserDynamicBean;

public interface IDynamicClickListener {
    //删除动态
    void onMoreClick(UserDynamicBean bean, int pos);
    //跳转动态详情
    void jumpDetail(UserDynamicBean bean);
}
