/*
 * A search screen that shows activity_characteristic_search and builds its presenter with the
 * activity itself as the CharacteristicSearchListener.
 */
package com.garnoza.county.town.view;

import com.garnoza.county.R;
import com.garnoza.county.base.BaseMvpActivity;
import com.garnoza.county.town.listener.CharacteristicSearchListener;
import com.garnoza.county.town.presenter.CharacteristicSearchPresenter;

public class CharacteristicSearchActivity extends BaseMvpActivity<CharacteristicSearchPresenter>
        implements CharacteristicSearchListener{

    @Override
    public int setViewLayout() {
        return R.layout.activity_characteristic_search;
    }

    @Override
    public void initBindView() {

    }

    @Override
    public void initData() {

    }

    @Override
    protected CharacteristicSearchPresenter createPresenter() {
        // The presenter gets this activity as its listener to call back into.
        return new CharacteristicSearchPresenter(this);
    }


}
