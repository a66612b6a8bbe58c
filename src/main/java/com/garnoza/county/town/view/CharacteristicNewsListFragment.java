/*
 * Shows a vertical list of news items for a channel chosen elsewhere in the app. initView looks up
 * the RecyclerView in the inflated layout and registers the fragment on the default EventBus. A
 * MessageEventChannel posted on that bus reaches onChannelSelected, which posts a paged request
 * with the channel's column id. The JSON reply is parsed with Gson, and a new TownListAdapter is
 * set on the list. setAdapter does the same for a list handed in directly, and onDestroyView
 * unregisters from the bus.
 */
package com.garnoza.county.town.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lvr.library.recyclerview.OnLoadMoreListener;
import com.lvr.library.recyclerview.OnRefreshListener;
import com.garnoza.county.R;
import com.garnoza.county.base.ApiService;
import com.garnoza.county.base.BaseFragment;
import com.garnoza.county.home.bean.Channel;
import com.garnoza.county.home.bean.News;
import com.garnoza.county.home.listener.NewsListListener;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.town.adapter.TownListAdapter;
import com.garnoza.county.town.bean.CharacterNewsListBean;
import com.garnoza.county.town.eventmsg.MessageEventChannel;
import com.garnoza.county.town.listener.CharacterNewsListListener;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.util.AppUtils;
import com.garnoza.county.view.recycleview.LoadMoreFooterView;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CharacteristicNewsListFragment extends BaseFragment
        implements CharacterNewsListListener, NewsListListener,
        OnRefreshListener, OnLoadMoreListener, BaseQuickAdapter.OnItemClickListener {
    private static final String TAG = CharacteristicNewsListFragment.class.getSimpleName();

    private View refreshView;
    private TextView tv_news_refresh_count;
    private boolean refreshFlag;
    private boolean delNewsFlag;
    private LoadMoreFooterView mLoadMoreFooterView;
    private int page = 1;
    private int pageSize = 15;
    private Channel channel;
    private Channel channels;
    View inflate;
    RecyclerView recyclerView;
    protected TextView tv_empty;
    protected ImageView iv_empty;
    protected TextView tv_test;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // The inflated root is kept in a field because initView finds the RecyclerView and the
        // text view on it rather than on rootView.
        inflate = inflater.inflate(R.layout.fragment_characternews_list, container, false);
        return inflate;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this, rootView);
        recyclerView = (RecyclerView) inflate.findViewById(R.id.character_news_list_recycle);
        tv_test = (TextView) inflate.findViewById(R.id.tv_00);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // EventBus throws if the same subscriber registers twice, so the check lets initView run
        // again on the same instance without failing.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }

    /**
     * MAIN delivery runs the handler on the UI thread, whichever thread posted the channel event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChannelSelected(MessageEventChannel channel){
        channels = channel.getChannel();
        // A null channel is ignored. Otherwise the current page field is sent, which starts at 1,
        // together with pageSize 15.
        if (channels!=null){
            Log.d("iiii", channels.column_id + "");
            loadNewsList(channels.column_id, page, pageSize);
        }
    }

    /**
     * pageSize is sent as "pagesize", the number of items per page.
     */
    private void loadNewsList(final String column_id, int page, final int pageSize) {
        // Form fields for the content-list request. The user id is sent with every page.
        Map<String, String> param = new HashMap<>();
        param.put("categoryid", AppUtils.parseNull(column_id));
        param.put("page", String.valueOf(page));
        param.put("pagesize", String.valueOf(pageSize));
        param.put("userid", UserManager.getInstance().getUserId());

        // parseNetworkResponse turns the raw reply into the bean before onResponse receives it, so
        // onResponse only handles the typed result.
        ApiService.Instance().post(URLBuilder.getContentListUrl(), param , new Callback<CharacterNewsListBean>() {
            @Override
            public CharacterNewsListBean parseNetworkResponse(Response response, int id) throws Exception {
                final Gson gson = new Gson();
                // OkHttp lets a response body be read only once, so the whole body is read here
                // and handed straight to Gson.
                CharacterNewsListBean newsListBean = gson.fromJson(response.body().string(), CharacterNewsListBean.class);
                return newsListBean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }


            @Override
            public void onResponse(CharacterNewsListBean response, int id) {
                List<CharacterNewsListBean.ResBean.DataBean> data = response.getRes().getData();
                Log.d("6969", data.size() + "");
                // The guard keeps get(0) from failing when the page has no items; an empty list
                // still gets an adapter below.
                if (!data.isEmpty()) {
                    Log.d("7777", data.get(0).getTitle());
                }
                // A new adapter replaces the whole list, so each response shows only that page's
                // items instead of adding to earlier ones.
                TownListAdapter townListAdapter = new TownListAdapter(data);
                recyclerView.setAdapter(townListAdapter);
            }
        });
    }

    @Override
    public void setAdapter(List<CharacterNewsListBean.ResBean.DataBean> list) {
        Log.d("ssss", list.size()+"");
        TownListAdapter townListAdapter = new TownListAdapter(list);
        // This also replaces the layout manager set in initView. The new one uses the default
        // vertical orientation, so the list looks the same.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(townListAdapter);

    }

    @Override
    public void refresh() {

    }

    @Override
    public void dislike(News news, View view, int position) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initView, so the bus drops this fragment when its view
        // is destroyed and a later initView can register again.
        EventBus.getDefault().unregister(this);
    }


}
