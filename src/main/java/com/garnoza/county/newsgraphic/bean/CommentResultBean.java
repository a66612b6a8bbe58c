/*
 * Response after posting a comment: res holds the new id, read from the commentid key, and a
 * status flag.
 */
package com.garnoza.county.newsgraphic.bean;

import com.google.gson.annotations.SerializedName;
import com.garnoza.county.net.bean.BaseBean;

import java.io.Serializable;

public class CommentResultBean extends BaseBean implements Serializable {
    public Result res;
    public class Result {
        @SerializedName(value = "commentid")
        public String id;
        public boolean status;
    }
}
