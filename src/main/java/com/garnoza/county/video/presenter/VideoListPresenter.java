/*
 * Loads the paged video list into one shared list and sends collect, view-count and read-history
 * requests for single items. refreshData and loadMoreData both set the paging state and then call
 * loadData. Each reply fills the list in place and reports to the view through loadMoreComplete,
 * loadMoreEnd or loadMoreFail. A generation counter that every refresh bumps lets replies from
 * older requests be ignored. Collect state changes either from the view's own tap or from
 * refreshVideoCollect, and both end in setCollectSuccess for one row.
 */
package com.garnoza.county.video.presenter;

import android.app.Activity;

import com.garnoza.county.R;
import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.home.bean.News;
import com.garnoza.county.home.bean.NewsContentBean;
import com.garnoza.county.home.mode.HomeModelImpl;
import com.garnoza.county.home.mode.IHomeModel;
import com.garnoza.county.net.bean.BaseBean;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.newsgraphic.mode.INewsDetailModel;
import com.garnoza.county.newsgraphic.mode.NewsDetailImpl;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.video.bean.VideoCountBean;
import com.garnoza.county.video.listenter.IVideoListView;

import java.util.ArrayList;
import java.util.List;

public class VideoListPresenter extends BasePresenter<IVideoListView> {

    private IHomeModel iHomeModel;
    private INewsDetailModel iNewsDetailModel;
    /**
     * getData hands out this same instance to the adapter, so it is cleared and refilled in place
     * and never replaced.
     */
    private List<News> data = new ArrayList<>();
    /**
     * Next page to request. It starts at 1 and refreshData resets it. It only moves on when a page
     * returns at least one item, so an empty or failed page is asked for again next time.
     */
    private int pageIndex = 1;
    private int pageSize = 15;
    private boolean isRefresh = false;
    /**
     * loadData captures this value, so a reply is used only if no refresh began after its request
     * was sent.
     */
    private int refreshGeneration = 0;
    private Activity context;
    private News curShareNews;

    public VideoListPresenter(IVideoListView mvpView, Activity context) {
        super(mvpView);
        this.context = context;
        iHomeModel = new HomeModelImpl();
        iNewsDetailModel = new NewsDetailImpl();
    }

    /**
     * The page and the flag are set before loadData sends the request, because loadData reads
     * pageIndex at send time.
     */
    public void refreshData() {
        pageIndex = 1;
        isRefresh = true;
        refreshGeneration++;
        loadData();
    }

    private void loadData() {

        // The refresh flag is read when the reply arrives, not when the request starts, so a
        // refresh or load-more begun in between changes how this reply is handled. Replies to
        // requests sent before the latest refresh are dropped.
        final int generation = refreshGeneration;
        iHomeModel.getContentList(null, "", 0, 2, pageIndex, pageSize, new ResListener<NewsContentBean>() {
            @Override
            public void onSuccess(NewsContentBean o) {

                if (!isFinishing(context) && generation == refreshGeneration) {
                    List<News> lists = o.res;
                    if (isRefresh) {
                        // The list is cleared only when the refresh reply arrives, so the old rows
                        // stay visible until then. A refresh that returns nothing leaves the list
                        // empty.
                        data.clear();
                    }
                    // Example: a load-more of page 3 that returns 0 items goes to loadMoreEnd and
                    // pageIndex stays 3. A refresh that returns 0 items still reports
                    // loadMoreComplete, so the list is not marked as ended.
                    if (lists != null && lists.size() > 0) {
                        pageIndex++;
                        data.addAll(lists);
                        mvpView.loadMoreComplete(isRefresh, data);
                    } else {
                        if (isRefresh) {
                            mvpView.loadMoreComplete(isRefresh, data);
                        } else {
                            mvpView.loadMoreEnd(isRefresh, data);
                        }
                    }
                    // Cleared after every handled reply, so the next reply is treated as a
                    // load-more unless refreshData sets the flag again.
                    isRefresh = false;
                }
            }

            @Override
            public void errorContent(String errorContent) {
                // Only stale replies are dropped here. Unlike onSuccess, this path does not check
                // isFinishing.
                if (generation != refreshGeneration) {
                    return;
                }
                mvpView.loadMoreFail(isRefresh);
                isRefresh = false;
            }
        });

    }

