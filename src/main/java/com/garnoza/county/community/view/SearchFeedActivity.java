/*
 * Searches community feed rows by keyword, with the presenter fetching pages and this activity
 * appending them to one list. A search from the keyboard or the label clears the list and asks for
 * a new result set. Reaching the footer asks for the next page with the same keyword and keeps the
 * list. setCommunityList appends each page and shows the empty view when nothing is listed. Bus
 * events patch follow status and the current user's name and avatar in rows already shown.
 */
package com.garnoza.county.community.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lvr.library.recyclerview.HRecyclerView;
import com.lvr.library.recyclerview.OnLoadMoreListener;
import com.garnoza.county.R;
import com.garnoza.county.base.BaseMvpActivity;
import com.garnoza.county.base.EventAction;
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.community.adapter.CommunityHotAdapter;
import com.garnoza.county.community.bean.CommunityHotBean;
import com.garnoza.county.community.listener.SearchFeedListener;
import com.garnoza.county.community.presenter.SearchFeedPresenter;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.util.AppUtils;
import com.garnoza.county.view.recycleview.LoadMoreFooterView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 搜索
 */
public class SearchFeedActivity extends BaseMvpActivity<SearchFeedPresenter> implements SearchFeedListener, View.OnClickListener, OnLoadMoreListener {

    @BindView(R.id.tv_search_cancel)
    TextView tv_search_cancel;
    @BindView(R.id.et_search_content)
    EditText et_search_content;
    @BindView(R.id.recyclerView)
    HRecyclerView recyclerView;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    /**
     * Backing list for the adapter: searchContent(true) clears it, setCommunityList appends to it,
     * and the bus handler edits rows in place.
     */
    private List<CommunityHotBean> data = new ArrayList<>();
    private CommunityHotAdapter adapter;
    private LoadMoreFooterView mLoadMoreFooterView;

    @Override
    public int setViewLayout() {
        return R.layout.activity_search_feed;
    }

    @Override
    public void initBindView() {
        ButterKnife.bind(this);
        tv_search_cancel.setOnClickListener(this);
        tv_empty.setText("没有搜索到内容,换一个搜索词试一下吧~");
        //搜索框字符改变监听
        et_search_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The label doubles as state: search_go while the box has text, search_del when it
                // is empty; onClick compares it with search_go to choose between searching and
                // finishing.
                if (charSequence.toString().length() > 0) {
                    tv_search_cancel.setText(getResources().getString(R.string.search_go));
                } else { //输入框无内容
                    tv_search_cancel.setText(getResources().getString(R.string.search_del));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        //回车搜索事件
        et_search_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                boolean isSearch = false;
                // Only IME_ACTION_SEARCH triggers a search, since the Enter-key clause also
                // requires that action id; a keyboard search passes true, so old rows are cleared.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) && actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchContent(true);
                    isSearch = true;
                }
                return isSearch;
            }
        });
    }

    @Override
    public void initData() {
        // List setup happens here, after binding. Change animations are switched off on the
        // default animator, and the footer is read from the recycler only after the adapter is
        // attached.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The activity itself handles load-more through onLoadMore.
        recyclerView.setOnLoadMoreListener(this);
        adapter = new CommunityHotAdapter(mContext, data);
        recyclerView.setAdapter(adapter);
        recyclerView.setVisibility(View.VISIBLE);
        mLoadMoreFooterView = (LoadMoreFooterView) recyclerView.getLoadMoreFooterView();
    }


    @Override
    protected SearchFeedPresenter createPresenter() {
        return new SearchFeedPresenter(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search_cancel:
                String cancel = tv_search_cancel.getText().toString();
                if (cancel.equals(getResources().getString(R.string.search_go))) {//搜索事件
                    searchContent(true);
                } else {
                    finish();
                }
                break;
        }
    }


    /**
     * 请求搜索数据
     */
    private void searchContent(boolean isClear) {
        // Empty input shows a toast and stops. isClear true drops old rows before the request so
        // results for different keywords never mix; false keeps them for paging. The empty view is
        // hidden before each request.
        String keyWord = et_search_content.getText().toString();
        if (TextUtils.isEmpty(keyWord)) {
            toast("请输入搜索关键字");
        } else {
            if (isClear) {
                data.clear();
                adapter.notifyDataSetChanged();
            }
            if (ll_empty.getVisibility() == View.VISIBLE) {
                ll_empty.setVisibility(View.GONE);
            }
            mvpPresenter.setSearchFeedData(keyWord, isClear);
            // This label no longer equals search_go, so the next tap finishes the screen until an
            // edit in the box sets search_go again.
            tv_search_cancel.setText("取消");
        }
    }

    /**
     * 成功获取到数据
     *
     * @param item
     */
    @Override
    public void setCommunityList(List<CommunityHotBean> item) {
        // Any response hides the footer; the empty view shows only when no rows are listed.
        mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        // Example: 10 rows plus a page of 5 gives 15 and a redraw. An empty page after 10 rows
        // changes nothing, while an empty first result leaves data empty and shows ll_empty.
        if (item != null && item.size() > 0) {
            data.addAll(item);
            adapter.notifyDataSetChanged();
        } else if (data.isEmpty()) {
            ll_empty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // Pages only when the footer allows it. When offline, a toast is shown but the request is
        // still sent, with isClear false so the page is appended.
        if (mLoadMoreFooterView.canLoadMore()) {
            mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            if (!AppUtils.isNetwork(mContext)) {
                DMG.showSepcialToast(getString(R.string.news_no_net_hint), Gravity.NO_GRAVITY, getY(recyclerView));
            }
            searchContent(false);
        }
    }

    @Subscribe
    public void onEventMainThread(EventAction actiontag) {
        if ("e_message_public_dyanmic".equalsIgnoreCase(actiontag.getMessageTag()) || "e_message_login".equalsIgnoreCase(actiontag.getMessageTag())) {//发布动态成功||登陆成功
            if (isFinishing() || actiontag.getIntent() == null) {
                return;
            }
            // The intent carries a user id and whether that user is now followed. Every row with
            // that uid gets follow_status 1 or 0; for example, id "7" with isFollow true sets all
            // uid "7" rows to 1. An empty id changes nothing and skips the redraw.
            boolean isFollow = actiontag.getIntent().getBooleanExtra("isFollow", false);
            String id = actiontag.getIntent().getStringExtra("id");
            if (!TextUtils.isEmpty(id)) {
                if (isFollow) {
                    for (int i = 0; i < data.size(); i++) {
                        if (id.equals(data.get(i).uid)) {
                            data.get(i).follow_status = 1;
                        }
                    }
                } else {
                    for (int i = 0; i < data.size(); i++) {
                        if (id.equals(data.get(i).uid)) {
                            data.get(i).follow_status = 0;
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        } else if ("e_message_userinfo_change".equalsIgnoreCase(actiontag.getMessageTag())) {//更新用户信息
            if (isFinishing()) {
                return;
            }
            for (int i = 0; i < data.size(); i++) {
                // Only rows of item type 1 whose uid matches the signed-in user take the new head
                // image and nickname from UserManager.
                if (data.get(i).getItemType() == 1 && data.get(i).uid.equals(UserManager.getInstance().getUserId())) {
                    data.get(i).head_img = UserManager.getInstance().getUserInfo().head_img;
                    data.get(i).username = UserManager.getInstance().getUserInfo().nickname;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }
}
