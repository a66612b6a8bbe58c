/*
 * Reads the stored circle search history, a JSON array of strings saved under the preference key
 * "searchc_circle", and returns it as a list. The context is kept from the constructor but is not
 * read in this class.
 */
package com.garnoza.county.community.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.community.listener.CommunitySearchTopicListener;
import com.garnoza.county.util.PreferenceHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CommunitySearchTopicPresenter extends BasePresenter<CommunitySearchTopicListener> {
    private Context context;


    public CommunitySearchTopicPresenter(Context context, CommunitySearchTopicListener mvpView) {
        super(mvpView);
        this.context = context;
    }

    /**
     * A missing or empty preference gives a new empty list. Otherwise Gson parses the text into an
     * ArrayList of String, using a TypeToken because generic types are erased at runtime. Example:
     * a stored ["a","b"] returns a two-element list.
     */
    public List<String> getRecorder() {
        String json = PreferenceHelper.getInstance().getStringShareData("searchc_circle", "");

        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        } else {
            Type listType = new TypeToken<ArrayList<String>>() {
            }.getType();
            List<String> historyList = new Gson().fromJson(json, listType);
            return historyList;
        }
    }
}
