package com.garnoza.county.server.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商家信息发布请求
 */
public class MerchantPublicBean implements Serializable{
    /**
     * Publish request. The Chinese notes give each field's type and whether it is required.
     */
    public String auth_verification;// String 否 验证是否审核通过(需要)  1：是需要验证
    public String sec_con_label;
    public String sec_con_user_id;

    /**
     * There are three category levels, and each id pairs with the protucer field of the same level
     * below.
     */
    public String bs_class_id;// String 否 一级分类 ID
    public String bs_class_id_two;// String 否 二级分类 ID
    public String bs_class_id_three;// String 否 三级分类 ID

    public String bs_class_name;// String 是 一级分类名称
    public String bs_cont_title;// String 否 内容标题
    public String bs_cont_protucer_name;// String 否 所属品牌
    /**
     * Protucer is spelled this way to match the server keys, so do not correct the spelling.
     */
    public String bs_cont_protucer;
    public String bs_cont_protucer_two;
    public String bs_cont_protucer_three;
    /**
     * The phone numbers are a list, so more than one contact number can be sent.
     */
    public List<String> bs_cont_telephone;// String 是 联系方式
    public String bs_cont_price;// String 是 价格
    /**
     * Sent as a single String even though the note says File, which suggests an uploaded URL goes
     * here.
     */
    public String bs_cont_cover_img;// File 是 封面图片
    public String bs_cont_area;// String 是 所在地区
    public String bs_cont_address;// String 否 详细地址
    public List<String> bs_cont_detail_img;// String 是 细节截图
    public List<String> bs_cont_descr_img;// File 是 描述图片  视频(mp4)格式
    public String bs_content;// String 是 描述信息
    public String bs_cont_in_reason;
    public String bs_cont_bns_hours;
    public String bs_cont_id;
}
