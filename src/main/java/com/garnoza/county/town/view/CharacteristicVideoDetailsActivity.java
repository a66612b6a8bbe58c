/*
 * Shows one piece of characteristic content: an HTML article page in an embedded web view with a
 * JavaScript bridge, followed by a paged comment list, plus collect, like, comment and share
 * actions. initData registers for EventBus events, builds the page URL and, when online, starts
 * the detail request and the web page load together. The first comment page is requested only once
 * the web page reports 100% progress. Reaching the bottom of the scroll view then calls
 * onLoadMore, loadMoreComment and loadComment, which share the page, opertype and allComment
 * fields. The EventBus registration made in initData is removed in onDestroy.
 */
package com.garnoza.county.town.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lvr.library.recyclerview.HRecyclerView;
import com.lvr.library.recyclerview.OnLoadMoreListener;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.garnoza.county.R;
import com.garnoza.county.base.ApiService;
import com.garnoza.county.base.BaseApplication;
import com.garnoza.county.base.BaseMvpActivity;
import com.garnoza.county.base.EventAction;
import com.garnoza.county.common.dialog.ProgressHUD;
import com.garnoza.county.common.log.StarLog;
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.newsgraphic.listener.ICommentInputListener;
import com.garnoza.county.newsgraphic.overlay.CommentDialog;
import com.garnoza.county.server.view.ServerColumnDetActivity;
import com.garnoza.county.town.adapter.CharateristicCommendAdapter;
import com.garnoza.county.town.bean.CharacterCommentBean;
import com.garnoza.county.town.bean.CharacterVideoDetailsComment;
import com.garnoza.county.town.bean.CharacteristicArticleBean;
import com.garnoza.county.town.bean.CharacteristicCollecteArticleBean;
import com.garnoza.county.town.bean.CharacteristicZanBean;
import com.garnoza.county.town.listener.CharacteristicVideoDetailsListener;
import com.garnoza.county.town.presenter.CharacteristicVideoDetailsPresenter;
import com.garnoza.county.umeng.ReportImpl;
import com.garnoza.county.umeng.ShareLogic;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.util.AppUtils;
import com.garnoza.county.util.PermissionUtil;
import com.garnoza.county.view.AspectFrameLayout;
import com.garnoza.county.view.recycleview.LoadMoreFooterView;
import com.garnoza.county.web.CommonWebView;
import com.garnoza.county.web.IWebCallBack;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * *****************************
 * <p>
 * 特色内容视频详情
 * ******************************
 */

