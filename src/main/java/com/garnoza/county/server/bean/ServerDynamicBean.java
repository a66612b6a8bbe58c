/*
 * A post record for a multi-type adapter whose getItemType always returns 0, so every instance
 * shares one view type. Gson's SerializedName maps the bs_dms_ keys onto the sec_dynamic_ fields,
 * so renaming those Java fields keeps the wire keys. Fields without the annotation use their own
 * names as keys.
 */
package com.garnoza.county.server.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ServerDynamicBean implements Serializable,MultiItemEntity {
    // 用户信息
    @SerializedName("bs_dms_auth_header")
    public String sec_dynamic_header;
    @SerializedName("bs_dms_auth_name")
    public String sec_dynamic_name;
    //    是否关注
    public int follow_status;
    @SerializedName("bs_dms_type")
    public int sec_dynamic_type;
    @SerializedName("bs_dms_create_time")
    public String sec_dynamic_create_time;
    @SerializedName("bs_dms_content")
    public String sec_dynamic_content;
    @SerializedName("bs_dms_img")
    public List<String> sec_dynamic_url;
    @SerializedName("bs_dms_zan_number")
    public long sec_dynamic_zan_number;
    @SerializedName("bs_dms_share")
    public long sec_dynamic_share;
    @SerializedName("bs_dms_comt_number")
    public long sec_dynamic_comment;
    /**
     * Not annotated, unlike its neighbours, so it is read and written under the key
     * sec_dynamic_iszan.
     */
    public int sec_dynamic_iszan;
    @SerializedName("bs_dms_id")
    public String sec_dynamic_id;

    public String bs_dms_user_id,bs_dms_address,bs_dms_video;
    public int bs_dms_imcount;

    @Override
    public int getItemType() {
        return 0;
    }
}
