/*
 * Loads the secondary classification entries for an id and passes them to the view with isDown
 * cleared on each bean. A null response sends null to the view. A response whose res is null or
 * empty makes no view call.
 */
package com.garnoza.county.server.presenter;

import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.server.bean.ClassificationRecommendBean;
import com.garnoza.county.server.listener.ItemClassificationTypeListener;
import com.garnoza.county.server.mode.ServerClassificationModel;

import java.util.ArrayList;
import java.util.List;

public class ItemClassificationTypePresenter extends BasePresenter<ItemClassificationTypeListener> {
    private ServerClassificationModel model = new ServerClassificationModel();
    public ItemClassificationTypePresenter(ItemClassificationTypeListener mvpView) {
        super(mvpView);
    }

    public void setClassificationSecondaryData(String id){
        model.setClassificationSecondaryInfo(id, new ResListener<ClassificationRecommendBean>() {
            @Override
            public void onSuccess(ClassificationRecommendBean o) {
                // The base listener's onSuccess runs before any beans are copied.
                super.onSuccess(o);
                if (o != null) {
                    if (mvpView != null && o.res != null && o.res.size() > 0) {
                        List<ClassificationRecommendBean> item = new ArrayList<>();
                        for (int i = 0; i < o.res.size(); i++) {
                            ClassificationRecommendBean bean = o.res.get(i);
                            // Every entry starts with isDown false, whatever value the response
                            // carried.
                            bean.isDown = false;
                            item.add(bean);
                        }
                        mvpView.setClassificationTypeData(item);
                    }
                }else{
                    if (mvpView != null) {
                        // This path passes null, not an empty list, so the view must handle null.
                        mvpView.setClassificationTypeData(null);
                    }
                }

            }
        });
    }

}
