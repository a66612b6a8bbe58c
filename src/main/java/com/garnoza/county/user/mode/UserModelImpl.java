/*
 * Builds string key-value parameter maps for user account and profile requests and posts them
 * through the shared ApiService singleton. These cover login, registration, SMS codes, third-party
 * binding, follows, blacklists, messages and image uploads. Each method returns nothing; the reply
 * reaches the caller's ResListener through an ICallback whose type argument matches the
 * listener's. The class holds no state of its own. Several methods read the current user id or api
 * token from the UserManager singleton, so they rely on a signed-in user. Some endpoints take
 * several field sets: the login URL serves password, SMS-code and third-party login, and the
 * add-black URL serves both blocking and unblocking.
 */
package com.garnoza.county.user.mode;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.garnoza.county.base.ApiService;
import com.garnoza.county.common.log.StarLog;
import com.garnoza.county.home.bean.NewsModel;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.net.base.ICallback;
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
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.util.AppUtils;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds no fields, so one instance can serve any number of calls; every method builds a fresh
 * HashMap, so no request ever shares parameters with another.
 */
public class UserModelImpl implements UserModel {

    /**
     * 登录
     */
    @Override
    public void login(Context context, String phone, String password, int type, final ResListener<UserModelBean> iResListener) {
        // Password login sends type as given, flag "0" and an empty sms_code. loginPhone sends to
        // the same URL with flag "1" and type "0", and loginToThirdParty sends token fields and no
        // flag, so one endpoint receives three distinct field sets.
        Map<String, String> param = new HashMap<>();
        param.put("phone", AppUtils.parseNull(phone));
        param.put("password", AppUtils.parseNull(password));
        param.put("type", String.valueOf(type));
        param.put("flag", "0");
        param.put("sms_code", "");

        // The bean class handed to ICallback must stay the same as the listener's type argument,
        // here UserModelBean; change both together if the reply type changes.
        ApiService.Instance().post(URLBuilder.getLoginUrl(), param,
                new ICallback<UserModelBean>(UserModelBean.class, iResListener) {
                });
    }

    @Override
    public void register(Context context, String phone, String password, String code, final ResListener<UserModelBean> iResListener) {
        // Registration sends the phone, the chosen password and the SMS code the user received,
        // each under its own key; no api token is involved because the user has none yet.
        Map<String, String> param = new HashMap<>();

        param.put("phone", AppUtils.parseNull(phone));
        param.put("password", AppUtils.parseNull(password));
        param.put("sms_code", AppUtils.parseNull(code));

        ApiService.Instance().post(URLBuilder.getRegisterUrl(), param,
                new ICallback<UserModelBean>(UserModelBean.class, iResListener) {
                });

    }

    @Override
    public void forgetPassword(final String code, String phone, String password, final ResListener<BaseBean> iResListener) {
        // The argument order differs from register and updatePwd: the code comes first here, then
        // phone and password. Callers must keep that order, since all three are Strings and a swap
        // would still compile.
        Map<String, String> param = new HashMap<>();
        param.put("phone", phone);
        param.put("password", AppUtils.parseNull(password));
        param.put("sms_code", code);

        ApiService.Instance().post(URLBuilder.getForgetPassword(), param,
                new ICallback<BaseBean>(BaseBean.class, iResListener) {
                });
    }

    @Override
    public void loginToThirdParty(Context context, String tokenId, String name, String headPic, String token, int type, final ResListener<UserModelBean> iResListener) {
        Log.d("loginToThirdParty", "name:" + name);
        Log.d("loginToThirdParty", "token_id:" + tokenId);
        Log.d("loginToThirdParty", "head_pic:" + headPic);

        // The third-party identity goes as token_id, name and head_pic, the provider token as
        // access_token, and the numeric provider type as a decimal string, e.g. 2 becomes "2".
        Map<String, String> param = new HashMap<>();
        param.put("token_id", AppUtils.parseNull(tokenId));
        param.put("name", AppUtils.parseNull(name));
        param.put("head_pic", AppUtils.parseNull(headPic));
        param.put("access_token", AppUtils.parseNull(token));
        param.put("type", String.valueOf(type));

        ApiService.Instance().post(URLBuilder.getLoginUrl(), param,
                new ICallback<UserModelBean>(UserModelBean.class, iResListener) {
                });
    }

