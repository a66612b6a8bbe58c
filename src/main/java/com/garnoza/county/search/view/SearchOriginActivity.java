/*
 * Lets the user pick a city from a list of categories and a three-column grid of cities. The
 * presenter supplies both lists. Tapping a category marks it selected and asks the presenter to
 * load that category's cities, and the presenter's callbacks redraw the lists. Picking a city
 * posts an EventAction tagged "search_server_update_city" that carries a CitySearchBean, then
 * closes the screen. The activity also listens on EventBus for that tag, so it closes when
 * SearchOriginCityActivity posts a choice. It registers with EventBus in initBindView and
 * unregisters in onDestroy.
 */
package com.garnoza.county.search.view;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garnoza.county.R;
import com.garnoza.county.base.EventAction;
import com.garnoza.county.base.SwipeBackMvpActivityBase;
import com.garnoza.county.home.adapter.SelectCityAdapter;
import com.garnoza.county.home.bean.CitySearchBean;
import com.garnoza.county.home.bean.SelectCityBean;
import com.garnoza.county.search.listener.SearchOriginListener;
import com.garnoza.county.search.presenter.SearchOriginPresenter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchOriginActivity extends SwipeBackMvpActivityBase<SearchOriginPresenter> implements SearchOriginListener, SelectCityAdapter.SelectCityListener, View.OnClickListener {

    @BindView(R.id.rv_city_item)
    RecyclerView rv_city_item;
    @BindView(R.id.rv_city_content)
    RecyclerView rv_city_content;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.tv_operation)
    TextView tv_operation;
    @BindView(R.id.tv_city_search)
    TextView tv_city_search;
    /**
     * Category list adapter, shown vertically in rv_city_item with setStyle(true).
     */
    private SelectCityAdapter selectCityAdapter;
    /**
     * Grid adapter for the cities of the selected category; its SelectCityListener is this
     * activity.
     */
    private SelectCityAdapter cityContentAdapter;

    @Override
    protected SearchOriginPresenter createPresenter() {
        return new SearchOriginPresenter(this, mContext);
    }

    @Override
    public void initBindView() {
        ButterKnife.bind(this);

        // Registered here and released in onDestroy; without it, a choice made on the search
        // sub-screen would leave this screen open.
        EventBus.getDefault().register(this);

        // Each adapter is built on the list the presenter returns, which is why the load callbacks
        // only need to call notifyDataSetChanged.
        selectCityAdapter = new SelectCityAdapter(mvpPresenter.getSelectCityData());
        rv_city_item.setLayoutManager(new LinearLayoutManager(mContext));
        selectCityAdapter.setStyle(true);
        rv_city_item.setAdapter(selectCityAdapter);

        cityContentAdapter = new SelectCityAdapter(mvpPresenter.getCityContentData());
        cityContentAdapter.setSelectCityListener(this);
        // The grid has 3 spans. getSpanSize decides whether a row fills one span or all three.
        GridLayoutManager manager = new GridLayoutManager(mContext, 3);
        rv_city_content.setLayoutManager(manager);
        rv_city_content.setAdapter(cityContentAdapter);

        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // item types 3 and 7 take one column, all others span the full row
                int viewType = cityContentAdapter.getItemViewType(position);
                // For example, seven city cells in a row form lines of 3, 3 and 1, and the next
                // header starts a fresh full-width line.
                return viewType == SelectCityBean.TYPE_CITY_NAME
                        || viewType == SelectCityBean.TYPE_CITY_HOT_NAME ? 1 : 3;
            }
        });

        close.setOnClickListener(this);
        tv_operation.setOnClickListener(this);
        tv_city_search.setOnClickListener(this);

    }


    @Override
    public int setViewLayout() {
        return R.layout.activity_search_origin;
    }

    @Override
    public void initData() {
        // Uses the adapters created in initBindView, so initBindView must run first.
        mvpPresenter.loadCityData();

        selectCityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                SelectCityBean selectCityBean = selectCityAdapter.getData().get(position);
                // Matches by column_name, so every entry with the tapped name is marked selected
                // and all others are cleared.
                for (SelectCityBean bean : selectCityAdapter.getData()) {
                    if (bean.column_name.equals(selectCityBean.column_name)) {
                        bean.isSelect = true;
                    } else {
                        bean.isSelect = false;
                    }
                }
                // Redraws every category row so the old highlight is removed before the content
                // for the new category is requested.
                selectCityAdapter.notifyDataSetChanged();
                mvpPresenter.loadContent(selectCityBean);
            }
        });

    }

    @Override
    public void selectCity(SelectCityBean channel) {
        Log.d("selectCity", "完成==>" + channel.province + "===" + channel.city + "===" + channel.column_name);
        if (channel != null) {
            // Copies province, city, column_name and district_id into the bean that listeners read
            // from the intent's "city" extra.
            CitySearchBean beanResult = new CitySearchBean(channel.province, channel.city, channel.column_name, channel.district_id);
            Intent intent = new Intent();
            intent.putExtra("city", beanResult);
            EventBus.getDefault().post(new EventAction(intent, "search_server_update_city"));
            finish();
        }
    }

    /**
     * Ignores its list argument and only redraws, so it relies on the presenter changing the list
     * the adapter already holds.
     */
    @Override
    public void loadMoreComplete(List<SelectCityBean> list) {
        // Skips the redraw once the activity is closing, because a load can finish after the user
        // leaves.
        if (!isFinishing()) {
            selectCityAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadMoreComplete2(List<SelectCityBean> list) {
        if (!isFinishing()) {
            cityContentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The close icon and the operation text both just close the screen.
            case R.id.close:
            case R.id.tv_operation:
                finish();
                break;
            case R.id.tv_city_search:
                // Opens the keyword search screen. A result chosen there closes this screen
                // through onEventMainThread.
                start(SearchOriginCityActivity.class);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(EventAction actiontag) {
        // Any EventAction with this tag, compared ignoring case, closes the screen. Other tags are
        // ignored.
        if (!isFinishing()) {
            if ("search_server_update_city".equalsIgnoreCase(actiontag.getMessageTag())) {
                finish();
            }
        }
    }
}
