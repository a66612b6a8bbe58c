package com.garnoza.county.community.mode;

import com.garnoza.county.base.ApiService;
import com.garnoza.county.community.bean.CommunityPersonalBean;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.net.base.ICallback;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户社区主页：头像、昵称、帖子数、粉丝数和关注状态
 */
public class ICommunityPersonalModel implements CommunityPersonalModel {
    @Override
    public void setPersonalData(String uid, String apiToken, String userid, int page, ResListener<CommunityPersonalBean> listener) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", AppUtils.parseNull(uid));
        map.put("apiToken", AppUtils.parseNull(apiToken));
        map.put("userid", AppUtils.parseNull(userid));
        map.put("page", "" + page);
        ApiService.Instance().post(URLBuilder.getUserInfoUrl(), map,
                new ICallback<CommunityPersonalBean>(CommunityPersonalBean.class, listener) {
                });
    }
}
