/*
 * Presenter for a content detail screen that loads comment pages, posts comments, reads the
 * collected flag and collects or uncollects the content, all through CharacteristicModel, and
 * reports results to the CharateristicDetailsListener view. The protected context field is passed
 * to every request and used for dialogs and strings, so it must be set before any of these methods
 * run. Most callbacks check isFinishing(context) before touching the view. Shared state is small:
 * comment_count is raised after each successful top-level post, and pushEnabled is true while a
 * post is in flight.
 */
package com.garnoza.county.town.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.garnoza.county.R;
import com.garnoza.county.base.BaseApplication;
import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.common.dialog.DialogUtils;
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.newsgraphic.bean.CommentResultBean;
import com.garnoza.county.newsgraphic.mode.INewsDetailModel;
import com.garnoza.county.newsgraphic.mode.NewsDetailImpl;
import com.garnoza.county.town.bean.CharacterCommentBean;
import com.garnoza.county.town.bean.CharacteristicArticleBean;
import com.garnoza.county.town.bean.CharacteristicCollecteArticleBean;
import com.garnoza.county.town.bean.CharaterDetailBean;
import com.garnoza.county.town.listener.CharateristicDetailsListener;
import com.garnoza.county.town.model.CharacteristicModel;
import com.garnoza.county.user.bean.manage.UserManager;

import java.util.List;

public class CharateristicDetailsPresenter extends BasePresenter<CharateristicDetailsListener> {
    /**
     * Set to true just before a comment post is sent, and set back to false on success or on
     * error.
     */
    private boolean pushEnabled = false;
    private int pageIndex = 1;
    /**
     * Fixed page size sent with every comment page request, so each call asks for at most 15
     * comments.
     */
    private int pageSize = 15;
    private boolean isRefresh = false;
    protected boolean appendCommentFlag = true;
    private final CharacteristicModel characteristicModel = new CharacteristicModel();
    protected CharacteristicArticleBean.ResBean articleBean;
    /**
     * Comment total pushed to the view; only successful posts of type 0 raise it, one at a time.
     */
    protected long comment_count;
    protected Activity context;
    //解析模型
    private final NewsDetailImpl iNewsDetailModel = new NewsDetailImpl();
    protected CharaterDetailBean.CharaterDetail characterDetail;
    public CharateristicDetailsPresenter(CharateristicDetailsListener mvpView) {
        super(mvpView);
    }


    /**
     * Sends the id as a string and the caller's page number, e.g. contentid 42 and page_index 2
     * become ("42", 2, 15). Failures are only logged, so the view gets no callback when a page
     * fails to load.
     */
    public void loadCharacterComment(int contentid, int page_index) {
         characteristicModel.getCommentList(context, contentid + "", page_index, pageSize, new ResListener<CharacterCommentBean>() {
              @Override
              public void onSuccess(CharacterCommentBean o) {
                   super.onSuccess(o);
                   // A response without res is dropped here instead of reaching the view. An
                   // empty list is passed on as is.
                   if (o == null || o.getRes() == null) {
                        return;
                   }
                   List<CharacterCommentBean.ResBean.DataBean> data = o.getRes().getData();
                   // The view receives the server's list as is, so it must handle an empty list or
                   // a null data field.
                   mvpView.loadCommend(data);
                   Log.d("getCommentList", "onSuccess: " +o.getMsg());
              }

              @Override
              public void errorContent(String errorContent) {
                   super.errorContent(errorContent);
                   Log.d("getCommentList", "errorContent: " +errorContent);
              }
         });
    }

