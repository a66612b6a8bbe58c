/*
 * A single callback taking a list of ServerClassificationLeftBean from the search bean package.
 */
package com.garnoza.county.server.listener;

import com.garnoza.county.search.bean.ServerClassificationLeftBean;

import java.util.List;

public interface ServerClassificationListener {
    void setClassificationData(List<ServerClassificationLeftBean> classificationLeftBeans);
}
