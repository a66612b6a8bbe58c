/*
 * Implements the news detail operations. Each request turns the call's arguments into a map of
 * form fields and posts it through the shared ApiService to an address taken from URLBuilder. The
 * response goes to an ICallback built with the expected bean class and the caller's ResListener.
 * Only deleteComment overrides the response handling; the other requests rely on the callback's
 * own. Reading progress skips the network and goes through a NewsDao that this object creates on
 * first use and then keeps.
 */
package com.garnoza.county.newsgraphic.mode;

import android.app.Activity;
import android.content.Context;

import com.garnoza.county.R;
import com.garnoza.county.base.ApiService;
import com.garnoza.county.base.BaseApplication;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.net.base.ICallback;
import com.garnoza.county.net.bean.BaseBean;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.newsgraphic.bean.CommentBean;
import com.garnoza.county.newsgraphic.bean.CommentResultBean;
import com.garnoza.county.newsgraphic.bean.GraphicDetailBean;
import com.garnoza.county.newsgraphic.bean.NewsDetailBean;
import com.garnoza.county.newsgraphic.bean.ZanResultBean;
import com.garnoza.county.newsgraphic.mode.db.NewsDao;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.util.AppUtils;
import com.garnoza.county.video.bean.VideoCountBean;

import java.util.HashMap;
import java.util.Map;

public class NewsDetailImpl implements INewsDetailModel {
    /**
     * Created lazily by getLastOffset or updateNews with the Context of whichever runs first;
     * later calls reuse it and ignore their own Context.
     */
    private NewsDao newsDao;

    @Override
    public void getContentDetail(Context context, String contentid, final ResListener<NewsDetailBean> resListener) {
        Map<String, String> params = new HashMap<>();
        params.put("contentid", AppUtils.parseNull(contentid));
        // The user id is read from UserManager at call time rather than taken from an argument.
        params.put("userid", UserManager.getInstance().getUserId());
        ApiService.Instance().post(URLBuilder.getContentDetailUrl(), params, new ICallback<NewsDetailBean>(NewsDetailBean.class, resListener) {
        });
    }

    @Override
    public void getVideoDetail(Context context, String news_id, String content_type, ResListener<GraphicDetailBean> iResListener) {

    }

    @Override
    public void zan(Context context, String contentid, String userid, int type, final ResListener<BaseBean> iResListener) {
        Map<String, String> params = new HashMap<>();
        params.put("contentid", AppUtils.parseNull(contentid));
        params.put("userid", AppUtils.parseNull(userid));
        // The int type is sent as its decimal text, so 1 becomes "1".
        params.put("type", String.valueOf(type));
        ApiService.Instance().post(URLBuilder.zanUrl(), params, new ICallback<BaseBean>(BaseBean.class, iResListener) {
        });
    }

    @Override
    public void collect(Context context, String contentid, String userId, int type, final ResListener<BaseBean> iResListener) {
        // Sends the same three fields as zan, to the collect address.
        Map<String, String> params = new HashMap<>();
        params.put("contentid", AppUtils.parseNull(contentid));
        params.put("userid", AppUtils.parseNull(userId));
        params.put("type", String.valueOf(type));
        ApiService.Instance().post(URLBuilder.getCollectUrl(), params, new ICallback<ZanResultBean>(ZanResultBean.class, iResListener) {
        });
    }

