/*
 * A two-tab page over a ViewPager: the first tab always lists the users someone follows, and the
 * second lists followed topics when the signed-in user views their own profile, or that person's
 * followers otherwise. The radio buttons and pager are kept in step both ways: a button tap moves
 * the pager and a page change checks the matching button. The title bar's back and add-user icons
 * are handled in the same onClick. Type 1 in the arguments opens on the second tab.
 */
package com.garnoza.county.user.view;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnoza.county.R;
import com.garnoza.county.base.BaseFragment;
import com.garnoza.county.user.JumpMethod;
import com.garnoza.county.user.adapter.CollectHistoryPagerAdapter;
import com.garnoza.county.user.bean.manage.UserManager;

import java.util.ArrayList;
import java.util.List;

public class FollowFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.rb_follow_left)
    RadioButton rb_follow_left;

    @BindView(R.id.rb_follow_right)
    RadioButton rb_follow_right;

    @BindView(R.id.vp_msg_page)
    ViewPager vp_msg_page;

    private List<String> mChannels;


    private static final String TAG = FollowFragment.class.getSimpleName();
    private CollectHistoryPagerAdapter mTitlePagerAdapter;
    private List<BaseFragment> mFragments;
    private String userId;

    public static FollowFragment newInstance(String userId, int type) {
        FollowFragment fragment = new FollowFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_follow, null);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this, rootView);
        initTitle();
        rb_follow_left.setOnClickListener(this);
        rb_follow_right.setOnClickListener(this);
    }

    private void initTitle() {
        ImageView iv_back = (ImageView) rootView.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        ImageView iv_user_add = (ImageView) rootView.findViewById(R.id.iv_user_add);
        iv_user_add.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        int type = 0;
        if (getArguments() != null) {
            userId = getArguments().getString("userId");
            type = getArguments().getInt("type");
        }
        mChannels = new ArrayList<>();
        mChannels.add("关注用户");
        // This own-profile check must agree with the one in setFragment, so that the tab titles
        // line up with the fragments; a null userId counts as another user.
        if (UserManager.getInstance().getUserId().equals(userId)) {
            mChannels.add("关注话题");
        } else {
            mChannels.add("粉丝");
            rb_follow_right.setText("粉丝");
        }
        setFragment();
        mTitlePagerAdapter = new CollectHistoryPagerAdapter(getChildFragmentManager(), mFragments, mChannels);
        vp_msg_page.setAdapter(mTitlePagerAdapter);
        // With the limit equal to the tab count (two), both child fragments stay alive while
        // switching tabs.
        vp_msg_page.setOffscreenPageLimit(mChannels.size());
        vp_msg_page.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 checks the left button; any other position checks the right one.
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
        // Only type 1 starts on the second tab; every other value stays on the first.
        if (type == 1)
            vp_msg_page.setCurrentItem(1);


    }

    /**
     * The order here must match mChannels, since the pager adapter pairs each fragment with the
     * title at the same index.
     */
    private void setFragment() {
        mFragments = new ArrayList<>();
        mFragments.add(FansFragment.newInstance(FansFragment.FOLLOW, userId));
        if (UserManager.getInstance().getUserId().equals(userId)) {
            mFragments.add(FollowTopicFragment.newInstance(userId));
        } else {
            mFragments.add(FansFragment.newInstance(FansFragment.FANS, userId));
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rb_follow_left:
                // Each button clears the other itself; the page change that follows sets both
                // again through onPageSelected.
                rb_follow_right.setChecked(false);
                vp_msg_page.setCurrentItem(0);
                break;
            case R.id.rb_follow_right:
                rb_follow_left.setChecked(false);
                vp_msg_page.setCurrentItem(1);
                break;
            case R.id.iv_back:
                mContext.finish();
                break;
            case R.id.iv_user_add:
                // Opens the user-info screen in add-user mode with an empty user id.
                JumpMethod.jumpToActivityUserInfo(mContext, "",
                        UserInfoJumpActivity.PARAM_VALUE_USER_ADD);
                break;
            default:
                break;

        }
    }
}
