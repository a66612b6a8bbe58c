/*
 * A plain serializable form of public fields, grouped by the existing comments into three
 * sections. It has no validation or logic, so every field holds whatever the caller last assigned.
 */
package com.garnoza.county.server.bean;

import java.io.Serializable;

/**
 * 商家入驻 - 入住
 */
public class MerchantApplyBean implements Serializable {
    // 个人性质
    public String auth_id;
    public String auth_idcared_number;
    public String auth_idcared_thumb;
    public String auth_name;
    /**
     * The only int field in this class, so it defaults to 0 when unset, while every other field is
     * a String that defaults to null.
     */
    public int auth_type;
    public String auth_userid;

    // 推荐人执照
    public String auth_brand_mobile; // 商品联系方式
    public String auth_user_description; // 商品描述
    public String auth_business_licenes;// 店铺执照
    public String auth_brand_name; // 店铺名
    public String auth_business_licenes_name;  // 经营范围
    public String auth_marketing_area; // 经营地址
    public String auth_business_licenes_number; // 执照编码
    public String auth_business_licenes_type;
    public String auth_location; // 地址

    // 广告公司
    public String auth_user_other;
    public String auth_mobile;
    public String auth_user_lanmuid;
    public String auth_user_header;
    public String auth_promote_id;
    public String auth_user_name;
    public String auth_lterm;
    public String auth_lterm_time;

}
