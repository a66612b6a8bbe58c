/*
 * Response wrapper whose data is parsed as a MerchantApplyBean.
 */
package com.garnoza.county.user.bean;

import com.garnoza.county.net.bean.BaseBean;
import com.garnoza.county.server.bean.MerchantApplyBean;

import java.io.Serializable;

public class MediaModel extends BaseBean implements Serializable {
    public MerchantApplyBean data;
}
