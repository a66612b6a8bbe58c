/*
 * Upload response wrapper whose data field holds an UploadBean.
 */
package com.garnoza.county.user.bean;

import com.garnoza.county.net.bean.BaseBean;

public class BaseUploadBean extends BaseBean {
    public UploadBean data;
}