    @Override
    public void addReadHistory(Context context, String userId, String nievId, int channel, ResListener<BaseBean> iResListener) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", AppUtils.parseNull(userId));
        // The news id argument goes out under the key contentid.
        params.put("contentid", AppUtils.parseNull(nievId));
        ApiService.Instance().post(URLBuilder.getAddReadHistorytUrl(), params, new ICallback<BaseBean>(BaseBean.class, iResListener) {
        });
    }

    @Override
    public void commentZan(Context context, String commentid, String userid, int type, final ResListener<BaseBean> iResListener) {
        Map<String, String> params = new HashMap<>();
        // Same fields as zan, except the liked item is identified by commentid instead of
        // contentid.
        params.put("commentid", AppUtils.parseNull(commentid));
        params.put("userid", AppUtils.parseNull(userid));
        params.put("type", String.valueOf(type));
        ApiService.Instance().post(URLBuilder.getCommentZanUrl(), params, new ICallback<BaseBean>(BaseBean.class, iResListener) {
        });
    }

    @Override
    public void getCommentList(Context contex, String contentid, String content_id, int page, int counts, final ResListener<CommentBean> iResListener) {
        Map<String, String> params = new HashMap<>();
        // The second argument is sent as contentid, and userid is read from UserManager instead of
        // coming from the arguments.
        params.put("contentid", AppUtils.parseNull(contentid));
        params.put("page", String.valueOf(page));
        // Page size is sent under pagesize here, whereas getReplyList sends the same value as
        // counts.
        params.put("pagesize", String.valueOf(counts));
        params.put("userid", AppUtils.parseNull(UserManager.getInstance().getUserId()));

        ApiService.Instance().post(URLBuilder.getCommentListUrl(), params, new ICallback<CommentBean>(CommentBean.class, iResListener) {
        });
    }

    @Override
    public void insertComment(Context context, String id, String comment_content, String userId, int comment_type, final ResListener<CommentResultBean> iResListener) {
        Map<String, String> params = new HashMap<>();
        params.put("contentid", AppUtils.parseNull(id));
        params.put("userid", AppUtils.parseNull(userId));
        params.put("comment", AppUtils.parseNull(comment_content));
        params.put("type", String.valueOf(comment_type));

        ApiService.Instance().post(URLBuilder.getAddCommentUrl(), params, new ICallback<CommentResultBean>(CommentResultBean.class, iResListener) {
        });
    }

    @Override
    public void deleteComment(Context context, String id, int type, final ResListener<ZanResultBean> iResListener) {
        Map<String, String> params = new HashMap<>();
        params.put("id", AppUtils.parseNull(id));
        params.put("type", String.valueOf(type));

        ApiService.Instance().post(URLBuilder.getDelCommentUrl(), params, new ICallback<ZanResultBean>(ZanResultBean.class, iResListener) {
            // Overridden so that success is judged by the server code: a response reaches
            // onSuccess only when its code is exactly the string "1".
            @Override
            public void onResponse(ZanResultBean zanResultBean, int id) {
                // A null bean is reported with the data_parse_error text, and handling stops
                // there.
                if (null == zanResultBean) {
                    if (null != iResListener) {
                        iResListener.errorContent(BaseApplication.instance.getString(R.string.data_parse_error));
                    }
                    return;
                }
                // Any other code, including a null one, goes to errorContent with the code and
                // message formatted into http_error_hint; code "0" with msg "denied" yields that
                // hint filled with 0 and denied.
                if (!"1".equals(zanResultBean.code)) {
                    if (null != iResListener) {
                        iResListener.errorContent(BaseApplication.instance.getString(R.string.http_error_hint, zanResultBean.code, zanResultBean.msg));
                    }
                    return;
                }
                // Each listener call is guarded separately, so a null listener drops the result
                // without error.
                if (null != iResListener) {
                    iResListener.onSuccess(zanResultBean);
                }
            }
        });
    }

    @Override
    public void getReplyList(Context context, String commentid, String content_id, int page, int counts, final ResListener<CommentBean> iResListener) {
        Map<String, String> params = new HashMap<>();
        params.put("id", AppUtils.parseNull(commentid));
        params.put("content_id", AppUtils.parseNull(content_id));
        params.put("page", String.valueOf(page));
        params.put("counts", String.valueOf(counts));
        // Replies use the same comment-list address as getCommentList. They are told apart by type
        // "2", by naming the parent comment through id, and by naming the content through
        // content_id.
        params.put("type", "2");

        ApiService.Instance().post(URLBuilder.getCommentListUrl(), params, new ICallback<CommentBean>(CommentBean.class, iResListener) {
        });
    }

    @Override
    public void videoCount(Context context, String news_id, final ResListener<VideoCountBean> iResListener) {
        Map<String, String> params = new HashMap<>();
        params.put("contentid", AppUtils.parseNull(news_id));

        ApiService.Instance().post(URLBuilder.getVideoCountUrl(), params, new ICallback<VideoCountBean>(VideoCountBean.class, iResListener) {
        });
    }

    @Override
    public int getLastOffset(Context context, String newsId) {
        // The NewsDao is built on first use; see the newsDao field.
        if (newsDao == null) {
            newsDao = new NewsDao(context);
        }
        // Returns 0 when no row exists for newsId or the read fails, as NewsDao.getLastOffset
        // does.
        return newsDao.getLastOffset(newsId);
    }

    @Override
    public void updateNews(Context context, String newsId, int lastOffset, String readTime) {
        if (newsDao == null) {
            newsDao = new NewsDao(context);
        }
        // Only changes an existing row. If saveReadNews has not stored newsId yet, nothing is
        // written and getLastOffset keeps returning 0.
        newsDao.updateNews(newsId, lastOffset, readTime);
    }

    @Override
    public void getGraphicData(Context context, String news_id, String content_type, final ResListener<GraphicDetailBean> iResListener) {
        Map<String, String> params = new HashMap<>();
        params.put("news_id", AppUtils.parseNull(news_id));
        // The fields here are news_id and content_type, not the contentid key the other content
        // requests use.
        params.put("content_type", AppUtils.parseNull(content_type));

        ApiService.Instance().post(URLBuilder.GraphicDataUrl(), params, new ICallback<GraphicDetailBean>(GraphicDetailBean.class, iResListener) {
        });
    }

    @Override
    public void report(Activity context, String content_id, String report_obj_uid, String report_content, String report_type, final ResListener<BaseBean> iResListener) {
        Map<String, String> params = new HashMap<>();
        params.put("report_obj_uid", AppUtils.parseNull(report_obj_uid));
        params.put("report_type", AppUtils.parseNull(report_type));
        params.put("content_id", AppUtils.parseNull(content_id));
        params.put("report_content", AppUtils.parseNull(report_content));
        // Sent through post2 rather than post.
        ApiService.Instance().post2(URLBuilder.getReportUrl(), params, new ICallback<BaseBean>(
                BaseBean.class, iResListener) {
        });
    }

    @Override
    public void deleteHistory(Activity context, String ids, String userid, ResListener<BaseBean> resListener) {
        Map<String, String> params = new HashMap<>();
        // ids is sent whole as one contentids field; no splitting or joining happens here.
        params.put("contentids", AppUtils.parseNull(ids));
        params.put("userid", AppUtils.parseNull(userid));
        ApiService.Instance().post(URLBuilder.getDeleteHistoryUrl(), params, new ICallback<BaseBean>(BaseBean.class, resListener) {
        });
    }

    /**
     * 添加分享记录
     */
    @Override
    public void addShareHistory(String shareContentId, String userId, ResListener<BaseBean> resListener) {
        // Takes no Context, unlike the other requests; the share is recorded under contentid and
        // userid.
        Map<String, String> params = new HashMap<>();
        params.put("contentid", AppUtils.parseNull(shareContentId));
        params.put("userid", AppUtils.parseNull(userId));

        ApiService.Instance().post(URLBuilder.getShareHistoryUrl(), params, new ICallback<BaseBean>(
                BaseBean.class, resListener) {
        });
    }
}
