/*
 * Drives a merchant application form: it turns chosen image paths into upload files, uploads them,
 * keeps the returned URLs and submits or edits the application. ID-card images take two steps.
 * getUploadImg(positive, opposite) records in uploadImages which slots need uploading, then upImg
 * with type 0 merges the returned URLs into those slots. merchantAuth copies idCareds and license
 * into the submitted bean. loadCache must run before merchantAuth for an edit, because
 * sererApplyBean decides between create and edit and is set only from the cache or the loaded
 * detail.
 */
package com.garnoza.county.server.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.garnoza.county.R;
import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.common.dialog.DialogUtils;
import com.garnoza.county.common.log.StarLog;
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.server.bean.BeanUploadPic;
import com.garnoza.county.server.bean.MerchantAuthModel;
import com.garnoza.county.server.bean.SererApplyBean;
import com.garnoza.county.server.listener.MerchantApplyListener2;
import com.garnoza.county.server.mode.IServerModel;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.user.mode.UserModel;
import com.garnoza.county.user.mode.UserModelImpl;
import com.garnoza.county.util.FileUtil;
import com.garnoza.county.util.PreferenceHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 商家入驻控制类
 */
public class MerchantApplyPresenter2 extends BasePresenter<MerchantApplyListener2> {
    private IServerModel iServerModel;
    private UserModel userMode;
    private Activity context;
    /**
     * ID-card image strings in slot order, taken from the upload merge or from the saved
     * application.
     */
    private List<String> idCareds;
    /**
     * License image URLs, taken as returned by the upload or from the saved application.
     */
    private List<String> license;
    /**
     * The saved application. A non-empty auth_id switches merchantAuth to the edit call.
     */
    private SererApplyBean sererApplyBean;
    /**
     * One entry per ID-card slot: the marker "A" when a file was queued for upload, otherwise the
     * original string.
     */
    private List<String> uploadImages = new ArrayList<>();

    public MerchantApplyPresenter2(Activity context, MerchantApplyListener2 mvpView) {
        super(mvpView);
        this.context = context;
        iServerModel = new IServerModel();
        userMode = new UserModelImpl();
    }

