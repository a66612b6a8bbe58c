/*
 * Holds the category list reply in read-only form. The fields have no setters, so only
 * reflection-based parsing fills them, and any field missing from the reply stays null.
 */
package com.garnoza.county.town.bean;

import com.garnoza.county.net.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a town category's content list: res.data holds the items.
 */
public class CharacterNewsListBean extends BaseBean implements Serializable {

    private ResBean res;

    public ResBean getRes() {
        return res;
    }

    public static class ResBean implements Serializable {
        /**
         * This is null, not empty, when the reply has no data.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /**
         * One content item; genre is "video", "content", ... and picks the row layout.
         */
        public static class DataBean implements Serializable {
            private String contentid;
            private String title;
            private String creaters;
            /**
             * Release time in milliseconds, sent as text.
             */
            private String releasetime;
            private String thumb;
            private String genre;

            public String getContentid() {
                return contentid;
            }

            public String getTitle() {
                return title;
            }

            public String getCreaters() {
                return creaters;
            }

            /**
             * The millisecond value arrives as a String, so it has to be parsed before use; a
             * missing value is null.
             */
            public String getReleasetime() {
                return releasetime;
            }

            public String getThumb() {
                return thumb;
            }

            /**
             * Returns null if the item arrived without a genre, a case the layout choice has to
             * cover.
             */
            public String getGenre() {
                return genre;
            }
        }
    }
}
