/*
 * Shows one photo-gallery news item: a swipeable pager with one ImageFragment per picture, a
 * caption line with a page counter, and the author, follow, like, collect and share controls. The
 * picture list can arrive in the fragment arguments, so initData builds the pager from it first
 * and then asks the presenter for the news detail. The presenter answers through the IPictureView
 * callbacks such as setNewsDetail, setNewsDetailError and zanSuccess. The pager is built at most
 * once, guarded by isFlag, so a detail response only supplies pictures when the arguments had
 * none. urlists is shared state read by the caption, page-change and error paths.
 */
package com.garnoza.county.newsgraphic.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.garnoza.county.R;
import com.garnoza.county.base.BaseFragment;
import com.garnoza.county.common.imageloader.AppImageLoader;
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.home.bean.News;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.newsgraphic.adapter.PicturePagerAdapter;
import com.garnoza.county.newsgraphic.bean.NewsDetailBean;
import com.garnoza.county.newsgraphic.bean.PictureBean;
import com.garnoza.county.newsgraphic.listener.IImageClickListener;
import com.garnoza.county.newsgraphic.listener.IPictureView;
import com.garnoza.county.newsgraphic.presenter.PicturePresenter;
import com.garnoza.county.umeng.ReportImpl;
import com.garnoza.county.umeng.ShareLogic;
import com.garnoza.county.user.JumpMethod;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.user.view.UserInfoJumpActivity;
import com.garnoza.county.util.AppUtils;
import com.garnoza.county.util.DateUtil;
import com.garnoza.county.util.Options;
import com.garnoza.county.view.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 新闻图集fragment
 */

public class PictureDetailFragment extends NewsDetailBaseFragment<PicturePresenter> implements IPictureView, IImageClickListener, ViewPager.OnPageChangeListener {

