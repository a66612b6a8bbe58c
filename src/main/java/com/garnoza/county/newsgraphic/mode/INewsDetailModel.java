/*
 * Declares the data operations behind a news detail screen: loading article and graphic content,
 * likes, collecting, comments and replies, reports, read and share history, and video counts.
 * Every method except the two reading-progress ones returns nothing and takes a ResListener for
 * its result, so callers must act inside that callback rather than after the call returns. The
 * reading-progress pair works on local storage and finishes before returning.
 */
package com.garnoza.county.newsgraphic.mode;

import android.app.Activity;
import android.content.Context;

import com.garnoza.county.net.bean.BaseBean;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.newsgraphic.bean.CommentBean;
import com.garnoza.county.newsgraphic.bean.CommentResultBean;
import com.garnoza.county.newsgraphic.bean.GraphicDetailBean;
import com.garnoza.county.newsgraphic.bean.NewsDetailBean;
import com.garnoza.county.newsgraphic.bean.ZanResultBean;
import com.garnoza.county.video.bean.VideoCountBean;

public interface INewsDetailModel {

    void getContentDetail(Context context, String contentid, ResListener<NewsDetailBean> iResListener);

    void getVideoDetail(Context context, String news_id, String content_type, ResListener<GraphicDetailBean> iResListener);

    void zan(Context context, String contentid, String userid, int type, ResListener<BaseBean> iResListener);

    void collect(Context context, String contentid, String userId, int type, ResListener<BaseBean> iResListener);

    void addReadHistory(Context context, String userId, String nievId, int channel, ResListener<BaseBean> iResListener);

    void commentZan(Context context, String commentid, String userid, int type, ResListener<BaseBean> iResListener);

    void getCommentList(Context contex, String userId, String id, int page, int counts, ResListener<CommentBean> iResListener);

    void insertComment(Context context, String id, String comment_content, String userId, int comment_type, ResListener<CommentResultBean> iResListener);

    void deleteComment(Context context, String id, int type, ResListener<ZanResultBean> iResListener);

    void getReplyList(Context context, String commentid, String id, int page, int counts, ResListener<CommentBean> iResListener);

    void videoCount(Context context, String news_id, ResListener<VideoCountBean> iResListener);

    /**
     * Synchronous: the saved scroll offset is the return value, and NewsDetailImpl reads it from
     * the local database on the calling thread.
     */
    int getLastOffset(Context context, String newsId);

    /**
     * Stores the reading progress for newsId; getLastOffset reads back the offset saved here.
     */
    void updateNews(Context context, String newsId, int lastOffset, String readTime);

    void getGraphicData(Context context, String news_id, String contend_type, ResListener<GraphicDetailBean> iResListener);

    void report(Activity context, String content_id, String report_obj_uid, String report_content, String report_type, ResListener<BaseBean> iResListener);

    void deleteHistory(Activity context, String ids, String userid, ResListener<BaseBean> resListener);

    void addShareHistory(String shareContentId, String userId, ResListener<BaseBean> resListener);
}
