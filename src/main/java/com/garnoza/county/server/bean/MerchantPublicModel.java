/*
 * Wraps one MerchantPublicBean in data and adds no fields of its own.
 */
package com.garnoza.county.server.bean;

import com.garnoza.county.net.bean.BaseBean;

import java.io.Serializable;

/**
 * 商家信息详情
 */
public class MerchantPublicModel extends BaseBean implements Serializable {
    public MerchantPublicBean data;
}
