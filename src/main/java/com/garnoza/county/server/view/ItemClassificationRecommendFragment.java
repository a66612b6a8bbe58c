/*
 * Shows recommended categories in a three-column grid where items of view type 0 span the whole
 * row. lazyLoad asks the presenter for recommendations. When they arrive, setRecommentData appends
 * them and then always requests the advertising items, which setRecommentadvertData places around
 * them. Both callbacks write into the same data list that was handed to the adapter.
 */
package com.garnoza.county.server.view;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnoza.county.R;
import com.garnoza.county.base.BaseMvpFragment;
import com.garnoza.county.server.adapter.ItemClassificationRecommendAdapter;
import com.garnoza.county.server.bean.ClassificationRecommendBean;
import com.garnoza.county.server.listener.ItemClassificationRecommendListener;
import com.garnoza.county.server.presenter.ItemClassificationRecommendPresenter;
import com.garnoza.county.util.DensityUtil;
import com.garnoza.county.util.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ItemClassificationRecommendFragment extends BaseMvpFragment<ItemClassificationRecommendPresenter> implements ItemClassificationRecommendListener {
    @BindView(R.id.recommend_item)
    RecyclerView recommend_item;
    /**
     * Passed to the adapter; the shown code only ever adds to it and never clears it, so repeated
     * loads append.
     */
    private List<ClassificationRecommendBean> data = new ArrayList<>();
    private ItemClassificationRecommendAdapter adapter;

    /**
     * Attaches an empty arguments bundle; nothing is passed in.
     */
    public static ItemClassificationRecommendFragment newInstance() {
        ItemClassificationRecommendFragment fragment = new ItemClassificationRecommendFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected ItemClassificationRecommendPresenter createPresenter() {
        return new ItemClassificationRecommendPresenter(this);
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_item_classification_recommend, null);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this, rootView);
        adapter = new ItemClassificationRecommendAdapter(data);

        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        recommend_item.setLayoutManager(manager);
        recommend_item.setAdapter(adapter);
        recommend_item.addItemDecoration(new SpaceItemDecoration(DensityUtil.dip2px(6)));

        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = adapter.getItemViewType(position);
                // Type 0 fills all three columns and other types take one each. With a type-0 item
                // followed by 6 others, the rows are: that item alone, then 3, then 3.
                return type == 0 ? 3 : 1;
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // Starts the chain: recommendations come first, and the ads are requested from their
        // callback.
        mvpPresenter.setRecommendData();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void setRecommentData(List<ClassificationRecommendBean> item) {
        if (!isFinishing()) {
            if (null != item && item.size() > 0) {
                data.addAll(item);
                adapter.notifyDataSetChanged();
                // Ads are requested whether or not recommendations came back, so an empty reply
                // still leads to ad items.
                mvpPresenter.setRecommendAdvertisingInfo();
            } else {
                mvpPresenter.setRecommendAdvertisingInfo();
            }
        }
    }

    @Override
    public void setRecommentadvertData(List<ClassificationRecommendBean> item) {
        if (!isFinishing()) {
            if (null != item && item.size() > 0) {
                // The first ad goes to the top and the second, if present, to the end; any further
                // ads are ignored. With 4 recommendations and 2 ads the list reads: ad, 4
                // recommendations, ad.
                ClassificationRecommendBean top = item.get(0);
                data.add(0, top);
                if (item.size() > 1) {
                    ClassificationRecommendBean bom = item.get(1);
                    data.add(bom);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }
}