public class CharacteristicVideoDetailsActivity extends BaseMvpActivity<CharacteristicVideoDetailsPresenter> implements CharacteristicVideoDetailsListener,
        View.OnClickListener, PermissionUtil.OnRequestPermissionsResultCallbacks, OnLoadMoreListener {


    private static final String TAG = "CharacteristicVideoDetailsActivity";

    /**
     * Comment total shown in the badge; set from the detail response and incremented locally after
     * each successful post.
     */
    private int count = 0;
    /**
     * Comments gathered across all loaded pages; the adapter is built on this same list instance,
     * so adding to it and calling notifyDataSetChanged updates the screen.
     */
    private List<CharacterCommentBean.ResBean.DataBean> allComment = new ArrayList<>();
    /**
     * One-based number of the comment page last requested.
     */
    private int page = 1;
    private int pageindex = 15;
    /**
     * With 1 the accumulated list is cleared before the new page is added, with 2 the page is
     * appended; onError also uses 2 to decide whether to roll page back.
     */
    private int opertype = 1; //数据加载标识：1 刷新，2 加载更多
    /**
     * Local collect state; it decides whether a tap sends type 1 or type 2 to collect.
     */
    private boolean isCollect = false;
    private boolean isZan = false;
    /**
     * Holds the dialog from the latest showProgress call; hideProgress dismisses only that one.
     */
    protected ProgressHUD progressHUD;

    //自定义布局
    private ImageView share_img, back_img, item_back;
    private TextView tv_empty;
    private ImageView iv_empty;
    private ImageView iv_coll;
    private TextView tv_none;
    private FrameLayout view_coll, fl_video_play_error, fl_news_comment, fl_video_network;
    private ProgressBar pb;
    //WebView部分文章详情
    private CommonWebView mWidgetWeb;
    private RelativeLayout web;
    private TextView view_open_comm, tv_news_comment_count, tv_video_size;
    /**
     * Article page URL built in initData; it is loaded into the web view and used as the share
     * link.
     */
    private String h5;
    /**
     * Content detail from loadArticleDetails; stays null until that response arrives.
     */
    private CharacteristicArticleBean.ResBean res;
    private boolean isPlay;
    private boolean isPause;
    private OrientationUtils orientationUtils;
    private GSYVideoOptionBuilder gsyVideoOption;
    private AspectFrameLayout layout_empty;
    private boolean isPlayFlag;
    protected CommentDialog commentDialog;
    /**
     * Content id read from the launching intent; every request uses it, and share events are
     * matched against it.
     */
    private String contentid;
    private NestedScrollView nestedscrollview;
    private LinearLayout ll_empty, video_lin;
    private HRecyclerView video_hrecycleview_comment;
    private CharateristicCommendAdapter charateristicCommendAdapter;
    /**
     * Footer whose status gates onLoadMore through canLoadMore and reports LOADING, ERROR, GONE or
     * THE_END.
     */
    private LoadMoreFooterView loadMoreFooterView;

    /**
     * Registered under the name "android" in setWebViewInfo so that script in the loaded page can
     * call these methods to open related screens.
     */
    public class TownImageJavascriptInterface {
        /**
         * 跳到项目详情
         */
        @JavascriptInterface
        public void IntentServerProject(String projectid) {
            Log.d("tttt", projectid);
            if (projectid != null) {
                // Opens the detail screen, passing the id under the same "contentid" extra key
                // that this activity reads.
                startActivity(new Intent(CharacteristicVideoDetailsActivity.this, CharateristicDetailsActivity.class).putExtra("contentid", projectid));
            }
        }

        @JavascriptInterface
        public void IntentTownDetails(String townid) {
            Log.d("tttt", townid);
            if (townid != null) {
                // Hands the town id to ServerColumnDetActivity.open together with this activity as
                // the context.
                ServerColumnDetActivity.open(CharacteristicVideoDetailsActivity.this, townid);
            }
        }
    }

    @Override
    public int setViewLayout() {
        return R.layout.activity_characteristic_video_details;
    }

    /**
     * Binds the views and routes their clicks to onClick. The comment list gets a linear layout
     * manager and has load-more enabled, with this activity as its load-more listener.
     */
    @Override
    public void initBindView() {
        share_img = (ImageView) findViewById(R.id.share);
        back_img = (ImageView) findViewById(R.id.close);
        item_back = (ImageView) findViewById(R.id.item_close);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        iv_empty = (ImageView) findViewById(R.id.iv_empty);
        share_img.setOnClickListener(this);
        back_img.setOnClickListener(this);
        item_back.setOnClickListener(this);
        tv_empty.setOnClickListener(this);
        iv_empty.setOnClickListener(this);

        view_open_comm = (TextView) findViewById(R.id.view_open_comm);
        view_open_comm.setOnClickListener(this);

        tv_news_comment_count = (TextView) findViewById(R.id.tv_news_comment_count);
        fl_news_comment = (FrameLayout) findViewById(R.id.fl_news_comment);
        fl_news_comment.setOnClickListener(this);
        tv_none = (TextView) findViewById(R.id.tv_none);

        view_coll = (FrameLayout) findViewById(R.id.view_coll);
        iv_coll = (ImageView) findViewById(R.id.iv_coll);
        view_coll.setOnClickListener(this);
        iv_coll.setOnClickListener(this);

        nestedscrollview = (NestedScrollView) findViewById(R.id.nestedscrollview);
        pb = (ProgressBar) findViewById(R.id.pb);
        web = (RelativeLayout) findViewById(R.id.web);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        layout_empty = (AspectFrameLayout) findViewById(R.id.layout_empty);
        video_lin = (LinearLayout) findViewById(R.id.video_lin);
        video_hrecycleview_comment = (HRecyclerView) findViewById(R.id.video_hrecycleview_comment);
        video_hrecycleview_comment.setLayoutManager(new LinearLayoutManager(this));
        video_hrecycleview_comment.setLoadMoreEnabled(true);
        // The footer is fetched after load-more is enabled; its status is what onLoadMore checks
        // and loadComment updates.
        loadMoreFooterView = (LoadMoreFooterView) video_hrecycleview_comment.getLoadMoreFooterView();
        video_hrecycleview_comment.setOnLoadMoreListener(this);
    }


    /**
     * EventBus is registered before any request, so a share success event for this content can be
     * received.
     */
    @Override
    public void initData() {
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        if (intent != null) {
            contentid = intent.getStringExtra("contentid");
            Log.e("TAggggggg", contentid + "===========");
            // For content id "42" and user id "7", the text
            // "news_id=42&userid=7&content_type=2&share=0&version_number=3&address=1" is appended
            // to the base news page URL.
            h5 = URLBuilder.getNewsHtmlUrl() + "news_id=" + contentid + "&userid=" + UserManager.getInstance().getUserId() + "&content_type=" + 2 + "&share=0&version_number=3&address=1";
            //判断是否有网络
            if (!AppUtils.isNetwork(mContext)) {
                ll_empty.setVisibility(View.VISIBLE);
                video_lin.setVisibility(View.GONE);
            } else {
                // The detail request and the web page load run side by side; comments are not
                // requested here but from the web view's progress callback.
                loadArticleDetails(contentid);
                setWebViewInfo();
                ll_empty.setVisibility(View.GONE);
                video_lin.setVisibility(View.VISIBLE);
                nestedscrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        // The bottom is reached when scrollY equals the child height minus the
                        // viewport height, e.g. 3000 − 1800 = 1200. There nested scrolling is
                        // enabled on the list and the next page is requested. Anywhere else it is
                        // disabled so the outer scroll view moves.
                        if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                            video_hrecycleview_comment.setNestedScrollingEnabled(true);
                            onLoadMore();
                        } else {
                            video_hrecycleview_comment.setNestedScrollingEnabled(false);
                        }
                    }
                });
            }
        }
    }


    @Override
    protected CharacteristicVideoDetailsPresenter createPresenter() {
        // The presenter is built with this activity as its listener; share and the event handler
        // use its news detail model.
        return new CharacteristicVideoDetailsPresenter(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.item_close:
                finish();
                break;

            case R.id.fl_news_comment:
                //滚动到评论区
                int h = web.getMeasuredHeight();
                Log.d("gggg", "" + h);
                nestedscrollview.smoothScrollTo(0, h);
                break;
            // The retry path repeats initData's online branch and also requests the comment page
            // directly with the current page value.
            case R.id.iv_empty:
            case R.id.tv_empty:
                //判断是否有网络
                if (!AppUtils.isNetwork(mContext)) {
                    DMG.showNoamlToast(getString(R.string.news_no_net_hint));
                } else {
                    loadArticleDetails(contentid);
                    setWebViewInfo();
                    loadComment(contentid, page);
                    ll_empty.setVisibility(View.GONE);
                    video_lin.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.view_coll://收藏
            case R.id.iv_coll:
                // When loginVerify returns false nothing changes: no flag flip, no request.
                if (UserManager.getInstance().loginVerify(mContext)) {
                    // isCollect is flipped before the request finishes, without waiting for the
                    // server. The icon changes only in collect's onResponse, and a failed request
                    // flips the flag back. Type 1 means collect and type 2 means cancel.
                    if (isCollect) {
                        isCollect = false;
                        collect(contentid, 2);
                    } else {
                        isCollect = true;
                        collect(contentid, 1);
                    }
                }
                break;
            case R.id.view_open_comm://点击弹出评论dialog
                // Opens the input dialog for a top-level comment, with an empty comment id and
                // reply name, type 0 and position 1.
                if (UserManager.getInstance().loginVerify(mContext)) {
                    showInputDialog(contentid, "", "", 0, 1);
                }
                break;
            case R.id.share:
                // Does nothing until the detail response has set res.
                share();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results are passed to PermissionUtil with this activity as the callback, which leads to
        // onPermissionsGranted or onPermissionsDenied.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms, boolean isAllGranted) {
        Log.e("primess", "同意:" + perms.size() + "个权限,isAllGranted=" + isAllGranted);
        // Once the permission is granted the share is started again.
        share();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms, boolean isAllDenied) {
        Log.e("jj", "拒绝:" + perms.size() + "个权限,isAllDenied=" + isAllDenied);
        DMG.showNoamlToast(getString(R.string.share_error));
    }

    /**
     * Builds the share from the title, the content text, the thumbnail image path and the h5 link.
     * Setting shareContentId lets onEventMainThread match the success event back to this content.
     * The report is built from the presenter's news detail model with type "1".
     */
    private void share() {
        if (res == null) {
            return;
        }
        String title = AppUtils.parseNull(res.getTitle());
        // When the content is empty, the localized default share text is used.
        String s = TextUtils.isEmpty(res.getContent()) ? getString(R.string.share_content) : res.getContent();
        ShareLogic shareLogic = new ShareLogic(mContext, title, s, URLBuilder.getImagePath(res.getThumb()), h5);
        shareLogic.shareContentId = contentid;
        shareLogic.startShare(new ReportImpl(new ReportImpl.Builder((Activity) mContext, mvpPresenter.getiNewsDetailModel(), "1")
                .withContentId(contentid).withObjUid(res.getCreater()).build()));
    }

    /**
     * Declared without a thread mode, so EventBus delivers it on the posting thread. The tag is
     * compared case-insensitively, and shares of other content ids are ignored.
     */
    @Subscribe
    public void onEventMainThread(EventAction actiontag) {
        // A share of this content is recorded, as the news detail does.
        if ("e_message_share_success".equalsIgnoreCase(actiontag.getMessageTag()) && actiontag.getIntent() != null
                && contentid.equals(actiontag.getIntent().getStringExtra("shareContentId"))) {
            mvpPresenter.getiNewsDetailModel().addShareHistory(contentid, UserManager.getInstance().getUserId(), null);
        }
    }


    /**
     * 展示网络文章
     */
    private void setWebViewInfo() {
        // Each call creates a new web view, exposes the JavaScript bridge, hooks its progress
        // callbacks, adds its main view to the web container so it fills it, and then loads h5.
        mWidgetWeb = new CommonWebView(mContext,true);
        mWidgetWeb.getWebView().addJavascriptInterface(new TownImageJavascriptInterface(), "android");
        mWidgetWeb.setIWebCallBack(new IWebCallBack() {
            @Override
            public void finished(String title) {
                StarLog.e("文章标题=" + title);
            }

            @Override
            public void onProgressChanged(final int newProgress) {
                StarLog.e("进度=" + newProgress);
                // The isFinishing check keeps a late callback from touching views or starting a
                // request after finish.
                if (!isFinishing()) {
                    if (newProgress == 100 && mvpPresenter != null) {
                        video_hrecycleview_comment.setVisibility(View.VISIBLE);
                        // loadComment uses the current page. On the first load that is 1 with
                        // opertype 1, so the list is replaced rather than appended to.
                        loadComment(contentid, page);
                    }
                    // The web view's own progress bar is hidden and the activity's bar is used
                    // instead. With max 100 the value maps straight to a percentage, and the bar
                    // is hidden at 100.
                    ProgressBar progressBar = (ProgressBar) mWidgetWeb.mMainView.findViewById(R.id.pb);
                    progressBar.setVisibility(View.GONE);
                    pb.setMax(100);
                    pb.setProgress(newProgress);
                    if (newProgress == 100) {
                        pb.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void pageFinished() {
                StarLog.e("加载完成");
                if (isFinishing()) {
                    return;
                }
            }
        });
        // Added with MATCH_PARENT for both width and height.
        web.addView(mWidgetWeb.mMainView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        refreshWeb();
    }

    private void refreshWeb() {
        // Returns when finishing or before the web view exists; otherwise it loads h5.
        if (isFinishing() || mWidgetWeb == null) {
            return;
        }
        StarLog.e("h5", h5);
        mWidgetWeb.loadUrl(h5);
    }

    @Override
    public void loadArticleDetails(String contentid) {
        // Posts the content id and user id to the detail URL. onError does nothing, so on failure
        // the badge and the collect icon keep their initial state and res stays null.
        Map<String, String> param = new HashMap<>();
        param.put("contentid", AppUtils.parseNull(contentid));
        param.put("userid", UserManager.getInstance().getUserId());
        ApiService.Instance().post(URLBuilder.getContentDetailUrl(), param, new Callback<CharacteristicArticleBean>() {

            @Override
            public CharacteristicArticleBean parseNetworkResponse(Response response, int id) throws Exception {
                Gson gson = new Gson();
                // The response body is read once here and converted by Gson into the bean.
                CharacteristicArticleBean articleBean = gson.fromJson(response.body().string(), CharacteristicArticleBean.class);
                return articleBean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(CharacteristicArticleBean response, int id) {
                res = response.getRes();
                // res is assigned before the msg check, so share() can use a response whose msg is
                // not "success". Until this callback runs, res is null and share() does nothing.
                if (response.getMsg().equals("success")) {

                    int comment_count = response.getRes().getComment_count();
                    Log.d("comment_count: ", "" + comment_count);
                    count = comment_count;
                    // A count of 0 hides the badge; 12 shows "12".
                    if (count > 0) {
                        tv_news_comment_count.setVisibility(View.VISIBLE);
                        tv_news_comment_count.setText("" + count);
                    } else {
                        tv_news_comment_count.setVisibility(View.GONE);
                    }

                    int is_collect = response.getRes().getIs_collect();
                    // An is_collect of 0 means not collected and any other value means collected;
                    // the icon and the flag are set together.
                    if (is_collect == 0) {
                        setIsCollect(false);
                        isCollect = false;
                    } else {
                        setIsCollect(true);
                        isCollect = true;
                    }
                }
            }
        });
    }

    /**
     * 设置收藏显示
     *
     * @param isCollect
     */
    private void setIsCollect(boolean isCollect) {
        // Only swaps the icon. The parameter shadows the field, which is left unchanged here.
        if (isCollect) {
            iv_coll.setImageResource(R.mipmap.detail_collect_y);
        } else {
            iv_coll.setImageResource(R.mipmap.detail_collect_n);
        }
    }


    @Override
    public void loadComment(String contentid, int page) {

        // Requests one page of type 1 comments with a fixed page size of 15; onResponse combines
        // the result with opertype and allComment.
        Map<String, String> param = new HashMap<>();
        param.put("contentid", AppUtils.parseNull(contentid));
        param.put("page", String.valueOf(page));
        param.put("pagesize", String.valueOf(15));
        param.put("type", "1");
        param.put("userid", AppUtils.parseNull(UserManager.getInstance().getUserId()));

        ApiService.Instance().post(URLBuilder.getCommentListUrl(), param,  new Callback<CharacterCommentBean>() {

            @Override
            public CharacterCommentBean parseNetworkResponse(Response response, int id) throws Exception {
                Gson gson = new Gson();
                CharacterCommentBean characterCommentBean = gson.fromJson(response.body().string(), CharacterCommentBean.class);

                return characterCommentBean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Rolls back only when a load-more request fails for the page that is still
                // current. For example, a failed page 3 sets page back to 2, so the next bottom
                // scroll asks for 3 again. After a reset to 1 no rollback happens.
                if (opertype == 2 && CharacteristicVideoDetailsActivity.this.page == page) {
                    CharacteristicVideoDetailsActivity.this.page--;
                }
                tv_none.setVisibility(View.VISIBLE);
                tv_none.setText("服务器在偷懒，评论都丢失了");
                // A failure shows the error text in tv_none and puts the footer into ERROR.
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.ERROR);
            }

            @Override
            public void onResponse(CharacterCommentBean response, int id) {
                if (allComment == null) {
                    return;
                }
                // Assumes the response always carries a res object.
                List<CharacterCommentBean.ResBean.DataBean> data = response.getRes().getData();

                //判断是否有网络
                if (!AppUtils.isNetwork(mContext)) {
                    DMG.showSepcialToast(getString(R.string.news_no_net_hint), 0, getY());
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.ERROR);
                } else {

                    // Since && binds tighter than ||, this branch runs when this page has items or
                    // earlier pages exist. For example, page 4 coming back empty with 30 comments
                    // already held takes this branch, adds nothing and sets the footer to GONE.
                    // THE_END is reached only when both are empty.
                    if (null != data && data.size() > 0 || allComment.size() > 0) {
                        video_hrecycleview_comment.setVisibility(View.VISIBLE);
                        tv_none.setVisibility(View.GONE);
                        // A refresh clears first, so the reload after posting a comment or liking
                        // one replaces the list instead of duplicating it.
                        if (opertype == 1) {
                            allComment.clear();
                        }
                        // When allComment is non-empty but data is null, the guard above lets
                        // this case through, so nothing is added.
                        if (data != null) {
                            allComment.addAll(data);
                        }
                        setCommentAdapter(allComment);
                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                    } else {
                        tv_none.setVisibility(View.VISIBLE);
                        video_hrecycleview_comment.setVisibility(View.GONE);
                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                    }
                }
            }
        });


    }

    /**
     * 设置评论适配器
     *
     * @param data
     */
    @Override
    public void setCommentAdapter(final List<CharacterCommentBean.ResBean.DataBean> data) {


        // The first call creates the adapter on the given list, which is allComment, and registers
        // the like listener once. Later calls only notify, because that same list was changed in
        // place.
        if (charateristicCommendAdapter == null) {
            charateristicCommendAdapter = new CharateristicCommendAdapter(data);
            video_hrecycleview_comment.setAdapter(charateristicCommendAdapter);
            charateristicCommendAdapter.setOnZanClickListener(new CharateristicCommendAdapter.OnZanClickListener() {
                @Override
                public void onZanClick(View view, final int position, final List<CharacterCommentBean.ResBean.DataBean> data, TextView comment_praise) {
                    // Login is checked here and again in zan.
                    if (UserManager.getInstance().loginVerify(mContext)) {

                        zan(position, data, comment_praise);
                    }
                }
            });
        } else {
            charateristicCommendAdapter.notifyDataSetChanged();

        }
    }

    private void zan(final int position, final List<CharacterCommentBean.ResBean.DataBean> data, final TextView comment_praise) {
        if (UserManager.getInstance().loginVerify(mContext) && !TextUtils.isEmpty(data.get(position).getCommentid() + "")) {

            // A comment already liked (is_zan 1) only produces a toast; no request is sent.
            if (data.get(position).getIs_zan() == 1) {
                DMG.showNoamlToast(BaseApplication.getContext().getString(R.string.news_hint1));
            } else {
                // Posts the comment id and user id with type 1 as a like.
                Map<String, String> param = new HashMap<>();
                param.put("commentid", AppUtils.parseNull(data.get(position).getCommentid() + ""));
                param.put("userid", AppUtils.parseNull(AppUtils.parseNull(UserManager.getInstance().getUserId())));
                param.put("type", String.valueOf(1));

                ApiService.Instance().post(URLBuilder.getCommentZanUrl(), param, new Callback<CharacteristicZanBean>() {
                    @Override
                    public CharacteristicZanBean parseNetworkResponse(Response response, int id) throws Exception {
                        Gson gson = new Gson();
                        CharacteristicZanBean zanBean = gson.fromJson(response.body().string(), CharacteristicZanBean.class);

                        return zanBean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(CharacteristicZanBean response, int id) {

                        // On code 0 the counter shows pushup + 1 at once and is marked selected.
                        // The list is then reloaded from page 1, which replaces the adapter's
                        // items. Other codes and onError leave the view unchanged.
                        if ((response.getCode()) == 0){

                            comment_praise.setText("" + (data.get(position).getPushup() +1));
                            comment_praise.setSelected(true);
                            page = 1;
                            opertype = 1;
                            loadComment(contentid, 1);
                            isZan = true;
                            if (!isZan) {
                                DMG.showNoamlToast(BaseApplication.getContext().getString(R.string.user_like_success));
                                opertype = 1;
                                loadComment(contentid, 1);
                            }
                        }

                    }
                });
            }
        }
    }


    @Override
    public void collect(String contentid, final int type) {
        // The progress dialog is shown before posting; only the two recognised success messages
        // dismiss it.
        showProgress();
        Map<String, String> param = new HashMap<>();
        param.put("contentid", AppUtils.parseNull(contentid));
        param.put("userid", AppUtils.parseNull(UserManager.getInstance().getUserId()));
        param.put("type", String.valueOf(type));
        ApiService.Instance().post(URLBuilder.getCollectUrl(), param, new Callback<CharacteristicCollecteArticleBean>() {
            @Override
            public CharacteristicCollecteArticleBean parseNetworkResponse(Response response, int id) throws Exception {
                Gson gson = new Gson();
                CharacteristicCollecteArticleBean collecteArticleBean = gson.fromJson(response.body().string(), CharacteristicCollecteArticleBean.class);

                return collecteArticleBean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed cancel (type 2) puts the flag back to true, and a failed collect puts
                // it back to false.
                isCollect = type == 2;
                hideProgress();
            }

            @Override
            public void onResponse(CharacteristicCollecteArticleBean response, int id) {

                String msg = response.getRes().getMsg();
                // Success is recognised by comparing the server's exact message text. Any other
                // text leaves the progress dialog showing.
                if (msg.equals("收藏成功")) {
                    setIsCollect(true);
                    hideProgress();
                    DMG.showNoamlToast(response.getRes().getMsg());
                } else if (msg.equals("取消收藏")) {

                    setIsCollect(false);
                    hideProgress();
                    DMG.showNoamlToast(response.getRes().getMsg());
                }
            }
        });
    }


    @Override
    public void loadMoreComment() {
        // page counts from 1 and moves forward here; a failed request rolls it back.
        // releaseComment and the zan reload reset it to 1.
        page += 1;
        // Marks the request as an append, so onResponse keeps earlier pages and onError can roll
        // page back.
        opertype = 2;
        loadComment(contentid, page);
    }

    /**
     * 发表评论
     *
     * @param contentid
     * @param content
     */
    @Override
    public void releaseComment(String contentid, String content) {
        // Posts the content id, user id and text. On success it shows the message, adds one to the
        // badge without fetching the details again, and reloads page 1 so the new comment appears.
        // onError shows the no-network toast.
        Map<String, String> param = new HashMap<>();
        param.put("contentid", AppUtils.parseNull(contentid));
        param.put("userid", AppUtils.parseNull(UserManager.getInstance().getUserId()));
        param.put("comment", AppUtils.parseNull(content));
        ApiService.Instance().post(URLBuilder.getAddCommentUrl(), param, new Callback<CharacterVideoDetailsComment>() {
            @Override
            public CharacterVideoDetailsComment parseNetworkResponse(Response response, int id) throws Exception {
                Gson gson = new Gson();
                CharacterVideoDetailsComment characterVideoDetailsComment = gson.fromJson(response.body().string(), CharacterVideoDetailsComment.class);

                return characterVideoDetailsComment;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                DMG.showNoamlToast(getString(R.string.news_no_net_hint));
            }

            @Override
            public void onResponse(CharacterVideoDetailsComment response, int id) {

                String msg = response.getRes().getMsg();
                if (response.getRes().isStatus()) {
                    toast(msg);
                    // Local increment only, e.g. a badge of 12 becomes 13.
                    count++;
                    tv_news_comment_count.setVisibility(View.VISIBLE);
                    tv_news_comment_count.setText(count + "");
                    page = 1;
                    opertype = 1;
                    loadComment(contentid, page);
                } else {
                    toast(msg);
                }
            }
        });

    }


    @Override
    public void hideProgress() {
        // Dismisses the latest dialog only while the activity is not finishing.
        if (!isFinishing() && progressHUD != null) {
            progressHUD.dismiss();
        }
    }

    @Override
    public void showProgress() {
        // Each call creates a new dialog and overwrites the field.
        if (!isFinishing()) {
            progressHUD = ProgressHUD.show(mContext, true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData.
        EventBus.getDefault().unregister(this);
        // allComment is set to null after destroy. A comment list callback that arrives later
        // returns early.
        allComment.clear();
        allComment = null;
    }


    @Override
    public void onLoadMore() {
        // The status is set to LOADING before the request; loadComment later sets GONE, THE_END or
        // ERROR.
        if (loadMoreFooterView.canLoadMore()) {
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            if (!AppUtils.isNetwork(mContext)) {
                DMG.showSepcialToast(getString(R.string.news_no_net_hint), 0, getY());
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.ERROR);
            } else {
                loadMoreComment();
            }
        }
    }

    /**
     * 回复评论
     *
     * @param id         content_id
     * @param comment_id comment_id
     * @param replyName  姓名
     * @param type       类型
     * @param position   楼层
     */
    private void showInputDialog(String id, String comment_id, String replyName, int type, int position) {

        // The dialog is created once and reused. Its publish callback ignores comment_id and type
        // and posts through releaseComment as a top-level comment, then calls resetPushEnabled.
        if (commentDialog == null) {
            commentDialog = new CommentDialog(mContext, new ICommentInputListener() {

                @Override
                public void publish(final String id, final String comment_id, final String content, int type, int position) {
                    releaseComment(id, content);
                    commentDialog.resetPushEnabled();
                }
            });
        }
        commentDialog.show(id, comment_id, replyName, type, position);
    }

    private void getCommentDataSize() {
        // Shows the badge for a positive count but never hides it when the count is zero.
        if (count > 0) {
            tv_news_comment_count.setVisibility(View.VISIBLE);
            tv_news_comment_count.setText(count + "");
        }
    }

    /**
     * 获取控件相对于可见窗口顶部的y
     *
     * @return
     */
    protected int getY() {
        // Returns the list's top edge in the window minus the top of the visible display frame.
        // For example, 900 − 72 = 828. It is used as the vertical offset of the no-network toast.
        int[] location = new int[2];
        this.video_hrecycleview_comment.getLocationInWindow(location);
        int x = location[0];
        int y = location[1];

        Rect rectangle = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);

        y = y - rectangle.top;
        return y;
    }

}
