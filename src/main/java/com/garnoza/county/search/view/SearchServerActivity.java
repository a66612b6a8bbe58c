/*
 * Runs the service search screen: a text box, a button labelled 取消 or 搜索, and a frame that shows
 * either the history fragment or SearchResultsFragment. Typing non-blank text switches to the
 * results fragment and, after a delay, asks it for keyword rows; clearing the text switches back
 * to history. A full search starts from the button, from a keyword tapped in the fragment through
 * setLenovoKey, or from a city event on EventBus. Fragment calls are posted on handler with delays
 * so they run after the switch, and the change flag stops the activity's own setText from starting
 * a keyword lookup.
 */
package com.garnoza.county.search.view;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnoza.county.R;
import com.garnoza.county.base.BaseFragment;
import com.garnoza.county.base.EventAction;
import com.garnoza.county.base.SwipeBackMvpActivityBase;
import com.garnoza.county.home.bean.CitySearchBean;
import com.garnoza.county.search.listener.SearchServeListener;
import com.garnoza.county.search.presenter.SearchServePresenter;
import com.garnoza.county.util.Tools;
import com.garnoza.county.view.LastInputEditText;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 服务搜索界面
 */
public class SearchServerActivity extends SwipeBackMvpActivityBase<SearchServePresenter> implements SearchResultsFragment.ResultsKey, SearchServeListener, View.OnClickListener {
    /**
     * 内容
     */
    @BindView(R.id.et_search_content)
    LastInputEditText et_search_content;

    /**
     * 切换的内容
     */
    @BindView(R.id.vp_search_page)
    FrameLayout vp_search_page;

    /**
     * 取消/搜索 按钮
     */
    @BindView(R.id.tv_search_cancel)
    TextView tv_search_cancel;

    /**
     * 地理位置选择
     */
    @BindView(R.id.et_search_location)
    LinearLayout et_search_location;

    /**
     * 当前切换的Fragment
     */
    private Fragment currentFragment = new Fragment();

    /**
     * 搜索历史Fragment
     */
    private SerchHistoryFragment historyFragment;

    /**
     * 关键字联想Fragment/搜索结果Fragment
     */
    private SearchResultsFragment resultsFragment;

    /**
     * 延迟Handler
     */
    private Handler handler = new Handler();

    /**
     * 标识输入文字变更
     */
    private boolean change = true;

    @Override
    public int setViewLayout() {
        return R.layout.activity_search_server;
    }

    @Override
    public void initBindView() {
        // Views must be bound before listeners are set; the EventBus registration here pairs with
        // the unregister in onDestroy.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        historyFragment = SerchHistoryFragment.newInstance();
        resultsFragment = SearchResultsFragment.newInstance();
        // Results is added first and history second, each in its own transaction. History ends up
        // current and shown, while results stays added but hidden, so later switches only hide and
        // show.
        switchFragment(resultsFragment).commitAllowingStateLoss();
        switchFragment(historyFragment).commitAllowingStateLoss();
        tv_search_cancel.setOnClickListener(this);
        et_search_location.setOnClickListener(this);
    }

