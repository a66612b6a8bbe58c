/*
 * Binds a CommunityListener view through BasePresenter and creates an ICommunityModel on
 * construction. The class declares no methods of its own, so the model field is set here but never
 * read.
 */
package com.garnoza.county.community.presenter;

import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.community.listener.CommunityListener;
import com.garnoza.county.community.mode.ICommunityModel;

public class CommunityPresenter extends BasePresenter<CommunityListener> {

    private ICommunityModel iCommunityModel;

    public CommunityPresenter(CommunityListener mvpView) {
        super(mvpView);
        iCommunityModel = new ICommunityModel();
    }

}
