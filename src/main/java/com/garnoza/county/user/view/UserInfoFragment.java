/*
 * Shows the cached profile of the signed-in user and lets each row be edited through its own
 * dialog or bottom pop-up, which hands the chosen value to the presenter. initView binds the views
 * and routes row clicks to onClick. initData then fills the head image and text rows from the
 * cached user held by UserManager. Each dialog is built on its first click and reused after that.
 * A head-image choice goes through initGalleryConfig and a permission check to GalleryPick, whose
 * callback previews the picked file and asks the presenter to upload it. The presenter reports
 * back through the IUserInfoView methods, and updateSuccess redraws the rows.
 */
package com.garnoza.county.user.view;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;
import com.garnoza.county.R;
import com.garnoza.county.base.BaseMvpFragment;
import com.garnoza.county.common.dialog.ProgressHUD;
import com.garnoza.county.common.imageloader.AppImageLoader;
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.user.JumpMethod;
import com.garnoza.county.user.bean.ShowReallyHintBean;
import com.garnoza.county.user.bean.UserBean;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.user.listenter.IReallyHintClickSectionListener;
import com.garnoza.county.user.listenter.IUserInfoEditListener;
import com.garnoza.county.user.listenter.IUserInfoView;
import com.garnoza.county.user.overlay.ReallyHintPopWindowFromBottom;
import com.garnoza.county.user.overlay.UserInfoBirthdayDialog;
import com.garnoza.county.user.overlay.UserInfoCityDialog;
import com.garnoza.county.user.overlay.UserInfoDescriptionDialog;
import com.garnoza.county.user.overlay.UserInfoNickNameDialog;
import com.garnoza.county.user.presenter.UserInfoPresenter;
import com.garnoza.county.util.AppUtils;
import com.garnoza.county.util.GalleryConfigUtil;
import com.garnoza.county.util.Options;

import java.util.ArrayList;
import java.util.List;

/**
 * As the IUserInfoView, this fragment receives the presenter's progress and result callbacks at
 * the bottom of the class.
 */
public class UserInfoFragment extends BaseMvpFragment<UserInfoPresenter> implements IUserInfoView, View.OnClickListener {


    private static final String TAG = UserInfoFragment.class.getSimpleName();
    /**
     * These fields stay null until ButterKnife.bind runs in initView, so no code may touch them
     * before that call.
     */
    @BindView(R.id.iv_user_head)
    ImageView iv_user_head;
    @BindView(R.id.tv_user_nickname)
    TextView tv_user_nickname;
    @BindView(R.id.tv_user_desc)
    TextView tv_user_desc;
    @BindView(R.id.tv_user_sex)
    TextView tv_user_sex;
    @BindView(R.id.tv_user_birthday)
    TextView tv_user_birthday;
    @BindView(R.id.tv_user_address)
    TextView tv_user_address;
    @BindView(R.id.tv_user_profession)
    TextView tv_user_profession;
    @BindView(R.id.tv_user_interest)
    TextView tv_user_interest;

    /**
     * 选择的图片路径
     */
    private List<String> path = new ArrayList<>();
    /**
     * Stays null until the first head-image choice, then is kept; a gallery choice changes its
     * builder in place.
     */
    private GalleryConfig galleryConfig;
    /**
     * Must exist before galleryConfig is built, because initGalleryConfig passes it into the
     * config.
     */
    private IHandlerCallBack iHandlerCallBack;
    //用户信息弹出框
    private ReallyHintPopWindowFromBottom reallyHintPopWindowFromBottom;
    /**
     * Each dialog field stays null until its row is first clicked; that instance is then shown
     * again on every later click.
     */
    private UserInfoNickNameDialog userInfoNickNamePopWindow;
    private UserInfoDescriptionDialog userInfoDescriptionDialog;
    private UserInfoDescriptionDialog userProfessionDialog;
    private UserInfoDescriptionDialog userInterestDialog;
    private UserInfoBirthdayDialog userInfoBirthdayDialog;
    private UserInfoCityDialog userInfoCityDialog;
    private ReallyHintPopWindowFromBottom sexPopWindow;

