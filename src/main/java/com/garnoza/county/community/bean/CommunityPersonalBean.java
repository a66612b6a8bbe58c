/*
 * Models a user list response with a code, a message and a list of DataBean entries. Each entry
 * describes one user with follow state, profile text, avatar and two counts. The outer getters
 * return fields unchanged. In DataBean, three getters replace null with a default, so a view can
 * show a post count of 0 and an empty follow count or status without null checks; the rest return
 * null when the key is absent.
 */
package com.garnoza.county.community.bean;

import java.io.Serializable;
import java.util.List;

public class CommunityPersonalBean implements Serializable {

    /**
     * code : 200
     * msg : 操作成功！
     * data : [{"follow_status":"0","create_time":0,"follow_name":"","follow_headpic":"","follow_descrip":"","follow_userid":"","user_count":"","follow_count":""}]
     */

    private String code;
    private String msg;
    private List<DataBean> data;

    /**
     * Returns code as text, so the sample value 200 compares as the string "200", not as a number.
     */
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Serializable like its outer class, so a whole response, list included, can be passed as one
     * Serializable value.
     */
    public static class DataBean implements Serializable {
        /**
         * follow_status : 0
         * create_time : 0
         * follow_name :
         * follow_headpic :
         * follow_descrip :
         * follow_userid :
         * user_count :
         * follow_count :
         */

        private String follow_status;  //是否关注，0为未关注，1为已关注
        /**
         * Defaults to 0 when the key is absent, since an int field cannot be null.
         */
        private int create_time;  //注册时间
        private String follow_name;  //用户名
        private String follow_headpic;  //头像
        private String follow_descrip;  //简介
        private String follow_userid;  //用户id
        private String user_count;  //贴子数
        private String follow_count;  //粉丝数
        /**
         * Appears neither in the sample data nor in toString, so logged output omits it.
         */
        private String user_mark;  //用户身份，icon图片表示

        public String getUser_count() {
            // A missing post count reads as "0", so a response without user_count shows 0 rather
            // than a blank.
            return user_count != null ? user_count : "0";
        }

        public void setUser_count(String user_count) {
            this.user_count = user_count;
        }

        public String getFollow_count() {
            // Unlike getUser_count, a missing follower count becomes an empty string, so the view
            // shows nothing.
            return follow_count != null ? follow_count : "";
        }

        public void setFollow_count(String follow_count) {
            this.follow_count = follow_count;
        }

        public String getFollow_status() {
            // Returns "" when the key is absent, which matches neither documented value, so a
            // comparison against "1" treats the user as not followed.
            return follow_status != null ? follow_status : "";
        }

        public void setFollow_status(String follow_status) {
            this.follow_status = follow_status;
        }

        public int getCreate_time() {
            return create_time;
        }

        public void setCreate_time(int create_time) {
            this.create_time = create_time;
        }

        public String getFollow_name() {
            return follow_name;
        }

        public void setFollow_name(String follow_name) {
            this.follow_name = follow_name;
        }

        public String getFollow_headpic() {
            return follow_headpic;
        }

        public void setFollow_headpic(String follow_headpic) {
            this.follow_headpic = follow_headpic;
        }

        public String getFollow_descrip() {
            return follow_descrip;
        }

        public void setFollow_descrip(String follow_descrip) {
            this.follow_descrip = follow_descrip;
        }

        public String getFollow_userid() {
            return follow_userid;
        }

        public void setFollow_userid(String follow_userid) {
            this.follow_userid = follow_userid;
        }

        public String getUser_mark() {
            return user_mark;
        }

        public void setUser_mark(String user_mark) {
            this.user_mark = user_mark;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "follow_status='" + follow_status + '\'' +
                    ", create_time=" + create_time +
                    ", follow_name='" + follow_name + '\'' +
                    ", follow_headpic='" + follow_headpic + '\'' +
                    ", follow_descrip='" + follow_descrip + '\'' +
                    ", follow_userid='" + follow_userid + '\'' +
                    ", user_count='" + user_count + '\'' +
                    ", follow_count='" + follow_count + '\'' +
                    '}';
        }
    }
}
