/*
 * Fans and follows response that is also its own list entry. The top-level fields describe one
 * user, data nests more UserFansBean entries, and res wraps Result items whose fields are mapped
 * from differently named JSON keys.
 */
package com.garnoza.county.user.bean;

import com.google.gson.annotations.SerializedName;
import com.garnoza.county.net.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 粉丝、关注bean
 */

public class UserFansBean extends BaseBean implements Serializable {

    public int follow_status;//2:互相关注 1:单向关注
    public String uid;//-1代表 无更多数据
    public Fans res;
    public List<UserFansBean> data;
    public String nickname;
    public String head_img;
    public String userdesc;

    /**
     * Gson fills each annotated field from the key named in its SerializedName, for example
     * followname into follow_name and mutual into follow_status.
     */
    public static class Result {
        @SerializedName("userdesc")
        public String follow_descrip;
        @SerializedName("followuserid")
        public String follow_userid;
        @SerializedName("followname")
        public String follow_name;
        @SerializedName("followhead")
        public String follow_headpic;
        @SerializedName("mutual")
        public int follow_status;//2:互相关注 1:单向关注
        public String source;//运营用户标识 1 运营 0（或其他）为数据库用户
        public int user_mark;//显示绿色v标识 1显示
    }

    public class Fans {
        public List<Result> data;
    }

    /**
     * Builds a Result with only the name and avatar set; the name is also copied into
     * follow_descrip, and follow_status and user_mark stay 0.
     */
    public Result getUserFansBean(String name, String headPic) {
        Result bean = new Result();
        bean.follow_name = name;
        bean.follow_headpic = headPic;
        bean.follow_descrip = name;
        return bean;
    }

}
