/*
 * Hosts a two-page ViewPager of collection lists, with article collections on page 0 and service
 * collections on page 1, and two radio buttons that both follow and drive the selected page. An
 * edit toggle in the title bar switches the current page's child fragment into edit mode and shows
 * the ll_edit bar. That bar's cancel button asks the same child to delete its selection. initView
 * binds the views and click handlers, and initData then builds the pages and the page-change
 * listener. mFragments must be filled before any click reaches rightClick or the delete case.
 */
package com.garnoza.county.user.view;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnoza.county.R;
import com.garnoza.county.base.BaseFragment;
import com.garnoza.county.user.adapter.CollectHistoryPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏
 */
public class CollectHistoryFragment2 extends BaseFragment implements View.OnClickListener {

    private static final String TAG = CollectHistoryFragment2.class.getSimpleName();

    @BindView(R.id.vp_collect_page)
    ViewPager vp_collect_page;
    /**
     * Page fragments in page order. Index 0 must be a MyCollectFragment and index 1 a
     * MyServerCollectFragment, because onClick and rightClick cast by index.
     */
    private List<BaseFragment> mFragments;
    private CollectHistoryPagerAdapter mTitlePagerAdapter;
    private List<String> mChannels;
    @BindView(R.id.rb_follow_left)
    RadioButton rb_follow_left;
    @BindView(R.id.rb_follow_right)
    RadioButton rb_follow_right;
    @BindView(R.id.tv_operation)
    TextView tv_operation;
    @BindView(R.id.ll_edit)
    LinearLayout ll_edit;
    @BindView(R.id.tv_collect_cancel)
    TextView tv_collect_cancel;

    /**
     * Index of the page last reported by onPageSelected. It starts at 0, which matches the pager's
     * first page.
     */
    private int curPage;

    public static CollectHistoryFragment2 newInstance() {
        CollectHistoryFragment2 fragment = new CollectHistoryFragment2();
        return fragment;
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_collect_history, null);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this, rootView);
        rb_follow_left.setOnClickListener(this);
        rb_follow_right.setOnClickListener(this);
        tv_operation.setOnClickListener(this);
        tv_collect_cancel.setOnClickListener(this);
        initTitle();
    }

    private void initTitle() {
        ImageView iv_back = (ImageView) rootView.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mChannels = new ArrayList<>();
        mChannels.add("文章收藏");
        mChannels.add("服务收藏");
        setFragment();
        mTitlePagerAdapter = new CollectHistoryPagerAdapter(getChildFragmentManager(), mFragments, mChannels);
        vp_collect_page.setAdapter(mTitlePagerAdapter);
        // A limit equal to the page count (2) keeps both pages' fragments created while they are
        // off screen.
        vp_collect_page.setOffscreenPageLimit(mChannels.size());
        vp_collect_page.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                tv_operation.setText(getString(R.string.history_edit));
                // This runs before curPage is updated, so it leaves edit mode on the page being
                // left. Moving from page 0 to 1 calls setEdit(false) on the MyCollectFragment, and
                // only then does curPage become 1.
                rightClick(0);
                curPage = position;
                if (position == 0) {
                    rb_follow_left.setChecked(true);
                    rb_follow_right.setChecked(false);
                } else {
                    rb_follow_left.setChecked(false);
                    rb_follow_right.setChecked(true);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setFragment() {
        mFragments = new ArrayList<>();
        MyCollectFragment myCollectFragment = MyCollectFragment.newInstance();
        mFragments.add(myCollectFragment);
        MyServerCollectFragment serverCollectFragment = MyServerCollectFragment.newInstance();
        mFragments.add(serverCollectFragment);
    }


    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                mContext.finish();
                break;
            case R.id.rb_follow_left:
                // Clears the other button by hand before switching the page. onPageSelected then
                // sets both check states again.
                rb_follow_right.setChecked(false);
                vp_collect_page.setCurrentItem(0);
                break;
            case R.id.rb_follow_right:
                rb_follow_left.setChecked(false);
                vp_collect_page.setCurrentItem(1);
                break;
            case R.id.tv_operation:
                // Edit state is read from the button's label. A label of history_edit means not
                // editing, so the click enters edit mode with rightClick(1). Any other label
                // leaves edit mode.
                if (tv_operation.getText().toString().equals(getString(R.string.history_edit))) {
                    tv_operation.setText(getString(R.string.history_cancel));
                    rightClick(1);
                } else {
                    tv_operation.setText(getString(R.string.history_edit));
                    rightClick(0);
                }


                break;
            case R.id.tv_collect_cancel:
                // Deletion goes only to the child on the current page.
                if (curPage == 0) {
                    MyCollectFragment myCollectFragment = (MyCollectFragment) mFragments.get(0);
                    myCollectFragment.deleteCollect();
                } else {
                    MyServerCollectFragment myServerCollectFragment = (MyServerCollectFragment) mFragments.get(1);
                    myServerCollectFragment.deleteCollect();
                }
                break;
        }
    }

    /**
     * editType 1 shows ll_edit and turns edit on for the child at curPage. Any other value hides
     * ll_edit and turns edit off.
     */
    public void rightClick(int editType) {
        boolean edit;
        if (editType == 1) {
            edit = true;
            ll_edit.setVisibility(View.VISIBLE);
        } else {
            edit = false;
            ll_edit.setVisibility(View.GONE);
        }
        if (curPage == 0) {
            MyCollectFragment myCollectFragment = (MyCollectFragment) mFragments.get(0);
            myCollectFragment.setEdit(edit);
        } else {
            MyServerCollectFragment myServerCollectFragment = (MyServerCollectFragment) mFragments.get(1);
            myServerCollectFragment.setEdit(edit);
        }
    }

}
