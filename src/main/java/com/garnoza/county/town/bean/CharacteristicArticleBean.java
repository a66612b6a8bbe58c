/*
 * Holds the content detail reply, with getMsg exposing the msg inherited from BaseBean; the detail
 * can only be read through getters, and anything the reply lacks stays null or 0.
 */
package com.garnoza.county.town.bean;

import com.garnoza.county.net.bean.BaseBean;

import java.io.Serializable;

/**
 * Detail of one town content item, in res; msg is "success" when it was found.
 */
public class CharacteristicArticleBean extends BaseBean implements Serializable {

    private ResBean res;

    public String getMsg() {
        return msg;
    }

    public ResBean getRes() {
        return res;
    }

    public static class ResBean implements Serializable {
        private String title;
        private String content;
        private String thumb;
        /**
         * Defaults to 0 when absent, which reads the same as having no comments.
         */
        private int comment_count;
        /**
         * The author's uid.
         */
        private String creater;
        /**
         * 0 未收藏，其它为已收藏
         */
        private int is_collect;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getThumb() {
            return thumb;
        }

        public int getComment_count() {
            return comment_count;
        }

        public String getCreater() {
            return creater;
        }

        /**
         * A missing value defaults to 0 and so reads as not collected.
         */
        public int getIs_collect() {
            return is_collect;
        }

        /**
         * One picture of a photo set with its caption.
         */
        public static class PhotosBean implements Serializable {
            /**
             * image and describe pair one picture with its text; both stay null if absent.
             */
            private String image;
            private String describe;

            public String getImage() {
                return image;
            }

            public String getDescribe() {
                return describe;
            }
        }
    }
}