    @Override
    public void sendCode(Context context, final String phone, final ResListener<VerifyCodeModelBean> iResListener) {
        // Only the phone number is sent; the reply is read as a VerifyCodeModelBean rather than a
        // plain BaseBean.
        Map<String, String> param = new HashMap<>();
        param.put("phone", AppUtils.parseNull(phone));
        ApiService.Instance().post(URLBuilder.getSendCodeUrl(), param,
                new ICallback<VerifyCodeModelBean>(VerifyCodeModelBean.class, iResListener) {
                });
    }

    @Override
    public void logout(Context context, String apiToken, final ResListener<BaseBean> iResListener) {
        // The session being ended is named by the apiToken key, the same camel-case key the other
        // token-bearing requests use.
        Map<String, String> param = new HashMap<>();
        param.put("apiToken", AppUtils.parseNull(apiToken));
        ApiService.Instance().post(URLBuilder.getLogoutUrl(), param,
                new ICallback<BaseBean>(BaseBean.class, iResListener) {
                });
    }

    @Override
    public void updatePwd(Context context, String phone, String pwd, String code, String apiToken, final ResListener<BaseBean> iResListener) {
        // Changing the password needs both the SMS code and the current api token, while
        // forgetPassword sends the code without any token.
        Map<String, String> param = new HashMap<>();

        param.put("phone", AppUtils.parseNull(phone));
        param.put("password", AppUtils.parseNull(pwd));
        param.put("sms_code", AppUtils.parseNull(code));
        param.put("apiToken", AppUtils.parseNull(apiToken));

        ApiService.Instance().post(URLBuilder.getUpdatePwdUrl(), param,
                new ICallback<BaseBean>(BaseBean.class, iResListener) {
                });
    }

    @Override
    public void uploadArrayImage(Context context, String source, File file, final ResListener<BaseUploadBean> iResListener) {
        // uploadArrayImage and uploadImage send the same URL and fields; they differ only in the
        // reply type, BaseUploadBean here and UploadBean there.
        Map<String, String> param = new HashMap<>();
        param.put("type", AppUtils.parseNull(source));
        // The token is read straight off the object UserManager returns for the user info, so that
        // info must already be loaded before an upload starts.
        param.put("apiToken", UserManager.getInstance().getUserInfo().apiToken);
        // uploadFile is used instead of post so the file goes along with the type and apiToken
        // fields.
        ApiService.Instance().uploadFile(URLBuilder.getUploadImage(), file, param,
                new ICallback<BaseUploadBean>(BaseUploadBean.class, iResListener) {
                });
    }

    @Override
    public void uploadImage(Context context, String source, File file, final ResListener<UploadBean> iResListener) {
        Map<String, String> param = new HashMap<>();
        param.put("type", AppUtils.parseNull(source));
        param.put("apiToken", UserManager.getInstance().getUserInfo().apiToken);
        ApiService.Instance().uploadFile(URLBuilder.getUploadImage(), file, param,
                new ICallback<UploadBean>(UploadBean.class, iResListener) {
                });
    }

    @Override
    public void feedBack(Context context, String token, String result, String contack, final ResListener<BaseBean> iResListener) {
        // The feedback text goes under "content" and the contack argument under "contact"; the
        // token argument is the caller's api token.
        Map<String, String> param = new HashMap<>();
        param.put("content", AppUtils.parseNull(result));
        param.put("contact", AppUtils.parseNull(contack));
        param.put("apiToken", AppUtils.parseNull(token));

        ApiService.Instance().post(URLBuilder.getFeedBackUrl(), param,
                new ICallback<BaseBean>(BaseBean.class, iResListener) {
                });
    }

    @Override
    public void getMyVideoOrArticleList(Context context, String source, int status, String userid, int contentPage, int contentCounts, String type, final ResListener<NewsModel> iResListener) {
        // The type argument is sent under "genre", and paging uses page and pagesize, e.g.
        // contentPage 1 and contentCounts 20 give page "1", pagesize "20".
        Map<String, String> param = new HashMap<>();
        param.put("userid", AppUtils.parseNull(userid));
        param.put("page", String.valueOf(contentPage));
        param.put("pagesize", String.valueOf(contentCounts));
        param.put("genre", AppUtils.parseNull(type));
        // TextUtils.isEmpty is true for both null and "", so either one falls back to source "2";
        // a value such as "5" is sent unchanged.
        if (TextUtils.isEmpty(source)) {
            param.put("source", "2");
        } else {
            param.put("source", source);
        }
        // Zero means no status filter: with status 0 the key is left out entirely, while status 2
        // sends status "2".
        if (status != 0) {
            param.put("status", String.valueOf(status));
        }
        ApiService.Instance().post(URLBuilder.getMyVideoUrl(), param,
                new ICallback<NewsModel>(NewsModel.class, iResListener) {
                });
    }

