/*
 * Shows an advertising image fetched by the presenter and closes itself two seconds after the view
 * is bound, whether or not the image has arrived.
 */
package com.garnoza.county.town.view;

import android.os.Handler;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnoza.county.R;
import com.garnoza.county.base.BaseMvpActivity;
import com.garnoza.county.common.imageloader.AppImageLoader;
import com.garnoza.county.town.listener.CharacteristicLogoListener;
import com.garnoza.county.town.presenter.CharacteristicLogoPresenter;

public class CharacteristicLogoActivity extends BaseMvpActivity<CharacteristicLogoPresenter> implements CharacteristicLogoListener {
    @BindView(R.id.characteristic_Logo_img)
    ImageView characteristic_Logo_img;

    @Override
    public int setViewLayout() {
        return R.layout.activity_characteristic_logo;
    }

    @Override
    public void initBindView() {
        ButterKnife.bind(this);
        mvpPresenter.getAdvertising();
        // The Handler is created on the thread running initBindView, so finish runs there after
        // 2000 ms while the request started above may still be in flight.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 2000);
    }

    @Override
    public void initData() {

    }

    @Override
    protected CharacteristicLogoPresenter createPresenter() {
        return new CharacteristicLogoPresenter(this);
    }

    @Override
    public void showFileImg(String adsImage) {
        // An image that arrives after the timer has closed the screen is not loaded.
        if (!isFinishing()) {
            AppImageLoader.getInstance().displayImage(mContext,adsImage,characteristic_Logo_img);
        }
    }
}
