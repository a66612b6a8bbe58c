/*
 * Lists the second-level categories for one key passed in through newInstance, in a vertical list
 * whose rows open and close on tap. initView reads the key and sets up the adapter, and lazyLoad
 * hands that key to the presenter. setClassificationTypeData then appends the reply to the list
 * the adapter shows.
 */
package com.garnoza.county.server.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garnoza.county.R;
import com.garnoza.county.base.BaseMvpFragment;
import com.garnoza.county.server.adapter.ClassificationTypeAdapter;
import com.garnoza.county.server.bean.ClassificationRecommendBean;
import com.garnoza.county.server.listener.ItemClassificationTypeListener;
import com.garnoza.county.server.presenter.ItemClassificationTypePresenter;

import java.util.ArrayList;
import java.util.List;

public class ItemClassificationTypeFragment extends BaseMvpFragment<ItemClassificationTypePresenter> implements ItemClassificationTypeListener {

    /**
     * Bundle key under which newInstance stores the category key that initView reads back.
     */
    private static final String ARG_PARAM1 = "key";
    @BindView(R.id.recommend_item)
    RecyclerView recommend_item;
    private List<ClassificationRecommendBean> data = new ArrayList<>();
    /**
     * Category key sent to the presenter; it stays null if the fragment has no arguments.
     */
    private String mParam1;
    private ClassificationTypeAdapter adapter;


    public static ItemClassificationTypeFragment newInstance(String param1) {
        ItemClassificationTypeFragment fragment = new ItemClassificationTypeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_item_classification_type, null);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this, rootView);
        // The adapter and the list are set up only when arguments exist; newInstance always
        // supplies them.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);

            adapter = new ClassificationTypeAdapter(data);

            recommend_item.setLayoutManager(new LinearLayoutManager(getActivity()));
            recommend_item.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Flips isDown only on the tapped row. The other rows keep their state, so
                    // several rows can be open at once.
                    for (int i = 0; i < data.size(); i++) {
                        if (position == i) {
                            if (data.get(i).isDown) {
                                data.get(i).isDown = false;
                            } else {
                                data.get(i).isDown = true;
                            }
                        }
                    }
                    // Here adapter is the listener's parameter, which shadows the field of the
                    // same name.
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    protected void lazyLoad() {
        // Sends the key that initView read from the arguments.
        mvpPresenter.setClassificationSecondaryData(mParam1);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected ItemClassificationTypePresenter createPresenter() {
        return new ItemClassificationTypePresenter(this);
    }

    @Override
    public void setClassificationTypeData(List<ClassificationRecommendBean> item) {
        if (!isFinishing()) {
            if (null != item && item.size() > 0) {
                // Appends to any items already there; the list is redrawn even when the reply is
                // empty.
                data.addAll(item);
            }
            adapter.notifyDataSetChanged();
        }
    }
}
