/*
 * A comment record for a multi-type adapter whose view type is the private styleType. Code outside
 * the class can set that field only through setStyleType, and it reads 0 until then. The record
 * holds several groups of parallel fields under different prefixes and can link one
 * ServerDynamicBean.
 */
package com.garnoza.county.server.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.garnoza.county.base.BaseBeanModel;

import java.io.Serializable;

/**
 * 评论详情
 */

public class ServerCommentBean extends BaseBeanModel<ServerCommentBean> implements MultiItemEntity,Serializable {
    public String bs_comt_id,bs_comt_userid,bs_comt_userid_header,bs_comt_create_time,bs_comt_content,bs_comt_userid_name,bs_comt_iszan;
    public int bs_comt_zan;
    public String comment_target_id,comment_target_head_pic,comment_target_name;
    public String comt_target_id,comt_target_head_pic,comt_target_name;
    public String sec_comment_userid_name,sec_comment_id,sec_comment_userid_header,sec_comment_userid,sec_comment_create_time,
            sec_comment_content;
    public long sec_comment_zan;

    /**
     * This flag is an int, while bs_comt_iszan above is a String, so the two groups cannot be
     * compared directly.
     */
    public int sec_comment_iszan;
    private int styleType;

    public ServerDynamicBean serverDynamicBean;
    public void setStyleType(int styleType) {
        this.styleType = styleType;
    }
    @Override
    public int getItemType() {
        return styleType;
    }
}