    @Override
    public void getMyMyDynamicList(Context context, String token, int content_lable, int content_page, int content_counts, ResListener<UserDynamicModel> iResListener) {

    }

    @Override
    public void getAddressList(Context context, final ResListener<CityModel> iResListener) {
        // The address list request sends an empty map, so the server gets no fields from this
        // side.
        Map<String, String> param = new HashMap<>();
        ApiService.Instance().post(URLBuilder.getAddressUrl(), param,
                new ICallback<CityModel>(CityModel.class, iResListener) {
                });
    }

    @Override
    public void getMyCollectList(Context context, int contentPage, int contentCounts, final ResListener<NewsModel> iResListener) {
        // The user id comes from UserManager, not from an argument, so this always asks for the
        // signed-in user's own collection.
        Map<String, String> param = new HashMap<>();
        param.put("page", String.valueOf(contentPage));
        param.put("pagesize", String.valueOf(contentCounts));
        param.put("userid", UserManager.getInstance().getUserId());
        ApiService.Instance().post(URLBuilder.getMyCollectUrl(), param,
                new ICallback<NewsModel>(NewsModel.class, iResListener) {
                });
    }

    @Override
    public void getMyReadHistoryList(Context context, int contentPage, int contentCounts, final ResListener<NewsModel> iResListener) {
        // As with the collection list, the read history is always the stored user's, paged by page
        // and pagesize.
        Map<String, String> param = new HashMap<>();
        param.put("page", String.valueOf(contentPage));
        param.put("pagesize", String.valueOf(contentCounts));
        param.put("userid", UserManager.getInstance().getUserId());
        ApiService.Instance().post(URLBuilder.getReadHistoryListUrl(), param,
                new ICallback<NewsModel>(NewsModel.class, iResListener) {
                });
    }

    @Override
    public void isBinding(Context context, String tokenId, int type, String phone, final ResListener<BindBean> iResListener) {
        StarLog.e("accessToken", "token_id==>" + AppUtils.parseNull(tokenId));
        StarLog.e("accessToken", "type==>" + String.valueOf(type));
        StarLog.e("accessToken", "phone==>" + phone);

        // The caller's third-party token_id, type and phone are combined with the api token stored
        // in UserManager rather than one passed in.
        Map<String, String> param = new HashMap<>();
        param.put("token_id", AppUtils.parseNull(tokenId));
        param.put("type", String.valueOf(type));
        param.put("phone", AppUtils.parseNull(phone));
        param.put("apiToken", AppUtils.parseNull(UserManager.getInstance().getApiToken()));
        ApiService.Instance().post(URLBuilder.getIsBindingUrl(), param,
                new ICallback<BindBean>(BindBean.class, iResListener) {
                });
    }

    @Override
    public void bindingPhone(String token, String phone, String vercode, String thirdUid, int type, ResListener<UserModelBean> iResListener) {
        // Here the token argument is the api token, and thirdUid is sent as third_uid next to the
        // phone and its SMS code.
        Map<String, String> param = new HashMap<>();
        param.put("apiToken", AppUtils.parseNull(token));
        param.put("phone", AppUtils.parseNull(phone));
        param.put("sms_code", AppUtils.parseNull(vercode));
        param.put("third_uid", AppUtils.parseNull(thirdUid));
        param.put("type", String.valueOf(type));

        ApiService.Instance().post(URLBuilder.getBindingUrl(), param,
                new ICallback<UserModelBean>(UserModelBean.class, iResListener) {
                });
    }

    @Override
    public void getUnReadMessageCount(Context context, final ResListener<MessageCountBean> iResListener) {
        // No fields are sent for the unread count; the reply is read as a MessageCountBean.
        Map<String, String> param = new HashMap<>();
        ApiService.Instance().post(URLBuilder.getUnReadMessageCountUrl(), param,
                new ICallback<MessageCountBean>(MessageCountBean.class, iResListener) {
                });
    }

    @Override
    public void getMyMessageList(Context context, int contentPage, int contentCounts, int type, final ResListener<MessageModel> iResListener) {
        // This endpoint pages with content_page and content_counts instead of page and pagesize,
        // and filters by notice_type.
        Map<String, String> param = new HashMap<>();
        param.put("content_page", String.valueOf(contentPage));
        param.put("content_counts", String.valueOf(contentCounts));
        param.put("notice_type", String.valueOf(type));


        ApiService.Instance().post(URLBuilder.getMyMessageUrl(), param,
                new ICallback<MessageModel>(MessageModel.class, iResListener) {
                });
    }

