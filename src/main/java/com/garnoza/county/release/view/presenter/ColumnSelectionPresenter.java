/*
 * Drives the last step of a manuscript submission. setColumnData loads the columns, uploadImgs and
 * uploadVideo send files using the current api token, and setManuscriptInfo posts the finished
 * manuscript. Both uploads share one listener, so every upload success reaches the view as
 * setArrayImgCompressorPath and every upload failure as setUpLoadError. Each callback checks
 * mvpView first and drops its result when it is null.
 */
package com.garnoza.county.release.view.presenter;

import com.garnoza.county.base.ApiService;
import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.home.bean.ColumnBean;
import com.garnoza.county.home.mode.HomeModelImpl;
import com.garnoza.county.home.mode.IHomeModel;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.net.base.ICallback;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.release.view.listener.ColumnSelectionListener;
import com.garnoza.county.server.bean.BeanUploadPic;
import com.garnoza.county.server.mode.IServerModel;
import com.garnoza.county.user.bean.ResultBean;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.util.AppUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择栏目并提交稿件：加载栏目、上传图片和视频（结果都回到 setArrayImgCompressorPath）、提交稿件
 */
public class ColumnSelectionPresenter extends BasePresenter<ColumnSelectionListener> {

    private IHomeModel iHomeModel;
    private IServerModel iServerModel;

    public ColumnSelectionPresenter(ColumnSelectionListener mvpView) {
        super(mvpView);
        // Each presenter creates its own model instances.
        iHomeModel = new HomeModelImpl();
        iServerModel = new IServerModel();
    }

    /**
     * 栏目列表（与首页频道同一接口）
     */
    public void setColumnData() {
        // The first argument is passed as null, and only onSuccess is overridden. On failure, or
        // when o or o.res is null, this presenter makes no call to the view.
        iHomeModel.getColumnList2(null, new ResListener<ColumnBean>() {
            @Override
            public void onSuccess(ColumnBean o) {
                if (mvpView != null && o != null && o.res != null) {
                    mvpView.setColumnData(o.res);
                }
            }
        });
    }

    public void uploadImgs(List<File> images) {
        // All images go in one request with the stored api token, and the reply comes back through
        // uploadListener.
        iServerModel.upImg(null, UserManager.getInstance().getApiToken(), "content_url", images, uploadListener);
    }

    public void uploadVideo(File video) {
        // Uses the same uploadListener as the images, so a video success also arrives as
        // setArrayImgCompressorPath with the reply's URL list; nothing in the callback says which
        // upload it answers.
        iServerModel.videoUpload(UserManager.getInstance().getApiToken(), "content_video", video, uploadListener);
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when any
     * upload can start.
     */
    private ResListener<BeanUploadPic> uploadListener = new ResListener<BeanUploadPic>() {
        @Override
        public void onSuccess(BeanUploadPic result) {
            if (mvpView == null) {
                return;
            }
            // Success needs a non-empty URL list. A reply with missing data or an empty data.url
            // becomes an upload error carrying result.msg, and a null result becomes one with an
            // empty message.
            if (null != result && null != result.data && null != result.data.url && result.data.url.size() > 0) {
                mvpView.setArrayImgCompressorPath(result.data.url);
            } else {
                errorContent(null == result ? "" : result.msg);
            }
        }

        @Override
        public void errorContent(String errorContent) {
            // Reached both from the listener's own failure path and from onSuccess above; the
            // message goes to the view unchanged.
            if (mvpView != null) {
                mvpView.setUpLoadError(errorContent);
            }
        }
    };

    /**
     * 提交稿件
     *
     * @param column_id 栏目id
     * @param title     标题
     * @param thumb     封面地址（已上传）
     * @param content   正文html（图片已换成上传后的地址）
     * @param genre     text 文章、photos 图组、video 视频、content 带正文的视频
     * @param photos    图组：{"image":[...],"describe":[...]}
     * @param video     视频地址（已上传）
     */
    public void setManuscriptInfo(String column_id, String title, String thumb, String content, String genre, String photos, String video) {
        // Every value passes through AppUtils.parseNull before being put. userid comes from
        // UserManager, not from the caller.
        Map<String, String> map = new HashMap<>();
        map.put("categoryid", AppUtils.parseNull(column_id));
        map.put("userid", AppUtils.parseNull(UserManager.getInstance().getUserId()));
        map.put("title", AppUtils.parseNull(title));
        map.put("thumb", AppUtils.parseNull(thumb));
        map.put("content", AppUtils.parseNull(content));
        map.put("genre", AppUtils.parseNull(genre));
        map.put("photos", AppUtils.parseNull(photos));
        map.put("video", AppUtils.parseNull(video));
        ApiService.Instance().post(URLBuilder.getPushInsertContent(), map, new ICallback<ResultBean>(ResultBean.class, new ResListener<ResultBean>() {
            @Override
            public void onSuccess(ResultBean o) {
                if (mvpView == null) {
                    return;
                }
                // Only a reply whose res.status is true counts as success. A null reply or a null
                // res is reported through setError, the same as status false.
                if (o != null && o.res != null && o.res.status) {
                    mvpView.setSuccess();
                } else {
                    mvpView.setError();
                }
            }

            @Override
            public void errorContent(String errorContent) {
                // The failure text is dropped, so the view gets the same argument-less setError as
                // for a refused submission.
                if (mvpView != null) {
                    mvpView.setError();
                }
            }
        }) {
        });
    }
}
