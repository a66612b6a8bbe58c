package com.garnoza.county.user.presenter;

import android.app.Activity;
import android.net.Uri;

import com.garnoza.county.R;
import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.base.EventAction;
import com.garnoza.county.common.dialog.DialogUtils;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.net.bean.BaseBean;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.user.bean.BaseUploadBean;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.user.listenter.IUserInfoView;
import com.garnoza.county.user.mode.UserModel;
import com.garnoza.county.user.mode.UserModelImpl;
import com.garnoza.county.util.AppUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class UserInfoPresenter extends BasePresenter<IUserInfoView> {
    private Activity context;
    private UserModel userMode;

    public UserInfoPresenter(Activity context, IUserInfoView mvpView) {
        super(mvpView);
        this.context = context;
        userMode = new UserModelImpl();
    }


    public void uploadImage(String path){
        mvpView.showProgress();
        File file = new File(path);
        userMode.uploadArrayImage(context,"head_pic",file, new ResListener<BaseUploadBean>() {
            @Override
            public void onSuccess(BaseUploadBean o) {
                if (!isFinishing(context)){
                    if (o == null || o.data == null){
                        errorContent("上传失败");
                    }else{
                        if (o.data.url != null && o.data.url.size() > 0){
                            UserManager.getInstance().getUserInfo().head_img = o.data.url.get(0).toString();
                            UserManager.getInstance().updateUserInfo(UserManager.getInstance().getUserInfo());
                            setUpInfo("head_img", UserManager.getInstance().getUserInfo().head_img);
                        }else{
                            mvpView.hideProgress();
                        }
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

    public void updateNickName(String value){
        mvpView.showProgress();
        setUpInfo("nickname", value);
    }

    public void updateDescription(String value){
        mvpView.showProgress();
        setUpInfo("intro", value);
    }

    public void updateSex(int sex){
        mvpView.showProgress();
        setUpInfo("sex", sex + "");
    }

    public void updateArea(String area){
        mvpView.showProgress();
        setUpInfo("area", area);
    }

    public void updateBirthday(String birthday){
        mvpView.showProgress();
        setUpInfo("birthday", birthday);
    }

    public void updateProfession(String profession){
        mvpView.showProgress();
        setUpInfo("profession", profession);
    }

    public void updateInterest(String interest){
        mvpView.showProgress();
        setUpInfo("interest", interest);
    }

    public void setUpInfo(final String key, final String value){
        userMode.setUpUserInfo(key, value, new ResListener<BaseBean>() {
            @Override
            public void onSuccess(BaseBean o) {
                super.onSuccess(o);
                if (mvpView != null && checkResult(o)){
                    mvpView.hideProgress();
                    updateUserInfo(key, value);
                    mvpView.updateSuccess(UserManager.getInstance().getUserInfo());
                    if ("head_img".equals(key) || "nickname".equals(key)){
                        RongIM.getInstance().refreshUserInfoCache(new UserInfo(UserManager.getInstance().getUserId(),
                                UserManager.getInstance().getUserName(),
                                Uri.parse(URLBuilder.getImagePath(UserManager.getInstance().getUserInfo().head_img))));
                    }
                    EventBus.getDefault().post(new EventAction(null, "e_message_userinfo_change"));
                }

            }

            @Override
            public void errorContent(String errorContent) {
                super.errorContent(errorContent);
                if (mvpView != null){
                    mvpView.hideProgress();
                    DialogUtils.showTipDialogOneButtonNoTitle(context, errorContent, context.getString(R.string.http_error_confirm), null);
                }
            }
        });
    }

    private void updateUserInfo(String key, String value){
        switch(key){
            case "nickname":
                UserManager.getInstance().getUserInfo().nickname = value;
                break;
            case "intro":
                UserManager.getInstance().getUserInfo().intro = value;
                break;
            case "sex":
                UserManager.getInstance().getUserInfo().sex = AppUtils.parseInt(value);
                break;
            case "area":
                UserManager.getInstance().getUserInfo().area = value;
                break;
            case "birthday":
                UserManager.getInstance().getUserInfo().birthday = value;
                break;
            case "profession":
                UserManager.getInstance().getUserInfo().profession = value;
                break;
            case "interest":
                UserManager.getInstance().getUserInfo().interest = value;
                break;
        }
        UserManager.getInstance().updateUserInfo(UserManager.getInstance().getUserInfo());
    }


}
