/*
 * Two callbacks, each taking a list of ClassificationRecommendBean, one for recommended data and
 * one for advert data.
 */
package com.garnoza.county.server.listener;

import com.garnoza.county.server.bean.ClassificationRecommendBean;

import java.util.List;

public interface ItemClassificationRecommendListener {
    void setRecommentData(List<ClassificationRecommendBean> data);
    void setRecommentadvertData(List<ClassificationRecommendBean> data);

}