    /**
     * Keeps the HUD from the most recent showProgress so hideProgress can dismiss it; a second
     * showProgress replaces the reference.
     */
    private ProgressHUD progressHUD;
    /**
     * Separate request codes let onRequestPermissionsResult tell a storage result from a camera
     * result.
     */
    private final int PERMISSIONS_REQUEST_STORAGE = 8;
    private final int PERMISSIONS_REQUEST_CAMERA = 1001;

    /**
     * Android recreates fragments through a public no-argument constructor, so state must not be
     * passed in here.
     */
    public UserInfoFragment() {
        // Required empty public constructor
    }

    public static UserInfoFragment newInstance() {

        UserInfoFragment fragment = new UserInfoFragment();
        return fragment;
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_user_info, null);
    }

    @Override
    protected void initView() {
        // Binding has to happen first, because initData and refreshUserInfo write to the bound
        // fields.
        ButterKnife.bind(this, rootView);
        LinearLayout ll_user_head = (LinearLayout)rootView.findViewById(R.id.ll_user_head);//头像
        ll_user_head.setOnClickListener(this);
        LinearLayout ll_user_nickname = (LinearLayout) rootView.findViewById(R.id.ll_user_nickname);//昵称
        ll_user_nickname.setOnClickListener(this);
        LinearLayout ll_user_description = (LinearLayout) rootView.findViewById(R.id.ll_user_description);//描述
        ll_user_description.setOnClickListener(this);
        LinearLayout ll_user_sex = (LinearLayout) rootView.findViewById(R.id.ll_user_sex);//性别
        ll_user_sex.setOnClickListener(this);
        RelativeLayout rl_user_birthday = (RelativeLayout) rootView.findViewById(R.id.rl_user_birthday);//生日
        rl_user_birthday.setOnClickListener(this);
        RelativeLayout rl_user_address = (RelativeLayout) rootView.findViewById(R.id.rl_user_address);//城市
        rl_user_address.setOnClickListener(this);
        LinearLayout ll_user_profession = (LinearLayout) rootView.findViewById(R.id.ll_user_profession);//职业
        ll_user_profession.setOnClickListener(this);
        LinearLayout ll_user_interest = (LinearLayout) rootView.findViewById(R.id.ll_user_interest);//兴趣
        ll_user_interest.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // When no user is cached, the head image and rows keep whatever the layout defines.
        UserBean userBean = UserManager.getInstance().getUserInfo();
        if (userBean != null) {
            //头像
            AppImageLoader.getInstance().displayImage(this, URLBuilder.getImagePath(userBean.head_img), iv_user_head, Options.getHeadOptions());
            refreshUserInfo(userBean);
        }
    }

    /**
     * Fills every text row from the bean and leaves the head image alone; it is used both for the
     * first fill and after each successful update.
     */
    private void refreshUserInfo(UserBean userBean) {
        //昵称
        setUserInfo(tv_user_nickname, AppUtils.parseNull(userBean.nickname));
        //描述
        setUserInfo(tv_user_desc, AppUtils.parseNull(userBean.intro));
        //生日
        setUserInfo(tv_user_birthday, AppUtils.parseNull(userBean.birthday));
        //地址
        setUserInfo(tv_user_address, AppUtils.parseNull(userBean.area));
        //职业
        setUserInfo(tv_user_profession, AppUtils.parseNull(userBean.profession));
        //兴趣
        setUserInfo(tv_user_interest, AppUtils.parseNull(userBean.interest));

        //性别
        if (userBean.sex == 1) {
            tv_user_sex.setText(getString(R.string.user_info_sex_man));
            tv_user_sex.setSelected(false);
        } else if (userBean.sex == 2) {
            tv_user_sex.setText(getString(R.string.user_info_sex_woman));
            tv_user_sex.setSelected(false);
        } else {
            // Any sex value other than 1 or 2, such as 0, shows the placeholder text and marks the
            // row selected, in the same way as an empty text field.
            tv_user_sex.setText(getString(R.string.user_info_stay_perfect));
            tv_user_sex.setSelected(true);
        }

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected UserInfoPresenter createPresenter() {
        // The presenter gets the hosting activity as context and this fragment as the view it
        // reports to.
        return new UserInfoPresenter(getActivity(), this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onClick(View v) {
        // The login check runs before the switch, so a guest never sees a dialog or a permission
        // prompt.
        if (!UserManager.getInstance().loginVerify(mContext)) {//验证是否登录
            return;
        }
        switch (v.getId()) {
            case R.id.ll_user_head: //头像 更换头像
                showUserHeadPopWindow();
                break;
            case R.id.ll_user_nickname://昵称
                showUserNickNamePopWindow();
                break;
            case R.id.ll_user_description://描述
                showUserDescriptionPopWindow();
                break;
            case R.id.ll_user_sex://性别
                showUserSexPopWindow();
                break;
            case R.id.rl_user_birthday://生日
                showUserBirthdayPopWindow();
                break;
            case R.id.rl_user_address://地址
                showUserAddressPopWindow();
                break;
            case R.id.ll_user_profession://职业
                showUserProfessionPopWindow();
                break;
            case R.id.ll_user_interest://兴趣
                showUserInterestPopWindow();
                break;
            case R.id.ll_user_phone://手机号
                // An empty phone on the cached user opens the bind-phone screen; otherwise only a
                // toast is shown.
                if (TextUtils.isEmpty(UserManager.getInstance().getUserInfo().phone)) {
                    JumpMethod.jumpToActivityUserInfo(mContext, getString(R.string.bind_phone), UserInfoJumpActivity.PARAM_VALUE_BIND_PHONE);
                } else {
                    Toast.makeText(getActivity(), "您已绑定手机号", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }

    private void showUserHeadPopWindow() {
        // The two items carry ids 0 and 1, which the listener below uses to pick gallery or
        // camera.
        if (reallyHintPopWindowFromBottom == null) {
            List<ShowReallyHintBean> showChooseBeanList = new ArrayList<>();
            showChooseBeanList.add(new ShowReallyHintBean(getString(R.string.user_icon_photo), 0, 0, true));
            showChooseBeanList.add(new ShowReallyHintBean(getString(R.string.user_icon_photograph), 0, 1, true));
            reallyHintPopWindowFromBottom = new ReallyHintPopWindowFromBottom(mContext, showChooseBeanList, new IReallyHintClickSectionListener() {
                @Override
                public void onClickListener(ShowReallyHintBean showReallyHintBean) {
                    // Called on every choice, but it builds the config only once, so the null
                    // checks below fail only if building failed.
                    initGalleryConfig();
                    if (showReallyHintBean.id == 1) {    // 0打开图库 1 拍照
                        if (galleryConfig != null)
                            initCameraPermissions();
                    } else {
                        if (galleryConfig != null) {
                            // The gallery choice rebuilds the shared config with its camera entry
                            // turned off before the storage permission is checked.
                            galleryConfig.getBuilder().isOpenCamera(false).build();
                            initPermissions();
                        }
                    }
                }
            });
        }
        reallyHintPopWindowFromBottom.show();
    }


    /**
     * 检测权限
     */
    private void initCameraPermissions() {

        // If not granted and the user has refused before, the code only shows a toast pointing to
        // settings and does not ask again; otherwise it requests the permission, and the result
        // arrives in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            Log.i(TAG, "相机需要授权 ");
            if (ActivityCompat.shouldShowRequestPermissionRationale(mContext, Manifest.permission.CAMERA)) {
                Log.i(TAG, "相机拒绝过了");
                Toast.makeText(mContext, "请在 设置-应用管理 中开启此应用的相机授权。", Toast.LENGTH_SHORT).show();
            } else {
                Log.i(TAG, "相机进行授权");
                requestPermissions(new String[]{Manifest.permission.CAMERA}, PERMISSIONS_REQUEST_CAMERA);
            }
        } else {
            Log.i(TAG, "相机不需要授权 ");
            // With the permission already granted, the camera opens at once with the shared
            // config.
            GalleryPick.getInstance().setGalleryConfig(galleryConfig).openCamera(mContext);
        }

    }

    private void showUserSexPopWindow() {
        if (sexPopWindow == null) {
            List<ShowReallyHintBean> showChooseBeanList = new ArrayList<>();
            showChooseBeanList.add(new ShowReallyHintBean(getString(R.string.user_info_sex_man), 0, 1, true));
            showChooseBeanList.add(new ShowReallyHintBean(getString(R.string.user_info_sex_woman), 0, 2, true));
            sexPopWindow = new ReallyHintPopWindowFromBottom(mContext, showChooseBeanList, new IReallyHintClickSectionListener() {
                @Override
                public void onClickListener(ShowReallyHintBean showReallyHintBean) {
                    // This skips the presenter when nothing changes: for example, with a cached
                    // sex of 2, choosing the woman item (id 2) sends no request.
                    if (showReallyHintBean.id != UserManager.getInstance().getUserInfo().sex)
                        mvpPresenter.updateSex(showReallyHintBean.id);
                }
            });
        }
        sexPopWindow.show();
    }

    private void showUserNickNamePopWindow() {
        if (userInfoNickNamePopWindow == null) {
            userInfoNickNamePopWindow = new UserInfoNickNameDialog(mContext, new IUserInfoEditListener() {
                @Override
                public void setValue(String value) {
                    // The nickname goes to the presenter without comparing it to the cached value,
                    // unlike birthday, area and sex.
                    mvpPresenter.updateNickName(value);
                }
            });
        }
        userInfoNickNamePopWindow.show();
    }

    private void showUserDescriptionPopWindow() {
        if (userInfoDescriptionDialog == null) {
            userInfoDescriptionDialog = new UserInfoDescriptionDialog(mContext, new IUserInfoEditListener() {
                @Override
                public void setValue(String value) {
                    mvpPresenter.updateDescription(value);
                }
            }, UserManager.getInstance().getUserInfo().intro);
            // The starting text is read from the cached user only when the dialog is first built,
            // so later opens do not pick up updated values from UserManager.
            userInfoDescriptionDialog.setParams(0, 37, getString(R.string.user_info_description));
        }
        userInfoDescriptionDialog.show();
    }

    private void showUserProfessionPopWindow() {
        if (userProfessionDialog == null) {
            userProfessionDialog = new UserInfoDescriptionDialog(mContext, new IUserInfoEditListener() {
                @Override
                public void setValue(String value) {
                    mvpPresenter.updateProfession(value);
                }
            }, UserManager.getInstance().getUserInfo().profession);
            // Same dialog class as the description, set up with its own params and title for the
            // profession row.
            userProfessionDialog.setParams(1, 30, getString(R.string.tv_118));
        }
        userProfessionDialog.show();
    }

    private void showUserInterestPopWindow() {
        if (userInterestDialog == null) {
            userInterestDialog = new UserInfoDescriptionDialog(mContext, new IUserInfoEditListener() {
                @Override
                public void setValue(String value) {
                    mvpPresenter.updateInterest(value);
                }
            }, UserManager.getInstance().getUserInfo().interest);
            // Interest uses a third instance of the same dialog, with its own params and title.
            userInterestDialog.setParams(2, 30, getString(R.string.tv_119));
        }
        userInterestDialog.show();
    }

    private void showUserBirthdayPopWindow() {
        if (userInfoBirthdayDialog == null) {
            userInfoBirthdayDialog = new UserInfoBirthdayDialog(mContext, new IUserInfoEditListener() {
                @Override
                public void setValue(String value) {
                    // A value equal to the cached birthday is dropped, so confirming without a
                    // change sends no request.
                    if (!value.equals(UserManager.getInstance().getUserInfo().birthday)) {
                        mvpPresenter.updateBirthday(value);
                    }
                }
            }, UserManager.getInstance().getUserInfo().birthday);
        }
        userInfoBirthdayDialog.show();
    }

    private void showUserAddressPopWindow() {
        if (userInfoCityDialog == null) {
            userInfoCityDialog = new UserInfoCityDialog(mContext, new IUserInfoEditListener() {
                @Override
                public void setValue(String value) {
                    // Works like birthday: a city equal to the cached area is not sent.
                    if (!value.equals(UserManager.getInstance().getUserInfo().area)) {
                        mvpPresenter.updateArea(value);
                    }
                }
            }, "");
        }
        userInfoCityDialog.show();
    }

    /**
     * Shows the value, or the placeholder when it is null or empty. Only the placeholder leaves
     * the view selected, so for example an empty intro yields the placeholder text with selected
     * set to true.
     */
    private void setUserInfo(TextView textView, String value) {
        if (!TextUtils.isEmpty(value)) {
            textView.setText(value);
            textView.setSelected(false);
        } else {
            textView.setText(getString(R.string.user_info_stay_perfect));
            textView.setSelected(true);

        }
    }


    /**
     * 初始化图片选择对象
     */
    private void initGalleryConfig() {
        // Runs once; after that the stored config, and any builder changes made to it, are reused.
        if (galleryConfig == null) {
            // This order matters: the callback must be created before it is passed into the
            // config.
            initGallery();
            galleryConfig = GalleryConfigUtil.getSingleGalleryConfig(iHandlerCallBack, path);
            // Cropping is switched on for the shared config, which both gallery and camera opens
            // use.
            galleryConfig.getBuilder().crop(true).build();
        }
    }

    private void initGallery() {
        iHandlerCallBack = new IHandlerCallBack() {
            @Override
            public void onStart() {
                Log.i(TAG, "onStart: 开启");
            }

            @Override
            public void onSuccess(List<String> photoList) {
                Log.i(TAG, "onSuccess: 返回数据");
                // A null or empty result is ignored, and path keeps its previous contents.
                if (photoList != null && photoList.size() > 0) {
                    // path is the same list that was handed to the gallery config, so it is
                    // refilled in place, not replaced.
                    path.clear();
                    for (String s : photoList) {
                        Log.i(TAG, s);
                        path.add(s);
                    }
                    // Only the first returned file is used as the new head image.
                    String imagePath = path.get(0);
                    // The picked local file is shown right away, before the upload finishes.
                    AppImageLoader.getInstance().displayImage(UserInfoFragment.this, imagePath, iv_user_head, Options.getHeadOptions());
                    mvpPresenter.uploadImage(imagePath);
                }
            }

            @Override
            public void onCancel() {
                Log.i(TAG, "onCancel: 取消");
            }

            @Override
            public void onFinish() {
                Log.i(TAG, "onFinish: 结束");
            }

            @Override
            public void onError() {
                Log.i(TAG, "onError: 出错");
            }
        };
    }

    private void initPermissions() {
        // Follows the same three-way pattern as initCameraPermissions, but for external storage,
        // and ends by opening the gallery.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Log.i(TAG, "需要授权 ");
            if (ActivityCompat.shouldShowRequestPermissionRationale(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Log.i(TAG, "拒绝过了");
                Toast.makeText(mContext, "请在 设置-应用管理 中开启此应用的储存授权。", Toast.LENGTH_SHORT).show();
            } else {
                Log.i(TAG, "进行授权");
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSIONS_REQUEST_STORAGE);
            }
        } else {
            Log.i(TAG, "不需要授权 ");
            GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(mContext);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results are matched by request code; any other code is ignored.
        if (requestCode == PERMISSIONS_REQUEST_STORAGE) {
            // An empty grantResults array, as when the request is cancelled, is treated as a
            // refusal and only logged.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.i(TAG, "同意授权");
                GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(mContext);
            } else {
                Log.i(TAG, "拒绝授权");
            }
        } else if (requestCode == PERMISSIONS_REQUEST_CAMERA) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.i(TAG, "相机同意授权");
                GalleryPick.getInstance().setGalleryConfig(galleryConfig).openCamera(mContext);
            } else {
                Log.i(TAG, "相机拒绝授权");
            }
        }
    }

    @Override
    public void showProgress() {
        // No HUD is created while isFinishing() reports true, so progressHUD may still be null
        // when hideProgress runs.
        if (!isFinishing())
            progressHUD = ProgressHUD.show(mContext, true);
    }

    @Override
    public void hideProgress() {
        if (!isFinishing() && progressHUD != null)
            progressHUD.dismiss();
    }

    @Override
    public void uploadSuccess() {
        // Only a toast is shown here; the head image was already updated from the local file in
        // onSuccess.
        if (!isFinishing())
            DMG.showNoamlToast(getString(R.string.update_success));
    }

    @Override
    public void updateSuccess(UserBean userBean) {
        if (!isFinishing()) {
            DMG.showNoamlToast(getString(R.string.update_success));
            // The rows are redrawn from the bean the presenter returns, not from UserManager.
            refreshUserInfo(userBean);
        }
    }
}
