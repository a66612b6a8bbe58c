/*
 * Fetches two lists for a classification recommend screen, recommended items and advertising
 * items, and passes each to its own view setter. Each callback copies the response into a new list
 * and sets itemType on every bean: 1 for recommended items, read from res, and 0 for ads, read
 * from data. A null response sends an empty list. A non-null response with no items makes no view
 * call.
 */
package com.garnoza.county.server.presenter;

import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.server.bean.ClassificationRecommendBean;
import com.garnoza.county.server.listener.ItemClassificationRecommendListener;
import com.garnoza.county.server.mode.ServerClassificationModel;

import java.util.ArrayList;
import java.util.List;

public class ItemClassificationRecommendPresenter extends BasePresenter<ItemClassificationRecommendListener> {
    private ServerClassificationModel model = new ServerClassificationModel();


    public ItemClassificationRecommendPresenter(ItemClassificationRecommendListener mvpView) {
        super(mvpView);
    }

    public void setRecommendData() {
        model.setClassificationRecommendInfo(new ResListener<ClassificationRecommendBean>() {
            @Override
            public void onSuccess(ClassificationRecommendBean o) {
                // The base listener's onSuccess runs before the list is built.
                super.onSuccess(o);
                List<ClassificationRecommendBean> list = new ArrayList<>();
                if (o != null) {
                    if (mvpView != null && o.res != null && o.res.size() > 0) {
                        for (int i = 0; i < o.res.size(); i++) {
                            ClassificationRecommendBean bean = o.res.get(i);
                            // The beans are changed in place, so the new list holds the same
                            // objects as the response.
                            bean.itemType = 1;
                            list.add(bean);
                        }
                        mvpView.setRecommentData(list);
                    }
                } else {
                    // A null response gives the view an empty list, not null.
                    if (mvpView != null) {
                        mvpView.setRecommentData(list);
                    }
                }

            }
        });
    }

    public void setRecommendAdvertisingInfo() {
        model.setRecommendAdvertisingInfo(new ResListener<ClassificationRecommendBean>() {
            @Override
            public void onSuccess(ClassificationRecommendBean o) {
                super.onSuccess(o);
                List<ClassificationRecommendBean> list = new ArrayList<>();
                if (o != null) {
                    // Advertising items come from the data field, while recommended items come
                    // from res.
                    if (mvpView != null && o.data != null && o.data.size() > 0) {
                        for (int i = 0; i < o.data.size(); i++) {
                            ClassificationRecommendBean bean = o.data.get(i);
                            // itemType 0 tells advertising entries apart from recommended ones,
                            // which use 1.
                            bean.itemType = 0;
                            list.add(bean);
                        }
                        mvpView.setRecommentadvertData(list);
                    }
                } else {
                    // As with recommended items, a null response gives an empty list to the view.
                    if (mvpView != null) {
                        mvpView.setRecommentadvertData(list);
                    }
                }

            }
        });
    }
}
