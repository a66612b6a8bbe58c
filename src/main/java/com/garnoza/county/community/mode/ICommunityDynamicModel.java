/*
 * Posts a paged request for community posts, fifteen per page, filtered by user id and type
 * fields, and forwards the result to a ResListener.
 */
package com.garnoza.county.community.mode;

import com.garnoza.county.base.ApiService;
import com.garnoza.county.community.bean.CommunityBase;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.net.base.ICallback;
import com.garnoza.county.net.listener.ResListener;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ICommunityDynamicModel implements CommunityDynamicModel {
    @Override
    public void setCommunityList(String userid,String tztype_id, String tztype, int page, final ResListener<CommunityBase> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("page", "" + page);
        map.put("counts", "15");
        map.put("tztype_id", tztype_id);
        map.put("userid", userid);
        map.put("tztype", tztype);
        ApiService.Instance().post(URLBuilder.getCommunityList(), map, new ICallback<CommunityBase>(CommunityBase.class) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // After ICallback's own error handling runs, the failure is reported as
                // onSuccess(null), so listeners must treat a null CommunityBase as a failed load
                // rather than expect errorContent.
                super.onError(call, e, id);
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onResponse(CommunityBase response, int id) {
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }
        });


    }
}
