/*
 * Presenter for the merchant publish form. It can restore a saved draft or load the existing
 * service, send a verification code, upload the description, cover and detail images, and then
 * create or update the service. Image state is shared across calls. getUploadImg records the order
 * of kept remote URLs and new local files in uploadImages, using "A" markers for the files. upImg
 * then replaces those markers with the returned URLs. merchantPublic copies the three resulting
 * image fields into the submitted bean. For each image group, getUploadImg must run just before
 * that group's upload, because uploadImages holds only one group at a time.
 */
package com.garnoza.county.server.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.nanchen.compresshelper.CompressHelper;
import com.garnoza.county.R;
import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.common.dialog.DialogUtils;
import com.garnoza.county.common.log.StarLog;
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.release.view.bean.PublicBean;
import com.garnoza.county.server.bean.BeanUploadPic;
import com.garnoza.county.server.bean.MerchantAuthModel;
import com.garnoza.county.server.bean.MerchantPublicBean;
import com.garnoza.county.server.bean.MerchantPublicModel;
import com.garnoza.county.server.bean.ServerAuthBean;
import com.garnoza.county.server.listener.MerchantPublicListener2;
import com.garnoza.county.server.mode.IServerModel;
import com.garnoza.county.user.bean.VerifyCodeModelBean;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.user.mode.UserModel;
import com.garnoza.county.user.mode.UserModelImpl;
import com.garnoza.county.util.FileUtil;
import com.garnoza.county.util.PreferenceHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MerchantPublicPresenter2 extends BasePresenter<MerchantPublicListener2> {

    private Activity context;
    private IServerModel iServerModel;
    //商户信息
    private MerchantPublicBean merchantPublicBean;
    private UserModel userMode;

    /**
     * The description, cover and detail images that will be submitted. They are filled by loading
     * an existing service or by an upload, and are read by merchantPublic.
     */
    private List<String> depictImages;
    private String covcerImage;
    private List<String> detailImages;
    /**
     * The ordered picture list of the group currently being prepared. Each entry is either a
     * remote URL to keep or an "A" marker for a local file being uploaded.
     */
    private List<String> uploadImages=new ArrayList<>();
    private int type;
    private String bs_cont_id;

    public MerchantPublicPresenter2(Activity context, MerchantPublicListener2 mvpView) {
        super(mvpView);
        this.context = context;
        iServerModel = new IServerModel();
        userMode = new UserModelImpl();
    }

    /**
     * 获取验证码
     * @param phone
     */
    public void sendVerifyCode(String phone){
        userMode.sendCode(context, phone, new ResListener<VerifyCodeModelBean>() {
            @Override
            public void onSuccess(VerifyCodeModelBean response) {
                // The view is touched only while the activity is alive. A passing response with no
                // data counts as a failed code.
                if (!isFinishing(context)&&checkResult(response)) {
                    if(response!=null&&response.data!=null){
                        mvpView.succeedCode(response.data.vercode);
                    }else{
                        mvpView.errorCode();
                    }
                }
            }

            @Override
            public void errorContent(String errorContent) {
                if (!isFinishing(context)) {
                    mvpView.errorCode();
                    DialogUtils.showTipDialogOneButtonNoTitle(context,errorContent,context.getString(R.string.http_error_confirm),null);
                }
            }
        });
    }

    public List<File> getUploadImg(ArrayList<PublicBean> imgSelected){
        // The list is cleared first, so it always reflects only the group passed in.
        uploadImages.clear();
        List<File> list=new ArrayList<>();
        try {
            for (PublicBean publicBean:imgSelected){
                String url=publicBean.getUrl();
                // Skips the "add" placeholder tile and entries with no URL, so neither takes a
                // slot in the order.
                if("ADD".equals(publicBean.getStyle_type())||TextUtils.isEmpty(url)){
                    continue;
                }
                if(url.startsWith("http")||url.startsWith("/resource")){
                    uploadImages.add(url);
                }else{
                    uploadImages.add("A");
                    list.add(CompressHelper.getDefault(context.getApplicationContext()).compressToFile(new File(url)));
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
            DMG.showNoamlToast("图片上传失败，请重新选择图片");
        }
        return list;
    }

    /**
     * Single-picture variant, used for the cover. It leaves uploadImages untouched and returns an
     * empty list if FileUtil gives no file.
     */
    public List<File> getUploadImg(String url){
        List<File> list=new ArrayList<>();
        try {
            File file=FileUtil.getUploadFile(context,url);
            if(file!=null){
                list.add(file);
            }
        }catch (Exception ex){
            ex.printStackTrace();
            DMG.showNoamlToast("图片上传失败，请重新选择图片");
        }
        return list;
    }

    public void uploadImg(int type,List<File> files) {
        // Progress is shown here and hidden on the error path. The success path only calls
        // uploadSuccess.
        mvpView.showProgress();
        upImg(type,files);
        StarLog.e("MerchantPublicPresenter2","开始上传图片,type="+type+"数量="+files.size());
    }

    public void upImg(final int type,final List<File> files) {
        iServerModel.upImg(context, UserManager.getInstance().getApiToken(), "merchant", files,
                new ResListener<BeanUploadPic>() {
                    @Override
                    public void onSuccess(BeanUploadPic response) {
                        if (!isFinishing(context)) {
                            if (response != null && response.data != null && response.data.url != null && response.data.url.size() > 0) {
                                StarLog.e("MerchantPublicPresenter2","图片上传成功,type="+type+"数量="+response.data.url.size());
                                // The type picks the target group: 0 and 2 merge the returned URLs
                                // into the recorded order, and 1 takes only the first returned URL
                                // as the cover. Any other type changes nothing but is still
                                // reported as a success.
                                if(type==0){
                                    depictImages=conventUploadList(response.data.url);
                                }else if(type==1){
                                    covcerImage=response.data.url.get(0);
                                }else if(type==2){
                                    detailImages=conventUploadList(response.data.url);
                                }
                                if (mvpView != null) {
                                    mvpView.uploadSuccess(type);
                                }
                            } else {
                                // An empty URL list counts as a failure, so progress is hidden and
                                // uploadError is called.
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
     * A group with no new picture to upload keeps the pictures it holds now, so a deleted one is
     * dropped (type 0 description, 2 detail; the same call just filled uploadImages).
     */
    public void keepImages(int type) {
        // An empty list leaves every "A" marker in place, so this suits only a group whose
        // getUploadImg call found no local files.
        List<String> kept = conventUploadList(new ArrayList<String>());
        if (type == 0) {
            depictImages = kept;
        } else if (type == 2) {
            detailImages = kept;
        }
    }

    /**
     * 转换图片
     * @param alreadyUrl
     * @return
     */
    private List<String> conventUploadList(List<String> alreadyUrl){
        // The returned list is a copy. uploadImages itself is also changed in place.
        List<String> list=new ArrayList<>();
        StarLog.e("MerchantPublicPresenter2","开始转换图片，上传前图片"+uploadImages);
        int index=0;
        for (int i=0;i<uploadImages.size();i++){
            String uploadImg=uploadImages.get(i);
            if("A".equals(uploadImg)){
                if(alreadyUrl.size()>index){
                    uploadImages.set(i,alreadyUrl.get(index));
                }
                index++;
            }
        }
        list.addAll(uploadImages);
        StarLog.e("MerchantPublicPresenter2","转换图片完成，上传前图片"+uploadImages+"，上传后图片="+alreadyUrl);
        return list;
    }

    /**
     * 商户公示
     */
    public void merchantPublic(MerchantPublicBean merchantPublicBean){
        // The parameter shadows the field. The form's bean gets the presenter's current images and
        // the user id, while the field holds the record loaded earlier.
        merchantPublicBean.bs_cont_descr_img=depictImages;
        merchantPublicBean.bs_cont_cover_img=covcerImage;
        merchantPublicBean.bs_cont_detail_img=detailImages;
        merchantPublicBean.sec_con_user_id=UserManager.getInstance().getUserId();
        // With no loaded record or no id, a new service is created. Otherwise the loaded id is
        // copied in and an update is sent.
        if(this.merchantPublicBean==null||TextUtils.isEmpty(this.merchantPublicBean.bs_cont_id)){
            iServerModel.merchantPublic(merchantPublicBean,server_public_resListener);
        }else{
            merchantPublicBean.bs_cont_id=this.merchantPublicBean.bs_cont_id;
            iServerModel.merchantServerUpdate(merchantPublicBean,server_public_resListener);
        }
    }

    /**
     * One listener serves both the create and the update call.
     */
    private ResListener<MerchantAuthModel> server_public_resListener = new ResListener<MerchantAuthModel>() {
        @Override
        public void onSuccess(MerchantAuthModel response) {
            if (response != null && response.data != null) {
                // Status 401 clears only the saved draft before showing the message. Any other
                // non-200 status shows the message and keeps the draft.
                if (response.data.status == 401) {
                    PreferenceHelper.getInstance().storeStringShareData("server_public_data", "");
                    errorContent(response.data.data_msg);
                } else if (response.data.status != 200) {
                    errorContent(response.data.data_msg);
                } else {
                    // On success, both saved drafts and the merchant error hint flag are cleared,
                    // so the next visit starts fresh.
                    PreferenceHelper.getInstance().storeStringShareData("server_apply_data", "");
                    PreferenceHelper.getInstance().storeStringShareData("server_public_data", "");
                    PreferenceHelper.getInstance().storeBooleanShareData("merchantErrorHint",false);
                    if (mvpView != null) {
                        mvpView.hideProgress();
                        mvpView.merchantAuthSuccess();
                    }
                }
            } else {
                errorContent("发布服务失败");
            }
        }

        @Override
        public void errorContent(String errorContent) {
            super.errorContent(errorContent);
            if (mvpView != null) {
                mvpView.hideProgress();
                DialogUtils.showTipDialogOneButtonNoTitle(context, errorContent, context.getString(R.string.http_error_confirm), null);
            }
        }
    };

    /**
     * 加载缓存
     */
    public void loadCache(){
        // A saved draft comes first. Without one, an already known id loads the server record
        // directly, and otherwise the id is looked up through the authorization call.
        MerchantPublicBean merchantPublicBean=PreferenceHelper.getInstance().getObject("server_public_data",MerchantPublicBean.class);
        if(merchantPublicBean!=null){
            loadMerchantPublicBean(merchantPublicBean);
        }else{
            if(TextUtils.isEmpty(bs_cont_id)){
                getServerAuth();
            }else{
                loadMerchantDetail();
            }
        }
    }

    /**
     * Keeps the same entries that getUploadImg keeps, but as plain URL strings, with no
     * compression and no change to uploadImages.
     */
    public List<String> conventList(ArrayList<PublicBean> imgSelected) {
        List<String> list = new ArrayList<>();
        for (PublicBean publicBean : imgSelected) {
            if (!"ADD".equals(publicBean.getStyle_type())&&!TextUtils.isEmpty(publicBean.getUrl())) {
                list.add(publicBean.getUrl());
            }
        }
        return list;
    }

    public void loadMerchantDetail(){
        mvpView.showProgress();
        // bs_cont_id must be set before this call, either by setBs_cont_id or by getServerAuth.
        iServerModel.loadMerchantDetail(bs_cont_id, new ResListener<MerchantPublicModel>() {
            @Override
            public void onSuccess(MerchantPublicModel response) {
                if(response!=null&&response.data!=null){
                    if(mvpView!=null){
                        mvpView.hideProgress();
                        loadMerchantPublicBean(response.data);
                    }
                }else{
                    // A response with no data goes to errorContent, which hides progress and shows
                    // nothing else.
                    errorContent("");
                }
            }

            @Override
            public void errorContent(String errorContent) {
                super.errorContent(errorContent);
                if(mvpView!=null){
                    mvpView.hideProgress();
                }
            }
        });
    }

    /**
     * Failures and empty ids end the chain quietly, leaving the form empty.
     */
    private void getServerAuth(){
        iServerModel.getServerAuth(new ResListener<ServerAuthBean>() {
            @Override
            public void onSuccess(ServerAuthBean response) {
                super.onSuccess(response);
                if(mvpView!=null&&response!=null&&response.data!=null){
                    bs_cont_id=response.data.bs_cont_id;
                    if(!TextUtils.isEmpty(bs_cont_id)){
                        loadMerchantDetail();
                    }
                }
            }
        });
    }

    private void loadMerchantPublicBean(MerchantPublicBean data){
        if(mvpView!=null){
            // Saving the record here is what makes a later merchantPublic send an update instead
            // of a create.
            this.merchantPublicBean=data;
            covcerImage=merchantPublicBean.bs_cont_cover_img;
            depictImages=merchantPublicBean.bs_cont_descr_img;
            detailImages=merchantPublicBean.bs_cont_detail_img;
            mvpView.setValue(data,depictImages,detailImages);
        }
    }

    public MerchantPublicBean getMerchantPublicBean(){
        // Creates an empty bean on first use. Since it has no bs_cont_id, merchantPublic still
        // takes the create path.
        if(merchantPublicBean==null){
            merchantPublicBean=new MerchantPublicBean();
        }
        return merchantPublicBean;
    }

    public void setType(int type){
        this.type=type;
    }

    public void setBs_cont_id(String bs_cont_id) {
        this.bs_cont_id = bs_cont_id;
    }
}
