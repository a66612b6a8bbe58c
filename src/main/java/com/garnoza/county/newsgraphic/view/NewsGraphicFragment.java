/*
 * Shows one article as a RecyclerView whose single header row holds the article page in a
 * CommonWebView, with the presenter's comment list below it. initData passes the News argument to
 * NewsDetailPresenter and, when online, loads the page and requests the detail. The presenter
 * answers through the NewsDetailListener callbacks here, which update the adapter and views. The
 * scroll listener, the comment-button toggle and the saved reading position share lastOffset,
 * readLocation, scrollFlag, mIndex and move. A saved position is restored only after the page
 * reports 100% progress. Page script calls ImageJavascriptInterface under the name "android".
 */
package com.garnoza.county.newsgraphic.view;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garnoza.county.R;
import com.garnoza.county.common.imageloader.AppImageLoader;
import com.garnoza.county.common.log.StarLog;
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.home.bean.News;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.newsgraphic.adapter.NewsDetailAdapter;
import com.garnoza.county.newsgraphic.bean.Comment;
import com.garnoza.county.newsgraphic.bean.NewsDetailBean;
import com.garnoza.county.newsgraphic.listener.INewsClickListener;
import com.garnoza.county.newsgraphic.listener.NewsDetailListener;
import com.garnoza.county.newsgraphic.presenter.NewsDetailPresenter;
import com.garnoza.county.server.bean.ServerBean;
import com.garnoza.county.umeng.ReportImpl;
import com.garnoza.county.umeng.ShareLogic;
import com.garnoza.county.user.JumpMethod;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.user.view.UserInfoJumpActivity;
import com.garnoza.county.util.AppUtils;
import com.garnoza.county.util.Options;
import com.garnoza.county.view.CircleImageView;
import com.garnoza.county.web.CommonWebView;
import com.garnoza.county.web.IWebCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 图文详情
 */

