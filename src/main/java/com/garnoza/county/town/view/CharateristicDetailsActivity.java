/*
 * Shows one content item's detail screen: an H5 page in an embedded web view, built from the
 * content id and the current user id, with a paged comment list below it inside a
 * NestedScrollView, plus collect, share, posting and liking comments. When a network is present,
 * initData starts the article-details request and the web view together. The first comment page is
 * requested when the web view reports 100% progress, and later pages come from scrolling the outer
 * view to its exact bottom, which goes through onLoadMore. The fields page and opertype are shared
 * by loadMoreComment, loadComment's callbacks, releaseComment and zan: opertype 1 replaces the
 * accumulated list and 2 appends to it. Without a network only an empty layout is shown, and
 * tapping its text or image repeats the loads.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lvr.library.recyclerview.HRecyclerView;
import com.lvr.library.recyclerview.OnLoadMoreListener;
import com.garnoza.county.R;
import com.garnoza.county.base.ApiService;
import com.garnoza.county.base.BaseApplication;
import com.garnoza.county.base.BaseMvpActivity;
import com.garnoza.county.common.dialog.ProgressHUD;
import com.garnoza.county.common.log.StarLog;
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.newsgraphic.listener.ICommentInputListener;
import com.garnoza.county.newsgraphic.overlay.CommentDialog;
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

/**
 * Serves as the presenter's view listener, its own click listener, the permission-result callback
 * and the recycler's load-more listener. In this class the presenter is used only to reach a model
 * for share reporting and as a non-null check before the first comment load.
 */
public class CharateristicDetailsActivity extends BaseMvpActivity<CharacteristicVideoDetailsPresenter> implements CharacteristicVideoDetailsListener, View.OnClickListener, PermissionUtil.OnRequestPermissionsResultCallbacks, OnLoadMoreListener {

    private static final String TAG = "CharacteristicVideoDetailsActivity";
    private HRecyclerView video_hrecycleview_comment;
    /**
     * Comment count shown in the badge. It is set from the article-details response and raised by
     * one locally after each successful post.
     */
    private int count = 0;
    private TextView tv_news_comment_count;
    private FrameLayout fl_news_comment;
    private TextView tv_video_size;
    private CharateristicCommendAdapter charateristicCommendAdapter;
    /**
     * Accumulates comment pages. opertype 1 means a fresh load that clears this list first; 2
     * means an appended page. It is set to null in onDestroy, and a comment response arriving
     * afterwards is ignored.
     */
    private List<CharacterCommentBean.ResBean.DataBean> allComment = new ArrayList<>();
    private TextView tv_none;
    /**
     * Page number of the next comment request, starting at 1. It is reset to 1 whenever page 1
     * is reloaded, after a comment is posted or after a like.
     */
    private int page = 1;
    /**
     * Starts at 1 so the first response replaces the list. loadMoreComment sets it to 2, and a
     * successful post or like sets it back to 1 before reloading page 1. loadComment's onError
     * also reads it to decide whether to roll the page back.
     */
    private int opertype=1;
    /**
     * Collect state. It is taken from the server's is_collect and flipped on each tap before the
     * collect request returns.
     */
    private boolean isCollect = false;
    private FrameLayout view_coll;
    private ImageView iv_coll;
    /**
     * Read from the intent extra "contentid". Every request passes it through AppUtils.parseNull.
     */
    private String contentid;
    private ImageView share_img;
    private ImageView back_img;
    /**
     * Filled by the article-details response. share() does nothing until it is set.
     */
    private CharacteristicArticleBean.ResBean res;
    private boolean isZan=false;
    protected ProgressHUD progressHUD;
    private NestedScrollView nestedscrollview;
    /**
     * H5 page address built once in initData. It is loaded into the web view and also used as the
     * share link.
     */
    private String h5;
    /**
     * Each setWebViewInfo call creates a new instance and adds its main view to the web container.
     */
    private CommonWebView mWidgetWeb;
    /**
     * Activity-level bar that mirrors web load progress. The web view's own bar is hidden on every
     * progress tick.
     */
    private ProgressBar pb;
    private RelativeLayout web;
    private ImageView item_back;
    /**
     * Kept so network callbacks can set its status: LOADING, ERROR, THE_END or GONE. onLoadMore
     * proceeds only when canLoadMore() allows it.
     */
    private LoadMoreFooterView loadMoreFooterView;
    /**
     * Shown with video_lin hidden when offline, and the reverse once loading starts.
     */
    private LinearLayout ll_empty;
    private LinearLayout video_lin;
    private AspectFrameLayout layout_empty;
    private TextView view_open_comm;
    private TextView tv_empty;
    private ImageView iv_empty;