    @Override
    public void initData() {
        et_search_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed, and it only hides the keyboard; a
                // hardware Enter passes the check but returns false, and neither one starts a
                // search.
                boolean result = false;
                if ((actionId == EditorInfo.IME_ACTION_SEARCH)
                        || ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        Tools.hideInputMethod(et_search_content);
                        result = true;
                    }
                }
                return result;
            }
        });
        et_search_content.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                Log.d("afterTextChanged", "输入改变");
                // Any character, even a space, turns the button into 搜索; onClick reads this label
                // to decide between closing the screen and searching.
                if (charSequence.toString().length() > 0) {
                    tv_search_cancel.setText("搜索");
                } else {
                    tv_search_cancel.setText("取消");
                    if (historyFragment == null || isFinishing()) {
                        return;
                    }
                    // Both calls are posted instead of being made at once, and each re-checks
                    // isFinishing because it may run after the activity has finished; the 100 ms
                    // history refresh runs before the 200 ms results reset.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isFinishing()) {
                                return;
                            }
                            if (resultsFragment != null) {
                                resultsFragment.setResultStyle();
                            }
                        }
                    }, 200);

                    // This check matters because switchFragment on the current fragment would hide
                    // and then show that same fragment in one transaction.
                    if (currentFragment != historyFragment) {
                        switchFragment(historyFragment).commitAllowingStateLoss();
                    }
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isFinishing()) {
                                return;
                            }
                            if (historyFragment != null) {
                                historyFragment.upHistoryData();
                            }
                        }
                    }, 100);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d("afterTextChanged", "完成");
                // Blank text, including spaces only, gets no keyword lookup, even though
                // onTextChanged has already set the label to 搜索.
                if (s.toString().trim().isEmpty() || isFinishing()) {
                    return;
                }
                // change is false only right after setLenovoKey writes the chosen keyword. That
                // one edit is skipped and the flag is reset, so picking a keyword runs a full
                // search without a new keyword lookup.
                if (change) {
                    if (resultsFragment != null) {
                        // The text is captured now, so each edit posts its own lookup; typing "ab"
                        // quickly gives setKeyData("a") and then setKeyData("ab"), each about 200
                        // ms after its edit.
                        final String key = et_search_content.getText().toString();
                        if (currentFragment != resultsFragment) {
                            switchFragment(resultsFragment).commitAllowingStateLoss();
                        }
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isFinishing()) {
                                    return;
                                }
                                if (resultsFragment != null) {
                                    resultsFragment.setKeyData(key);
                                }
                            }
                        }, 200);
                    }
                } else {
                    change = true;
                }

            }
        });
    }

    /**
     * Builds a transaction that makes targetFragment the one shown in vp_search_page but does not
     * commit it; callers must commit it. A fragment not yet added is added with its class name as
     * tag, and the current one is hidden; an added fragment is shown and the current one is
     * hidden. currentFragment changes at once, before the commit runs.
     */
    private FragmentTransaction switchFragment(BaseFragment targetFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        if (!targetFragment.isAdded()) {
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.add(R.id.vp_search_page, targetFragment, targetFragment.getClass().getName());
        } else {
            transaction.hide(currentFragment).show(targetFragment);
        }
        currentFragment = targetFragment;

        return transaction;
    }

    @Override
    protected SearchServePresenter createPresenter() {
        return new SearchServePresenter(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search_cancel:
                final String key = et_search_content.getText().toString();
                // The label is the state: 取消 closes the screen and 搜索 searches. After a search the
                // label is 取消 even though text remains, so the next tap closes the screen.
                if (tv_search_cancel.getText().toString().equals("取消")) {
                    finish();
                } else if (TextUtils.isEmpty(key)) {
                    toast("请输入搜索关键字");
                } else {
                    Tools.hideInputMethod(et_search_content);
                    if (currentFragment != resultsFragment) {
                        switchFragment(resultsFragment).commitAllowingStateLoss();
                    }
                    // Posted so the fragment is called after the queued switch has run;
                    // setResultData gets a null district id here.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isFinishing()) {
                                return;
                            }
                            if (resultsFragment != null) {
                                resultsFragment.setResultData(key, null);
                            }
                        }
                    }, 200);
                    // Resetting the label right away makes a second tap close the screen instead
                    // of searching again.
                    tv_search_cancel.setText("取消");
                }
                break;
            case R.id.et_search_location:
                start(SearchOriginActivity.class);
                break;
        }
    }

    @Override
    public void setLenovoKey(final String key, final String district_id) {
        // Empty keys are ignored; otherwise the screen switches to results and, after 200 ms,
        // searches and writes key into the text box.
        if (!TextUtils.isEmpty(key)) {
            if (currentFragment != resultsFragment) {
                switchFragment(resultsFragment).commitAllowingStateLoss();
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) {
                        return;
                    }
                    if (resultsFragment != null) {
                        resultsFragment.setResultData(key, district_id);
                    }
                    // change is cleared just before setText so the afterTextChanged it triggers
                    // skips the keyword lookup; onTextChanged still sets 搜索, which the next line
                    // overwrites.
                    change = false;
                    et_search_content.setText(key);
                    tv_search_cancel.setText("取消");
                }
            }, 200);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(EventAction actiontag) {
        if (isFinishing()) {
            return;
        }
        // Only the tag search_server_update_city is handled, compared ignoring case; the chosen
        // city's district becomes the search text, and its area_id becomes the district id passed
        // to setResultData.
        if ("search_server_update_city".equalsIgnoreCase(actiontag.getMessageTag())) {
            Intent intent = actiontag.getIntent();
            if (intent != null) {
                CitySearchBean bean = (CitySearchBean) intent.getSerializableExtra("city");
                setLenovoKey(bean.district, bean.area_id);
            }
        }
    }
}