    /**
     * 返回可以上传的文件
     *
     * @param url
     * @return
     */
    public List<File> getUploadImg(String url) {
        List<File> uploadFiles = new ArrayList<>();
        try {
            // Failures here are caught and shown as a toast, so the returned list may be empty.
            // The two-argument overload does not catch.
            File f1 = FileUtil.getUploadFile(context, url);
            if (f1 != null) {
                uploadFiles.add(f1);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            DMG.showNoamlToast("图片上传失败，请重新选择图片");
        }
        return uploadFiles;
    }

    /**
     * 返回可以上传的文件
     *
     * @param cardPositive 正面图片
     * @param cardOpposite 反面图片
     * @return
     */
    public List<File> getUploadImg(String cardPositive, String cardOpposite) {
        // Cleared so slots from an earlier selection don't remain. The order is always positive,
        // then opposite.
        uploadImages.clear();
        List<File> uploadFiles = new ArrayList<>();
        File f1 = FileUtil.getUploadFile(context, cardPositive);
        if (f1 != null) {
            uploadFiles.add(f1);
            // The marker means this slot's URL will come from the upload response, matched in file
            // order.
            uploadImages.add("A");
        } else {
            uploadImages.add(cardPositive);
        }
        File f2 = FileUtil.getUploadFile(context, cardOpposite);
        if (f2 != null) {
            uploadFiles.add(f2);
            uploadImages.add("A");
        } else {
            uploadImages.add(cardOpposite);
        }
        return uploadFiles;
    }

    public void uploadImg(final int type, List<File> list) {
        // Success in upImg does not hide this progress. It is hidden on upload error or by the
        // auth listener.
        mvpView.showProgress();
        upImg(type, list);
    }

    public void upImg(final int type, List<File> list) {
        iServerModel.upImg(context, UserManager.getInstance().getApiToken(), "merchant", list, new ResListener<BeanUploadPic>() {
            @Override
            public void onSuccess(BeanUploadPic o) {
                // Skips all view updates once the activity is finishing.
                if (!isFinishing(context)) {
                    if (o != null && o.data != null && o.data.url != null && o.data.url.size() > 0) {
                        if (type == 0) {
                            // Type 0 merges URLs into the ID-card slots. Any other type stores the
                            // URLs directly as the license list.
                            idCareds = conventUploadList(o.data.url);
                        } else {
                            license = o.data.url;
                        }
                        if (mvpView != null) {
                            mvpView.uploadSuccess(type);
                        }
                    } else {
                        // An empty or missing URL list is treated as an upload failure.
                        errorContent("");
                    }
                }
            }

            @Override
            public void errorContent(String errorContent) {
                if (!isFinishing(context)) {
                    if (mvpView != null) {
                        mvpView.hideProgress();
                        mvpView.uploadError();
                    }
                }
            }
        });
    }

    /**
     * 将已经上传的图片和未上传的图片合并
     *
     * @param alreadyUrl 已经上传的图片url地址
     * @return
     */
    private List<String> conventUploadList(List<String> alreadyUrl) {
        StarLog.e("MerchantApplyPresenter2", "开始转换图片，上传前图片" + uploadImages);
        int index = 0;
        // Example: uploadImages ["A", "old.jpg"] with alreadyUrl ["u1"] becomes ["u1", "old.jpg"].
        // index counts markers, and a marker with no matching URL stays "A".
        for (int i = 0; i < uploadImages.size(); i++) {
            String uploadImg = uploadImages.get(i);
            if ("A".equals(uploadImg)) {
                if (alreadyUrl.size() > index) {
                    uploadImages.set(i, alreadyUrl.get(index));
                }
                index++;
            }
        }
        StarLog.e("MerchantApplyPresenter2", "转换图片完成，上传前图片" + uploadImages + "，上传后图片=" + alreadyUrl);
        // Returns the uploadImages instance itself, so idCareds shares it and a later two-argument
        // getUploadImg call clears it.
        return uploadImages;
    }

    public void merchantAuth(SererApplyBean merchantApplyBean) {
        // Overwrites the bean's image fields with the presenter's values, which are null if
        // nothing was uploaded or loaded.
        merchantApplyBean.auth_idcared_thumb = idCareds;
        merchantApplyBean.auth_business_licenes = license;
        merchantApplyBean.auth_type = 1;
        // With no saved application, or one without auth_id, a new application is created;
        // otherwise the existing one is edited.
        if (sererApplyBean == null || TextUtils.isEmpty(sererApplyBean.auth_id)) {
            iServerModel.merchantAuth(merchantApplyBean, authModelResListener);
        } else {
            iServerModel.merchantAuthEdit(merchantApplyBean, authModelResListener);
        }
    }

    /**
     * Shared by both the create call and the edit call.
     */
    private ResListener<MerchantAuthModel> authModelResListener = new ResListener<MerchantAuthModel>() {
        @Override
        public void onSuccess(MerchantAuthModel o) {
            if (o != null && o.data != null) {
                // Status 401 clears the cached draft under "server_apply_data" before reporting
                // the message.
                if (o.data.status == 401) {
                    PreferenceHelper.getInstance().storeStringShareData("server_apply_data", "");
                    errorContent(o.data.data_msg);
                } else if (o.data.status != 200) {
                    errorContent(o.data.data_msg);
                } else {
                    if (mvpView != null) {
                        mvpView.hideProgress();
                        mvpView.merchantAuthSuccess();
                    }
                }
            } else {
                errorContent("认证失败");
            }
        }

        @Override
        public void errorContent(String errorContent) {
            super.errorContent(errorContent);
            if (mvpView != null) {
                mvpView.hideProgress();
                // Errors are shown in a one-button dialog after the progress is hidden.
                DialogUtils.showTipDialogOneButtonNoTitle(context, errorContent, context.getString(R.string.http_error_confirm), null);
            }
        }
    };

    private void setServerImage(SererApplyBean sererApplyBean) {
        this.sererApplyBean = sererApplyBean;
        if (mvpView != null) {
            mvpView.setValue(sererApplyBean);
        }
        // The saved URLs are adopted, so merchantAuth resubmits them unless a new upload replaces
        // them.
        idCareds = sererApplyBean.auth_idcared_thumb;
        license = sererApplyBean.auth_business_licenes;
    }

    public void loadCache() {
        // A cached draft takes priority, and the server detail is loaded only when there is no
        // cache.
        SererApplyBean cacheBean = PreferenceHelper.getInstance().getObject(
                "server_apply_data",
                SererApplyBean.class);
        if (cacheBean != null) {
            setServerImage(cacheBean);
        } else {
            loadDetail();
        }
    }

    /**
     * 加载详情
     */
    private void loadDetail() {
        mvpView.showProgress();
        iServerModel.loadServerAuthDetail(new ResListener<SererApplyBean>() {
            @Override
            public void onSuccess(SererApplyBean o) {
                // The detail counts as valid only with a non-empty auth_name. Otherwise
                // errorContent only hides the progress.
                if (o != null && o.data != null && !TextUtils.isEmpty(o.data.auth_name)) {
                    if (mvpView != null) {
                        // The saved application is applied only when a view is attached.
                        setServerImage(o.data);
                        mvpView.hideProgress();
                    }
                } else {
                    errorContent("");
                }
            }

            @Override
            public void errorContent(String errorContent) {
                if (mvpView != null) {
                    mvpView.hideProgress();
                }
            }
        });
    }

    public String getLicense() {
        // Returns the first license URL, or an empty string when there is none.
        return license != null && license.size() > 0 ? license.get(0) : "";
    }

    public SererApplyBean getSererApplyBean() {
        // With nothing loaded, returns a new empty bean that is not stored, so changes to it are
        // not kept.
        return sererApplyBean == null ? new SererApplyBean() : sererApplyBean;
    }
}
