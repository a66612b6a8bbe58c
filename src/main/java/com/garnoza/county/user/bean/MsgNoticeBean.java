/*
 * One notice entry for a multi-type list, with sender, text, time and read and operate status
 * fields, plus an isCheck selection flag.
 */
package com.garnoza.county.user.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class MsgNoticeBean implements Serializable, MultiItemEntity {
    public String nid;
    public String user_id;
    public String notice_style;
    public int notice_type;
    public String head_img;
    public String username;
    public String cid;
    public String text;
    public int type;
    public long notice_time;
    public int operate_status;
    public int read_status;
    public int type_value;
    public boolean isCheck;

    /**
     * Every notice reports view type 1, so all notices share one layout whatever their notice_type
     * or type values.
     */
    @Override
    public int getItemType() {
        return 1;
    }
}
