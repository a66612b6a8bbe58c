/*
 * Binds a CharacteristicCustomSearchListener view to BasePresenter and adds no requests or state
 * of its own.
 */
package com.garnoza.county.town.presenter;

import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.town.listener.CharacteristicCustomSearchListener;

public class CharacteristicCustomSearchPresenter extends BasePresenter<CharacteristicCustomSearchListener> {

    public CharacteristicCustomSearchPresenter(CharacteristicCustomSearchListener mvpView) {
        super(mvpView);
    }
}
