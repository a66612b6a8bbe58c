/*
 * Plain user record shared by login and profile responses, holding third-party login identifiers,
 * profile fields, counters and relationship codes.
 */
package com.garnoza.county.user.bean;

import java.io.Serializable;

/**
 * 登录、个人信息model返回值
 */

public class UserBean implements Serializable {

    /**
     * A fixed serial version keeps serialized instances readable across builds as long as the
     * field set stays compatible.
     */
    private static final long serialVersionUID = 1L;
    public int result;
    public int loginType;//登录类型（1：手机号登录、2：微信登录、3：QQ登录、4：微博登录）
    //微信、qq、微博登录返回uid、token
    public String uid;
    public String token_id;
    //手机号登录返回以下数据
    public String birthday;    //用户生日yyyy-MM-dd
    public String phone;        //手机号
    public String nickname;    //用户昵称
    public String login_time;    //上次登录日期,格式 2017-03-23
    /**
     * The fan and follow counts are long, while points is held as a string.
     */
    public long fans_sum;        //粉丝数量
    public long follow_sum;    //总关注的人数量;
    public int sex;            //用户性别(0：男|1：女);
    public String head_img;    //用户头像
    public String intro;    //用户简介
    public String profession;    //用户职业
    public String area;        //用户所在城市
    public String diy_pic;        //用户自定义背景图片
    public String apiToken; //apiToken
    public String points; //积分
    /**
     * 此字段有两种状态：0：默认状态；1：已关注；2：互相关注；3：陌生人
     */
    public String interest;
    /**
     * 粉丝关系：0：默认状态；1：已关注；2：互相关注
     */
    public int follow_status;
}
