/*
 * A single callback that hands a list of ClassificationRecommendBean to the implementer.
 */
package com.garnoza.county.server.listener;

import com.garnoza.county.server.bean.ClassificationRecommendBean;

import java.util.List;

public interface ItemClassificationTypeListener {
    void setClassificationTypeData(List<ClassificationRecommendBean> data);

}