    // 发表评论
    public void insertComment(String id,String comment_id, final String content, final int type,final int position) {
        if (UserManager.getInstance().loginVerify(context)){
            if (!TextUtils.isEmpty(id)){
                pushEnabled = true;
                characteristicModel.insertComment(context, id, content,
                        UserManager.getInstance().getUserId(), type,
                        new ResListener<CommentResultBean>() {
                             @Override
                             public void onSuccess(CommentResultBean commentResultBean) {
                                  // The success toast is shown only when the result passes
                                  // checkResult and the screen is not closing.
                                  if (!isFinishing(context)) {
                                       if (checkResult(commentResultBean)) {
                                            DMG.showNoamlToast(BaseApplication.getContext().getString(R.string.news_comment_success));
                                            // Only type 0 changes the count: with comment_count at
                                            // 5, a type 0 post makes it 6 and the view gets 6,
                                            // while any other type leaves it at 5.
                                            if (type == 0) {
                                                 comment_count++;
                                                 mvpView.refreshCommentCount(comment_count);
                                            }
                                            mvpView.insertHint();
                                            pushEnabled = false;
                                       }

                                  }
                             }

                             @Override
                             public void errorContent(final String errorContent) {
                                  if (!isFinishing(context)) {
                                       // On error the server's message is shown in a one-button
                                       // dialog, and the view's insertError lets it restore its
                                       // input state.
                                       DialogUtils.showTipDialogOneButtonNoTitle(context, errorContent, context.getString(R.string.http_error_confirm), null);
                                       pushEnabled = false;
                                       mvpView.insertError();
                                  }
                             }
                        });
            }

        }
    }
    // 浏览文章
    public void loadArticelDetails(String contentid){
        // Fetches the detail of the shown content only to read is_collect. Errors fall through to
        // ResListener's default handling.
        characteristicModel.getContentDetail(context, contentid, new ResListener<CharacteristicArticleBean>() {
             @Override
             public void onSuccess(CharacteristicArticleBean characteristicArticleBean) {
                  super.onSuccess(characteristicArticleBean);
                  if (!isFinishing(context)&&checkResult(characteristicArticleBean)){
                       Log.d("loadArticelDetails", ""+ characteristicArticleBean.getMsg());
                       int is_collect = characteristicArticleBean.getRes().getIs_collect();
                       // Any value other than 1, such as 0, is shown as not collected.
                       if (is_collect==1){
                            mvpView.setIsCollect(true);
                       }else {
                            mvpView.setIsCollect(false);
                       }

                  }
             }
        });

    }

    /**
     * Chooses the action from articleBean's flag: 1 cancels the collect, and any other value
     * collects. Nothing happens while articleBean is null.
     */
    public void collectOrCancel(String contentid){
        if (articleBean!=null){
             if (articleBean.getIs_collect()==1){
                  cancelCollect(contentid);
             }else {
                  collect(contentid);
             }
        }
   }

   // 收藏
    public void collect(String contentid) {
         mvpView.showProgress();
         characteristicModel.collect(context, contentid, UserManager.getInstance().getUserId(), 1,new ResListener<CharacteristicCollecteArticleBean>() {
              @Override
              public void onSuccess(CharacteristicCollecteArticleBean o) {
                   if (!isFinishing(context)){
                        // The progress indicator is hidden here when checkResult passes; a
                        // rejected result hides it in errorContent.
                        if (checkResult(o)){
                             mvpView.hideProgress();
                             DMG.showNoamlToast(context.getString(R.string.user_collect_success));
                        }

                   }
              }

              @Override
              public void errorContent(String errorContent) {
                   if (!isFinishing(context)){
                        mvpView.hideProgress();
                        DialogUtils.showTipDialogOneButtonNoTitle(context, errorContent, context.getString(R.string.http_error_confirm), null);
                   }

              }
         });
    }
   // 取消收藏
    public void cancelCollect(String contentid) {
         mvpView.showProgress();
         // Action code 2 marks this call as a cancel; the rest matches collect().
         characteristicModel.collect(context, contentid, UserManager.getInstance().getUserId(), 2,new ResListener<CharacteristicCollecteArticleBean>() {
              @Override
              public void onSuccess(CharacteristicCollecteArticleBean o) {
                   if (!isFinishing(context)){
                        // As in collect(): a rejected result hides the progress indicator in
                        // errorContent.
                        if (checkResult(o)){
                             mvpView.hideProgress();
                             DMG.showNoamlToast(context.getString(R.string.user_del_collect_suceess));
                        }

                   }
              }

              @Override
              public void errorContent(String errorContent) {
                   if (!isFinishing(context)){
                        mvpView.hideProgress();
                        DialogUtils.showTipDialogOneButtonNoTitle(context, errorContent, context.getString(R.string.http_error_confirm), null);
                   }

              }
         });
    }

    /**
     * 视频收藏请求
     */
    protected void refreshVideoCollect(int is_collect_bookmark, String content_id) {

    }


    /**
     * 获取新闻图文解析包
     */
    public INewsDetailModel getiNewsDetailModel() {
        return iNewsDetailModel;
    }
}