    @Override
    public void getSysMsgDetailList(Context context, int contentPage, int contentCounts, String messageId, final ResListener<MessageModel> iResListener) {

    }

    @Override
    public void getUserAuth(Context context, String auth_userid, ResListener<UserAuthBean> iResListener) {
        // Only the user id whose auth is wanted is sent, under the key auth_userid.
        Map<String, String> param = new HashMap<>();
        param.put("auth_userid", AppUtils.parseNull(auth_userid));

        ApiService.Instance().post(URLBuilder.getUserAuthUrl(), param,
                new ICallback<UserAuthBean>(UserAuthBean.class, iResListener) {
                });

    }

    @Override
    public void getUserInfo(Context context, String source, String others, String apiToken, ResListener<UserModelBean> iResListener) {
        // The others argument is the id of the user being viewed and goes out as uid; source falls
        // back to "2" when empty, as in getMyVideoOrArticleList.
        Map<String, String> param = new HashMap<>();
        param.put("apiToken", AppUtils.parseNull(apiToken));
        param.put("uid", AppUtils.parseNull(others));
        if (TextUtils.isEmpty(source)) {
            param.put("source", "2");
        } else {
            param.put("source", source);
        }
        ApiService.Instance().post(URLBuilder.getUserInfoUrl(), param,
                new ICallback<UserModelBean>(UserModelBean.class, iResListener) {
                });
    }

    @Override
    public void getUserFollowList(Context context, String userId, int contentPage, int contentCounts, String others, int type, final ResListener<UserFansBean> iResListener) {
        // Following and fans lists send the very same five fields; only the URL differs, so field
        // changes should go into both methods.
        Map<String, String> param = new HashMap<>();
        param.put("page", String.valueOf(contentPage));
        param.put("pagesize", String.valueOf(contentCounts));
        param.put("userid", AppUtils.parseNull(userId));
        param.put("others", AppUtils.parseNull(others));
        param.put("type", String.valueOf(type));

        ApiService.Instance().post(URLBuilder.getFollowUrl(), param,
                new ICallback<UserFansBean>(UserFansBean.class, iResListener) {
                });
    }

    @Override
    public void getUserFansList(Context context, String userId, int contentPage, int contentCounts, String others, int type, final ResListener<UserFansBean> iResListener) {
        Map<String, String> param = new HashMap<>();
        param.put("page", String.valueOf(contentPage));
        param.put("pagesize", String.valueOf(contentCounts));
        param.put("userid", AppUtils.parseNull(userId));
        param.put("others", AppUtils.parseNull(others));
        param.put("type", String.valueOf(type));

        ApiService.Instance().post(URLBuilder.getFansUrl(), param,
                new ICallback<UserFansBean>(UserFansBean.class, iResListener) {
                });
    }

    @Override
    public void getUserIntegralList(Context context, String userId, int contentPage, int contentCounts, final ResListener<BaseListModel<UserIntegralBean>> iResListener) {
        // Paging for the integral list uses page and pagesize, with the user id passed by the
        // caller.
        Map<String, String> param = new HashMap<>();
        param.put("page", String.valueOf(contentPage));
        param.put("pagesize", String.valueOf(contentCounts));
        param.put("userid", AppUtils.parseNull(userId));

        // A Class literal cannot carry the type argument of BaseListModel<UserIntegralBean>, so a
        // TypeToken's Type is handed to ICallback instead.
        ApiService.Instance().post(URLBuilder.getIntegralListUrl(), param,
                new ICallback<BaseListModel<UserIntegralBean>>(new TypeToken<BaseListModel<UserIntegralBean>>() {
                }.getType(), iResListener) {
                });
    }

    @Override
    public void setInsertFollow(Context context, String uID, String type, ResListener<Result2Bean> iResListener) {
        // Following delegates to setFollow with op 1.
        setFollow(context, uID, type, 1, iResListener);

    }

    @Override
    public void delInsertFollow(Context context, String uID, String type, ResListener<Result2Bean> iResListener) {
        // Unfollowing delegates to setFollow with op 2, so both share one URL and field set.
        setFollow(context, uID, type, 2, iResListener);
    }

