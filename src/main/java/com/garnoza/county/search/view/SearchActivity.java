/*
 * Runs a search screen with a text field, a two-column grid of saved search history and a
 * three-page tab pager of result fragments. A keyword can be submitted through the keyboard's
 * search action, through the cancel label when it reads search_go, or by tapping a history entry.
 * The keyword goes to whichever fragment sits at curPage, and switching pages sends the field's
 * current text to the newly shown fragment. The history grid and the presenter share `list`: the
 * presenter's setHistoryData callback appends to it, and the add, remove and clear actions change
 * it in place before notifying the adapter. The cancel view's label is also its state, flipped by
 * the text watcher and read back in onClick.
 */
package com.garnoza.county.search.view;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.socialize.UMShareAPI;
import com.garnoza.county.R;
import com.garnoza.county.base.BaseFragment;
import com.garnoza.county.base.SwipeBackMvpActivityBase;
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.home.bean.SearchHistoryBean;
import com.garnoza.county.search.adapter.SearchHistoryAdapter;
import com.garnoza.county.search.adapter.SearchPagerAdapter;
import com.garnoza.county.search.bean.SearchModel;
import com.garnoza.county.search.listener.ISearchHistoryListener;
import com.garnoza.county.search.listener.SearchListener;
import com.garnoza.county.search.presenter.SearchPresenter;
import com.garnoza.county.util.AppUtils;
import com.garnoza.county.util.SpacesItemDecoration;
import com.garnoza.county.util.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * @Descrition 搜索Activity
 */
