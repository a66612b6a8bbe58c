/*
 * A single callback that receives one MediaInfoBean.Result.
 */
package com.garnoza.county.server.listener;

import com.garnoza.county.server.bean.MediaInfoBean;

public interface MediaManageView {
    void setMediaInfo(MediaInfoBean.Result info);
}