    @Override
    public void setFollow(Context context, String toUserId, String type, int op, final ResListener<Result2Bean> iResListener) {
        Map<String, String> param = new HashMap<>();
        // The follower is always the stored user; only the followed user's id comes from the
        // caller.
        param.put("userid", UserManager.getInstance().getUserId());
        param.put("followuserid", AppUtils.parseNull(toUserId));
        // The method's type argument is sent as "source", defaulting to "2" when null or empty,
        // e.g. type "" gives source "2".
        param.put("source", AppUtils.parseNull(TextUtils.isEmpty(type) ? "2" : type));
        // The operation goes out under the "type" key, e.g. "1" from setInsertFollow or "2" from
        // delInsertFollow.
        param.put("type", String.valueOf(op));

        ApiService.Instance().post(URLBuilder.getAddFollowUrl(), param,
                new ICallback<Result2Bean>(Result2Bean.class, iResListener) {
                });
    }

    @Override
    public void deleteNews(String userid, String contentId, ResListener<ResultBean> resListener) {
        // The content id is sent under the lower-case key contentid together with the owner's user
        // id.
        Map<String, String> param = new HashMap<>();
        param.put("userid", AppUtils.parseNull(userid));
        param.put("contentid", AppUtils.parseNull(contentId));

        ApiService.Instance().post(URLBuilder.getDeleteNewsUrl(), param,
                new ICallback<ResultBean>(ResultBean.class, resListener) {
                });
    }

    @Override
    public void setUpUserInfo(String key, String val, ResListener<BaseBean> resListener) {
        Map<String, String> param = new HashMap<>();
        param.put("uid", UserManager.getInstance().getUserId());
        param.put("apiToken", UserManager.getInstance().getApiToken());
        // The key is put last, so a key of "uid" or "apiToken" replaces the stored value; a key
        // such as "nickname" with val "abc" gives three fields.
        param.put(key, val);
        ApiService.Instance().post(URLBuilder.getEditUserInfo(), param,
                new ICallback<BaseBean>(BaseBean.class, resListener) {
                });
    }

    @Override
    public void getMyFollowTopic(String apiToken, int pageNum, int pageSize, ResListener<FollowTopicModel> resListener) {
        Map<String, String> param = new HashMap<>();
        param.put("apiToken", AppUtils.parseNull(apiToken));

        ApiService.Instance().post(URLBuilder.getFollowTopicListUrl(), param,
                new ICallback<FollowTopicModel>(FollowTopicModel.class, resListener) {
                });
    }

    @Override
    public void addBlack(String userid, String contentId, ResListener<BaseBean> resListener) {
        // 调用处第一个参数传的是拉黑类型：1 拉黑，2 取消拉黑；第二个是对方的用户id
        Map<String, String> param = new HashMap<>();
        param.put("type", AppUtils.parseNull(userid));
        param.put("black_userid", AppUtils.parseNull(contentId));
        // Unlike removeBlack, no source field is sent, and the api token is read from UserManager
        // rather than taken as an argument.
        param.put("apiToken", AppUtils.parseNull(UserManager.getInstance().getApiToken()));
        ApiService.Instance().post(URLBuilder.getAddBlackUrl(), param,
                new ICallback<BaseBean>(BaseBean.class, resListener) {
                });
    }

    @Override
    public void getUserLikeList(String userid, int contentPage, int contentCounts, final ResListener<UserLikeBean> iResListener) {
        Map<String, String> param = new HashMap<>();
        // The userid argument is sent as the apiToken, and paging uses content_page and
        // content_counts as in getMyMessageList.
        param.put("apiToken", AppUtils.parseNull(userid));
        param.put("content_page", String.valueOf(contentPage));
        param.put("content_counts", String.valueOf(contentCounts));
        ApiService.Instance().post(URLBuilder.getUserLikeUrl(), param,
                new ICallback<UserLikeBean>(UserLikeBean.class, iResListener) {
                });
    }

    @Override
    public void deleteMsg(int type, String messageId, final ResListener<BaseBean> resListener) {
        // deleteMsg, setMessageReadAll and setMessageRead all send message_id and notice_type;
        // only the URL picks the action.
        Map<String, String> param = new HashMap<>();
        param.put("message_id", AppUtils.parseNull(messageId));
        param.put("notice_type", String.valueOf(type));

        ApiService.Instance().post(URLBuilder.getDeleteMsgUrl(), param,
                new ICallback<BaseBean>(BaseBean.class, resListener) {
                });
    }

