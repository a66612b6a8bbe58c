/*
 * Builds string parameter maps and posts them through the shared ApiService singleton for the town
 * news feature: paged content lists, one article's detail, collect toggling, adding a comment and
 * paging comments. Each method returns at once, and the reply arrives later through an ICallback
 * that is built with the bean class and the caller's ResListener. Where the current user is needed
 * and not passed in, the id is read from the UserManager singleton at call time. None of the
 * methods use their Context argument.
 */
package com.garnoza.county.town.model;

import android.content.Context;

import com.garnoza.county.base.ApiService;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.net.base.ICallback;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.newsgraphic.bean.CommentResultBean;
import com.garnoza.county.town.bean.CharacterCommentBean;
import com.garnoza.county.town.bean.CharacterNewsListBean;
import com.garnoza.county.town.bean.CharacteristicArticleBean;
import com.garnoza.county.town.bean.CharacteristicCollecteArticleBean;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：     乡镇新闻图文Model
 */
public class CharacteristicModel {
    // 获取栏目新闻列表
    public void getContentList(Context contex, String columnId, int contentPage, int contentCounts, ResListener<CharacterNewsListBean> iResListener) {
        // Paging values are sent as decimal strings, so page 2 with 10 per page posts page=2 and
        // pagesize=10.
        Map<String, String> param = new HashMap<>();
        param.put("categoryid", AppUtils.parseNull(columnId)); // 栏目id
        param.put("page", String.valueOf(contentPage));
        param.put("pagesize", String.valueOf(contentCounts));
        param.put("userid", UserManager.getInstance().getUserId());
        ApiService.Instance().post(URLBuilder.getContentListUrl(), param, new ICallback<CharacterNewsListBean>(CharacterNewsListBean.class, iResListener) {
        });
    }

    // 查看新闻图文详情
    public void getContentDetail(Context context, String contentid, ResListener<CharacteristicArticleBean> iResListener) {
        Map<String, String> param = new HashMap<>();
        param.put("contentid", AppUtils.parseNull(contentid));
        param.put("userid", UserManager.getInstance().getUserId());
        // The empty anonymous ICallback subclass carries CharacteristicArticleBean.class, which
        // names the type the result is delivered as to iResListener.
        ApiService.Instance().post(URLBuilder.getContentDetailUrl(), param, new ICallback<CharacteristicArticleBean>(CharacteristicArticleBean.class, iResListener) {
        });
    }

    // 收藏/取消收藏
    public void collect(Context context, String contentid, String userId, int type, ResListener<CharacteristicCollecteArticleBean> iResListener) {
        Map<String, String> param = new HashMap<>();
        param.put("contentid", AppUtils.parseNull(contentid));
        param.put("userid", AppUtils.parseNull(userId));
        // type is sent as its decimal string; which value means collect and which means cancel is
        // decided by the caller and the endpoint, not here.
        param.put("type", String.valueOf(type));
        ApiService.Instance().post(URLBuilder.getCollectUrl(), param, new ICallback<CharacteristicCollecteArticleBean>(CharacteristicCollecteArticleBean.class, iResListener) {});
    }
    // 插入评论信息
    public void insertComment(Context context, String id,  String comment_content,String userId, int comment_type, ResListener<CommentResultBean> iResListener) {
        Map<String, String> param = new HashMap<>();
        // The parameter named id is the article's content id, sent under the key contentid, while
        // the comment text goes under comment.
        param.put("contentid", AppUtils.parseNull(id));
        param.put("userid", AppUtils.parseNull(userId));
        param.put("comment", AppUtils.parseNull(comment_content));
        ApiService.Instance().post(URLBuilder.getAddCommentUrl(), param, new ICallback<CommentResultBean>(CommentResultBean.class, iResListener) {
        });
    }


    // 获取评论列表
    public void getCommentList(Context contex,String contentid, int page, int counts,  ResListener<CharacterCommentBean> iResListener) {
        Map<String, String> param = new HashMap<>();
        param.put("contentid",AppUtils.parseNull(contentid));
        param.put("page", String.valueOf(page));
        param.put("pagesize", String.valueOf(counts));
        // Comment paging reuses the page and pagesize keys of getContentList, with the user id
        // read from UserManager when the request is built.
        param.put("userid", AppUtils.parseNull(UserManager.getInstance().getUserId()));
        ApiService.Instance().post(URLBuilder.getCommentListUrl(), param, new ICallback<CharacterCommentBean>(CharacterCommentBean.class, iResListener) {
        });
    }


}
