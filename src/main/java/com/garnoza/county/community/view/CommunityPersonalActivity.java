/*
 * Shows a user's profile: a header with avatar, name, following and fan counts, and a follow
 * button, above two swipeable tabs backed by fragments for that user's dynamics and articles. The
 * user id arrives as the intent extra "key". initBindView asks the presenter for the profile, and
 * the answer lands in setPersonalData, which sets presonalBean; the follow and private-message
 * buttons need that field. Two radio groups, one in the header and a copy in lay_tab2 that appears
 * once the header scrolls past 500, are kept in step with the pager in both directions. Follow
 * changes go straight through UserModelImpl and update the shared follow text.
 */
package com.garnoza.county.community.view;

import android.content.res.ColorStateList;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnoza.county.R;
import com.garnoza.county.base.BaseFragment;
import com.garnoza.county.base.BaseMvpActivity;
import com.garnoza.county.common.imageloader.AppImageLoader;
import com.garnoza.county.community.adapter.CommunityUserAdapter;
import com.garnoza.county.community.bean.CommunityPersonalBean;
import com.garnoza.county.community.listener.CommunityPersonalListener;
import com.garnoza.county.community.presenter.CommunityPersonalPresenter;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.user.JumpMethod;
import com.garnoza.county.user.bean.Result2Bean;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.user.mode.UserModelImpl;
import com.garnoza.county.util.Options;
import com.garnoza.county.view.AspectFrameLayout;
import com.garnoza.county.view.ChildViewPager;
import com.garnoza.county.view.HeaderScrollHelper;
import com.garnoza.county.view.HeaderViewPager;

import java.util.ArrayList;
import java.util.List;

