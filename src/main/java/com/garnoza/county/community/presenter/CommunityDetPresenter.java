/*
 * Drives a post detail screen. It loads the post, the first page of its likes and paged comments,
 * sends comments, follows or unfollows the author, likes the post and records shares. Each request
 * goes through a model with a callback that reports to the listener only while mvpView is not
 * null. Follow and like results are also posted on the EventBus as EventAction objects so other
 * screens can update. The only state shared across calls is the comment page counter: setComments
 * resets it with type 0 and advances it after each successful load.
 */
package com.garnoza.county.community.presenter;

import android.content.Context;
import android.content.Intent;

import com.garnoza.county.R;
import com.garnoza.county.base.BaseApplication;
import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.base.EventAction;
import com.garnoza.county.common.dialog.DialogUtils;
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.community.bean.CommentBase;
import com.garnoza.county.community.bean.CommunityDetBaseBean;
import com.garnoza.county.community.bean.CommunityDetLikeBean;
import com.garnoza.county.community.bean.CommunityDetListBean;
import com.garnoza.county.community.listener.CommunityDetListener;
import com.garnoza.county.community.mode.CommunityDetModel;
import com.garnoza.county.community.mode.ICommunityDetModel;
import com.garnoza.county.community.mode.ICommunityModel;
import com.garnoza.county.community.mode.Model;
import com.garnoza.county.net.bean.BaseBean;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.newsgraphic.mode.INewsDetailModel;
import com.garnoza.county.newsgraphic.mode.NewsDetailImpl;
import com.garnoza.county.user.bean.Result2Bean;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.user.mode.UserModel;
import com.garnoza.county.user.mode.UserModelImpl;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommunityDetPresenter extends BasePresenter<CommunityDetListener> {
    private Context context;

    private INewsDetailModel iNewsDetailModel;

    private CommunityDetModel model;

    private UserModel userModel;

    /**
     * Next comment page to request. It starts at 1, goes back to 1 on a type 0 setComments call,
     * and goes up by one after each successful comment response.
     */
    private int page = 1;

    private Model communityModel;

    public CommunityDetPresenter(Context context, CommunityDetListener mvpView) {
        super(mvpView);
        this.context = context;
        model = new ICommunityDetModel();
        iNewsDetailModel = new NewsDetailImpl();
        userModel = new UserModelImpl();
        communityModel = new ICommunityModel();
    }

    /**
     * Both a null body and an error reach the view as setCommunityDetinfo(null), so the view
     * cannot tell the two apart.
     */
    public void setInfoData(String bbsId) {
        model.setCommunityDetData(bbsId, new ResListener<CommunityDetBaseBean>() {

            @Override
            public void onSuccess(CommunityDetBaseBean o) {
                super.onSuccess(o);

                if (mvpView != null) {
                    if (o != null) {
                        mvpView.setCommunityDetinfo(o.getData());
                    } else {
                        mvpView.setCommunityDetinfo(null);
                    }
                }
            }

            @Override
            public void errorContent(String errorContent) {
                super.errorContent(errorContent);
                if (mvpView != null) {
                    mvpView.setCommunityDetinfo(null);
                }
            }
        });
    }

    public void loadZanList(String bbsId) {
        // The page is fixed at 1, so only the first page of likes is loaded here. On success the
        // bean is passed on exactly as received.
        model.setCommunityDetLikeList(bbsId, 1, new ResListener<CommunityDetLikeBean>() {

            @Override
            public void onSuccess(CommunityDetLikeBean o) {
                super.onSuccess(o);
                if (mvpView != null) {
                    mvpView.setCommunityDetLikeList(o);
                }
            }

            @Override
            public void errorContent(String errorContent) {
                super.errorContent(errorContent);
                if (mvpView != null) {
                    mvpView.setCommunityDetLikeList(null);
                }
            }
        });
    }

    /**
     * 发送评论
     *
     * @param bbs_id
     * @param to_comment_id
     * @param content
     * @param listener
     */
    public void setPushComments(String bbs_id, String to_comment_id, String content, CommunityDetListener listener) {
        // The caller's listener goes straight to the model, so the result skips this presenter's
        // mvpView checks.
        model.setCommunityPushComments(bbs_id, to_comment_id, content, listener);
    }

    /**
     * 获取评论列表
     *
     * @param bbs_id 帖子ID
     * @param type   状态
     */
    public void setComments(String bbs_id, int type) {
        // Type 0 means a refresh from the first page; any other value continues from the stored
        // page.
        if (type == 0) {
            page = 1;
        }
        model.setCommunityCommentsData(bbs_id, page, new ResListener<CommentBase>() {
            @Override
            public void onSuccess(CommentBase o) {
                super.onSuccess(o);
                if (o != null && o.data != null) {
                    if (mvpView != null) {
                        List<CommunityDetListBean> list = o.data.lists;
                        // Every returned comment is tagged with style type 1 before it reaches the
                        // view.
                        if (list != null && list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                list.get(i).setStyleType(1);
                            }
                        }
                        // The page advances whenever o.data is present, even if the list is null
                        // or empty. Example: a refresh requests page 1 and success sets page to 2,
                        // so the next type 1 call requests page 2.
                        page++;
                        // The type is passed back so the view knows whether to replace or append.
                        mvpView.setCommunityComment(type, list);
                    }

                } else {
                    // A missing body or data is sent to the overridden errorContent with an empty
                    // message, so the view receives setCommunityComment(type, null).
                    errorContent("");
                }
            }


            @Override
            public void errorContent(String errorContent) {
                super.errorContent(errorContent);
                if (mvpView != null) {
                    mvpView.setCommunityComment(type, null);
                }
            }
        });
    }

    /**
     * 关注
     *
     * @param type 0关注 1取消
     * @param uid  对方的uid
     */
    public void setFollow(String type, String uid) {
        // type =1 为关注 2为取消
        int theType = 1;
        // Only "0" keeps the request type at 1 (follow). Any other value, null included, becomes 2
        // (cancel). Example: type "1" gives theType 2.
        if (!"0".equals(type)) {
            theType = 2;
        }

        userModel.setFollow(null, uid, "", theType, new ResListener<Result2Bean>() {
            @Override
            public void onSuccess(Result2Bean o) {
                super.onSuccess(o);
                if (mvpView != null) {
                    // Success requires data.status to be true. Anything else goes to errorContent
                    // and shows the failure message in a dialog.
                    if (o != null && o.data != null && o.data.status) {
                        // isFollow stays true for "0" and becomes false otherwise. It picks the
                        // toast text and the value posted on the EventBus.
                        boolean isFollow = true;

                        if ("0".equals(type)) {
                            DMG.showNoamlToast(BaseApplication.instance.getString(R.string.tv_106));
                        } else {
                            isFollow = false;
                            DMG.showNoamlToast(BaseApplication.instance.getString(R.string.tv_107));
                        }

                        if (mvpView != null) {
                            if (isFollow) {
                                setEventAction(true, uid);
                            } else {
                                setEventAction(false, uid);
                            }
                            // The view gets back the original type string, not the numeric request
                            // type.
                            mvpView.setCommunityFollow(type);
                        }
                    } else {
                        errorContent("操作失败");
                    }
                }
            }

            // This does not call super. It shows a one-button dialog built with the context passed
            // to the constructor.
            @Override
            public void errorContent(String errorContent) {
                if (mvpView != null) {
                    DialogUtils.showTipDialogOneButtonNoTitle(context, errorContent, context.getString(R.string.http_error_confirm), null);
                }
            }
        });
    }

    /**
     * Posts an EventAction under the key "e_message_public_dyanmic" carrying the "isFollow" and
     * "id" extras. Subscribers must read those same extra names.
     */
    private void setEventAction(boolean isFollow, String id) {
        Intent intent = new Intent();
        intent.putExtra("isFollow", isFollow);
        intent.putExtra("id", id);
        EventBus.getDefault().post(new EventAction(intent, "e_message_public_dyanmic"));
    }

    public void zan(final String bbs_id) {
        // The current api token and user id are taken from UserManager at call time.
        model.communityZan(UserManager.getInstance().getApiToken(), UserManager.getInstance().getUserId(), bbs_id, new ResListener<BaseBean>() {
            @Override
            public void onSuccess(BaseBean o) {
                // checkResult from BasePresenter decides success. This override does not call
                // super.
                if (mvpView != null && checkResult(o)) {
                    if (mvpView != null) {
                        mvpView.zanSuccess();

                        // Only a like (isZan true) is ever broadcast here, keyed by bbs_id, so
                        // list screens can update their copy of the post.
                        Intent intent = new Intent();
                        intent.putExtra("isZan", true);
                        intent.putExtra("bbs_id", bbs_id);
                        EventBus.getDefault().post(new EventAction(intent, "e_message_community_zan"));
                    }
                }
            }


            @Override
            public void errorContent(String errorContent) {
                super.errorContent(errorContent);
                if (mvpView != null) {
                    DialogUtils.showTipDialogOneButtonNoTitle(context, errorContent, context.getString(R.string.http_error_confirm), null);
                }
            }
        });
    }

    /**
     * A null callback is passed, so the outcome of recording the share is ignored.
     */
    public void addShareHistory(String shareContentId) {
        if (communityModel != null) {
            communityModel.addShareHistory(shareContentId, null);
        }
    }

    /**
     * Exposes the news detail model created in the constructor for callers that need it.
     */
    public INewsDetailModel getiNewsDetailModel() {
        return iNewsDetailModel;
    }
}
