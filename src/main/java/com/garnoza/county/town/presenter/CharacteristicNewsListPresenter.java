/*
 * Fetches one page of town news for a category through CharacteristicModel, passing the
 * application context, and gives the items to the view's setAdapter. The callback runs the base
 * onSuccess first, then stops if isFinishing or checkResult reject the result. Errors only reach
 * the base listener.
 */
package com.garnoza.county.town.presenter;

import android.app.Activity;

import com.garnoza.county.base.BaseApplication;
import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.town.bean.CharacterNewsListBean;
import com.garnoza.county.town.listener.CharacterNewsListListener;
import com.garnoza.county.town.model.CharacteristicModel;

import java.util.List;

public class CharacteristicNewsListPresenter extends BasePresenter<CharacterNewsListListener> {
    private Activity context;
    /**
     * A single model instance is reused for every page request.
     */
    private final CharacteristicModel model = new CharacteristicModel();
    public  CharacteristicNewsListPresenter(CharacterNewsListListener mvpView) {
        super(mvpView);
    }

    /**
     * contentPage and contentCounts are sent unchanged as page and pagesize, so paging is driven
     * entirely by the caller.
     */
    public void loadCharacterList(String categoryid, int contentPage, int contentCounts) {
        model.getContentList(BaseApplication.getContext(), categoryid, contentPage, contentCounts, new ResListener<CharacterNewsListBean>() {
            @Override
            public void onSuccess(CharacterNewsListBean result) {
                super.onSuccess(result);
                if (isFinishing(context) || !this.checkResult(result))
                    return;

                List<CharacterNewsListBean.ResBean.DataBean> data = result.getRes().getData();
                mvpView.setAdapter(data);
            }

            @Override
            public void errorContent(String errorContent) {
                super.errorContent(errorContent);
            }
        });
    }

    public void onDestroy() {
    }
}
