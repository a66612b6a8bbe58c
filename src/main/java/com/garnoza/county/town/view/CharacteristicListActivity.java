/*
 * Pages through the news list of one category, whose id comes from the "categoryid" extra, in a
 * pull-to-refresh list with a load-more footer. Requests go straight to the content-list URL
 * through ApiService rather than through the presenter. The shared fields page and opertype tell
 * each response whether to replace allList or append to it. A refresh resets to page 1 and
 * replaces the list when a non-empty page arrives; a load-more raises page first and lowers it
 * again if the request fails or the device is offline. Network checks switch between the list and
 * a retry panel whose text and image reload the current page.
 */
package com.garnoza.county.town.view;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lvr.library.recyclerview.HRecyclerView;
import com.lvr.library.recyclerview.OnLoadMoreListener;
import com.lvr.library.recyclerview.OnRefreshListener;
import com.garnoza.county.R;
import com.garnoza.county.base.ApiService;
import com.garnoza.county.base.BaseMvpActivity;
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.town.adapter.TownListAdapter;
import com.garnoza.county.town.bean.CharacterNewsListBean;
import com.garnoza.county.town.listener.CharacteristicListListener;
import com.garnoza.county.town.presenter.CharacteristicListPresenter;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.util.AppUtils;
import com.garnoza.county.view.recycleview.LoadMoreFooterView;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class CharacteristicListActivity extends BaseMvpActivity<CharacteristicListPresenter> implements CharacteristicListListener, OnRefreshListener, OnLoadMoreListener {
    /**
     * 城镇人物详情列表
     */

    private int page = 1;
    /**
     * The page size sent as "pagesize", not a page number.
     */
    private int pageSize = 15;//每页要显示的数据量
    private int opertype = 1; //操作类型 1：表示下拉刷新 2：表示上拉加载更多
    private String categoryid;
    private HRecyclerView hRecyclerView;
    /**
     * Every row loaded so far, in page order; the adapter is built on this list and item clicks
     * index into it.
     */
    private List<CharacterNewsListBean.ResBean.DataBean> allList = new ArrayList<>();
    private TownListAdapter townListAdapter;
    private LoadMoreFooterView mLoadMoreFooterView;
    protected TextView tv_empty;//加载失败
    protected ImageView iv_empty;
    private LinearLayout lin_net;

    @Override
    public int setViewLayout() {
        return R.layout.activity_characteristic_list;
    }

    @Override
    public void initBindView() {
        hRecyclerView = findViewById(R.id.character_news_list_hrecycle);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        tv_empty.setText("");
        iv_empty = (ImageView) findViewById(R.id.iv_empty);
        lin_net = findViewById(R.id.lin_no_net);
        hRecyclerView.setLoadMoreEnabled(true);
        hRecyclerView.setRefreshEnabled(true);
        // When offline at start, the list is hidden and the no-network panel is shown with a hint,
        // plus a toast placed near the list's top.
        if (AppUtils.isNetwork(mContext)) {
            hRecyclerView.setVisibility(View.VISIBLE);
            lin_net.setVisibility(View.GONE);
        } else {
            DMG.showSepcialToast(getString(R.string.news_no_net_hint), 0, getY());

            hRecyclerView.setVisibility(View.GONE);
            lin_net.setVisibility(View.VISIBLE);
            tv_empty.setText(getString(R.string.search_error_hint2));

        }
        // Both retry targets call loadNewsList with the current page and pageSize, and only when
        // the network check passes; otherwise they show the offline state again.
        tv_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isNetwork(mContext)) {
                    hRecyclerView.setVisibility(View.VISIBLE);
                    lin_net.setVisibility(View.GONE);
                    loadNewsList(categoryid, page, pageSize);
                } else {
                    DMG.showSepcialToast(getString(R.string.news_no_net_hint), 0, getY());

                    hRecyclerView.setVisibility(View.GONE);
                    lin_net.setVisibility(View.VISIBLE);
                    tv_empty.setText(getString(R.string.search_error_hint2));

                }
            }
        });
        iv_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isNetwork(mContext)) {
                    hRecyclerView.setVisibility(View.VISIBLE);
                    lin_net.setVisibility(View.GONE);
                    loadNewsList(categoryid, page, pageSize);
                } else {
                    DMG.showSepcialToast(getString(R.string.news_no_net_hint), 0, getY());

                    hRecyclerView.setVisibility(View.GONE);
                    lin_net.setVisibility(View.VISIBLE);
                    tv_empty.setText(getString(R.string.search_error_hint2));

                }
            }
        });

        hRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mLoadMoreFooterView = (LoadMoreFooterView) hRecyclerView.getLoadMoreFooterView();
        Intent intent = getIntent();
        // Listeners are registered only after the first request is sent, and only when an intent
        // exists; categoryid stays null if the extra is missing and passes through
        // AppUtils.parseNull when the params are built.
        if (intent != null) {
            categoryid = intent.getStringExtra("categoryid");
            loadNewsList(categoryid, page, pageSize);
            hRecyclerView.setOnRefreshListener(this);
            hRecyclerView.setOnLoadMoreListener(this);
        }
    }

    @Override
    public void initData() {

    }

    /**
     * Posts one page request; the page parameter shadows the field, and the callbacks compare the
     * two to tell whether this response still belongs to the latest page.
     */
    private void loadNewsList(String column_id, int page, int pageSize) {
        Map<String, String> param = new HashMap<>();
        param.put("categoryid", AppUtils.parseNull(column_id));
        param.put("page", String.valueOf(page));
        param.put("pagesize", String.valueOf(pageSize));
        param.put("userid", UserManager.getInstance().getUserId());

        ApiService.Instance().post(URLBuilder.getContentListUrl(), param, new Callback<CharacterNewsListBean>() {


            @Override
            public CharacterNewsListBean parseNetworkResponse(Response response, int id) throws Exception {

                Gson gson = new Gson();
                // Reads the whole body as a string and maps it onto CharacterNewsListBean with
                // Gson.
                CharacterNewsListBean newsListBean = gson.fromJson(response.body().string(), CharacterNewsListBean.class);
                return newsListBean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Rolls back a failed load-more only if no newer request has moved page: page 3
                // fails while the field is still 3, so it becomes 2 and the next load-more asks
                // for 3 again; if a refresh had already set it to 1, nothing changes.
                if (opertype == 2 && CharacteristicListActivity.this.page == page) {
                    CharacteristicListActivity.this.page = page - 1;
                }
                mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.ERROR);

                // The empty-view text tells a failed request apart from being offline.
                if (AppUtils.isNetwork(mContext)) {
                    tv_empty.setText(getString(R.string.search_error_hint));
                } else {
                    tv_empty.setText(getString(R.string.search_error_hint2));
                }
                iv_empty.setVisibility(View.VISIBLE);

            }

            @Override
            public void onResponse(CharacterNewsListBean response, int id) {
                // A response without res or data is treated as an empty page.
                List<CharacterNewsListBean.ResBean.DataBean> data = response == null || response.getRes() == null ? null : response.getRes().getData();
                Log.d("6969", "" + (data == null ? 0 : data.size()));
                // A response that arrives while the device reports no network is dropped and
                // handled like a failure, including the page rollback.
                if (!AppUtils.isNetwork(mContext)) {
                    DMG.showSepcialToast(getString(R.string.news_no_net_hint), 0, getY());
                    if (opertype == 2 && CharacteristicListActivity.this.page == page) {
                        CharacteristicListActivity.this.page = page - 1;
                    }
                    mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.ERROR);
                } else {
                    if (data != null && data.size() > 0) {
                        // A refresh replaces the list and stops the spinner, and a load-more
                        // appends: a second page of 15 rows after a first of 15 leaves 30 rows.
                        if (opertype == 1) {
                            allList.clear();
                            refreshSuccess();
                        }
                        allList.addAll(data);

                        setAdapter(allList);
                        mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                    } else {
                        // An empty or missing page ends paging: load-more is disabled and the
                        // footer shows the end state until refreshSuccess turns load-more back on.
                        hRecyclerView.setLoadMoreEnabled(false);
                        mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                    }
                }


            }
        });

    }

    @Override
    protected CharacteristicListPresenter createPresenter() {
        return new CharacteristicListPresenter(this);
    }

    @Override
    public void setAdapter(final List<CharacterNewsListBean.ResBean.DataBean> data) {

        // Created on the first non-empty page; later pages only call notifyDataSetChanged. The
        // click listener is set again on every call and reads allList by position.
        if (townListAdapter == null) {
            townListAdapter = new TownListAdapter(data);
            Log.d("mmmm", "" + data.size());
            hRecyclerView.setAdapter(townListAdapter);

        } else {
            townListAdapter.notifyDataSetChanged();
        }
        townListAdapter.setOnItemClickListener(new TownListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int Position, String genre) {
                startActivity(new Intent(CharacteristicListActivity.this, CharacteristicVideoDetailsActivity.class).putExtra("contentid", allList.get(Position).getContentid() + ""));

            }
        });
    }

    @Override
    public void onRefresh() {
        if (!AppUtils.isNetwork(mContext)) {
            DMG.showSepcialToast(getString(R.string.news_no_net_hint), 0, getY());
        }
        refreshData();
    }


    private void refreshData() {
        page = 1;
        opertype = 1;
        loadNewsList(categoryid, page, pageSize);
        // Runs right away, before the response arrives, so the spinner stops and load-more is
        // turned back on even if the request later fails.
        refreshSuccess();
    }


    @Override
    public void onLoadMore() {
        // Acts only when the footer allows it; offline, the footer is set to the error state but
        // the request is still sent, and its failure lowers page again.
        if (mLoadMoreFooterView.canLoadMore()) {
            mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            if (!AppUtils.isNetwork(mContext)) {
                DMG.showSepcialToast(getString(R.string.news_no_net_hint), 0, getY());


                mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.ERROR);
            }
            loadMoreData();
        }
    }

    private void loadMoreData() {
        opertype = 2;
        // The page goes up before the response comes back and is rolled back when the request
        // fails, so a later load-more asks for that page again.
        page += 1;
        loadNewsList(categoryid, page, pageSize);
    }

    public void refreshSuccess() {
        hRecyclerView.setRefreshing(false);
        hRecyclerView.setLoadMoreEnabled(true);
    }

    /**
     * 获取列表在状态栏下方的 y 坐标
     */
    protected int getY() {
        int[] location = new int[2];
        hRecyclerView.getLocationInWindow(location);
        int x = location[0];    //获取控件在窗口左上角的X
        int y = location[1];    //获取控件在窗口左上角的Y
        //这个是系统状态栏的高度
        Rect rectangle = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        int statusBarHeight = rectangle.top;
        // Converts the window y into a y below the status bar: a list at y 300 in a window whose
        // visible frame starts at 75 gives 225, passed as the last argument to each toast call.
        return y - statusBarHeight;
    }
}
