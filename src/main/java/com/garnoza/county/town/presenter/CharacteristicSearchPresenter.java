/*
 * Binds a CharacteristicSearchListener view to BasePresenter and adds no requests or state of its
 * own.
 */
package com.garnoza.county.town.presenter;

import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.town.listener.CharacteristicSearchListener;

public class CharacteristicSearchPresenter extends BasePresenter<CharacteristicSearchListener> {
    public CharacteristicSearchPresenter(CharacteristicSearchListener mvpView) {
        super(mvpView);
    }
}
