/*
 * Handles post publishing: it uploads images or a video through the server model, then publishes
 * either a service entry (server model) or a dynamic (public model). Every request first shows
 * progress. Its callback hides progress and reports success or error to the view, and returns
 * early when the view reference is null. An upload counts as successful only when the response
 * holds a non-empty url list. Anything else goes through errorContent, so all failures reach the
 * view the same way.
 */
package com.garnoza.county.release.view.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.net.bean.BaseBean;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.release.view.listener.PublicTVImgListener;
import com.garnoza.county.release.view.mode.IPublicModel;
import com.garnoza.county.server.bean.BeanUploadPic;
import com.garnoza.county.server.bean.MerchantAuthModel;
import com.garnoza.county.server.mode.IServerModel;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.util.AppUtils;

import java.io.File;
import java.util.List;

public class PublicTVImgPresenter extends BasePresenter<PublicTVImgListener> {

    private IPublicModel iPublicModel;
    private IServerModel iServerModel;

    public PublicTVImgPresenter(PublicTVImgListener mvpView) {
        super(mvpView);
        iPublicModel = new IPublicModel();
        iServerModel = new IServerModel();
    }

    /**
     * Uploads under the "community_url" category with the current user's API token, and passes
     * null as the first argument. On success the view receives the whole url list. A null result,
     * null data, or an empty url list calls errorContent with an empty message, which leads to
     * uploadImgError.
     */
    public void uploadImgs(List<File> images) {
        mvpView.showProgress();
        iServerModel.upImg(null, UserManager.getInstance().getApiToken(), "community_url", images, new ResListener<BeanUploadPic>() {
            @Override
            public void onSuccess(BeanUploadPic result) {
                super.onSuccess(result);
                if (mvpView == null) {
                    return;
                }
                if (null != result && null != result.data && null != result.data.url && result.data.url.size()>0) {
                    if (null != mvpView) {
                        mvpView.hideProgress();
                        mvpView.uploadImgSuccess(result.data.url);
                    }
                } else {
                    errorContent("");
                }
            }

            @Override
            public void errorContent(String errorContent) {
                if (null == mvpView) return;
                if (null == mvpView)
                    return;
                mvpView.hideProgress();
                mvpView.uploadImgError();
            }
        });
    }

    /**
     * AppUtils.conventUrls joins the thumbnail list into a single string before sending. Success
     * needs non-null data with status 200. Otherwise errorContent receives either the server's
     * data_msg or a fixed failure text, and the view gets publishServerError.
     */
    public void publishServer(String bs_dms_se_conid, int sec_dynamic_type, String content, List<String> thumbs, String videoUrl, String sec_address, String sec_dynamic_video_time) {
        mvpView.showProgress();
        String url = AppUtils.conventUrls(thumbs);
        iServerModel.publishServer(bs_dms_se_conid, sec_dynamic_type, content, url, videoUrl, sec_address, sec_dynamic_video_time, new ResListener<MerchantAuthModel>() {
            @Override
            public void onSuccess(MerchantAuthModel result) {
                super.onSuccess(result);
                if (null == result || null == result.data) {
                    errorContent("发布失败");
                } else {
                    if (result.data.status != 200) {
                        errorContent(result.data.data_msg);
                    } else {
                        if (mvpView == null) {
                            return;
                        } else {
                            mvpView.hideProgress();
                            mvpView.publishServerSuccess();
                        }
                    }
                }
            }

            @Override
            public void errorContent(String errorContent) {
                if (null == mvpView) return;
                if (null == mvpView)
                    return;
                mvpView.hideProgress();
                mvpView.publishServerError(errorContent);
            }
        });
    }

    /**
     * The url field depends on type and video. Type 1 uses conventUrls(thumbs). Other types with
     * no video send the thumbs as a Gson JSON array, for example ["a.jpg","b.jpg"]. Other types
     * with a video send only the first thumb, or an empty string when thumbs is null or empty.
     */
    public void publishDynamic(int sec_dynamic_type, String content, List<String> thumbs, String videoUrl, String sec_address) {
        mvpView.showProgress();
        String url = "";
        if (sec_dynamic_type == 1) {
            url = AppUtils.conventUrls(thumbs);
        } else {
            if (TextUtils.isEmpty(videoUrl)) {
                url = new Gson().toJson(thumbs);
            } else {
                if (null != thumbs && thumbs.size() > 0) {
                    url = thumbs.get(0);
                }
            }
        }
        Log.d("publishDynamic", "publishDynamic:" + url);
        iPublicModel.publishDynamic(UserManager.getInstance().getApiToken(), UserManager.getInstance().getUserId()
                , sec_dynamic_type, content, url, videoUrl, sec_address, new ResListener<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean result) {
                        super.onSuccess(result);
                        if (null == mvpView) return;
                        // Publishing counts as done only when checkResult, inherited from
                        // ResListener, accepts the result.
                        if (checkResult(result)) {
                            if (null != mvpView) {
                                mvpView.hideProgress();
                                mvpView.publishSuccess();
                            }
                        }
                    }

                    @Override
                    public void errorContent(String errorContent) {
                        // Errors are reported through publishServerError, the same view method
                        // that publishServer uses.
                        super.errorContent(errorContent);
                        if (null == mvpView) return;
                        if (null == mvpView)
                            return;
                        mvpView.hideProgress();
                        mvpView.publishServerError(errorContent);
                    }
                });
    }


    /**
     * Uploads one file under the "community_video" category. Only the first returned url is passed
     * to uploadVideoSuccess.
     */
    public void videoUpload(String path) {
        mvpView.showProgress();
        iServerModel.videoUpload(UserManager.getInstance().getApiToken(), "community_video", new File(path), new ResListener<BeanUploadPic>() {
            @Override
            public void onSuccess(BeanUploadPic result) {
                super.onSuccess(result);
                if (mvpView == null) {
                    return;
                }
                if (null != result && null != result.data && null != result.data.url && result.data.url.size()>0) {
                    if (null != mvpView) {
                        mvpView.hideProgress();
                        mvpView.uploadVideoSuccess(result.data.url.get(0));
                    }
                } else {
                    errorContent("");
                }
            }

            @Override
            public void errorContent(String errorContent) {
                if (null == mvpView) return;
                if (null == mvpView)
                    return;
                mvpView.hideProgress();
                mvpView.uploadVideoError();
            }
        });
    }

}
