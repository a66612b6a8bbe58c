/*
 * Declares the user-account operations: login and registration, third-party binding, passwords,
 * profile, messages, follows, blacklists, uploads and the user's content lists. How each operation
 * is carried out is left to implementations. Every method returns void and takes a ResListener as
 * its last parameter. The listener's type argument names the bean the caller receives:
 * UserModelBean for the login, registration, phone-binding and user-info calls, BaseBean for plain
 * acknowledgements, and list beans such as UserFansBean or NewsModel for paged queries. The
 * interface itself imposes no call order and holds no state.
 */
package com.garnoza.county.user.mode;

import android.app.Activity;
import android.content.Context;

import com.garnoza.county.home.bean.NewsModel;
import com.garnoza.county.net.bean.BaseBean;
import com.garnoza.county.net.bean.BaseListModel;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.user.bean.BaseUploadBean;
import com.garnoza.county.user.bean.BindBean;
import com.garnoza.county.user.bean.BindListBean;
import com.garnoza.county.user.bean.CityModel;
import com.garnoza.county.user.bean.FollowTopicModel;
import com.garnoza.county.user.bean.MessageCountBean;
import com.garnoza.county.user.bean.MessageModel;
import com.garnoza.county.user.bean.MsgDetailModel;
import com.garnoza.county.user.bean.Result2Bean;
import com.garnoza.county.user.bean.ResultBean;
import com.garnoza.county.user.bean.UploadBean;
import com.garnoza.county.user.bean.UserAuthBean;
import com.garnoza.county.user.bean.UserBlackBean;
import com.garnoza.county.user.bean.UserDynamicModel;
import com.garnoza.county.user.bean.UserFansBean;
import com.garnoza.county.user.bean.UserIntegralBean;
import com.garnoza.county.user.bean.UserLikeBean;
import com.garnoza.county.user.bean.UserModelBean;
import com.garnoza.county.user.bean.VerifyCodeModelBean;

import java.io.File;

/**
 * Because no method returns a value, any result reaches the caller only through the listener
 * argument. Paged methods do not share one argument order. getSysMsgDetailList takes pageSize
 * before page, getMyMyDynamicList puts type before page, and getMyVideoOrArticleList puts keyword
 * and action between page and pageSize. Since these are all ints or Strings, swapped arguments
 * still compile. getUserFansList and getUserFollowList have identical parameter lists and the same
 * UserFansBean result, so calling the wrong one also compiles silently. Only bindAccount needs an
 * Activity; several other methods take a Context and some take none.
 */
public interface UserModel {
    //登录
    void login(Context context, String username, String password,int loginType, ResListener<UserModelBean> listener);

    //注册
    void register(Context context, String username, String password, String code,ResListener<UserModelBean> listener);


    /**
     * 绑定第三方账号
     */
    void bindAccount(Activity activity, String openid,String nickname, String headImgUrl, int type, String access_token,
                     int time, ResListener<BaseBean> listener);


    /**
     * 读取绑定、加入列表
     */
    void loadBindList(ResListener<BindListBean> listener);

    /**
     * 绑定手机号
     *
     * @param userId
     * @param openId
     * @param mobile
     * @param code
     */
    void bindingPhone(String userId,String openId, String mobile, String code, int role, ResListener<UserModelBean> listener);

    /**
     * 获取验证码
     *
     * @param code
     */
    void sendCode(Context context, String code, ResListener<VerifyCodeModelBean> listener);

    /**
     * 验证码登录
     */
    void loginPhone(String phone, String code, ResListener<UserModelBean> listener);

    /**
     * 退出登陆
     */
    void logout(Context context, String openId, ResListener<BaseBean> listener);

    /**
     * 忘记密码
     *
     * @param phone
     * @param code
     * @param password
     */
    void forgetPassword(String phone, String code, String password, ResListener<BaseBean> listener);

    /**
     * 更新密码
     *
     * @param ui
     * @param userId
     * @param passwordOld
     * @param passwordNew
     */
    void updatePwd(Context ui, String userId, String passwordOld, String passwordNew, String code, ResListener<BaseBean> listener);

    /**
     * 完善个人信息
     */
    void setUpUserInfo(String userID, String json, ResListener<BaseBean> listener);

    /**
     * 加载消息列表
     */
    void loadMsgDetail(String latestMsgId, ResListener<MsgDetailModel> listener);

    /**
     * 获取用户信息
     *
     * @param userId
     */
    void getUserInfo(Context context, String userId, String hostId, String requestUserId,  ResListener<UserModelBean> listener);


    /**
     * 三方账号登陆
     *
     * @param headImgUrl 用户头像地址
     * @param nickname   昵称
     * @param openId
     */
    void loginToThirdParty(Context context, String headImgUrl, String nickname, String openId, String access_token, int type,
                           ResListener<UserModelBean> listener);

    /**
     * 上传图片
     */
    void uploadImage(Context context, String userId, File file, ResListener<UploadBean> listener);