public class NewsGraphicFragment extends NewsDetailBaseFragment<NewsDetailPresenter> implements NewsDetailListener,
        BaseQuickAdapter.RequestLoadMoreListener, INewsClickListener {
    private static final String TAG = NewsGraphicFragment.class.getSimpleName();

    /**
     * Made visible by initData when there is no network; clicks on iv_empty and tv_empty retry
     * through onClick.
     */
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.tv_non_existent)
    TextView tv_non_existent;

    /**
     * Author name and avatar, shown or hidden by showAnchorTitle depending on how far the page
     * header has scrolled.
     */
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.iv_head)
    CircleImageView iv_head;

    /**
     * Set after the first article URL load, so loadNewsDetail loads the page only once even though
     * initData, the retry click and setNewsDetail all call it.
     */
    private boolean flag;

    private LinearLayoutManager layoutManager;

    /**
     * Rows are the presenter's comment list placed after one header, the web page, so the first
     * comment is adapter row 1.
     */
    private NewsDetailAdapter adapter;

    /**
     * 回到上次的偏移位置
     */
    private int lastOffset;

    /**
     * 滚动标记
     */
    private boolean scrollFlag, isWebSuccess;
    /**
     * Built in setWebViewInfo during initView; its main view becomes the adapter header, and it
     * follows the fragment's resume, pause and destroy.
     */
    private CommonWebView mWidgetWeb;

    /**
     * 阅读位置
     */
    private int readLocation;

    /**
     * The News goes in as a Serializable under "news", the key initData reads it back from.
     */
    public static NewsGraphicFragment newInstance(News news) {

        Bundle args = new Bundle();
        args.putSerializable("news", news);
        NewsGraphicFragment fragment = new NewsGraphicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected NewsDetailPresenter createPresenter() {
        return new NewsDetailPresenter(getActivity(), this);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_news_graphic;
    }

    /**
     * The adapter wraps the presenter's own list, so presenter changes appear after the notify
     * calls in the callbacks below.
     */
    @Override
    protected void initView() {
        super.initView();
        adapter = new NewsDetailAdapter(mvpPresenter.getData());
        adapter.setHeadCount(1);
        adapter.setiNewsClickListener(this);
        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Load-more starts off and is switched on only by loadMoreComplete, after the first page
        // of comments arrives.
        adapter.setEnableLoadMore(false);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.disableLoadMoreIfNotFullPage();
        // Must run after the adapter exists, because it adds the web page as the adapter's header.
        setWebViewInfo();
        ImageView iv_empty = (ImageView) rootView.findViewById(R.id.iv_empty);
        iv_empty.setOnClickListener(this);
        TextView tv_empty = (TextView) rootView.findViewById(R.id.tv_empty);
        tv_empty.setOnClickListener(this);
        iv_head.setOnClickListener(this);
    }

    /**
     * mIndex is the row moveToPosition targets; move marks that a target below the screen still
     * needs its second, aligning scroll in the next onScrolled.
     */
    private int mIndex;
    private boolean move;

    @Override
    public void initData() {
        // Without arguments nothing loads; offline only the empty view appears, and online the
        // page load and the presenter's detail request start together.
        Bundle bundle = getArguments();

        if (bundle != null) {
            News news = (News) getArguments().getSerializable("news");
            mvpPresenter.setNews(news);

            if (AppUtils.isNetwork(mContext)) {
                loadNewsDetail();
                mvpPresenter.loadNewsDetail();
            } else {
                ll_empty.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void setListener() {
        // Runs on every scroll step. It updates the title, remembers the header's top offset while
        // row 0 is first visible and sets scrollFlag once a comment row is first; scrolling up
        // resets scrollFlag only while the header is still first.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int position = layoutManager.findFirstVisibleItemPosition();
                int y = getPositionAndOffset();
                showAnchorTitle(y, position);
                if (scrollFlag && dy < 0) // 向下触发
                {
                    scrollFlag = false;
                }
                if (position == 0) {
                    lastOffset = y;
                } else {
                    scrollFlag = true;
                }

                // While the view sits exactly at the top, a saved reading position stays in
                // lastOffset instead of being overwritten with 0.
                if (lastOffset == 0 && readLocation != 0) {
                    lastOffset = readLocation;
                }

                StarLog.e("y="+y +",lastOffset="+ lastOffset + "阅读位置="+readLocation+"scrollFlag="+scrollFlag);

                // Finishes a two-step scroll started by moveToPosition for a target that was below
                // the screen.
                scrollToComment2();

            }
        });
    }

    // 标题控制
    private void showAnchorTitle(int y, int position) {
        // && binds tighter than ||, so the title shows when the header's top is above -260 px or a
        // comment row is first. Example: y = -300 at position 0 shows it; y = -100 hides it.
        if (y != 0 && y < -260 || position > 0) {
            tv_title.setVisibility(View.VISIBLE);
            iv_head.setVisibility(View.VISIBLE);
        } else {
            tv_title.setVisibility(View.GONE);
            iv_head.setVisibility(View.GONE);

        }
    }

    // 滚动到评论
    private void scrollToComment2() {
        if (move) {
            move = false;
            // n turns the adapter position into an index among attached children. Example: mIndex
            // 2 with row 1 first visible gives child 1, and scrolling by its top lifts that row to
            // the top edge.
            int n = mIndex - layoutManager.findFirstVisibleItemPosition();

            if (0 <= n && n < recyclerView.getChildCount()) {
                int top = recyclerView.getChildAt(n).getTop();

                recyclerView.smoothScrollBy(0, top);
            }
        }
    }

    /**
     * Assumes every row above has this row's height. Example: position 3, height 200 and top -50
     * give 3*200+50 = 650. The position must be laid out, because its view is used directly.
     */
    public int getScollYDistance(int position) {
        View firstVisiableChildView = layoutManager.findViewByPosition(position);
        int itemHeight = firstVisiableChildView.getHeight();
        return (position) * itemHeight - firstVisiableChildView.getTop();
    }

    /**
     * Top of the first attached child in pixels: 0 or negative once scrolled, and 0 when no child
     * is attached.
     */
    private int getPositionAndOffset() {
        int y = 0;

        View topView = layoutManager.getChildAt(0);//获取可视部分顶部的view

        if (topView != null) {
            //得到该View的top
            y = topView.getTop();
        }
        return y;
    }

    /**
     * Uses the same URL as refreshWeb, with share=0, while share() builds it with share=1.
     */
    private void loadNewsDetail() {
        if (!flag) {
            News news = mvpPresenter.getNews();
            // 阅读内容
            String url = URLBuilder.getNewsHtmlUrl() + "news_id=" + news.news_id + "&userid=" + UserManager.getInstance().getUserId()
                    + "&content_type=2&share=0&version_number=3";

            StarLog.e(TAG, url);

            mWidgetWeb.loadUrl(url);
            // The saved offset comes back later through setLastOffset, which scrolls only if the
            // page has already finished loading.
            mvpPresenter.getLastOffset();
            mvpPresenter.addReadHistory();
            flag = true;
            ll_empty.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadMoreEnd(boolean isRefresh, List<Comment> data) {
        if (!isFinishing()) {
            adapter.loadMoreEnd();
            Log.d(TAG, "数据加载完毕......");
        }
    }

    @Override
    public void loadMoreComplete(boolean isRefresh, List<Comment> data) {
        if (!isFinishing()) {
            if (isRefresh) {
                StarLog.e(TAG, "列=" + mvpPresenter.getClearCount());
                // Replaces the old rows starting at row 1, just below the web header, with the
                // fresh list.
                adapter.notifyItemRangeRemoved(1, mvpPresenter.getClearCount());
                adapter.notifyItemRangeInserted(1, data.size());
            } else {
                // The insert index is the first new row: the header rows plus the list size read
                // after the append, less the new rows.
                adapter.notifyItemRangeInserted(adapter.getHeaderLayoutCount()
                        + mvpPresenter.getData().size() - data.size(), data.size());
            }
            // Re-enables load-more that initView left disabled.
            adapter.setEnableLoadMore(true);
            adapter.loadMoreComplete();
            Log.d(TAG, "数据加载完成......");
        }
    }

    @Override
    public void loadMoreFail(boolean isRefresh) {
        if (!isFinishing()) {
            adapter.loadMoreFail();
            Log.d(TAG, "数据加载失败......");
        }
    }

    @Override
    public void setNewsDetail(NewsDetailBean.NewsDetail newsDetail, int position) {
        if (!isFinishing()) {
            // Loads the page here if initData did not; flag turns this into a no-op otherwise.
            loadNewsDetail();

            // The count badge is set only for positive counts; with zero it keeps its layout
            // state.
            if (newsDetail.comment_count > 0) {
                tv_news_comment_count.setVisibility(View.VISIBLE);
                tv_news_comment_count.setText(String.valueOf(newsDetail.comment_count));
            }

            setIsCollect(newsDetail.is_collect == 1);

            AppImageLoader.getInstance().displayImage(this, URLBuilder.getImagePath(newsDetail.create_head), iv_head,
                    Options.getAnchorOptions());
            tv_title.setText(AppUtils.parseAnchorName(newsDetail.create_name));

            // If the page already finished, likes and comments load now; otherwise the progress
            // callback starts them.
            if (isWebSuccess) {
                mvpPresenter.loadZanAndComment();
            }
        }
    }


    @Override
    public void newsNoExistent(String message) {
        if (!isFinishing()) {
            // An empty message keeps the text already in the view.
            if (!TextUtils.isEmpty(message)) {
                tv_non_existent.setText(message);
            }
            tv_non_existent.setVisibility(View.VISIBLE);
            iv_head.setVisibility(View.GONE);
        }
    }


    @Override
    public void refreshAdapter(int position) {
        if (!isFinishing()) {
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void notifyItemRemoved(int position) {
        if (!isFinishing()) {
            adapter.notifyItemRemoved(position);

            int headerCount = adapter.getHeaderLayoutCount();

            StarLog.e("头部=" + headerCount);

            // Counts comment rows plus headers. Example: 5 comments and 1 header give 6, and a
            // removal at position 2 refreshes 6 - 2 + 1 = 5 rows from there.
            int size = adapter.getData().size() + headerCount;
            if (size == 0) {
                adapter.notifyItemRangeChanged(position, 1);
            } else {
                adapter.notifyItemRangeChanged(position, size - position + headerCount);
            }
        }
    }


    @Override
    public void addItem(int position, int newType) {
        if (!isFinishing()) {
            int headerCount = adapter.getHeaderLayoutCount();
            // Same range rule as notifyItemRemoved, but refreshes the rows from position onward
            // without an insert notification.
            int size = adapter.getData().size() + headerCount;

            if (size == 0) {
                adapter.notifyItemRangeChanged(position, 1);
            } else {
                adapter.notifyItemRangeChanged(position, size - position + headerCount);
            }
        }
    }


    /**
     * Inflates item_detail_web, puts the web view in its "web" container and makes that layout the
     * adapter's only header.
     */
    private void setWebViewInfo() {
        //加载web
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_detail_web, null);
        RelativeLayout web = (RelativeLayout) view.findViewById(R.id.web);
        mWidgetWeb = new CommonWebView(mContext, true);
        // Page script reaches ImageJavascriptInterface as window.android.
        mWidgetWeb.getWebView().addJavascriptInterface(new ImageJavascriptInterface(), "android");
        mWidgetWeb.setIWebCallBack(new IWebCallBack() {
            @Override
            public void finished(String title) {
                StarLog.e("文章标题=" + title);
            }

            @Override
            public void onProgressChanged(int newProgress) {
                StarLog.e("进度=" + newProgress);
                // The follow-up runs after full progress, while isWebSuccess is still false; it is
                // posted to the RecyclerView with a 200 ms delay.
                if (!isFinishing() && newProgress == 100 && !isWebSuccess) {
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mvpPresenter != null) {
                                mvpPresenter.loadZanAndComment();
                            }
                            // Set first: scrolling to the reading position needs a loaded page.
                            isWebSuccess = true;
                            //滚动到上次阅读的位置
                            if (readLocation != 0) {
                                StarLog.e("执行得此处" + readLocation);
                                scrollOldLocation();
                            }
                        }
                    }, 200);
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
        // -1 is MATCH_PARENT, so the web view fills the container in both directions.
        web.addView(mWidgetWeb.mMainView, -1, -1);
        adapter.addHeaderView(view);
    }

    /**
     * The injected script joins every img src with trailing commas and makes each image call
     * openImage on window.imagelistner with the whole list.
     */
    private void addImageClickListner() {
        // 这段js函数的功能就是，遍历所有的img节点，并添加onclick函数，函数的功能是在图片点击的时候调用本地java接口并传递url过去
        mWidgetWeb.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\");" +
                "var imgurl=\'\'; " +
                "for(var i=0;i<objs.length;i++) " +
                " {" +
                "imgurl+=objs[i].src+\',\';" +
                "    objs[i].onclick=function() " +
                "     { " +
                "         window.imagelistner.openImage(imgurl);" +
                "      }  " +
                "}" +
                "})()");
    }

    /**
     * Requests the next comment page after a 500 ms delay; the result returns through
     * loadMoreComplete, loadMoreEnd or loadMoreFail.
     */
    @Override
    public void onLoadMoreRequested() {
        if (!isFinishing()) {
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "下拉加载更多中......");
                    if (mvpPresenter != null) {
                        mvpPresenter.loadMoreData();
                    }
                }
            }, 500);
        }
    }

    // 供网页调用的Java接口
    public class ImageJavascriptInterface {

        /**
         * Runs on the WebView's JavaScript thread. "login" and "touser" are commands; any other
         * string is a comma list of image URLs with quotes stripped, opened at index ss. Example:
         * "\"a.jpg\",\"b.jpg\"" with ss 1 opens b.jpg of [a.jpg, b.jpg].
         */
        @JavascriptInterface
        public void ToImagesPos(String imgArrDemo, int ss) {
            // The fast-click check drops repeated taps so a double tap does not open two screens.
            if (isFinishing() || AppUtils.isFastClick()) {
                return;
            }

            if (TextUtils.isEmpty(imgArrDemo)) {
                return;
            }

            if (imgArrDemo.equals("login")) {
                JumpMethod.jumpToLogin(mContext);
            } else if (imgArrDemo.equals("touser")) {
                if (!UserManager.getInstance().loginVerify(mContext)) {
                    return;
                }
                if (mvpPresenter.getNewsDetail() == null) {
                    return;
                }
                // Same profile jump as the avatar click in onClick.
                JumpMethod.jumpToPersonalHomePage(mContext, mvpPresenter.getNewsDetail().create_id, mvpPresenter.getNewsDetail().source);
            } else {
                // 把得到的字符串图片更改成数组
                String[] imgs = imgArrDemo.replaceAll("\"", "").split(",");
                ArrayList<String> imgsUrl = new ArrayList<>();
                for (String s : imgs) {
                    imgsUrl.add(s);
                    StarLog.e("图片的URL>>>>>>>>>>>>>>>>>>>>>>>", s);
                }
                ImageDetailDialogFragment imageDetailDialog = ImageDetailDialogFragment.newInstance(ss, imgsUrl, false);
                imageDetailDialog.show(getChildFragmentManager());
            }
        }


        /**
         * type "1" selects the follow text and any other value the unfollow text; isState picks
         * the success or failure toast.
         */
        @JavascriptInterface
        public void Attention(boolean isState, String type) {
            String hint = "";
            if ("1".equals(type)) {
                hint = "关注";
            } else {
                hint = "取消关注";
            }
            if (isState) {
                DMG.showNoamlToast(hint + "成功");
            } else {
                DMG.showNoamlToast(hint + "失败");
            }

        }


        @JavascriptInterface
        public void ServerDetailed(String serverId) {
            Intent intent = new Intent();
            ServerBean serverListBean = new ServerBean();
            serverListBean.sec_con_id = serverId;
            serverListBean.sec_con_title = "";

            // Only the id string is stored under "serverBean", not the bean object.
            intent.putExtra("serverBean", serverListBean.sec_con_id);

            // PARAM_VALUE_SERVER_CONTENT_DETAIL is the page code passed to jumpToActivityUserInfo, with an empty title.
            JumpMethod.jumpToActivityUserInfo(mContext, serverListBean.sec_con_title, UserInfoJumpActivity.PARAM_VALUE_SERVER_CONTENT_DETAIL, intent);
        }
    }


    @Override
    public void zan(Comment comment, int position, int updateType) {
        mvpPresenter.zan(comment, updateType, 1, position);
    }


    @Override
    public void dislike(Comment comment, int position, int updateType) {
        mvpPresenter.dislikeNews(comment, updateType, 2, position);
    }


    /**
     * The reply targets the comment id and shows the commenter's name; openComm instead targets
     * the news id.
     */
    @Override
    public void reply(Comment comment, int position) {
        showInputDialog(comment.comment_id, "", comment.comment_name, 2, position);
    }

    @Override
    public void jumpCommentDetail(Comment comment, int position) {
        Intent intent = new Intent();
        // The reply-detail screen receives the news, the comment and its list position.
        intent.putExtra("news", mvpPresenter.getNews());
        intent.putExtra("comment", comment);
        intent.putExtra("commentPosition", position);
        JumpMethod.jumpToReplyDetail(mContext, intent);
    }

    @Override
    public void delete(Comment comment, int position) {
        mvpPresenter.deleteComment(comment.comment_id, position);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_empty:
            case R.id.tv_empty:
                // Retry repeats initData's online path; the page load itself stays guarded by
                // flag.
                if (!AppUtils.isNetwork(mContext)) {
                    DMG.showNoamlToast(getString(R.string.gps_error2));
                } else {
                    loadNewsDetail();
                    mvpPresenter.loadNewsDetail();
                }
                break;
            case R.id.iv_head:
                if (!UserManager.getInstance().loginVerify(mContext)) {
                    return;
                }

                if (mvpPresenter.getNewsDetail() == null) {
                    return;
                }

                JumpMethod.jumpToPersonalHomePage(mContext, mvpPresenter.getNewsDetail().create_id, mvpPresenter.getNewsDetail().source);
                break;
        }
    }

    @Override
    protected void openComm() {
        // Comment input opens only after the article detail has arrived.
        if (mvpPresenter.getNewsDetail() != null) {
            showInputDialog(mvpPresenter.getNews().news_id,
                    "", "", 0, 1);
        }
    }

    /**
     * Toggles between the comments and the reading position. With scrollFlag set, row 0 returns to
     * readLocation; otherwise the current offset is saved and the list moves to a comment row.
     * Example: at offset -1200 a tap jumps to comments, and the next tap restores row 0 at -1200.
     */
    @Override
    protected void scrollToComment() {
        // Nothing happens until the page has loaded, since offsets inside the page mean nothing
        // before then.
        if (!isWebSuccess) {
            return;
        }
        // Stops any fling so it cannot fight the programmatic scroll.
        recyclerView.stopScroll();
        if (scrollFlag) {
            //回到上次的阅读位置
            if (recyclerView.getLayoutManager() != null) {
                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, readLocation);
            }
            scrollFlag = false;
            readLocation = 0;
        } else {
            // 滑动位置
            readLocation = lastOffset;
            if (mvpPresenter.getData() != null && mvpPresenter.getData().size() > 1) {
                // Row 2 when the presenter list has more than one item, otherwise row 1, the first
                // row after the header.
                mIndex = 2;
            } else {
                mIndex = 1;
            }
            moveToPosition(mIndex);

            scrollFlag = true;
        }
    }

    /**
     * Three cases: a target above the screen jumps straight to it, a visible target smooth-scrolls
     * to the top, and a target below is first scrolled into view, then aligned by
     * scrollToComment2. Example: first 0, last 1, n 2 takes the third case.
     */
    private void moveToPosition(int n) {
        //先从RecyclerView的LayoutManager中获取第一项和最后一项的Position
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        int lastItem = layoutManager.findLastVisibleItemPosition();
        //然后区分情况
        if (n <= firstItem) {
            //当要置顶的项在当前显示的第一个项的前面时
            recyclerView.scrollToPosition(n);
        } else if (n <= lastItem) {
            //当要置顶的项已经在屏幕上显示时
            int top = recyclerView.getChildAt(n - firstItem).getTop();
            recyclerView.smoothScrollBy(0, top);
        } else {
            //当要置顶的项在当前显示的最后一项的后面时
            recyclerView.scrollToPosition(n);
            //记录当前需要在RecyclerView滚动监听里面继续第二次滚动
            move = true;
        }
    }


    @Override
    public void share() {
        if (mvpPresenter.getNewsDetail() == null || mvpPresenter.getNews() == null) {
            return;
        }

        NewsDetailBean.NewsDetail news = mvpPresenter.getNewsDetail();

        String title = AppUtils.parseNull(news.content_title);
        // Falls back to the share_content string when the article has no description.
        String content = TextUtils.isEmpty(news.descrip) ? getString(R.string.share_content) : news.descrip;
        String icon = URLBuilder.getImagePath(news.thumb);
        String shareUrl = URLBuilder.getNewsHtmlUrl() + "news_id=" + news.news_id + "&userid=" + UserManager.getInstance().getUserId()
                + "&content_type=2&share=1&version_number=3";
        ShareLogic shareLogic = new ShareLogic(mContext, title, content, icon, shareUrl);
        shareLogic.shareContentId = news.news_id;
        shareLogic.startShare(new ReportImpl(new ReportImpl.Builder(mContext, mvpPresenter.getiNewsDetailModel(),
                "1").withContentId(news.news_id)
                .withObjUid(news.create_id).build()));
    }


    @Override
    public void onResume() {
        // The web view is resumed and paused together with the fragment.
        if (mWidgetWeb != null) {
            mWidgetWeb.onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (mWidgetWeb != null) {
            mWidgetWeb.onPause();
        }
        super.onPause();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void onDestroyView() {
        if (mWidgetWeb != null) {
            mWidgetWeb.onDestroy();
        }
        // The offset is saved only when online, and before the presenter is destroyed.
        if (AppUtils.isNetwork(mContext)) {
            mvpPresenter.saveLastOffset(lastOffset);
        }

        mvpPresenter.onDestroy();
        super.onDestroyView();
    }


    /**
     * Sets both offsets, then moves to the UI thread before touching views. If the page is not
     * finished yet, the progress callback restores readLocation later.
     */
    @Override
    public void setLastOffset(final int lastOffset) {
        this.lastOffset = lastOffset;
        readLocation = lastOffset;
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                StarLog.e("isWebSuccess" + isWebSuccess + "lastOffset=" + lastOffset);

                if (isWebSuccess && lastOffset != 0) {
                    scrollOldLocation();
                }
            }
        });
    }

    private void scrollOldLocation() {
        // Forcing scrollFlag sends scrollToComment down its restore branch, which moves row 0 to
        // readLocation and then clears it. Example: lastOffset -400 also shows the title, since
        // -400 < -260.
        scrollFlag = true;
        scrollToComment();
        showAnchorTitle(lastOffset, 0);
    }

    @Override
    public void setNewsDetailError() {
        if (!isFinishing()) {
            ll_empty.setVisibility(View.GONE);
        }
    }

    @Override
    public int getHeaderLayoutCount() {
        // Returns 0 while finishing so callers never reach the adapter.
        if (isFinishing()) {
            return 0;
        }
        return adapter.getHeaderLayoutCount();
    }

    /**
     * Reloads the article URL directly, without loadNewsDetail's once-only flag or its presenter
     * calls.
     */
    @Override
    public void refreshWeb() {
        if (!isFinishing() && mWidgetWeb != null) {
            News news = mvpPresenter.getNews();
            // 阅读内容
            String url = URLBuilder.getNewsHtmlUrl() + "news_id=" + news.news_id + "&userid=" + UserManager.getInstance().getUserId()
                    + "&content_type=2&share=0&version_number=3";

            StarLog.e(TAG, url);

            mWidgetWeb.loadUrl(url);
        }
    }
}
