/*
 * Message home screen: two MsgNoticeFragment pages, one per channel title, sit in a ViewPager
 * whose header is two radio buttons kept in step both ways. tv_operation toggles edit mode on the
 * current page and shows the ll_edit bar, whose delete and mark-read actions go to the page at
 * curPage. Each page gets this fragment as its MsgNoticeListener, and setReadStatus turns the
 * mark-read button on or off. A messageType argument of 1 opens the second page.
 */
package com.garnoza.county.user.view;

import android.os.Bundle;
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
import com.garnoza.county.user.adapter.MsgNoticeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：消息主页
 */
public class MsgFragment extends BaseFragment implements View.OnClickListener, MsgNoticeAdapter.MsgNoticeListener {
    private static final String TAG = MsgFragment.class.getSimpleName();
    @BindView(R.id.ll_edit)
    LinearLayout ll_edit;
    @BindView(R.id.tv_operation)
    TextView tv_operation;  //编辑
    @BindView(R.id.rb_follow_left)
    RadioButton rb_follow_left;
    @BindView(R.id.rb_follow_right)
    RadioButton rb_follow_right;
    @BindView(R.id.vp_msg_page)
    ViewPager vp_msg_page;
    @BindView(R.id.tv_msg_del)
    TextView tv_msg_del;
    @BindView(R.id.tv_msg_read)
    TextView tv_msg_read;
    private CollectHistoryPagerAdapter mTitlePagerAdapter;
    private List<String> mChannels;
    private List<BaseFragment> mFragments;
    /**
     * Index of the current page, 0 until onPageSelected sets it, range-checked by getBaseFragment.
     */
    private int curPage;

    /**
     * 获取实例
     *
     * @return fragment
     */
    public static MsgFragment newInstance(int messageType) {
        // initData reads the messageType argument, and only the value 1 changes the starting page.
        MsgFragment fragment = new MsgFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("messageType", messageType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_msg, null);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this, rootView);
        rb_follow_left.setOnClickListener(this);
        rb_follow_right.setOnClickListener(this);
        tv_operation.setOnClickListener(this);
        tv_msg_del.setOnClickListener(this);
        tv_msg_read.setOnClickListener(this);
        // initTitle only wires the back button.
        initTitle();
    }


    private void initTitle() {
        ImageView iv_back = rootView.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        // Two channel titles matching, in the same order, the two pages setFragment creates.
        mChannels = new ArrayList<>();
        mChannels.add("互动消息");
        mChannels.add("系统消息");
        setFragment();
        mTitlePagerAdapter = new CollectHistoryPagerAdapter(getChildFragmentManager(), mFragments, mChannels);
        vp_msg_page.setAdapter(mTitlePagerAdapter);
        // A limit of 2 for two pages keeps both alive, so switching does not recreate them.
        vp_msg_page.setOffscreenPageLimit(mChannels.size());
        vp_msg_page.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // rightClick(0) runs before curPage changes, so edit mode is switched off on the
                // page being left, and the button text goes back to history_edit to match.
                tv_operation.setText(getString(R.string.history_edit));
                rightClick(0);
                curPage = position;
                // Keeps the radio buttons in step with swipes: page 0 checks the left one, any
                // other page the right one.
                if (position == 0) {
                    rb_follow_left.setChecked(true);
                    rb_follow_right.setChecked(false);
                } else {
                    rb_follow_left.setChecked(false);
                    rb_follow_right.setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Defaults to 0 when no arguments were set. With 1 the pager jumps to index 1, which fires
        // onPageSelected through the listener added above, so the radio buttons follow.
        int messageType = 0;
        if (getArguments() != null) {
            messageType = getArguments().getInt("messageType");
        }
        if (messageType == 1) {
            vp_msg_page.setCurrentItem(1);
        }
    }

    private void setFragment() {
        mFragments = new ArrayList<>();
        // The first page is created with 2 and the second with 1, and both report back to this
        // fragment through setMsgNoticeListener.
        MsgNoticeFragment msgNoticeFragment = MsgNoticeFragment.newInstance(2);
        msgNoticeFragment.setMsgNoticeListener(this);
        mFragments.add(msgNoticeFragment);
        MsgNoticeFragment msgSystemFragment = MsgNoticeFragment.newInstance(1);
        msgSystemFragment.setMsgNoticeListener(this);
        mFragments.add(msgSystemFragment);
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                mContext.finish();
                break;
            case R.id.rb_follow_left:
                // Each radio click unchecks the other button and moves the pager; onPageSelected
                // then sets both buttons again.
                rb_follow_right.setChecked(false);
                vp_msg_page.setCurrentItem(0);
                break;
            case R.id.rb_follow_right:
                rb_follow_left.setChecked(false);
                vp_msg_page.setCurrentItem(1);
                break;
            case R.id.tv_operation:
                // The button text holds the edit state: history_edit means not editing, so the
                // click shows history_cancel and turns edit on; any other text turns it off.
                if (tv_operation.getText().toString().equals(getString(R.string.history_edit))) {
                    tv_operation.setText(getString(R.string.history_cancel));
                    rightClick(1);
                } else {
                    tv_operation.setText(getString(R.string.history_edit));
                    rightClick(0);
                }
                break;
            case R.id.tv_msg_del:
                // Delete and mark-read go to the page at curPage; the cast holds because
                // setFragment adds only MsgNoticeFragment pages, and a null page means no action.
                MsgNoticeFragment msgDelFragment = (MsgNoticeFragment) getBaseFragment();
                if (null != msgDelFragment) {
                    msgDelFragment.delete();
                }
                break;
            case R.id.tv_msg_read:
                MsgNoticeFragment msgReadFragment = (MsgNoticeFragment) getBaseFragment();
                if (null != msgReadFragment) {
                    msgReadFragment.setMessageRead();
                }
                break;
        }
    }


    /**
     * editType 1 shows ll_edit and turns edit on for the current page; any other value hides the
     * bar, turns edit off and re-enables the mark-read button through setReadStatus(true).
     */
    public void rightClick(int editType) {
        MsgNoticeFragment msgBaseFragment = (MsgNoticeFragment) getBaseFragment();
        // 打开时直接切到系统消息页，此时页面的视图还没建好
        if (null != msgBaseFragment && null != msgBaseFragment.getView()) {
            if (editType == 1) {
                ll_edit.setVisibility(View.VISIBLE);
                msgBaseFragment.setEdit(true);
            } else {
                ll_edit.setVisibility(View.GONE);
                msgBaseFragment.setEdit(false);
                setReadStatus(true);

            }
        }

    }

    @Override
    public void setReadStatus(boolean status) {
        // false disables tv_msg_read and colours it user_follow; true enables it again with
        // color_222222.
        if (!status) {
            tv_msg_read.setEnabled(false);
            tv_msg_read.setTextColor(getResources().getColor(R.color.user_follow));
        } else {
            tv_msg_read.setEnabled(true);
            tv_msg_read.setTextColor(getResources().getColor(R.color.color_222222));

        }
    }

    /**
     * Returns the page at curPage, or null for a missing or empty list or an index outside
     * 0..size-1.
     */
    private BaseFragment getBaseFragment() {
        if (mFragments != null && mFragments.size() > 0 && curPage >= 0 && curPage <= mFragments.size() - 1) {
            return mFragments.get(curPage);
        } else {
            return null;
        }
    }


}