public class CommunityPersonalActivity extends BaseMvpActivity<CommunityPersonalPresenter> implements CommunityPersonalListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.ic_bg)
    ImageView mIcBg;
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.share)
    ImageView mShare;
    @BindView(R.id.share_item)
    ImageView share_item;
    @BindView(R.id.lay_status)
    RelativeLayout mLayStatus;
    @BindView(R.id.icon_portrait)
    ImageView mIconPortrait;
    @BindView(R.id.tv_nickname)
    TextView mTvNickname;
    @BindView(R.id.tv_attention)
    TextView mTvAttention;
    @BindView(R.id.tv_fans)
    TextView mTvFans;
    @BindView(R.id.tv_enjoy_attention)
    TextView mTvEnjoyAttention;
    @BindView(R.id.ic_layout)
    RelativeLayout mIcLayout;
    @BindView(R.id.dyna1_fragment)
    RadioButton mDyna1Fragment;
    @BindView(R.id.enjoy1_fragment)
    RadioButton mEnjoy1Fragment;
    @BindView(R.id.radioGroup1_enjoy)
    RadioGroup mRadioGroup1Enjoy;
    @BindView(R.id.viewPager)
    ChildViewPager mVp;
    @BindView(R.id.icon_back)
    ImageView mIconBack;
    @BindView(R.id.dyna2_fragment)
    RadioButton mDyna2Fragment;
    @BindView(R.id.enjoy2_fragment)
    RadioButton mEnjoy2Fragment;
    @BindView(R.id.radioGroup2_enjoy)
    RadioGroup mRadioGroup2Enjoy;
    @BindView(R.id.private_btn)
    TextView private_btn;
    @BindView(R.id.focus_btn)
    TextView focus_btn;
    @BindView(R.id.bom_layout)
    RelativeLayout bom_layout;
    @BindView(R.id.lay_tab2)
    AspectFrameLayout lay_tab2;
    /**
     * Page order matters: index 0 is the dynamics fragment and index 1 the articles fragment,
     * matching the radio button positions and the 1 - position math in initData. Each entry is
     * cast to HeaderScrollHelper.ScrollableContainer, so both fragments must implement it.
     */
    private List<BaseFragment> listFragment = new ArrayList<>();

    private CommunityUserAdapter adapter;
    private CommunityDynamicFragment dynamicFragment;
    private CommunityArticleFragment articleFragment;
    /**
     * Null until setPersonalData gets a non-empty reply; the follow and message clicks do nothing
     * while it is null.
     */
    private CommunityPersonalBean.DataBean presonalBean;
    private String Uid;
    @BindView(R.id.scrollableLayout)
    HeaderViewPager scrollableLayout;


    @Override
    public int setViewLayout() {
        return R.layout.activity_community_personal;
    }

    @Override
    public void initBindView() {
        ButterKnife.bind(this);
        Uid = getIntent().getStringExtra("key");
        mVp.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);//子视图不获取焦点
        /**
         * 数据获取
         */
        mvpPresenter.setUserInfo(Uid);
        dynamicFragment = new CommunityDynamicFragment();
        dynamicFragment = CommunityDynamicFragment.newInstance(Uid);
        articleFragment = new CommunityArticleFragment();
        articleFragment = CommunityArticleFragment.newInstance(Uid);
        listFragment.add(dynamicFragment);
        listFragment.add(articleFragment);
        // The adapter gets the list by reference, so its order decides which fragment shows on
        // each page.
        adapter = new CommunityUserAdapter(getSupportFragmentManager(), listFragment);
        mVp.setAdapter(adapter);
        mBack.setOnClickListener(this);
        mIconBack.setOnClickListener(this);
        mTvEnjoyAttention.setOnClickListener(this);
        focus_btn.setOnClickListener(this);
        private_btn.setOnClickListener(this);
        mRadioGroup1Enjoy.setOnCheckedChangeListener(this);
        mRadioGroup2Enjoy.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Either group maps its "enjoy" button to page 1 and any other check to page 0. The page
        // change then runs onPageSelected, which checks the matching button in both groups.
        mVp.setCurrentItem(checkedId == R.id.enjoy1_fragment || checkedId == R.id.enjoy2_fragment ? 1 : 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
            case R.id.icon_back:
                finish();
                break;
            case R.id.tv_enjoy_attention:
            case R.id.focus_btn://关注/取消关注
                if (UserManager.getInstance().loginVerify(mContext) && presonalBean != null) {
                    // follow is true when the current status is "0", and the request type is then
                    // 1, otherwise 2. Only a reply whose data.status is true flips the status,
                    // refreshes both buttons and shows tv_106 (or tv_107 after an unfollow). For
                    // example, "0" sends type 1 and becomes "1". A failed or negative reply leaves
                    // everything as it was.
                    final boolean follow = "0".equals(presonalBean.getFollow_status());
                    new UserModelImpl().setFollow(mContext, Uid, "", follow ? 1 : 2, new ResListener<Result2Bean>() {
                        @Override
                        public void onSuccess(Result2Bean o) {
                            if (o != null && o.data != null && o.data.status) {
                                presonalBean.setFollow_status(follow ? "1" : "0");
                                setFollowText();
                                toast(getString(follow ? R.string.tv_106 : R.string.tv_107));
                            }
                        }
                    });
                }
                break;
            case R.id.private_btn://私信
                if (UserManager.getInstance().loginVerify(mContext) && presonalBean != null) {
                    // Opens a private chat with this user, passing along the nickname from the
                    // loaded profile.
                    JumpMethod.startPrivateChat(mContext, Uid, presonalBean.getFollow_name());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void initData() {
        // The header scroller starts by tracking the first page and is switched on each page
        // change, so it scrolls against the visible fragment's content.
        scrollableLayout.setCurrentScrollableContainer((HeaderScrollHelper.ScrollableContainer )listFragment.get(0));
        // The buttons' original colour lists are saved before any change, so the unselected tab
        // can be restored to them.
        final ColorStateList normal1 = mEnjoy1Fragment.getTextColors();
        final ColorStateList normal2 = mEnjoy2Fragment.getTextColors();

        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Checks and highlights both groups' buttons at position, and restores the other
                // button (1 - position, e.g. 0 for page 1) to its saved colours; this relies on
                // there being exactly two pages.
                scrollableLayout.setCurrentScrollableContainer((HeaderScrollHelper.ScrollableContainer )listFragment.get(position));
                ((RadioButton) (mRadioGroup1Enjoy.getChildAt(position))).setChecked(true);
                ((RadioButton) (mRadioGroup1Enjoy.getChildAt(position))).setTextColor(getResources().getColor(R.color.base_color));
                ((RadioButton) (mRadioGroup2Enjoy.getChildAt(position))).setChecked(true);
                ((RadioButton) (mRadioGroup2Enjoy.getChildAt(position))).setTextColor(getResources().getColor(R.color.base_color));
                ((RadioButton) (mRadioGroup1Enjoy.getChildAt(1 - position))).setTextColor(normal1);
                ((RadioButton) (mRadioGroup2Enjoy.getChildAt(1 - position))).setTextColor(normal2);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        scrollableLayout.setOnScrollListener(new HeaderViewPager.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                Log.d("setOnScrollListener","setOnScrollListener:"+currentY);
                // The copy of the tabs shows only when the header has scrolled past 500: a
                // currentY of 501 shows it, and 500 hides it.
                if(currentY>500){
                    lay_tab2.setVisibility(View.VISIBLE);
                }else{
                    lay_tab2.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected CommunityPersonalPresenter createPresenter() {
        return new CommunityPersonalPresenter(this);
    }

    @Override
    public void setPersonalData(CommunityPersonalBean infoData) {
        // Only the first entry of the reply's data list is used; a null reply, a null list or an
        // empty list just shows a toast and leaves presonalBean as it was.
        if (infoData != null && infoData.getData() != null && infoData.getData().size() > 0) {
            presonalBean = infoData.getData().get(0);
            AppImageLoader.getInstance().displayCircleImage(this, URLBuilder.getImagePath(presonalBean.getFollow_headpic()), mIconPortrait, Options.getListOption());
            mTvNickname.setText(presonalBean.getFollow_name());
            mTvAttention.setText("关注 " + presonalBean.getUser_count());
            mTvFans.setText("粉丝 " + presonalBean.getFollow_count());
            setFollowText();
        } else {
            toast("数据获取失败");
        }

    }

    /**
     * Both follow buttons read "+关注" when follow_status is "0", else "已关注".
     */
    private void setFollowText() {
        // Callers only reach this with presonalBean set: setPersonalData right after assigning it,
        // and the follow callback behind a null check.
        int text = "0".equals(presonalBean.getFollow_status()) ? R.string.community_follow_add : R.string.home_page_followed;
        mTvEnjoyAttention.setText(text);
        focus_btn.setText(text);
    }
}
