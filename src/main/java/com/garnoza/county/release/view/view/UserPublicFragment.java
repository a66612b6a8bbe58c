/*
 * Displays one News item passed in through fragment arguments, with a swipeable image pager for
 * multi-image items. newInstance stores the News as a serializable argument under "news". initData
 * runs after initView has bound the views, reads the item back and hands it to setItemData. Only
 * item type 5 is handled: it makes the image container visible and feeds the item's thumbnail list
 * to a pager adapter. Other types leave the layout as inflated.
 */
package com.garnoza.county.release.view.view;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnoza.county.R;
import com.garnoza.county.base.BaseMvpFragment;
import com.garnoza.county.home.bean.News;
import com.garnoza.county.release.view.adapter.UserGraphicAdapter;
import com.garnoza.county.release.view.listener.UserPublicListener;
import com.garnoza.county.release.view.presenter.UserPublicPresenter;

public class UserPublicFragment extends BaseMvpFragment<UserPublicPresenter> implements UserPublicListener {
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tv_picture_content)
    TextView tv_picture_content;
    @BindView(R.id.array_img_layout)
    FrameLayout array_img_layout;
    /**
     * Use this to create the fragment, since initData expects the "news" argument to be present.
     */
    public static UserPublicFragment newInstance(News news) {
        UserPublicFragment fragment = new UserPublicFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("news", news);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_userpublic, null);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this,rootView);
    }

    @Override
    protected void initData() {
        getArguments();
        // This key must match the one written in newInstance.
        News news= (News) (getArguments().getSerializable("news"));
        setItemData(news);
    }

    private void setItemData(News news) {
        switch (news.getItemType()){
            case 5://组图
                array_img_layout.setVisibility(View.VISIBLE);
                UserGraphicAdapter userGraphicAdapter = new UserGraphicAdapter(mContext,news.content_thumb);
                viewPager.setAdapter(userGraphicAdapter);
                break;
        }
    }

    @Override
    protected void setListener() {
        
    }

    @Override
    protected UserPublicPresenter createPresenter() {
        return new UserPublicPresenter(this);
    }
}