    @Override
    public void setMessageReadAll(int type, String messageId, ResListener<BaseBean> resListener) {
        Map<String, String> param = new HashMap<>();
        param.put("message_id", AppUtils.parseNull(messageId));
        param.put("notice_type", String.valueOf(type));

        ApiService.Instance().post(URLBuilder.getMsgReadAllUrl(), param,
                new ICallback<BaseBean>(BaseBean.class, resListener) {
                });
    }

    @Override
    public void setMessageRead(int type, String messageId, ResListener<BaseBean> resListener) {
        Map<String, String> param = new HashMap<>();
        param.put("message_id", AppUtils.parseNull(messageId));
        param.put("notice_type", String.valueOf(type));

        ApiService.Instance().post(URLBuilder.getMsgReadUrl(), param,
                new ICallback<BaseBean>(BaseBean.class, resListener) {
                });
    }

    @Override
    public void loadMsgDetail(String nid, ResListener<MsgDetailModel> resListener) {
        Map<String, String> param = new HashMap<>();
        // The detail request sends just the message id, under message_id like the other message
        // calls.
        param.put("message_id", AppUtils.parseNull(nid));
        ApiService.Instance().post(URLBuilder.getMsgDetailUrl(), param,
                new ICallback<MsgDetailModel>(MsgDetailModel.class, resListener) {
                });
    }

    @Override
    public void loginPhone(String phone, String code, ResListener<UserModelBean> resListener) {
        // SMS-code login sends type "0" and flag "1" to the login URL, with no password key at
        // all.
        Map<String, String> param = new HashMap<>();
        param.put("phone", AppUtils.parseNull(phone));
        param.put("sms_code", AppUtils.parseNull(code));
        param.put("type", "0");
        param.put("flag", "1");

        ApiService.Instance().post(URLBuilder.getLoginUrl(), param,
                new ICallback<UserModelBean>(UserModelBean.class, resListener) {
                });

    }


    @Override
    public void bindAccount(Activity context, String tokenId, String name, String headPic, int type, String thirdToken, int vertify, ResListener<BaseBean> iResListener) {
        // The vertify argument is sent as flag and thirdToken as apiToken, beside the third-party
        // token_id, name and head_pic.
        Map<String, String> param = new HashMap<>();
        param.put("token_id", AppUtils.parseNull(tokenId));
        param.put("name", AppUtils.parseNull(name));
        param.put("head_pic", AppUtils.parseNull(headPic));
        param.put("type", String.valueOf(type));
        param.put("flag", String.valueOf(vertify));
        param.put("apiToken", AppUtils.parseNull(thirdToken));

        ApiService.Instance().post(URLBuilder.getBindThirdUrl(), param,
                new ICallback<BaseBean>(BaseBean.class, iResListener) {
                });
    }

    @Override
    public void getBlackList(String userid, int pageIndex, int pageSize, ResListener<UserBlackBean> resListener) {
        // The blacklist is paged by page and pagesize; the user id comes from the caller but the
        // api token from UserManager.
        Map<String, String> param = new HashMap<>();
        param.put("userid", AppUtils.parseNull(userid));
        param.put("page", String.valueOf(pageIndex));
        param.put("pagesize", String.valueOf(pageSize));
        param.put("apiToken", AppUtils.parseNull(UserManager.getInstance().getApiToken()));
        ApiService.Instance().post(URLBuilder.getBlackListUrl(), param,
                new ICallback<UserBlackBean>(UserBlackBean.class, resListener) {
                });
    }

    @Override
    public void removeBlack(Context context, String userid, String source, ResListener<BaseBean> iResListener) {
        Map<String, String> param = new HashMap<>();
        // Unblocking uses the add-black URL with type fixed to "2" and adds a source field, which
        // addBlack does not send.
        param.put("type", "2");
        param.put("black_userid", AppUtils.parseNull(userid));
        param.put("source", AppUtils.parseNull(source));
        param.put("apiToken", AppUtils.parseNull(UserManager.getInstance().getApiToken()));
        ApiService.Instance().post(URLBuilder.getAddBlackUrl(), param,
                new ICallback<BaseBean>(BaseBean.class, iResListener) {
                });
    }

    @Override
    public void loadBindList(ResListener<BindListBean> resListener) {
        Map<String, String> param = new HashMap<>();
        // Only the stored api token is sent; the reply lists the accounts bound to it as a
        // BindListBean.
        param.put("apiToken", AppUtils.parseNull(UserManager.getInstance().getApiToken()));

        ApiService.Instance().post(URLBuilder.getBindListUrl(), param,
                new ICallback<BindListBean>(BindListBean.class, resListener) {
                });
    }
}
