/*
 * A plain serializable form whose data field has the class's own type, so one instance can nest
 * another to any depth.
 */
package com.garnoza.county.server.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 服务商家入驻 - 入住
 */
public class SererApplyBean implements Serializable {
    public String auth_id;
    public String auth_userid;
    public String auth_name;
    public String auth_idcared_number;
    /**
     * Held as a list of strings, whereas MerchantApplyBean keeps the same-named field as a single
     * String.
     */
    public List<String> auth_idcared_thumb;
    public int auth_type;
    public List<String> auth_business_licenes;
    public int auth_account_bank;
    public String auth_account_name;
    public String auth_account_number;
    public int auth_business_licenes_type;

    public SererApplyBean data;
}