    /**
     * 消息首页
     */
    void getMyMessageList(Context context, int msgType, int page, int pageSize, ResListener<MessageModel> listener);


    /**
     * 消息已读
     */
    void setMessageRead(int msgType, String msgId, ResListener<BaseBean> listener);

    /**
     * 消息已读
     */
    void setMessageReadAll(int msgType, String userId, ResListener<BaseBean> listener);

    /**
     * 获取系统消息详情列表
     */
    void getSysMsgDetailList(Context context, int pageSize, int page, String isParen, ResListener<MessageModel> listener);


    /**
     * 获取新消息未读数量
     */
    void getUnReadMessageCount(Context context, ResListener<MessageCountBean> listener);

    /**
     * 获取地区列表
     */
    void getAddressList(Context context, ResListener<CityModel> listener);

    /**
     * 意见反馈
     */
    void feedBack(Context context, String userID, String content, String contact, ResListener<BaseBean> listener);

    /**
     * 关注、取消关注
     */
    void setFollow(Context context, String followId, String hostUserId, int type, ResListener<Result2Bean> listener);


    /**
     * 获取用户的粉丝列表
     */
    void getUserFansList(Context context,String userId, int page, int pageSize, String keyword, int type, ResListener<UserFansBean> listener);

    /**
     * 获取我关注的列表
     */
    void getUserFollowList(Context context,String userId, int page, int pageSize, String keyword, int type, ResListener<UserFansBean> listener);

    /**
     * 获取用户的积分明细列表
     */
    void getUserIntegralList(Context context, String userId, int page, int pageSize, ResListener<BaseListModel<UserIntegralBean>> listener);
    /**
     * 获取我的动态列表
     */
    void getMyMyDynamicList(Context context, String userId, int type, int page, int pageSize, ResListener<UserDynamicModel> listener);
    /**
     * 获取我的视频、文章列表
     */
    void getMyVideoOrArticleList(Context context,String userId, int page, String keyword, int action, int pageSize, String authMid,  ResListener<NewsModel> listener);

    /**
     * Looks up by authMid alone, with no userId, and reports through a UserAuthBean listener. A
     * parameter of the same name, authMid, is the last argument before the listener in
     * getMyVideoOrArticleList. Code that uses both calls can therefore pass the same value to
     * each.
     */
    void getUserAuth(Context context, String authMid, ResListener<UserAuthBean> listener);


    /**
     * 读取要作者添加的黑名单列表
     *
     * @param userId
     * @param page
     * @param pageSize
     * @param listener
     */
    void getBlackList(String userId, int page, int pageSize, ResListener<UserBlackBean> listener);

    /**
     * 作者添加黑名单
     *
     * @param userId
     * @param blackId
     * @param listener
     */
    void addBlack(String userId, String blackId, ResListener<BaseBean> listener);

    /**
     * 移除某人 黑名单
     *
     * @param userId
     * @param black_user_id
     * @param listener
     */
    void removeBlack(Context context, String userId, String black_user_id, ResListener<BaseBean> listener);

    /**
     * 上传多张图 multifile[]=**&multifile[]=**&multifile[]=**
     *
     * @param userId
     * @param file
     * @param listener
     */
    void uploadArrayImage(Context context, String userId, File file, ResListener<BaseUploadBean> listener);

    /**
     * 删除新闻
     *
     * @param userId
     * @param sno
     * @param listener
     */
    void deleteNews(String userId, String sno, ResListener<ResultBean> listener);

    /**
     * Identifies the item by roleType and sno and answers with a plain BaseBean. deleteNews, by
     * contrast, takes userId and sno and answers with a ResultBean, so a caller switching between
     * them must also change its listener type. sno is likewise the key getUserLikeList uses to
     * list who liked a work.
     */
    void deleteMsg(int roleType, String sno, ResListener<BaseBean> listener);

    /**
     * 关注 未关注 直接调用
     *
     * @param context
     * @param targetId
     * @param sourceId
     * @param listener
     */
    void setInsertFollow(Context context, String targetId, String sourceId, ResListener<Result2Bean> listener);

    /**
     * 取消关注 已经关注
     *
     * @param context
     * @param targetId
     * @param sourceId
     * @param listener
     */
    void delInsertFollow(Context context, String targetId, String sourceId, ResListener<Result2Bean> listener);

    /**
     * 判断是否绑定
     */
    void isBinding(Context context, String openId, int type, String sns, ResListener<BindBean> listener);

    /**
     * 获取用户作品点赞的人员列表
     */
    void getUserLikeList(String sno, int page, int pageSize, ResListener<UserLikeBean> listener);


    /**
     * 获取用户的历史浏览记录列表
     */
    void getMyReadHistoryList(Context context, int page, int pageSize, ResListener<NewsModel> listener);

    /**
     * 获取用户的收藏列表
     */
    void getMyCollectList(Context context, int page, int pageSize, ResListener<NewsModel> listener);
    /**
     * 分页获取用户话题列表
     */
    void getMyFollowTopic(String userId, int page, int pageSize, ResListener<FollowTopicModel> listener);

}
