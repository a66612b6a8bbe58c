/*
 * Shows a two-pane category screen, with a list of titles on the left and a pager of fragment
 * pages on the right. initData asks the presenter for categories when there is a network
 * connection. Otherwise it turns the empty view into a retry button. The presenter answers through
 * setClassificationData, which fills letf_data and fragmentList in step so that row i of the list
 * matches page i of the pager. setViewInfo then attaches the pages and the row clicks, and the
 * selected row is marked by each bean's isDown flag.
 */
package com.garnoza.county.server.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garnoza.county.R;
import com.garnoza.county.base.BaseFragment;
import com.garnoza.county.base.SwipeBackMvpActivityBase;
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.search.adapter.ServerClassificationLeftAdapter;
import com.garnoza.county.search.bean.ServerClassificationLeftBean;
import com.garnoza.county.server.adapter.ServerTypeAdapter;
import com.garnoza.county.server.listener.ServerClassificationListener;
import com.garnoza.county.server.presenter.ServerClassificationPresenter;
import com.garnoza.county.util.AppUtils;
import com.garnoza.county.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 分类页面
 */

public class ServerClassificationActivity extends SwipeBackMvpActivityBase<ServerClassificationPresenter> implements ServerClassificationListener, View.OnClickListener{
    @BindView(R.id.search_close)
    ImageView search_close;
    @BindView(R.id.rv_city_item)
    RecyclerView rv_city_item;//Item信息
    @BindView(R.id.rv_city_content)
    CustomViewPager rv_city_content;//数据
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;//网络异常

    private ServerClassificationLeftAdapter leftAdapter;
    private ServerTypeAdapter serverTypeAdapter;
    /**
     * Rows for the left list; the row at index i pairs with the page at index i in fragmentList,
     * so both lists must only grow together.
     */
    private List<ServerClassificationLeftBean> letf_data = new ArrayList<>();
    /**
     * Pager pages, added in the same order as the rows in letf_data.
     */
    private List<BaseFragment> fragmentList = new ArrayList<>();

    @Override
    public int setViewLayout() {
        return R.layout.activity_server_classification;
    }

    @Override
    public void initBindView() {
        // Must run first, because it fills the @BindView fields that the lines below use.
        ButterKnife.bind(this);
        search_close.setOnClickListener(this);
        // The adapter wraps this same list object, so rows added later appear after
        // notifyDataSetChanged without building a new adapter.
        leftAdapter = new ServerClassificationLeftAdapter(letf_data);
        rv_city_item.setLayoutManager(new LinearLayoutManager(mContext));
        rv_city_item.setAdapter(leftAdapter);
    }

    @Override
    public void initData() {
        // With no connection nothing is requested, and a tap on the empty view checks the network
        // again before retrying.
        if (!AppUtils.isNetwork(mContext)) {
            ll_empty.setVisibility(View.VISIBLE);
            ll_empty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!AppUtils.isNetwork(mContext)) {
                        DMG.showNoamlToast(getString(R.string.news_no_net_hint));
                    } else {
                        // Once the network is back, the request is made and the empty view is
                        // hidden.
                        mvpPresenter.setClassificationData();
                        ll_empty.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            mvpPresenter.setClassificationData();
        }
    }

    @Override
    protected ServerClassificationPresenter createPresenter() {
        return new ServerClassificationPresenter(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_close:
                finish();
                break;

        }
    }

    @Override
    public void setClassificationData(List<ServerClassificationLeftBean> item) {
        // The presenter's reply can arrive while the activity is closing, and in that case the
        // views are left untouched.
        if (!isFinishing()) {
            // A local "推荐" row is put first and marked selected, paired with the recommend page,
            // so the screen has one page even when the server list is null or empty.
            ServerClassificationLeftBean leftBean = new ServerClassificationLeftBean();
            leftBean.title = "推荐";
            leftBean.isDown = true;
            letf_data.add(leftBean);
            fragmentList.add(ItemClassificationRecommendFragment.newInstance());

            if (item != null && item.size() > 0) {
                for (int i = 0; i < item.size(); i++) {
                    ServerClassificationLeftBean itemBean = item.get(i);
                    // Server rows start unselected so that only the recommend row is highlighted;
                    // each row's sid chooses the content of its page.
                    itemBean.isDown = false;
                    letf_data.add(itemBean);
                    fragmentList.add(ItemClassificationTypeFragment.newInstance(itemBean.sid));
                }
            }

            leftAdapter.notifyDataSetChanged();
            // The pager is set up only after both lists are filled, because its adapter and
            // offscreen limit read fragmentList.
            setViewInfo();
        }
    }

    private void setViewInfo() {
        serverTypeAdapter = new ServerTypeAdapter(getSupportFragmentManager(), fragmentList);
        rv_city_content.setAdapter(serverTypeAdapter);
        // The limit equals the page count, so every page is kept once created; for example, 1
        // recommend page plus 5 categories gives a limit of 6.
        rv_city_content.setOffscreenPageLimit(fragmentList.size());
        // Opens on the recommend page, and false skips the scroll animation.
        rv_city_content.setCurrentItem(0, false);
        leftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Example: tapping position 2 of 4 rows sets isDown on row 2 only, clears rows 0,
                // 1 and 3, and jumps the pager to page 2; the full loop clears the old selection
                // without storing which row it was.
                for (int i = 0; i < letf_data.size(); i++) {
                    if (position == i) {
                        letf_data.get(i).isDown = true;
                        rv_city_content.setCurrentItem(i,false);
                    } else {
                        letf_data.get(i).isDown = false;
                    }
                }

                // The whole list is redrawn because both the old and the new selected rows
                // changed.
                leftAdapter.notifyDataSetChanged();
            }
        });
    }
}
