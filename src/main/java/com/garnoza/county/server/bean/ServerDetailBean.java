/*
 * A detail record for a multi-type adapter whose view type is the public type field, 0 unless
 * assigned. It carries two parallel groups of fields, one prefixed bs_cont_ and one sec_con_.
 * Phone and image fields are string lists, and the remaining int fields read 0 when absent.
 */
package com.garnoza.county.server.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class ServerDetailBean implements Serializable,MultiItemEntity{
    public int type;
    public String bs_content;
    public List<String> bs_cont_telephone,sec_con_telephone;

    public String bs_cont_id, bs_cont_area,bs_cont_address,bs_cont_price,bs_cont_bns_hours,
            bs_cont_title,bs_cont_user_id, bs_cont_user_name,bs_cont_user_descri,bs_cont_user_header;

    public String sec_con_id,  sec_con_title,sec_con_address,sec_con_price,sec_content,cat_id;
    public int sec_con_isshow;
    public int  bs_cont_isshow,bs_cont_called_number,bs_cont_comt_number,bs_cont_iszan;
    public List<String> sec_con_images,bs_cont_descr_img,bs_cont_detail_img;

    public int bs_cont_zan_number;
    public String sec_con_area,sec_con_open_time;
    public String  sec_con_label;
    public String  sec_con_user_id;

    public String bs_cont_protucer_name;


    @Override
    public int getItemType() {
        return type;
    }
}
