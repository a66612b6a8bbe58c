/*
 * Holds a channel's content reply; getCode exposes the code inherited from BaseBean, and the items
 * sit under res.data, each with an id, title, thumbnail and synopsis.
 */
package com.garnoza.county.town.bean;

import com.garnoza.county.net.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Content items of a town channel: res.data holds them.
 */
public class CharacteristicCustomBean extends BaseBean implements Serializable {

    private ResBean res;

    public String getCode() {
        return code;
    }

    public ResBean getRes() {
        return res;
    }

    public static class ResBean implements Serializable {
        /**
         * Stays null when the reply has no data, so a missing list and an empty channel are told
         * apart.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean implements Serializable {
            /**
             * contentid is kept as text and passed on exactly as the server sent it.
             */
            private String contentid;
            private String title;
            private String thumb;
            private String synopsis;

            public String getContentid() {
                return contentid;
            }

            public String getTitle() {
                return title;
            }

            public String getThumb() {
                return thumb;
            }

            public String getSynopsis() {
                return synopsis;
            }
        }
    }
}