    public void loadMoreData() {
        isRefresh = false;
        loadData();
    }

    public void collectOrCancel(News news, int position) {
        if (news != null) {
            // A value of 1 means the item is already collected. Any other value takes the collect
            // path.
            if (news.is_collect == 1) {
                cancelCollect(news, position);
            } else {
                collect(news, position);
            }
        }
    }

    private void collect(News news, int position) {
        collect(news, position, 1);
    }

    private void cancelCollect(News news, int position) {
        collect(news, position, 2);
    }

    /**
     * type 1 收藏，2 取消收藏
     */
    private void collect(final News news, final int position, final int type) {
        // If the login check fails, no request is sent and no progress is shown.
        if (!UserManager.getInstance().loginVerify(context)) {
            return;
        }
        mvpView.showProgress();
        iNewsDetailModel.collect(context, news.news_id, UserManager.getInstance().getUserId(), type, new ResListener<BaseBean>() {
            @Override
            public void onSuccess(BaseBean o) {
                if (!isFinishing(context)) {
                    mvpView.hideProgress();
                    if (checkResult(o)) {
                        // The local flag only changes after the server reply passes checkResult.
                        // Type 1 stores 1, and type 2 stores 0.
                        news.is_collect = type == 1 ? 1 : 0;
                        mvpView.setCollectSuccess(position);
                        DMG.showNoamlToast(context.getString(type == 1 ? R.string.user_collect_success : R.string.user_del_collect_suceess));
                    }
                }
            }

            @Override
            public void errorContent(String errorContent) {
                if (!isFinishing(context)) {
                    mvpView.hideProgress();
                    DMG.showNoamlToast(errorContent);
                }
            }
        });
    }

    public void videoCount(News news, int position) {
        iNewsDetailModel.videoCount(context, news.news_id, new ResListener<VideoCountBean>() {
            @Override
            public void onSuccess(VideoCountBean o) {
                if (!isFinishing(context)) {
                    // The count is written onto the item and no view callback is made here.
                    if (o.data != null)
                        news.video_count = o.data.video_num;
                }
            }

            @Override
            public void errorContent(String errorContent) {
            }
        });
    }

    public void addReadHistory(News news) {
        if (news != null) {
            // The reply is ignored whether it succeeds or fails.
            iNewsDetailModel.addReadHistory(context, UserManager.getInstance().getUserId(), news.news_id, news.content_lable, new ResListener<BaseBean>() {
                @Override
                public void onSuccess(BaseBean o) {
                }

                @Override
                public void errorContent(String errorContent) {
                }
            });
        }
    }

    public List<News> getData() {
        return data;
    }

    public void refreshVideoCollect(int videoPosition, int is_collect, String contentId) {

        if (!isFinishing(context)) {
            // The position comes from an outside event and the list may have been refreshed since
            // then. The bounds check and the id match keep the update off the wrong row.
            if (videoPosition >= 0 && videoPosition < data.size()) {
                News news = data.get(videoPosition);
                if (news.news_id != null && news.news_id.equals(contentId)) {
                    news.is_collect = is_collect;
                    if (mvpView != null) {
                        mvpView.setCollectSuccess(videoPosition);
                    }
                }
            }
        }

    }

    /**
     * Holds the item chosen for sharing while the permission request is pending, so the fragment
     * can read it back when sharing proceeds.
     */
    public News getCurShareNews() {
        return curShareNews;
    }

    public void setCurShareNews(News curShareNews) {
        this.curShareNews = curShareNews;
    }
}
