/*
 * A user's article, mapped to a list view type by its label and then by its style.
 */
package com.garnoza.county.user.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.garnoza.county.newsgraphic.bean.PictureBean;

import java.io.Serializable;
import java.util.List;

/**
 * 用户的文章bean
 */

public class UserArticleBean implements Serializable, MultiItemEntity {

    public String content_id;
    public String content_title;
    public int content_style;
    public int content_lable;
    public List<String> content_thumb;
    public List<PictureBean> zutu;
    public long content_pubtime;
    public long read_num;
    public long video_count;
    public int zutu_num;
    public String video_url;
    public String nickname;
    public String head_pic;

    @Override
    public int getItemType() {
        // Label 2 gives 3 and label 3 gives 6; otherwise style 0 gives 1, styles 1 and 2 give 2,
        // style 3 gives 5, and any other style keeps 1. Unlike AccessHistoryBean, label 2 maps to
        // 3 rather than 4, and there is no explicit type override.
        int type = 1;
        if (content_lable == 2) {
            type = 3;
        }else if(content_lable == 3){
            type = 6;
        }else {
            switch (content_style){
                case 0:
                    type = 1;
                    break;
                case 1:
                case 2:
                    type = 2;
                    break;
                case 3:
                    type = 5;
                    break;
            }
        }
        return type;
    }
}
