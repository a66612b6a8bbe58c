/*
 * Loads a user's personal community data. It sends the user id, the current api token, "3" and the
 * page value to the model, then passes the resulting bean, or null on error, to the view.
 */
package com.garnoza.county.community.presenter;

import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.community.bean.CommunityPersonalBean;
import com.garnoza.county.community.listener.CommunityPersonalListener;
import com.garnoza.county.community.mode.CommunityPersonalModel;
import com.garnoza.county.community.mode.ICommunityPersonalModel;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.user.bean.manage.UserManager;

public class CommunityPersonalPresenter extends BasePresenter<CommunityPersonalListener> {
    private CommunityPersonalModel model;

    /**
     * Starts at 0 and is never changed in this class, so every call sends page 0.
     */
    private int page = 0;

    public CommunityPersonalPresenter(CommunityPersonalListener mvpView) {
        super(mvpView);
        model = new ICommunityPersonalModel();
    }

    public void setUserInfo(String id) {
        model.setPersonalData(id, UserManager.getInstance().getApiToken(), "3", page, new ResListener<CommunityPersonalBean>() {
            @Override
            public void onSuccess(CommunityPersonalBean o) {
                super.onSuccess(o);
                if (mvpView != null) {
                    // The bean is passed exactly as received, so the view must handle a null body
                    // as well.
                    mvpView.setPersonalData(o);
                }
            }

            @Override
            public void errorContent(String errorContent) {
                super.errorContent(errorContent);
                if (mvpView != null) {
                    mvpView.setPersonalData(null);
                }
            }
        });
    }
}