public class SearchActivity extends SwipeBackMvpActivityBase<SearchPresenter>
        implements SearchListener, View.OnClickListener, ISearchHistoryListener , ViewPager.OnPageChangeListener{

    @BindView(R.id.et_search_content)
    EditText et_search_content;
    @BindView(R.id.ll_search_history)
    LinearLayout ll_search_history;
    @BindView(R.id.et_search_content_lalyout)
    LinearLayout et_search_content_lalyout;
    @BindView(R.id.rv_search_history)
    RecyclerView rv_search_history;
    @BindView(R.id.btn_search_history_clear)
    Button btn_search_history_clear;
    @BindView(R.id.tv_search_cancel)
    TextView tv_search_cancel;
    @BindView(R.id.tl_search_tab)
    TabLayout tl_search_tab;
    @BindView(R.id.vp_search_page)
    ViewPager vp_search_page;

    private SearchHistoryAdapter historyAdapter;
    /**
     * Handed to historyAdapter when it is built, and changed in place afterwards. Each change is
     * followed by notifyDataSetChanged so the grid shows it.
     */
    private List<SearchHistoryBean> list = new ArrayList<>();

    private SearchPagerAdapter mTitlePagerAdapter;
    /**
     * Order is content, topic, user, matching the pager pages; searchContent(String) picks an
     * entry by curPage.
     */
    private List<BaseFragment> mFragments = new ArrayList<>();
    /**
     * Page to open at start, read from the "index" extra; 0 when the extra is absent.
     */
    private int index;
    /**
     * Starts at 0, the first page, and changes only in onPageSelected.
     */
    private int curPage;


    @Override
    public int setViewLayout() {
        return R.layout.activity_search;
    }
    @Override
    public void initBindView() {
        ButterKnife.bind(this);
        // Read before the pager is built; it is used at the end of this method, after the page
        // listener is registered.
        this.index = getIntent().getIntExtra("index", 0);
        tl_search_tab.setTabMode(TabLayout.MODE_SCROLLABLE);
        // A zero indicator height hides the underline on the selected tab.
        tl_search_tab.setSelectedTabIndicatorHeight(0);
        historyAdapter = new SearchHistoryAdapter(list, this);
        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        rv_search_history.setLayoutManager(manager);
        rv_search_history.setAdapter(historyAdapter);
        // History rows of view type TYPE_HOT2 take one of the two columns, so they sit two per row;
        // every other type spans the full width.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int viewType = historyAdapter.getItemViewType(position);
                if (viewType == SearchHistoryBean.TYPE_HOT2) {
                    return 1;
                } else {
                    return 2;
                }
            }
        });
        // Draws 1dp gaps between history cells in the home_channel_line colour.
        rv_search_history.addItemDecoration(new SpacesItemDecoration(AppUtils.dp2px(mContext, 1), AppUtils.dp2px(mContext, 1), getResources().getColor(R.color.home_channel_line)));

        // History stays hidden until setHistoryData reports saved entries.
        et_search_content_lalyout.setVisibility(View.VISIBLE);
        ll_search_history.setVisibility(View.GONE);
        // setupWithViewPager below rebuilds the tab row from the pager adapter, so the tabs shown
        // take their titles from name_list through that adapter.
        tl_search_tab.addTab(tl_search_tab.newTab().setText(getString(R.string.news_title)));
        tl_search_tab.addTab(tl_search_tab.newTab().setText(getString(R.string.home_tab_2)));
        tl_search_tab.addTab(tl_search_tab.newTab().setText(getString(R.string.news_user)));

        SearchContentFragment fragment = SearchContentFragment.newInstance(1);
        mFragments.add(fragment);
        SearchTopicFragment fragment_1 = SearchTopicFragment.newInstance();
        mFragments.add(fragment_1);
        SearchUserFragment fragment_2 = SearchUserFragment.newInstance();//用户搜索
        mFragments.add(fragment_2);
        List<String> name_list = new ArrayList<>();
        name_list.add(getString(R.string.news_title));
        name_list.add(getString(R.string.home_tab_2));
        name_list.add(getString(R.string.tv_72));
        mTitlePagerAdapter = new SearchPagerAdapter(getSupportFragmentManager(), mFragments, name_list);
        vp_search_page.setAdapter(mTitlePagerAdapter);
        // With a limit of 3 every page stays alive, so each fragment keeps its results when the
        // user switches tabs.
        vp_search_page.setOffscreenPageLimit(mFragments.size());
        tl_search_tab.setupWithViewPager(vp_search_page);
        // Registered before setCurrentItem at the end of this method, so a jump to the `index`
        // page fires onPageSelected and curPage follows it.
        vp_search_page.addOnPageChangeListener(this);

        btn_search_history_clear.setOnClickListener(this);

        // Tapping an entry searches its name without passing it to addSearchLog, so the history
        // order is left as it is.
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String content = list.get(position).name;
                searchContent(content);

                et_search_content.setText(content);
                // Puts the cursor after the last character.
                et_search_content.setSelection(content.length());

                // Must run after setText: setText fires onTextChanged, which sets search_go for
                // any non-empty text, and this line turns the label back to search_del.
                tv_search_cancel.setText(getResources().
                        getString(R.string.search_del));
                Tools.hideInputMethod(et_search_content);
            }
        });
        //延迟打开键盘
        et_search_content.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing())
                    Tools.showInputMethod(et_search_content);
            }
        }, 200);
        // Page 0 is already showing, so only a positive index needs a jump.
        if (index > 0) {
            vp_search_page.setCurrentItem(index);
        }
    }

    @Override
    public void initData() {
        // Saved entries come back through setHistoryData, which appends them to list and shows the
        // history block.
        mvpPresenter.getHistoryData();
        tv_search_cancel.setOnClickListener(this);
        et_search_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text turns the label into search_go. Clearing the field turns it back to
                // search_del and shows the history again.
                if (s.toString().length() > 0) {
                    tv_search_cancel.setText(getResources().
                            getString(R.string.search_go));
                } else {
                    tv_search_cancel.setText(getResources().
                            getString(R.string.search_del));
                    et_search_content_lalyout.setVisibility(View.VISIBLE);
                    ll_search_history.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_search_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only IME_ACTION_SEARCH is handled. A bare Enter key event returns false, so the
                // system handles that key as usual.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        searchContent();
                        handled = true;
                    }
                }
                return handled;
            }
        });

        // Removes the row from the in-memory list only; unlike deleteSearchHistory, it does not
        // call setHistoryData.
        historyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                list.remove(position);
                historyAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected SearchPresenter createPresenter() {
        return new SearchPresenter(this, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Empties the grid at once, then asks the presenter to remove the stored history.
            case R.id.btn_search_history_clear:
                list.clear();
                historyAdapter.notifyDataSetChanged();
                mvpPresenter.removeHistoryData(mContext);
                break;
            case R.id.tv_search_cancel:
                String res = tv_search_cancel.getText().toString();
                // The label decides the action: search_go submits the field's text, and any other
                // label closes the screen.
                if (res.equals(getResources().getString(R.string.search_go))) {
                    searchContent();
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * Submits the field's text. With an empty field it only shows a toast. Otherwise the steps run
     * in order: the presenter's addSearchLog is given the list and keyword, the grid is refreshed,
     * the list is saved, the keyboard is hidden, the keyword goes to the current page, and the
     * label is reset to search_del.
     */
    private void searchContent() {
        String content = et_search_content.getText().toString();
        if (TextUtils.isEmpty(content)) {
            DMG.showNoamlToast(getString(R.string.news_search_content));
        } else {
            mvpPresenter.addSearchLog(list, content);
            historyAdapter.notifyDataSetChanged();
            mvpPresenter.setHistoryData(mContext, list);
            Tools.hideInputMethod(et_search_content);
            searchContent(content);
            tv_search_cancel.setText(getResources().getString(R.string.search_del));
        }
    }

    @Override
    public void setHistoryData(List<SearchHistoryBean> item) {
        list.addAll(item);
        historyAdapter.notifyDataSetChanged();
        ll_search_history.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadMoreComplete(List<SearchModel.Result> data) {

    }

    /**
     * Hides the history and forwards keyWord to the fragment at curPage, chosen by its runtime
     * type; an out-of-range curPage forwards nothing. For example, curPage 2 gives
     * mFragments.get(2), the SearchUserFragment.
     */
    public void searchContent(String keyWord){
        if(!isFinishing()){
            ll_search_history.setVisibility(View.GONE);
            et_search_content_lalyout.setVisibility(View.VISIBLE);
            //按当前tab对应的fragment进行搜索
            if(mFragments!=null&&mFragments.size()>0&&curPage>=0&&curPage<=mFragments.size()-1)
            {
                BaseFragment baseFragment=mFragments.get(curPage);
                if(baseFragment instanceof SearchContentFragment){//	内容
                    SearchContentFragment fragment=(SearchContentFragment)baseFragment;
                    fragment.searchContent(keyWord);
                }else  if(baseFragment instanceof SearchServerFragment){//便民服务
                    SearchServerFragment fragment=(SearchServerFragment)baseFragment;
                    fragment.searchContent(keyWord);
                }else if(baseFragment instanceof SearchUserFragment){//	用户
                    SearchUserFragment fragment=(SearchUserFragment)baseFragment;
                    fragment.searchContent(keyWord);
                }else if(baseFragment instanceof SearchTopicFragment){//	话题
                    SearchTopicFragment fragment=(SearchTopicFragment)baseFragment;
                    fragment.searchContent(keyWord);
                }
            }
        }
    }
    /**
     * @Descrition 删除历史记录
     */
    @Override
    public void deleteSearchHistory(int index) {
        // Ignores indexes outside 0 to size-1. A valid index is removed and saved before the grid
        // is refreshed.
        if(!isFinishing()&&index>=0&&index<list.size())
        {
            list.remove(index);
            mvpPresenter.setHistoryData(mContext, list);
            historyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * @Descrition 热词搜索
     */
    @Override
    public void searchHot(SearchHistoryBean searchHistoryBean) {

    }

    @Override
    public void exitAnim() {
        // Plays the slide-to-bottom exit animations.
        overridePendingTransition(R.anim.fragment_slide_bottom_exit, R.anim.fragment_slide_bottom_exit2);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Records the page, then sends the field's text, which may be empty, to the newly shown
        // fragment. SearchContentFragment ignores an empty keyword.
        curPage = position;
        Log.e("SearchActivity","当前tab="+position);
        String searchKeyWord=et_search_content.getText().toString();
        searchContent(searchKeyWord);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode,  data);
        // Passes activity results on to UMShareAPI as well, so its share and login callbacks can
        // finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases UMShareAPI's hold on this activity once the screen is destroyed.
        UMShareAPI.get(this).release();
    }

}
