/*
 * Loads a page of town news for a category through CharacteristicModel and hands the item list to
 * the view's setAdapter. The request is asynchronous: on success the callback first lets the base
 * listener see the result, then returns early if isFinishing or checkResult reject it, so
 * setAdapter only receives results that passed checkResult. Errors are passed to the base listener
 * only.
 */
package com.garnoza.county.town.presenter;

import android.app.Activity;
import android.util.Log;

import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.town.bean.CharacterNewsListBean;
import com.garnoza.county.town.listener.CharacteristicListListener;
import com.garnoza.county.town.model.CharacteristicModel;

import java.util.List;

public class CharacteristicListPresenter extends BasePresenter<CharacteristicListListener> {
    /**
     * One model instance serves every load this presenter makes.
     */
    private final CharacteristicModel model = new CharacteristicModel();
    private Activity context;
    public CharacteristicListPresenter(CharacteristicListListener mvpView) {
        super(mvpView);
    }

    public void loadCharacterList(String categoryid, int contentPage,int contentCounts) {
        model.getContentList(context,categoryid, contentPage, contentCounts,new ResListener<CharacterNewsListBean>(){
            @Override
            public void onSuccess(CharacterNewsListBean result) {
                super.onSuccess(result);

                if (isFinishing(context) || !this.checkResult(result) )
                    return;

                List<CharacterNewsListBean.ResBean.DataBean> data = result.getRes().getData();
                Log.d("cccc",data.size()+"");
                mvpView.setAdapter(data);
            }

            @Override
            public void errorContent(String errorContent) {
                super.errorContent(errorContent);

            }
        });
    }

}
