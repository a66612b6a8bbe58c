/*
 * Carries a comment page reply; getMsg exposes the msg field inherited from BaseBean. Nothing here
 * assigns a field, so res and every item field stay null, or 0 for the ints, when the reply lacks
 * them.
 */
package com.garnoza.county.town.bean;

import com.garnoza.county.net.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of comments on a town content item: res.data holds the comments.
 */
public class CharacterCommentBean extends BaseBean implements Serializable {

    private ResBean res;

    public String getMsg() {
        return msg;
    }

    public ResBean getRes() {
        return res;
    }

    public static class ResBean implements Serializable {
        /**
         * A reply without data leaves this null rather than an empty list.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean implements Serializable {
            private String commentid;
            private String comment;
            private String username;
            private String userheader;
            /**
             * Release time in milliseconds, sent as text.
             */
            private String releasetime;
            /**
             * 点赞数
             */
            private int pushup;
            /**
             * 1 为已赞，其它为未赞
             */
            private int is_zan;

            public String getCommentid() {
                return commentid;
            }

            public String getComment() {
                return comment;
            }

            public String getUsername() {
                return username;
            }

            public String getUserheader() {
                return userheader;
            }

            /**
             * Returns the raw text; turning it into a date is left to the caller.
             */
            public String getReleasetime() {
                return releasetime;
            }

            public int getPushup() {
                return pushup;
            }

            /**
             * Any value other than 1, including the default 0 when the field is missing, counts as
             * not liked.
             */
            public int getIs_zan() {
                return is_zan;
            }
        }
    }
}
