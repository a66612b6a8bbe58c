/*
 * Response wrapper listing collected service entries with ids, creation time, title, image,
 * content and an isCheck selection flag.
 */
package com.garnoza.county.user.bean;

import com.garnoza.county.net.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的服务-服务收藏bean
 *
 * */

public class ServerCollectBean extends BaseBean implements Serializable {
    public List<Result> data;

    /**
     * Static nested, so entries can be created without an outer ServerCollectBean instance.
     */
    public static class Result {
        public String bs_collec_id;
        public String bs_collec_cont_id;
        public String bs_collec_create_time;
        public String bs_cont_title;
        public String bs_con_images;
        public String bs_content;
        public boolean isCheck;
    }
}
