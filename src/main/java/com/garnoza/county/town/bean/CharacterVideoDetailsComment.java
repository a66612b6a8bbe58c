/*
 * Holds the comment-post reply: getRes is null when res is absent, and inside it status defaults
 * to false and msg to null; this msg is separate from BaseBean's own.
 */
package com.garnoza.county.town.bean;

import com.garnoza.county.net.bean.BaseBean;

import java.io.Serializable;

/**
 * Reply to posting a comment on a town content item: res.status tells success, res.msg the text
 * to show.
 */
public class CharacterVideoDetailsComment extends BaseBean implements Serializable {

    private ResBean res;

    public ResBean getRes() {
        return res;
    }

    public static class ResBean implements Serializable {
        private boolean status;
        private String msg;

        public boolean isStatus() {
            return status;
        }

        public String getMsg() {
            return msg;
        }
    }
}
