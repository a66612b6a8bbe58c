/*
 * Wraps the service-category requests: each method posts to one URLBuilder endpoint through the
 * shared ApiService instance and hands the reply to the caller's ResListener via an ICallback
 * typed with the expected bean class. The recommend, advertising and primary-category calls send
 * no parameters, while the secondary-category and topic-detail calls each send a single id.
 * Nothing is stored on the model, so calls are independent and can be made in any order.
 */
package com.garnoza.county.server.mode;

import com.garnoza.county.base.ApiService;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.net.base.ICallback;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.search.bean.ServerClassificationLeftBean;
import com.garnoza.county.server.bean.ClassificationRecommendBean;
import com.garnoza.county.server.bean.ServerColumnDetBean;

import java.util.HashMap;
import java.util.Map;

public class ServerClassificationModel {

    /**
     * 服务-服务类目-推荐
     */
    public void setClassificationRecommendInfo(ResListener<ClassificationRecommendBean> resListener) {
        // Passing null as the parameter map sends the request without body fields; the bean class
        // given to ICallback tells it which type resListener receives.
        ApiService.Instance().post(URLBuilder.getServeRecommend(), null,
                new ICallback<ClassificationRecommendBean>(ClassificationRecommendBean.class, resListener) {
                });
    }

    /**
     * 服务-服务类目-推荐广告
     */
    public void setRecommendAdvertisingInfo(ResListener<ClassificationRecommendBean> resListener) {
        ApiService.Instance().post(URLBuilder.getServeRecommendAdvertising(), null,
                new ICallback<ClassificationRecommendBean>(ClassificationRecommendBean.class, resListener) {
                });
    }

    /**
     * 服务-服务类目-分类
     */
    public void setPrimaryClassificationInfo(ResListener<ServerClassificationLeftBean> resListener) {
        ApiService.Instance().post(URLBuilder.getServerClass(), null,
                new ICallback<ServerClassificationLeftBean>(ServerClassificationLeftBean.class, resListener) {
                });
    }

    /**
     * 服务-服务类目-二级分类
     */
    public void setClassificationSecondaryInfo(String sid, ResListener<ClassificationRecommendBean> resListener) {
        // Only sid is sent; HashMap accepts a null value, so a null sid is put into the map
        // unchanged.
        Map<String, String> params = new HashMap<>();
        params.put("sid", sid);
        ApiService.Instance().post(URLBuilder.getServerSecondary(), params,
                new ICallback<ClassificationRecommendBean>(ClassificationRecommendBean.class, resListener) {
                });
    }

    /**
     * 服务-专题详情
     */
    public void setServerTocpicInfo(String tid, ResListener<ServerColumnDetBean> resListener) {
        // Same pattern as the secondary-category call, with the topic id under the key tid.
        Map<String, String> params = new HashMap<>();
        params.put("tid", tid);
        ApiService.Instance().post(URLBuilder.getServerTocpic(), params,
                new ICallback<ServerColumnDetBean>(ServerColumnDetBean.class, resListener) {
                });
    }
}
