/*
 * Loads one user's community posts page by page for a dynamic list, tagging each post with style
 * type 1 before handing the list to the view. The page counter starts at 1 and is never reset, so
 * each call fetches the next page.
 */
package com.garnoza.county.community.presenter;

import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.community.bean.CommunityBase;
import com.garnoza.county.community.bean.CommunityHotBean;
import com.garnoza.county.community.listener.CommunityDynamicLister;
import com.garnoza.county.community.mode.CommunityDynamicModel;
import com.garnoza.county.community.mode.ICommunityDynamicModel;
import com.garnoza.county.net.listener.ResListener;

import java.util.List;

public class CommunityDynamicPresenter extends BasePresenter<CommunityDynamicLister> {
    private CommunityDynamicModel model;
    private int page = 1;

    public CommunityDynamicPresenter(CommunityDynamicLister mvpView) {
        super(mvpView);
        model = new ICommunityDynamicModel();

    }

    public void setCommunityList(String uID) {
        // The user id, the fixed arguments "0" and "4", and the current page are passed to the
        // model.
        model.setCommunityList(uID, "0", "4", page, new ResListener<CommunityBase>() {
            @Override
            public void onSuccess(CommunityBase o) {
                super.onSuccess(o);
                if (mvpView != null && o != null && o.data != null) {
                    List<CommunityHotBean> data = o.data;
                    for (int i = 0; i < data.size(); i++) {
                        data.get(i).setStyleType(1);
                    }
                    mvpView.setCommunityListData(data);

                }
                // The page advances on every success, even when the view is null or the data is
                // missing. An error leaves it unchanged, so a retry asks for the same page.
                page++;
            }

            @Override
            public void errorContent(String errorContent) {
                super.errorContent(errorContent);
                // Null tells the view that the load failed.
                if (mvpView != null) {
                    mvpView.setCommunityListData(null);
                }
            }
        });
    }
}
