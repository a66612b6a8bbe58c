/*
 * Loads a user's community header by posting uid, apiToken, userid and page to the user-info
 * endpoint. On success it copies the returned UserBean into one CommunityPersonalBean.DataBean and
 * wraps it in a one-element list under the original response code. Errors go straight to the
 * caller's listener, and a result that fails checkResult reaches onSuccess without a call to the
 * caller.
 */
package com.garnoza.county.community.mode;

import com.garnoza.county.base.ApiService;
import com.garnoza.county.community.bean.CommunityPersonalBean;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.net.base.ICallback;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.user.bean.UserBean;
import com.garnoza.county.user.bean.UserModelBean;
import com.garnoza.county.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 用户社区主页：头像、昵称、关注数、粉丝数和关注状态。
 * 取自用户个人主页接口（getUserInfoUrl），它返回一个用户；这里把它转成CommunityPersonalBean的单条列表。
 */
public class ICommunityPersonalModel implements CommunityPersonalModel {
    @Override
    public void setPersonalData(String uid, String apiToken, String userid, int page, final ResListener<CommunityPersonalBean> listener) {
        // Each string parameter is passed through AppUtils.parseNull before it is put in the form
        // map.
        Map<String, String> map = new HashMap<>();
        map.put("uid", AppUtils.parseNull(uid));
        map.put("apiToken", AppUtils.parseNull(apiToken));
        map.put("userid", AppUtils.parseNull(userid));
        // The int page is sent as its decimal string, e.g. 2 becomes "2".
        map.put("page", "" + page);
        ApiService.Instance().post(URLBuilder.getUserInfoUrl(), map,
                new ICallback<UserModelBean>(UserModelBean.class, new ResListener<UserModelBean>() {
                    @Override
                    public void onSuccess(UserModelBean o) {
                        // checkResult reports a refusal through errorContent.
                        if (checkResult(o)) {
                            // The single user object in the response supplies every field of the
                            // item.
                            UserBean user = o.data;
                            CommunityPersonalBean.DataBean item = new CommunityPersonalBean.DataBean();
                            item.setFollow_userid(user.uid);
                            item.setFollow_name(user.nickname);
                            item.setFollow_headpic(user.head_img);
                            item.setFollow_descrip(user.intro);
                            // Numeric user fields become strings: follow_status goes to
                            // follow_status, follow_sum to user_count and fans_sum to
                            // follow_count, e.g. 12 becomes "12".
                            item.setFollow_status(String.valueOf(user.follow_status));
                            item.setUser_count(String.valueOf(user.follow_sum));
                            item.setFollow_count(String.valueOf(user.fans_sum));
                            CommunityPersonalBean bean = new CommunityPersonalBean();
                            bean.setCode(o.code);
                            // A fresh list is set first because getData() is read back immediately
                            // to add the item.
                            bean.setData(new ArrayList<CommunityPersonalBean.DataBean>());
                            bean.getData().add(item);
                            listener.onSuccess(bean);
                        }
                    }

                    @Override
                    public void errorContent(String errContent) {
                        // Error text is forwarded unchanged to the caller.
                        listener.errorContent(errContent);
                    }
                }) {
                });
    }
}
