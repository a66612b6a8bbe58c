/*
 * Sends a circle post to the server in one form POST. Every argument becomes a string field in a
 * map, and the reply goes to resListener through an ICallback typed to BaseBean.
 */
package com.garnoza.county.release.view.mode;

import com.garnoza.county.base.ApiService;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.net.base.ICallback;
import com.garnoza.county.net.bean.BaseBean;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 发布圈子动态
 */
public class IPublicModel {

    /**
     * type 1 图文，2 视频；url 为已上传的图片地址（视频动态为封面），videoUrl 为已上传的视频地址
     */
    public void publishDynamic(String apiToken, String uid, int type, String content, String url, String videoUrl, String address, ResListener<BaseBean> resListener) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("apiToken", AppUtils.parseNull(apiToken));
        map.put("uid", AppUtils.parseNull(uid));
        // type is sent as decimal text, so 2 becomes "2"; the value itself is not checked.
        map.put("type", String.valueOf(type));
        map.put("content", AppUtils.parseNull(content));
        // Form keys differ from the parameter names: url goes out as img_url and videoUrl as
        // video_url.
        map.put("img_url", AppUtils.parseNull(url));
        map.put("video_url", AppUtils.parseNull(videoUrl));
        map.put("address", AppUtils.parseNull(address));
        ApiService.Instance().post(URLBuilder.getPublishDynamicUrl(), map,
                new ICallback<BaseBean>(BaseBean.class, resListener) {
                });
    }
}