    private static final String TAG = PictureDetailFragment.class.getSimpleName();
    /**
     * Argument key for the picture list; newInstance writes it and initData reads it back.
     */
    public static final String EXTRA_IMAGE_URLS = "image_urls";
    /**
     * Argument key for the page to open first; initData falls back to 0 when it is absent.
     */
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    @BindView(R.id.vp_image)
    ViewPager vp_image;
    @BindView(R.id.tv_picture_content)
    TextView tv_picture_content;
    @BindView(R.id.iv_head)
    CircleImageView iv_head;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.graphic_time)
    TextView graphic_time;
    @BindView(R.id.iv_news_focus)
    ImageView iv_news_focus;
    @BindView(R.id.linear_enjoy_details_comm)
    LinearLayout linear_enjoy_details_comm;
    @BindView(R.id.fl_picture)
    FrameLayout fl_picture;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.tv_picture_net)
    TextView tv_picture_net;
    @BindView(R.id.tv_non_existent)
    TextView tv_non_existent;
    @BindView(R.id.btn_good)
    ImageView btn_good;
    @BindView(R.id.view_good)
    FrameLayout view_good;
    @BindView(R.id.tv_news_good_count)
    TextView tv_news_good_count;

    private PicturePagerAdapter mTitlePagerAdapter;
    private List<BaseFragment> mFragments;
    /**
     * Pictures behind the pager. It starts empty, but initData replaces it with null when the
     * arguments hold no list, so readers check for null as well as size.
     */
    private List<PictureBean> urlists = new ArrayList<>();
    /**
     * Set once the pager has an adapter; after that, every loadZutu call does nothing.
     */
    private boolean isFlag; //加载过集图
    /**
     * True while the caption, comment bar and picture frame are hidden; showOrHideView flips it.
     */
    private boolean isShow; //是否显示或隐藏组件


    /**
     * The list is cast to Serializable, so it must be a serializable implementation such as
     * ArrayList, or the cast throws ClassCastException; position is the page to open first.
     */
    public static PictureDetailFragment newInstance(int position, List<PictureBean> zutu, News news) {
        PictureDetailFragment hotTopicFragment = new PictureDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("news", news);
        bundle.putSerializable(EXTRA_IMAGE_URLS, (Serializable) zutu);
        bundle.putInt(EXTRA_IMAGE_INDEX, position);
        hotTopicFragment.setArguments(bundle);
        return hotTopicFragment;
    }

    @Override
    protected PicturePresenter createPresenter() {
        return new PicturePresenter(getActivity(), this);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_picture_detail;
    }

    /**
     * Each of these five views uses this fragment as its listener, so their taps go through
     * onClick, which hands them to the base class first.
     */
    @Override
    protected void setListener() {
        tv_empty.setOnClickListener(this);
        tv_picture_net.setOnClickListener(this);
        iv_news_focus.setOnClickListener(this);
        iv_head.setOnClickListener(this);
        view_good.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            News news = (News) bundle.getSerializable("news");
            mvpPresenter.setNews(news);
            int position = bundle.getInt(EXTRA_IMAGE_INDEX, 0);
            // The unchecked cast assumes the argument holds PictureBean items. A missing list
            // leaves urlists null, and loadZutu then skips building the pager, leaving that to the
            // detail response.
            urlists = (List<PictureBean>) bundle.getSerializable(EXTRA_IMAGE_URLS);
            // Pictures from the arguments are shown before the network request, so the gallery can
            // appear without waiting for the detail.
            loadZutu(urlists, position);
            loadData();
        }
    }

    /**
     * 刷新数据
     */
    private void loadData() {
        mvpPresenter.loadNewsDetail();
        // Each load, including every retry from the error views, also records a read-history
        // entry.
        mvpPresenter.addReadHistory();
    }

    private void loadZutu(List<PictureBean> zutuList, int position) {
        // Empty or null lists are ignored and isFlag stays false, so a later call with pictures
        // can still build the pager.
        if (!isFlag && zutuList != null && zutuList.size() > 0) {
            urlists = zutuList;
            // Out-of-range start pages fall back to the first one: position 5 with 3 pictures
            // opens page 0, and the counter shows 1/3.
            int newPosition = position >= zutuList.size() ? 0 : position;
            // The counter and the caption both come from the clamped page. onPageSelected keeps
            // them in step after the user changes page.
            setContent(newPosition + 1, zutuList.get(newPosition).zutudesc);
            // setFragments and setContent both read urlists, so the assignment above must come
            // before them.
            setFragments();

            mTitlePagerAdapter = new PicturePagerAdapter(getChildFragmentManager(), mFragments, zutuList);
            vp_image.setAdapter(mTitlePagerAdapter);
            // The limit equals the picture count, so every ImageFragment stays alive once created
            // instead of being rebuilt on swipe.
            vp_image.setOffscreenPageLimit(zutuList.size());
            vp_image.setCurrentItem(newPosition);
            // The listener is registered after setCurrentItem, so the opening page is not reported
            // through onPageSelected; the setContent call above covers that page.
            vp_image.addOnPageChangeListener(this);
            isFlag = true;
        }

    }

    /**
     * 设置banner图描述
     */
    private void setContent(int position, String zutudesc) {
        // The total comes from urlists, so position is 1-based and urlists must already hold the
        // current list.
        int viewSize = urlists.size();
        tv_picture_content.setMovementMethod(new ScrollingMovementMethod());
        StringBuffer sb = new StringBuffer();
        // The text takes the form position/total, then two spaces, then the description passed
        // through AppUtils.parseNull.
        sb.append(position).append("/").append(viewSize).append("  ").append(AppUtils.parseNull(zutudesc));

        int positionLength = String.valueOf(position).length();
        int viewSizeLength = String.valueOf(viewSize).length();

        SpannableString sp = new SpannableString(sb.toString());
        // Spans are placed by character offsets worked out from the digit counts. For page 3 of 12
        // the text starts 3/12 and positionLength is 1, so the 18sp span covers offsets 1 to 2
        // (the slash) and the 13sp span covers offsets 2 to 4 (the digits 12). The position digits
        // keep the view's own size.
        sp.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelOffset(R.dimen.font_18sp)), positionLength, positionLength + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.font_13sp)), positionLength + 1, positionLength + viewSizeLength + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_picture_content.setText(sp);
    }

    private void setFragments() {
        mFragments = new ArrayList<>();
        int viewSize = urlists.size();
        for (int i = 0; i < viewSize; i++) {
            PictureBean pictureBean = urlists.get(i);
            // One ImageFragment per picture, in list order, each with this fragment as its click
            // listener, so a tap on an image reaches onImageClick.
            ImageFragment imageFragment = ImageFragment.newInstance(pictureBean.zutupic, this);
            mFragments.add(imageFragment);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_head:
                // Nothing opens until a detail has loaded, because the author id and source come
                // from it.
                if (UserManager.getInstance().loginVerify(mContext) && mvpPresenter.getNewsDetail() != null) {
                    JumpMethod.jumpToPersonalHomePage(mContext, mvpPresenter.getNewsDetail().create_id,mvpPresenter.getNewsDetail().source);
                }
                break;
            case R.id.iv_news_focus:
                if (UserManager.getInstance().loginVerify(mContext) && mvpPresenter.getNewsDetail() != null) {
                    // 不能关注自己
                    if (UserManager.getInstance().getUserId().equals(mvpPresenter.getNewsDetail().create_id)) {
                        DMG.showNoamlToast(mContext.getString(R.string.tv_103));
                    } else if (mvpPresenter.getNewsDetail().follow_status == 0) {
                        mvpPresenter.setInsertFollow(mvpPresenter.getNewsDetail());
                    } else {
                        mvpPresenter.delInsertFollow(mvpPresenter.getNewsDetail());
                    }
                }
                break;
            case R.id.tv_empty:
            case R.id.tv_picture_net:
                // Both error views retry the same load. Without a network a toast is shown and
                // nothing is requested.
                if (!AppUtils.isNetwork(mContext)) {
                    DMG.showNoamlToast(getString(R.string.gps_error2));
                    return;
                }
                loadData();
                break;
            case R.id.view_good:
                zan();
                break;
        }
    }

    /**
     * 点赞
     */
    private void zan() {
        if (UserManager.getInstance().loginVerify(mContext) && mvpPresenter.getNewsDetail() != null) {
            // is_zan 0 means not yet liked; a second like is refused with a toast instead of being
            // sent.
            if (mvpPresenter.getNewsDetail().is_zan == 0) {
                mvpPresenter.zan(mvpPresenter.getNewsDetail().news_id);
            } else {
                DMG.showNoamlToast(mContext.getString(R.string.news_hint1));
            }
        }
    }

    @Override
    public void zanSuccess(long zan_count) {
        // Presenter callbacks can arrive while the fragment is closing, so each callback here
        // checks isFinishing before touching views.
        if (!isFinishing()) {
            if (tv_news_good_count.getVisibility() == View.GONE) {
                tv_news_good_count.setVisibility(View.VISIBLE);
            }
            btn_good.setImageResource(R.mipmap.ic_nd_good_act);
            // The count shown is the one passed in, not a local increment.
            tv_news_good_count.setText(String.valueOf(zan_count));
        }
    }


    /**
     * 关注重置
     */
    @Override
    public void followSuccess() {
        // The base handling runs first, then the icon switches to the followed image.
        super.followSuccess();
        if (!isFinishing()) {
            iv_news_focus.setImageResource(R.mipmap.y_guanzhu);
        }
    }

    @Override
    public void delFollowSuccess() {
        super.delFollowSuccess();
        if (!isFinishing()) {
            iv_news_focus.setImageResource(R.mipmap.n_guanzhu);
        }
    }

    @Override
    public void onImageClick() {
        if (!isFinishing()) {
            // A tap on any picture toggles the overlay.
            showOrHideView();
        }
    }

    @Override
    public void setNewsDetail(NewsDetailBean.NewsDetail newsDetail, int type) {
        if (!isFinishing()) {
            // A successful load clears both error views, whichever one was shown.
            if (tv_empty.getVisibility() == View.VISIBLE) {
                tv_empty.setVisibility(View.GONE);
            }
            if (tv_picture_net.getVisibility() == View.VISIBLE) {
                tv_picture_net.setVisibility(View.GONE);
            }
            // A count of zero leaves the count view as it is, so a hidden count stays hidden.
            if (newsDetail.comment_count > 0) {
                tv_news_comment_count.setVisibility(View.VISIBLE);
                tv_news_comment_count.setText(String.valueOf(newsDetail.comment_count));
            }
            setIsCollect(newsDetail.is_collect == 1);
            AppImageLoader.getInstance().displayImage(this, URLBuilder.getImagePath(newsDetail.create_head), iv_head, Options.getAnchorOptions());
            tv_title.setText(AppUtils.parseNull(newsDetail.create_name));
            graphic_time.setText(DateUtil.toMMDD(newsDetail.content_time));
            if (newsDetail.follow_status == 0) {
                iv_news_focus.setImageResource(R.mipmap.n_guanzhu);
            } else {
                iv_news_focus.setImageResource(R.mipmap.y_guanzhu);
            }
            if (newsDetail.is_zan == 0) {
                btn_good.setImageResource(R.mipmap.ic_nd_good_neg);
            } else {
                btn_good.setImageResource(R.mipmap.ic_nd_good_act);
            }
            if (newsDetail.zan_count > 0) {
                tv_news_good_count.setVisibility(View.VISIBLE);
                tv_news_good_count.setText(String.valueOf(newsDetail.zan_count));
            }
            // Supplies pictures only if the arguments had none; once the pager exists this call
            // does nothing, and here it always opens page 0.
            loadZutu(newsDetail.zutu, 0);
        }
    }

    @Override
    public void setNewsDetailError() {
        if (!isFinishing()) {
            // If pictures from the arguments are already on screen, tv_picture_net is shown over
            // them; with no pictures, tv_empty is shown instead.
            if (urlists != null && urlists.size() > 0) {
                tv_picture_net.setVisibility(View.VISIBLE);
            } else {
                tv_empty.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setIsCollect(boolean isCollect) {
        if (!isFinishing()) {
            if (isCollect) {
                iv_coll.setImageResource(R.mipmap.detail_collect_y);
            } else {
                iv_coll.setImageResource(R.mipmap.detail_collect_n);
            }
        }
    }

    @Override
    public void newsNoExistent(String message) {
        if (!isFinishing()) {
            // An empty message keeps the text already set in the layout.
            if (!TextUtils.isEmpty(message)) {
                tv_non_existent.setText(message);
            }
            tv_non_existent.setVisibility(View.VISIBLE);
            // Follow and share are hidden so they are not offered for an item that does not exist.
            iv_news_focus.setVisibility(View.GONE);
            share.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (!isFinishing()) {
            // Guards against an index outside urlists and against a null list, which initData can
            // leave.
            if (position >= 0 && urlists != null && position < urlists.size()) {
                setContent(position + 1, urlists.get(position).zutudesc);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 显示或隐藏组件
     */
    private void showOrHideView() {
        // isShow true means the overlay is hidden right now, so this branch brings it back.
        if (isShow) {
            // 显示
            tv_picture_content.setVisibility(View.VISIBLE);
            linear_enjoy_details_comm.setVisibility(View.VISIBLE);
            fl_picture.setVisibility(View.VISIBLE);
            isShow = false;
        } else {
            // 隐藏
            tv_picture_content.setVisibility(View.INVISIBLE);
            // INVISIBLE keeps the layout space, so surrounding views do not shift when the overlay
            // toggles.
            linear_enjoy_details_comm.setVisibility(View.INVISIBLE);
            fl_picture.setVisibility(View.INVISIBLE);
            isShow = true;
        }
    }

    @Override
    protected void openComm() {
        // Commenting needs only the News from the arguments, not the loaded detail.
        if (mvpPresenter.getNews() != null)
            showInputDialog(mvpPresenter.getNews().news_id, "", "", 0, 1);
    }

    @Override
    protected void scrollToComment() {
        // The check is on the loaded detail, though the intent carries the News and the
        // presenter's comment count.
        if (mvpPresenter.getNewsDetail() != null) {
            Intent newsDetailIntent = new Intent();
            newsDetailIntent.putExtra("news", mvpPresenter.getNews());
            newsDetailIntent.putExtra("commentNum", mvpPresenter.getComment_count());
            JumpMethod.jumpToActivityUserInfo(mContext, "", UserInfoJumpActivity.PARAM_VALUE_NEWS_COMMENT_DETAIL, newsDetailIntent);
        }
    }

    @Override
    protected void share() {
        if (mvpPresenter.getNewsDetail() != null && mvpPresenter.getNews() != null) {
            NewsDetailBean.NewsDetail newsDetail = mvpPresenter.getNewsDetail();
            String content_title = AppUtils.parseNull(newsDetail.content_title);
            String share_content = TextUtils.isEmpty(newsDetail.descrip) ? getString(R.string.share_content) : newsDetail.descrip;
            // Query values come from the detail's news id and the current user id; content_type,
            // share and version_number are fixed.
            String targetUrl = URLBuilder.getNewsPictureUrl() + "?news_id=" + newsDetail.news_id + "&userid=" + UserManager.getInstance().getUserId() + "&content_type=2&share=1&version_number=3";
            String zutupic = mvpPresenter.getNews().thumb;
            // The share image defaults to the News thumbnail and is replaced by the first gallery
            // picture when the detail has one.
            if (newsDetail.zutu != null && newsDetail.zutu.size() > 0) {
                zutupic = newsDetail.zutu.get(0).zutupic;
            }
            ShareLogic shareLogic = new ShareLogic(mContext, content_title, share_content, URLBuilder.getImagePath(zutupic), targetUrl);
            shareLogic.shareContentId = newsDetail.news_id;
            // The report names the detail's news id as the content and its creator as the object
            // user.
            shareLogic.startShare(new ReportImpl(new ReportImpl.Builder(mContext, mvpPresenter.getiNewsDetailModel(), "1")
                    .withContentId(newsDetail.news_id)
                    .withObjUid(newsDetail.create_id)
                    .build()));
        }
    }
}
