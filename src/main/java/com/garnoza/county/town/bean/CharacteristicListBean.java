/*
 * Unlike the sibling replies, items sit directly in data rather than under res, so parsing expects
 * a top-level data list.
 */
package com.garnoza.county.town.bean;

import com.garnoza.county.net.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Items that belong to one town content item (its projects), in data.
 */
public class CharacteristicListBean extends BaseBean implements Serializable {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * id is kept as text; it and the other fields stay null when missing.
         */
        private String id;
        private String title;
        private String thumb;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getThumb() {
            return thumb;
        }
    }
}
