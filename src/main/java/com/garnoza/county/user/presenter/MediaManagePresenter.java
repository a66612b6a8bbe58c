/*
 * Loads the current user's media account info by user id and passes it to the view with
 * setMediaInfo. A result that passes checkResult but has no data goes to errorContent with "没有数据",
 * where only the base handling runs. Nothing is stored in the presenter.
 */
package com.garnoza.county.user.presenter;

import android.app.Activity;

import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.server.bean.MediaInfoBean;
import com.garnoza.county.server.listener.MediaManageView;
import com.garnoza.county.server.mode.IServerModel;
import com.garnoza.county.user.bean.manage.UserManager;

public class MediaManagePresenter extends BasePresenter<MediaManageView> {
    private Activity context;
    private IServerModel iServerModel;

    public MediaManagePresenter(Activity context, MediaManageView mvpView) {
        super(mvpView);
        this.context = context;
        iServerModel = new IServerModel();
    }

    /**
     * Each call sends a new request. Nothing is cached between calls.
     */
    public void loadData() {
        iServerModel.loadMediaInfo(UserManager.getInstance().getUserId(), new ResListener<MediaInfoBean>() {
            @Override
            public void onSuccess(MediaInfoBean result) {
                if (checkResult(result)) {
                    if (result.data == null) {
                        errorContent("没有数据");
                    } else {
                        if (mvpView != null) {
                            mvpView.setMediaInfo(result.data);
                        }
                    }
                }
            }

            @Override
            public void errorContent(String errorContent) {
                super.errorContent(errorContent);

            }
        });


    }


}
