/*
 * Response wrapper listing suggested users, each with an id, follow status, name, avatar and
 * intro.
 */
package com.garnoza.county.user.bean;

import com.garnoza.county.net.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 我可能喜欢bean
 */

public class UserLikeBean extends BaseBean implements Serializable {


    public List<Result> data;

    public static class Result{
        public String userid;
        public int follow_status;
        public String username;
        public String head_img;
        public String intro;
    }
}
