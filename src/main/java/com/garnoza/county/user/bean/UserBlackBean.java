/*
 * Response wrapper listing blocked users with id, name, avatar, description, a user_mark flag and
 * a source field.
 */
package com.garnoza.county.user.bean;

import com.garnoza.county.net.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 用户设置的黑名单用户model
 */

public class UserBlackBean extends BaseBean implements Serializable {

    public List<Result> data;

    public static class Result {
        public String userid;
        public String name;
        public String headpic;
        public String descrip;
        public int user_mark;
        public String source;
    }

}
