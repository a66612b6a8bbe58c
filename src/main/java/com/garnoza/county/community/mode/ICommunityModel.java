/*
 * Implements Model by building form maps for community column, feed, per-user post, delete and
 * share requests and posting them through ApiService. The first three accept an ICallback from the
 * caller and leave result handling to it; delete and share wrap a ResListener in a fresh ICallback
 * typed to BaseBean. AppUtils.parseNull is applied to the values of the last two before they are
 * sent.
 */
package com.garnoza.county.community.mode;

import com.garnoza.county.base.ApiService;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.net.base.ICallback;
import com.garnoza.county.net.bean.BaseBean;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

public class ICommunityModel implements Model {
    @Override
    public void setCommunityColumn(String apiToken, ICallback callback){
        Map<String, String> map = new HashMap<>();
        map.put("apiToken", apiToken);
        ApiService.Instance().post(URLBuilder.getCircleColumn(), map, callback);
    }

    @Override
    public void setCommunityList(String apiToken, int page, int pageSize, ICallback<?> callback){
        Map<String, String> map = new HashMap<>();
        map.put("content_page", String.valueOf(page));
        map.put("content_counts", String.valueOf(pageSize));
        map.put("apiToken", apiToken);
        ApiService.Instance().post(URLBuilder.getCommunityList(), map, callback);
    }

    @Override
    public void setUserTopicData(String uid, int page, ICallback<?> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("content_page", "" + page);
        map.put("content_counts", "15");
        map.put("apiToken", UserManager.getInstance().getApiToken());
        map.put("uid", uid);
        ApiService.Instance().post(URLBuilder.getPersonDynamic(), map, callback);
    }

    @Override
    public void delCommunity(String apiToken, String bbs_id, ResListener<BaseBean> iResListener) {
        Map<String, String> param = new HashMap<>();
        param.put("apiToken", AppUtils.parseNull(apiToken));
        param.put("bbs_id", AppUtils.parseNull(bbs_id));
        ApiService.Instance().post(URLBuilder.getDelCommunity(), param, new ICallback<BaseBean>(BaseBean.class, iResListener) {
        });
    }

    @Override
    public void addShareHistory(String shareContentId, ResListener<BaseBean> baseBeanResListener) {
        Map<String, String> param = new HashMap<>();
        param.put("bbs_id", AppUtils.parseNull(shareContentId));
        ApiService.Instance().post(URLBuilder.getShareCommunity(), param, new ICallback<BaseBean>(BaseBean.class, baseBeanResListener) {
        });
    }

}