    @Override
    public int setViewLayout() {
        return R.layout.activity_characteristic_video_details;
    }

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
        //h5
        nestedscrollview = (NestedScrollView) findViewById(R.id.nestedscrollview);
        pb = (ProgressBar) findViewById(R.id.pb);
        web = (RelativeLayout) findViewById(R.id.web);

        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        layout_empty= (AspectFrameLayout) findViewById(R.id.layout_empty);

        //video_lin
        video_lin = (LinearLayout) findViewById(R.id.video_lin);

        //comment
        video_hrecycleview_comment = (HRecyclerView) findViewById(R.id.video_hrecycleview_comment);
        // Comments are stacked vertically, with load-more enabled and this activity as the
        // load-more listener.
        video_hrecycleview_comment.setLayoutManager(new LinearLayoutManager(this));
        //上拉加载更多
        video_hrecycleview_comment.setLoadMoreEnabled(true);
        // Footer reference kept so the comment callbacks can switch its status.
        loadMoreFooterView = (LoadMoreFooterView) video_hrecycleview_comment.getLoadMoreFooterView();
        video_hrecycleview_comment.setOnLoadMoreListener(this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // The H5 address appends the content id, the current user id and fixed query values to
            // the base news URL.
            contentid = intent.getStringExtra("contentid");
            //H5地址
            h5 = URLBuilder.getNewsHtmlUrl() + "news_id=" + contentid + "&userid=" + UserManager.getInstance().getUserId() + "&content_type=2" + "&share=" + 0 + "&version_number=" + "3" + "&address=1";

            // Offline, nothing is requested and no scroll listener is attached. Loading then waits
            // for a tap on the empty view's text or image.
            if (!AppUtils.isNetwork(mContext)) {
                ll_empty.setVisibility(View.VISIBLE);
                video_lin.setVisibility(View.GONE);
            } else {
                // Article details and the web page load in parallel. Comments are not requested
                // here; the web view's progress callback requests them.
                loadArticleDetails(contentid);
                setWebViewInfo();
                ll_empty.setVisibility(View.GONE);
                video_lin.setVisibility(View.VISIBLE);
                //监听Nestedscrollview是否滚动到底部，从而判断加载recyclerview数据
                nestedscrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        // Fires only at the exact bottom: scroll offset equals content height
                        // minus viewport height. For example, 3000 px of content in an 1800 px
                        // viewport triggers at scrollY 1200. The recycler gets nested scrolling
                        // only there and loses it anywhere else.
                        if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                            video_hrecycleview_comment.setNestedScrollingEnabled(true);
                            // Goes through onLoadMore, so the footer and network checks apply
                            // before any page is requested.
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
        // Hands this activity to the presenter as its listener.
        return new CharacteristicVideoDetailsPresenter(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share:
                share();
                break;
            case R.id.close:
                finish();
                break;
            case R.id.item_close:
                finish();
                break;
            // Retry loads comments at once with the current page value, instead of waiting for the
            // web view. The new web view requests that page again when it reaches 100% progress.
            case R.id.tv_empty:
                if (!AppUtils.isNetwork(mContext)) {
                    DMG.showNoamlToast(getString(R.string.news_no_net_hint));
                } else {
                    loadArticleDetails(contentid);
                    setWebViewInfo();
                    // 评论
                    loadComment(contentid, page);
                    ll_empty.setVisibility(View.GONE);
                    video_lin.setVisibility(View.VISIBLE);
                }
                break;
            // Same retry steps as tapping the empty view's text.
            case R.id.iv_empty:
                if (!AppUtils.isNetwork(mContext)) {
                    DMG.showNoamlToast(getString(R.string.news_no_net_hint));
                } else {
                    loadArticleDetails(contentid);
                    setWebViewInfo();
                    // 评论
                    loadComment(contentid, page);
                    ll_empty.setVisibility(View.GONE);
                    video_lin.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_coll://收藏按钮
            case R.id.view_coll://收藏
                // When loginVerify returns false, nothing else happens on this tap.
                boolean login = UserManager.getInstance().loginVerify(mContext);
                if (login) {
                    // The flag is flipped before the request returns. collect's onError flips it
                    // back. Type 2 means cancel, 1 means collect.
                    if (isCollect) {
                        isCollect = false;//取消收藏
                        collect(contentid, 2);
                    } else {
                        isCollect = true;
                        collect(contentid, 1);//收藏
                    }
                }
                break;
            case R.id.fl_news_comment://评论跳转
                // The scroll target is the web container's measured height. This places the view
                // just below the H5 page when that container starts the scroll content.
                int h = web.getMeasuredHeight();
                nestedscrollview.smoothScrollTo(0, h);
                break;
            case R.id.view_open_comm:
                boolean login2 = UserManager.getInstance().loginVerify(mContext);
                if (login2) {
                    // Empty comment id and reply name, with type and position 0. The publish
                    // callback uses only the news id and the typed text.
                    showInputDialog(contentid, "", "", 0, 0);
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // PermissionUtil dispatches the result back to onPermissionsGranted or onPermissionsDenied
        // on this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms, boolean isAllGranted) {
        // Sharing is retried on any grant result, even when isAllGranted is false.
        Log.e("primess", "同意:" + perms.size() + "个权限,isAllGranted=" + isAllGranted);
        //开始分享
        share();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms, boolean isAllDenied) {
        Log.e("jj", "拒绝:" + perms.size() + "个权限,isAllDenied=" + isAllDenied);
        // On denial only a toast is shown and nothing is shared.
        DMG.showNoamlToast(getString(R.string.share_error));
    }

    /**
     * 分享视频资讯
     */
    private void share() {
        // res stays null until the article-details response arrives, so share taps before then are
        // ignored.
        if (res == null) {
            return;
        }
        // parseNull is applied to the title so the share never gets a null title.
        String title = AppUtils.parseNull(res.getTitle());
        String shareContent;
        // An empty content body gets the stock share text from resources. Otherwise the content
        // itself is sent as the share text.
        boolean is = TextUtils.isEmpty(res.getContent());
        if (is){
            shareContent = getString(R.string.share_content);
        }else {
            shareContent = res.getContent();
        }
        // The server's thumb value is turned into a full image path for the share card.
        String thumb = URLBuilder.getImagePath(res.getThumb());
        ShareLogic shareLogic = new ShareLogic(mContext, title, shareContent, thumb, h5);

        // The share's content id field is set to the current user's id. The article's own id goes
        // to the report builder instead.
        shareLogic.shareContentId = UserManager.getInstance().getUserId();

        // mContext is cast to Activity here, so it must hold an Activity. The report carries this
        // content id and the current user as the object user.
        shareLogic.startShare(new ReportImpl(new ReportImpl.Builder((Activity) mContext, mvpPresenter.getiNewsDetailModel(), "1")
                .withContentId(contentid)
                .withObjUid(UserManager.getInstance().getUserId())
                .build()));
    }

    /**
     * 设置WebView
     */
    private void setWebViewInfo() {
        mWidgetWeb = new CommonWebView(mContext, true);
        mWidgetWeb.setIWebCallBack(new IWebCallBack() {
            @Override
            public void finished(String title) {
                StarLog.e("文章标题=" + title);
            }

            @Override
            public void onProgressChanged(int newProgress) {
                StarLog.e("进度=" + newProgress);
                // Views are left alone once the activity is finishing.
                if (!isFinishing()) {
                    // At 100%, and only with a presenter present, the comment list is made visible
                    // and the current page is requested.
                    if (newProgress == 100) {
                        if (mvpPresenter != null) {
                            //评论
                            video_hrecycleview_comment.setVisibility(View.VISIBLE);
                            loadComment(contentid, page);
                        }
                    }
                    // The web view's built-in bar is hidden, and the activity bar (max 100) shows
                    // the progress instead. The activity bar is hidden at 100.
                    ProgressBar pb = (ProgressBar) mWidgetWeb.mMainView.findViewById(R.id.pb);
                    pb.setVisibility(View.GONE);
                    CharateristicDetailsActivity.this.pb.setMax(100);
                    CharateristicDetailsActivity.this.pb.setProgress(newProgress);
                    if (newProgress == 100) {
                        CharateristicDetailsActivity.this.pb.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void pageFinished() {
                StarLog.e("加载完成");
                if (isFinishing()) {
                }
            }
        });
        // Fills the web container. The page request starts only after the view is attached.
        web.addView(mWidgetWeb.mMainView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        refreshWeb();
    }

    /**
     * Loads the H5 address only while the activity is not finishing and a web view exists.
     */
    private void refreshWeb() {
        if (!isFinishing()) {
            if (mWidgetWeb != null) {
                StarLog.e("h5", h5);
                mWidgetWeb.loadUrl(h5);
            }
        }
    }

    /**
     * 加载文章数据
     */
    @Override
    public void loadArticleDetails(String contentid) {
        // Posts the content id and user id. The response fills res, the comment badge and the
        // collect state.
        Map<String, String> param = new HashMap<String, String>();
        param.put("contentid", AppUtils.parseNull(contentid));
        param.put("userid", UserManager.getInstance().getUserId());

        ApiService.Instance().post(URLBuilder.getContentDetailUrl(), param, new Callback<CharacteristicArticleBean>() {

            @Override
            public CharacteristicArticleBean parseNetworkResponse(Response response, int id) throws Exception {
                Gson gson = new Gson();
                CharacteristicArticleBean articleBean = gson.fromJson(response.body().string(), CharacteristicArticleBean.class);
                return articleBean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(CharacteristicArticleBean response, int id) {

                // res is stored before msg is checked, so sharing can use it even when msg is not
                // "success".
                res = response.getRes();
                // The badge and collect state change only when msg is exactly "success".
                if (response.getMsg().equals("success")) {

                    int comment_count = response.getRes().getComment_count();
                    Log.d("comment_count: ", comment_count + "");
                    count = comment_count;
                    // For example, 0 hides the badge and 12 shows "12".
                    if (count > 0) {
                        tv_news_comment_count.setVisibility(View.VISIBLE);
                        tv_news_comment_count.setText(count + "");
                    } else {
                        tv_news_comment_count.setVisibility(View.GONE);
                    }

                    // 0 means not collected, and any other value means collected. Both the icon
                    // and the isCollect field are set.
                    int is_collect = response.getRes().getIs_collect();//收藏状态
                    if (is_collect == 0) {//未收藏
                        setIsCollect(false);
                        isCollect = false;
                    } else {//已收藏
                        setIsCollect(true);
                        isCollect = true;
                    }
                }
            }
        });
    }

    /**
     * Changes only the icon. The parameter shadows the field, so the isCollect field is left as it
     * is.
     */
    private void setIsCollect(boolean isCollect) {
        if (isCollect) {
            iv_coll.setImageResource(R.mipmap.detail_collect_y);
        } else {
            iv_coll.setImageResource(R.mipmap.detail_collect_n);
        }
    }

    /**
     * 加载评论数据
     */
    @Override
    public void loadComment(String contentid, int page) {
        // Requests one page of 15 comments with type "1". The page argument is kept so onError can
        // compare it with the field.
        Map<String, String> param = new HashMap<String, String>();
        param.put("contentid", AppUtils.parseNull(contentid));
        param.put("page", String.valueOf(page));
        param.put("pagesize", String.valueOf(15));
        param.put("type", "1");
        param.put("userid", AppUtils.parseNull(UserManager.getInstance().getUserId()));

        ApiService.Instance().post(URLBuilder.getCommentListUrl(), param, new Callback<CharacterCommentBean>() {

            @Override
            public CharacterCommentBean parseNetworkResponse(Response response, int id) throws Exception {
                Gson gson = new Gson();
                CharacterCommentBean characterCommentBean = gson.fromJson(response.body().string(), CharacterCommentBean.class);
                return characterCommentBean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Rolls back only an append whose page the field still holds, so a later reset to
                // 1 is not undone. For example, page 3 fails: the field goes 3 to 2, and the next
                // load asks for 3 again. If a post had reset the field to 1, 1 differs from 3 and
                // nothing changes.
                if (opertype == 2 && CharateristicDetailsActivity.this.page == page) {
                    CharateristicDetailsActivity.this.page--;
                }
                // Any failure shows the fixed message in tv_none and sets the footer to ERROR.
                tv_none.setVisibility(View.VISIBLE);
                tv_none.setText("\u670D\u52A1\u5668\u5728\u5077\u61D2\uFF0C\u8BC4\u8BBA\u90FD\u4E22\u5931\u4E86");
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.ERROR);
            }

            @Override
            public void onResponse(CharacterCommentBean response, int id) {
                if (allComment == null) {
                    return;
                }
                List<CharacterCommentBean.ResBean.DataBean> data = response.getRes().getData();
                // The network is checked again on arrival. If it is gone, a toast is placed at
                // getY(), the footer is set to ERROR and the page is discarded.
                if (!AppUtils.isNetwork(mContext)) {
                    DMG.showSepcialToast(getString(R.string.news_no_net_hint), Toast.LENGTH_SHORT, getY());
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.ERROR);
                } else {
                    // The empty state needs both an empty page and an empty accumulated list. With
                    // comments already held, an empty appended page still takes the else branch
                    // and sets the footer to GONE, not THE_END.
                    if ((data == null || data.size() <= 0) && allComment.size() <= 0) {
                        tv_none.setVisibility(View.VISIBLE);
                        video_hrecycleview_comment.setVisibility(View.GONE);
                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                    } else {
                        video_hrecycleview_comment.setVisibility(View.VISIBLE);
                        tv_none.setVisibility(View.GONE);
                        // A fresh load (opertype 1) clears earlier pages, so reloading page 1
                        // after a post or like replaces the list rather than duplicating it.
                        if (opertype == 1) {
                            allComment.clear();
                        }
                        allComment.addAll(data);
                        setCommentAdapter(allComment);//设置适配器
                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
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
    public void setCommentAdapter(List<CharacterCommentBean.ResBean.DataBean> data) {
        // The first call creates the adapter from the given list and wires the like listener.
        // Later calls ignore the argument and only notify the existing adapter.
        if (charateristicCommendAdapter == null) {
            charateristicCommendAdapter = new CharateristicCommendAdapter(data);
            video_hrecycleview_comment.setAdapter(charateristicCommendAdapter);
            //设置Recycleview的点赞的点击监听事件
            charateristicCommendAdapter.setOnZanClickListener(new CharateristicCommendAdapter.OnZanClickListener() {
                @Override
                public void onZanClick(View view, int position, List<CharacterCommentBean.ResBean.DataBean> data, TextView comment_praise) {
                    // A like is sent only for a logged-in user.
                    boolean login = UserManager.getInstance().loginVerify(mContext);
                    if (login) {
                        zan(position, data, comment_praise);
                    }
                }
            });
        } else {
            charateristicCommendAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 点赞
     *
     * @param position
     * @param data
     * @param comment_praise
     */
    private void zan(final int position, final List<CharacterCommentBean.ResBean.DataBean> data, final TextView comment_praise) {
        if (!TextUtils.isEmpty(data.get(position).getCommentid() + "")) {
            // is_zan 1 marks a comment this user already liked. A hint toast is shown and no
            // request is sent.
            if (data.get(position).getIs_zan() == 1) {
                DMG.showNoamlToast(BaseApplication.getContext().getString(R.string.news_hint1));
            } else {
                Map<String, String> param = new HashMap<String, String>();
                // Sends the comment id and user id with type 1.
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
                    public void onResponse(final CharacteristicZanBean response, int id) {
                        // Code 0 is success. The count is updated on screen first: pushup 7 shows
                        // "8". Then page 1 is reloaded in replace mode to bring in the server's
                        // values.
                        if (response.getCode() == 0) {
                            comment_praise.setText(data.get(position).getPushup() + 1 + "");
                            comment_praise.setSelected(true);
                            page = 1;
                            opertype = 1;
                            loadComment(contentid, page);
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

    /**
     * 收藏
     */
    @Override
    public void collect(String contentid, final int type) {
        // The progress dialog is hidden on an error and for the two exact server messages matched
        // below; any other message leaves it open.
        showProgress();
        // Sends the content id and user id, with type 1 to collect and 2 to cancel.
        Map<String, String> param = new HashMap<String, String>();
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
                // Restores the flag from the request type: a failed cancel (2) leaves it true and
                // a failed collect (1) leaves it false. This matches the icon, which has not
                // changed yet.
                isCollect = type == 2;
                hideProgress();
            }

            @Override
            public void onResponse(CharacteristicCollecteArticleBean response, int id) {
                // The icon changes only on one of the two matched messages. The flag was already
                // set at tap time.
                String msg = response.getRes().getMsg();
                if (msg.equals("收藏成功")) {//收藏成功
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

    /**
     * 加载更多评论
     */
    @Override
    public void loadMoreComment() {
        // Advances the page before the request; the request's error path rolls it back, so a
        // failed page is asked for again when the next load is triggered.
        page++;
        // Append mode, so onResponse keeps earlier pages and onError may roll the page back.
        opertype=2;
        loadComment(contentid, page);
    }

    /**
     * 发布评论
     *
     * @param contentid
     * @param content
     */
    @Override
    public void releaseComment(String contentid, String content) {
        // Posts the typed text for this content id as the current user.
        Map<String, String> param = new HashMap<String, String>();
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
                // Any failure of the post request shows the no-network toast.
                DMG.showNoamlToast(getString(R.string.news_no_net_hint));
            }

            @Override
            public void onResponse(CharacterVideoDetailsComment response, int id) {
                String msg = response.getRes().getMsg();
                // On success the badge count is raised locally (4 becomes 5), then page 1 is
                // reloaded in replace mode so the new comment appears. On failure only the server
                // message is shown.
                if (response.getRes().isStatus() == true) {
                    toast(msg);
                    count++;
                    tv_news_comment_count.setVisibility(View.VISIBLE);
                    tv_news_comment_count.setText(count + "");
                    page = 1;
                    opertype=1;
                    loadComment(contentid, page);
                } else {
                    toast(msg);
                }
            }
        });
    }

    @Override
    public void hideProgress() {
        // Dismisses only the most recent HUD, because each showProgress call replaces the
        // reference.
        if (!isFinishing()) {
            if (progressHUD != null) {
                progressHUD.dismiss();
            }
        }
    }

    @Override
    public void showProgress() {
        if (!isFinishing()) {
            // Skipped while finishing, so progressHUD then keeps its earlier value.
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
        // After this the list is null, and late comment responses return early.
        allComment.clear();
        allComment = null;
    }

    @Override
    public void onLoadMore() {
        // Sets LOADING before the network check, so an offline attempt ends in ERROR instead of
        // leaving LOADING.
        if (loadMoreFooterView.canLoadMore()) {
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            if (!AppUtils.isNetwork(mContext)) {
                DMG.showSepcialToast(getString(R.string.news_no_net_hint), Toast.LENGTH_SHORT, getY());
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.ERROR);
            } else {
                // Only with a network does the page advance and a request go out.
                loadMoreComment();
            }
        }
    }

    protected CommentDialog commentDialog;

    /**
     * 显示评论弹窗
     */
    private void showInputDialog(String newsId, String comment_id, String replyName, int type, final int position) {
        // The dialog is created once and reused. Publishing only sends the request and re-enables
        // the dialog's send control; it does not wait for the server's answer.
        if (commentDialog == null) {
            commentDialog = new CommentDialog(mContext, new ICommentInputListener() {
                @Override
                public void publish(String newsId, String comment_id, String replayContent, int type, int position) {
                    releaseComment(newsId, replayContent);
                    commentDialog.resetPushEnabled();
                }

            });
        }
        commentDialog.show(newsId, comment_id, replyName, type, position);
    }

    /**
     * 显示评论数量
     */
    private void getCommentDataSize() {
        // Shows the badge only for a positive count. It never hides it, unlike the article-details
        // response, which hides it at 0.
        if (count > 0) {
            tv_news_comment_count.setVisibility(View.VISIBLE);
            tv_news_comment_count.setText(count + "");
        }
    }

    /**
     * Returns the recycler's top edge measured from the top of the visible display frame, used as
     * a toast offset. For example, a window y of 900 with a frame top of 60 gives 840.
     */
    protected int getY(){
        int[] location = new int[2];
        video_hrecycleview_comment.getLocationInWindow(location);
        int x = location[0];
        int y = location[1];
        Rect rectangle = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rectangle);
        y = y - rectangle.top;
        return y;
    }

}
