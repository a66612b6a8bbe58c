/*
 * Sends the service search requests through ApiService as POSTs. Each request is paired with an
 * ICallback that turns the response into the given bean class and hands it to the caller's
 * ResListener. The hot search request takes no parameters. The two paged searches send a fixed
 * page size of 15 and descending order.
 */
package com.garnoza.county.search.mode;

import com.garnoza.county.base.ApiService;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.net.base.ICallback;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.search.bean.ItemResultsBean;
import com.garnoza.county.search.bean.SerchHistoryBean;
import com.garnoza.county.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

public class IServerSerchModel {

    public void setHotSearchData(final ResListener<SerchHistoryBean> iResListener) {

        // Null is passed as the parameter map because this request sends no parameters.
        ApiService.Instance().post(URLBuilder.getServerHot(), null, new ICallback<SerchHistoryBean>(SerchHistoryBean.class,iResListener){});
    }

    public void setLenovoSearchData(String title,String page,final ResListener<ItemResultsBean> iResListener) {
        Map<String, String> param = new HashMap<>();
        param.put("title", title);
        param.put("page", page);
        param.put("pagesize", "15");
        param.put("orderby", "desc");
        ApiService.Instance().post(URLBuilder.getSearchProject(), param, new ICallback<ItemResultsBean>(ItemResultsBean.class,iResListener){});
    }

    public void searchCityResult(String district_id, String county, final int page,final ResListener<ItemResultsBean> resListener){

        Map<String, String> param = new HashMap<>();
        param.put("address_id", AppUtils.parseNull(district_id));
        param.put("address_type", AppUtils.parseNull(county));
        // Here the page arrives as an int, unlike the title search above, so it is sent as its
        // decimal string; for example, 2 becomes "2".
        param.put("page", String.valueOf(page));
        param.put("pagesize", "15");
        param.put("orderby", "desc");

        ApiService.Instance().post(URLBuilder.getSearchCityProject(), param, new ICallback<ItemResultsBean>(ItemResultsBean.class,resListener){});
    }
}
