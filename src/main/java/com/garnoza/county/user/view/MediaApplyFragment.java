/*
 * Runs the apply-or-edit form for a self-media account. The form takes a name, a phone number with
 * an SMS code, an ID number, three ID photos, a head image, a name and description, a domain from
 * channels the presenter loads, and an agreement tick. On submit, verifyForm gates updateData.
 * updateData uploads changed ID photos first (type 0), then the head image (type 1), moving on
 * through the presenter's uploadSuccess callback; submit then sends a MerchantApplyBean to
 * merchantAuth or updateMedia. Each image view sets imgIndex before the picker opens, and the
 * single gallery callback writes the chosen path into the field that index selects.
 */
package com.garnoza.county.user.view;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;
import com.garnoza.county.R;
import com.garnoza.county.base.BaseMvpFragment;
import com.garnoza.county.base.EventAction;
import com.garnoza.county.common.dialog.ProgressHUD;
import com.garnoza.county.common.imageloader.AppImageLoader;
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.home.bean.Channel;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.server.bean.MerchantApplyBean;
import com.garnoza.county.user.JumpMethod;
import com.garnoza.county.user.bean.ShowReallyHintBean;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.user.listenter.IReallyHintClickSectionListener;
import com.garnoza.county.user.listenter.MediaApplyListener;
import com.garnoza.county.user.overlay.ReallyHintPopWindowFromBottom;
import com.garnoza.county.user.presenter.MediaApplyPresenter;
import com.garnoza.county.util.AppUtils;
import com.garnoza.county.util.GalleryConfigUtil;
import com.garnoza.county.util.Options;
import com.garnoza.county.util.Tools;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * View side of the presenter pair: the presenter calls back through MediaApplyListener, and each
 * callback that touches views first checks isFinishing so a closing host is left alone.
 */
public class MediaApplyFragment extends BaseMvpFragment<MediaApplyPresenter> implements MediaApplyListener, View.OnClickListener {

    @BindView(R.id.ll_media_hint)
    LinearLayout ll_media_hint;
    @BindView(R.id.iv_media_image)
    ImageView iv_media_image;
    /**
     * The three ID photo paths are empty until chosen. Each holds a local picker path or, in edit
     * mode, the server path from setMediaDetail/refreshImages. verifyForm rejects an empty one,
     * and updateData compares them with the presenter's images to find what changed.
     */
    private String cardPositive = "";
    private String cardOpposite = "";
    private String cardOpposite2 = "";
    /**
     * Head image path, with the same two sources as the card paths; updateData and uploadSuccess
     * compare it with mvpPresenter.getHead() to decide whether it must be uploaded.
     */
    private String headPath = "";
    //tag
    private int imgIndex = -1;
    @BindView(R.id.btn_media_submit)
    Button btn_media_submit;
    @BindView(R.id.v_media)
    View v_media;
    @BindView(R.id.tv_apply_verify_send)
    TextView tv_apply_verify_send;
    @BindView(R.id.tv_media_domain)
    TextView tv_media_domain;
    @BindView(R.id.cb_media_agree)
    CheckBox cb_media_agree;
    @BindView(R.id.et_authen_name)
    EditText et_authen_name;
    @BindView(R.id.et_media_name)
    EditText et_media_name;
    @BindView(R.id.et_authen_tel)
    EditText et_authen_tel;
    @BindView(R.id.et_media_present)
    EditText et_media_present;
    @BindView(R.id.et_authen_verification)
    EditText et_authen_verification;
    @BindView(R.id.et_media_assist)
    EditText et_media_assist;
    @BindView(R.id.et_authen_identity)
    EditText et_authen_identity;
    @BindView(R.id.ic_id_positive)
    ImageView ic_id_positive;
    @BindView(R.id.ic_id_negative)
    ImageView ic_id_negative;
    @BindView(R.id.ic_id_negative2)
    ImageView ic_id_negative2;
    /**
     * Last code reported through succeedCode. It stays null until a send succeeds, so verifyForm's
     * equality check fails for any typed code before then.
     */
    private String vercode;
    /**
     * Created in initData with a 60 s span and 1 s ticks; it drives the resend label and is
     * cancelled on send error and in onDestroy.
     */
    private PhoneNumberDownTimer phoneNumberDownTimer;
    //领域
    private ReallyHintPopWindowFromBottom domainPopWindow;
    /**
     * Domain key sent as auth_user_lanmuid; set by the domain popup or copied from loaded details
     * in edit mode.
     */
    private String channelId;
    private ProgressHUD progressHUD;

    /**
     * Same value that initData tests as a literal 1; loadInfo uses this name for the edit-mode
     * check.
     */
    public static final int MEDIA_STATUS_UPDATE = 1;
    private static final String TAG = MediaApplyFragment.class.getSimpleName();

    /**
     * Passed to GalleryConfigUtil.getSingleGalleryConfig along with the callback when the config
     * is first built.
     */
    private List<String> path = new ArrayList<>();
    //动态权限
    private final int PERMISSIONS_REQUEST_STORAGE = 8;
    /**
     * Both gallery fields are built lazily by initGalleryConfig on the first picker choice and
     * reused after that.
     */
    private IHandlerCallBack iHandlerCallBack;
    private GalleryConfig galleryConfig;

    /**
     * The type goes into the arguments bundle; initData reads it back, and 1 switches the form to
     * edit mode.
     */
    public static MediaApplyFragment newInstance(int type) {
        MediaApplyFragment fragment = new MediaApplyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    public MediaApplyFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_media_apply, null);
    }

    @Override
    protected void initView() {
        // Binding must happen before setListener and initData touch the bound views; the agreement
        // link is not a bound field, so it is looked up directly.
        ButterKnife.bind(this, rootView);
        rootView.findViewById(R.id.tv_media_agree).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // A 60000 ms span with 1000 ms ticks gives about sixty label updates before onFinish
        // re-enables sending.
        phoneNumberDownTimer = new PhoneNumberDownTimer(60000, 1000);
        if (getArguments() != null) {
            int type = getArguments().getInt("type");
            // Storing the type on the presenter lets submit and loadInfo later choose between
            // update and create through getType.
            mvpPresenter.setType(type);
            // Edit mode asks the presenter for existing details, whose answer arrives in
            // setMediaDetail. It also relabels the submit button, shows the hint block and hides
            // v_media.
            if (type == 1) {
                //修改
                mvpPresenter.loadMediaDetail();
                btn_media_submit.setText(getString(R.string.tv_64));
                ll_media_hint.setVisibility(View.VISIBLE);
                v_media.setVisibility(View.GONE);
            }
        }
        // Channels load in both modes, because showDomainPopWindow cannot build its list until
        // getChannels is non-null.
        mvpPresenter.loadChannels();
    }

    @Override
    protected void setListener() {
        btn_media_submit.setOnClickListener(this);
        tv_apply_verify_send.setOnClickListener(this);
        rootView.findViewById(R.id.ll_media_domain).setOnClickListener(this);
        iv_media_image.setOnClickListener(this);
        ic_id_positive.setOnClickListener(this);
        ic_id_negative.setOnClickListener(this);
        ic_id_negative2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Image taps record which slot is being filled (0 front, 1 and 2 the other card views, 3
        // head) before opening the picker; the gallery onSuccess reads imgIndex to route the
        // result.
        switch (v.getId()) {
            case R.id.btn_media_submit:
                if (verifyForm()) {
                    updateData();
                }
                break;
            case R.id.tv_apply_verify_send:
                // The code is only requested after the number passes verify, which also shows the
                // matching hint toast on failure.
                if (verify(et_authen_tel.getText().toString())) {
                    getVerification(et_authen_tel.getText().toString());
                }
                break;
            case R.id.ll_media_domain:
                showDomainPopWindow();
                break;
            case R.id.ic_id_positive:
                imgIndex = 0;
                showPicPopWindow();
                break;
            case R.id.ic_id_negative:
                imgIndex = 1;
                showPicPopWindow();
                break;
            case R.id.ic_id_negative2:
                imgIndex = 2;
                showPicPopWindow();
                break;
            case R.id.iv_media_image:
                imgIndex = 3;
                showPicPopWindow();
                break;
            case R.id.tv_media_agree:
                //点击加载用户协议
                JumpMethod.jumpToWebDetail(mContext, URLBuilder.getUserMediaAgreementUrl(), getString(R.string.tv_105), true);
                break;
        }
    }

    /***
     * 更新商家信息，是否需要上传图片
     **/
    private void updateData() {
        // Builds the list of card images to upload. Example in edit mode: the presenter holds
        // [a,b,c] and only the second card was re-picked, so cardOpposite is a local path. Only
        // index 1 differs, so one file is queued and slot 1 is overwritten with the string "1".
        List<File> list = new ArrayList<>();
        List<String> images = mvpPresenter.getImages();
        // Without a full set of three stored images, as in create mode, all three cards are queued
        // regardless.
        if (images == null || images.size() < 3) {
            list.add(new File(cardPositive));
            list.add(new File(cardOpposite));
            list.add(new File(cardOpposite2));

        } else {
            //上传图片
            if (!images.get(0).equals(cardPositive)) {
                list.add(new File(cardPositive));
                images.set(0, "0");
            }
            if (!images.get(1).equals(cardOpposite)) {
                list.add(new File(cardOpposite));
                images.set(1, "1");
            }
            if (!images.get(2).equals(cardOpposite2)) {
                list.add(new File(cardOpposite2));
                images.set(2, "2");
            }
        }
        // Cards go first with type 0, and the head is handled later in uploadSuccess. With no card
        // changes, a changed head is uploaded alone as type 1. If nothing changed, submit runs at
        // once with no upload.
        if (list.size() > 0) {
            mvpPresenter.uploadImg(0, list);
        } else if (!headPath.equals(mvpPresenter.getHead())) {
            list.add(new File(headPath));
            mvpPresenter.uploadImg(1, list);
        } else submit();
    }

    private ReallyHintPopWindowFromBottom reallyHintPopWindowFromBottom;

    /**
     * 弹出组选项框
     */
    private void showPicPopWindow() {
        // The two-option picker popup is created once and reused. Its listener branches on the
        // bean id: 1 goes to the camera path, any other value to the album path.
        if (reallyHintPopWindowFromBottom == null) {
            List<ShowReallyHintBean> showChooseBeanList = new ArrayList<>();
            showChooseBeanList.add(new ShowReallyHintBean(getString(R.string.user_icon_photo), 0, 0, true));
            showChooseBeanList.add(new ShowReallyHintBean(getString(R.string.user_icon_photograph), 0, 1, true));
            reallyHintPopWindowFromBottom = new ReallyHintPopWindowFromBottom(mContext, showChooseBeanList, new IReallyHintClickSectionListener() {
                @Override
                public void onClickListener(ShowReallyHintBean showReallyHintBean) {
                    // Ensures galleryConfig exists before either branch, since both hand it to
                    // GalleryPick.
                    initGalleryConfig();
                    if (showReallyHintBean.id == 1) {
                        //拍摄
                        initCameraPermissions();
                    } else {
                        //相册
                        if (galleryConfig != null) {
                            // Camera is turned off on the shared config's builder for album
                            // picking; the setting stays on that same config afterwards.
                            galleryConfig.getBuilder().isOpenCamera(false).build();
                            initPermissions();
                        }
                    }
                }
            });
        }
        reallyHintPopWindowFromBottom.show();
    }

    //相机权限动态设置
    private final int PERMISSIONS_REQUEST_CAMERA = 1001;

    /**
     * If CAMERA is already granted, the camera opens at once. If the user refused earlier and a
     * rationale applies, a toast points to settings and no request is made. Otherwise it requests
     * with PERMISSIONS_REQUEST_CAMERA, and onRequestPermissionsResult opens the camera on grant.
     */
    private void initCameraPermissions() {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            Log.i(TAG, "相机需要授权 ");
            //先判断有没有权限 ，没有就在这里进行权限的申请
            if (ActivityCompat.shouldShowRequestPermissionRationale(mContext,
                    Manifest.permission.CAMERA)) {
                //如果用户之前拒绝过此权限请求，此方法将返回 true。
                Log.i(TAG, "相机拒绝过了");
                Toast.makeText(mContext, "请在 设置-应用管理 中开启此应用的相机授权。", Toast.LENGTH_SHORT).show();
            } else {
                Log.i(TAG, "相机进行授权");
                //申请权限
                requestPermissions(new String[]{Manifest.permission.CAMERA},
                        PERMISSIONS_REQUEST_CAMERA);
            }
        } else {
            Log.i(TAG, "相机不需要授权 ");
            if (galleryConfig != null)
                //有权限，直接拍取照片
                GalleryPick.getInstance().setGalleryConfig(galleryConfig).openCamera(mContext);
        }
    }


    /**
     * The callback must exist before the config is built because the config captures it. The
     * config is single-pick with cropping, and it is built only on the first call.
     */
    private void initGalleryConfig() {
        if (galleryConfig == null) {
            initGallery();
            //单张
            galleryConfig = GalleryConfigUtil.getSingleGalleryConfig(iHandlerCallBack, path);
            galleryConfig.getBuilder().crop(true).build();
        }
    }

    /**
     * Only onSuccess changes state; the other callbacks just log.
     */
    private void initGallery() {
        iHandlerCallBack = new IHandlerCallBack() {
            @Override
            public void onStart() {
                Log.i(TAG, "onStart: 开启");
            }

            @Override
            public void onSuccess(List<String> photoList) {
                Log.i(TAG, "onSuccess: 返回数据");
                //只取第一张
                if (photoList != null && photoList.size() > 0) {
                    String imagePath = photoList.get(0);
                    if (!TextUtils.isEmpty(imagePath)) {
                        //设置路径显示
                        switch (imgIndex) {
                            case 0:
                                cardPositive = imagePath;
                                AppImageLoader.getInstance().displayImage(getContext(), cardPositive, ic_id_positive, Options.getEmptyOption());
                                break;
                            case 1:
                                cardOpposite = imagePath;
                                AppImageLoader.getInstance().displayImage(getContext(), cardOpposite, ic_id_negative, Options.getEmptyOption());
                                break;
                            case 2:
                                cardOpposite2 = imagePath;
                                AppImageLoader.getInstance().displayImage(getContext(), cardOpposite2, ic_id_negative2, Options.getEmptyOption());
                                break;
                            case 3:
                                //显示头像
                                headPath = imagePath;
                                AppImageLoader.getInstance().displayImage(getContext(), headPath, iv_media_image, Options.getEmptyOption());
                                break;
                        }
                    }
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

    /**
     * Mirrors the camera flow for WRITE_EXTERNAL_STORAGE, opening the album on grant or through
     * onRequestPermissionsResult with PERMISSIONS_REQUEST_STORAGE.
     */
    private void initPermissions() {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            Log.i(TAG, "需要授权 ");
            //先判断有没有权限 ，没有就在这里进行权限的申请
            if (ActivityCompat.shouldShowRequestPermissionRationale(mContext,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                //如果用户之前拒绝过此权限请求，此方法将返回 true。
                Log.i(TAG, "拒绝过了");
                Toast.makeText(mContext, "请在 设置-应用管理 中开启此应用的储存授权。", Toast.LENGTH_SHORT).show();
            } else {
                Log.i(TAG, "进行授权");
                //申请权限
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        PERMISSIONS_REQUEST_STORAGE);
            }
        } else {
            Log.i(TAG, "不需要授权 ");
            GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(mContext);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Each request asks for a single permission, so only grantResults[0] is checked. An empty
        // result array or a denial only logs, and the picker stays closed.
        if (requestCode == PERMISSIONS_REQUEST_STORAGE) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //同意授权
                Log.i(TAG, "同意授权");
                GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(mContext);
            } else {
                Log.i(TAG, "拒绝授权");
            }
        }else if (requestCode == PERMISSIONS_REQUEST_CAMERA) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //同意授权
                Log.i(TAG, "相机同意授权");
                GalleryPick.getInstance().setGalleryConfig(galleryConfig).openCamera(mContext);
            } else {
                Log.i(TAG, "相机拒绝授权");
            }
        }
    }

    /**
     * 获取验证码
     */
    private void getVerification(String phone) {
        // The countdown starts and the button is disabled before the request goes out; errorCode
        // reverses both if sending fails.
        phoneNumberDownTimer.start();
        tv_apply_verify_send.setEnabled(false);
        mvpPresenter.sendVerifyCode(phone);
    }

    /**
     * 验证手机号码
     */
    private boolean verify(String phone) {
        boolean flag = false;
        // Empty and whitespace-only input get the first hint; anything else must pass
        // Tools.verfyPhone or gets the second hint.
        if ("".equals(phone) || "".equals(phone.trim())) {
            DMG.showNoamlToast(getString(R.string.bind_phone_hint));
        } else if (!Tools.verfyPhone(phone)) {
            DMG.showNoamlToast(getString(R.string.bind_phone_hint2));
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * 验证所有表单
     */
    private boolean verifyForm() {
        // Checks run in screen order, and only the first failure shows its toast. Name, phone,
        // code, ID number, three card images, media name (2 to 10 chars), description (10 to 30
        // chars), head image, domain text and agreement box must all pass. A 1-char or 11-char
        // media name fails, and a 10-char description passes.
        boolean flag = false;
        String name = et_authen_name.getText().toString();
        if (TextUtils.isEmpty(name)) {
            DMG.showNoamlToast(getString(R.string.tv_1));
            return flag;
        }
        String phone = et_authen_tel.getText().toString();
        if (!verify(phone)) {
            return flag;
        }
        String vcode = et_authen_verification.getText().toString();
        if (TextUtils.isEmpty(vcode)) {
            DMG.showNoamlToast(getString(R.string.tv_3));
        } else if (!vcode.equals(vercode)) {
            DMG.showNoamlToast(getString(R.string.tv_100));
        } else {
            String identity = et_authen_identity.getText().toString();
            if (TextUtils.isEmpty(identity)) {
                DMG.showNoamlToast(getString(R.string.tv_17));
            } else if (!Tools.checkIdNum(identity)) {
                DMG.showNoamlToast(getString(R.string.tv_26));
            } else if (TextUtils.isEmpty(cardPositive)) {
                DMG.showNoamlToast(getString(R.string.tv_9));
            } else if (TextUtils.isEmpty(cardOpposite)) {
                DMG.showNoamlToast(getString(R.string.tv_10));
            } else if (TextUtils.isEmpty(cardOpposite2)) {
                DMG.showNoamlToast(getString(R.string.tv_11));
            } else {
                String mediaName = et_media_name.getText().toString();
                if (TextUtils.isEmpty(mediaName)) {
                    DMG.showNoamlToast(getString(R.string.tv_66));
                } else if (mediaName.length() < 2 || mediaName.length() > 10) {
                    DMG.showNoamlToast("自媒体名称请输入2-10个字");
                } else {
                    String present = et_media_present.getText().toString();
                    if (TextUtils.isEmpty(present)) {
                        DMG.showNoamlToast(getString(R.string.tv_67));
                    } else if (present.length() < 10 || present.length() > 30) {
                        DMG.showNoamlToast("自媒体介绍请输入10-30个字");
                    } else if (TextUtils.isEmpty(headPath)) {
                        DMG.showNoamlToast(getString(R.string.tv_68));
                    } else {
                        String domain = tv_media_domain.getText().toString();
                        if (TextUtils.isEmpty(domain)) {
                            DMG.showNoamlToast(getString(R.string.tv_69));
                        } else if (!cb_media_agree.isChecked()) {
                            DMG.showNoamlToast(getString(R.string.tv_62));
                        } else {
                            flag = true;
                        }
                    }
                }
            }
        }
        return flag;
    }


    @Override
    protected MediaApplyPresenter createPresenter() {
        // The presenter is given the host activity and this fragment as its listener for all
        // callbacks below.
        return new MediaApplyPresenter(getActivity(), this);
    }

    @Override
    public void succeedCode(String vercode) {
        this.vercode = vercode;
    }

    @Override
    public void errorCode() {
        // A failed send cancels the countdown early and restores the resend button, unless the
        // host is closing.
        if (!isFinishing()) {
            downTimerFinish();
        }
    }

    /**
     * 倒计时完成
     */
    private void downTimerFinish() {
        // Shared by onFinish and errorCode: it stops the timer and re-enables the resend label
        // with its retry text.
        phoneNumberDownTimer.cancel();
        tv_apply_verify_send.setEnabled(true);
        tv_apply_verify_send.setText(getString(R.string.bind_verify_repeat1));
    }

    /**
     * 验证码发送后的倒计时
     */
    private class PhoneNumberDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public PhoneNumberDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Ticks can still arrive while the host is closing; skipping them avoids getString and
            // view updates then.
            if (isFinishing()) {
                return;
            }
            // Seconds are whole-number truncated, so 59400 ms left shows as 59.
            tv_apply_verify_send.setText(getString(R.string.bind_verify_repeat, String.valueOf(millisUntilFinished / 1000)));
        }

        @Override
        public void onFinish() {
            if (isFinishing()) {
                return;
            }
            downTimerFinish();
        }
    }


    /**
     * 出现弹窗选择领域
     */
    private void showDomainPopWindow() {
        // While channels are null, it only toasts, and it reloads them only when the presenter's
        // isChannelFlag returns true.
        if (mvpPresenter.getChannels() == null) {
            DMG.showNoamlToast("正在获取自媒体领域，请稍后再试...");
            if (mvpPresenter.isChannelFlag()) {
                mvpPresenter.loadChannels();
            }
        } else {
            // The popup is built once from the channel list as it is on first open. A choice
            // writes the bean's title to the domain label and its key to channelId.
            if (domainPopWindow == null) {
                List<ShowReallyHintBean> showChooseBeanList = new ArrayList<>();
                for (Channel bean : mvpPresenter.getChannels()) {
                    showChooseBeanList.add(new ShowReallyHintBean(bean.column_name, 0, bean.column_id, true));
                }
                domainPopWindow = new ReallyHintPopWindowFromBottom(mContext, showChooseBeanList, new IReallyHintClickSectionListener() {
                    @Override
                    public void onClickListener(ShowReallyHintBean showReallyHintBean) {
                        tv_media_domain.setText(showReallyHintBean.title);
                        channelId = showReallyHintBean.key;
                    }
                });
            }
            domainPopWindow.show();
        }
    }

    @Override
    public void showProgress() {
        if (!isFinishing()) {
            // Each call shows a new HUD and keeps only the latest in progressHUD, so hideProgress
            // dismisses that one.
            progressHUD = ProgressHUD.show(mContext, true);
        }
    }

    @Override
    public void hideProgress() {
        if (!isFinishing() && progressHUD != null) {
            progressHUD.dismiss();
        }
    }

    /***
     * 图片上传成功，继续上传头像或提交
     * **/
    @Override
    public void uploadSuccess(int type) {
        // Type 0 means the cards finished, so the head is checked next: it is uploaded when it
        // differs from getHead, otherwise the form is submitted. Any other type means the head is
        // done and submit runs.
        if (isFinishing()) {
            return;
        }
        switch (type) {
            case 0:
                //判断头像有没有更新
                List<File> list = new ArrayList<>();
                list.add(new File(headPath));
                if (!headPath.equals(mvpPresenter.getHead()))
                    mvpPresenter.upImg(1, list);
                else submit();
                break;
            default:
                submit();
                break;
        }
    }

    /**
     * 申请商家认证
     **/
    private void submit() {
        // The bean is filled from the current inputs, the user id from UserManager and channelId.
        // Edit mode (type 1) sends it through updateMedia, and otherwise through merchantAuth.
        MerchantApplyBean merchantApplyBean = new MerchantApplyBean();
        merchantApplyBean.auth_userid = UserManager.getInstance().getUserId();
        merchantApplyBean.auth_name = et_authen_name.getText().toString();
        merchantApplyBean.auth_mobile = et_authen_tel.getText().toString();
        merchantApplyBean.auth_idcared_number = et_authen_identity.getText().toString();
        merchantApplyBean.auth_user_name = et_media_name.getText().toString();
        merchantApplyBean.auth_user_description = et_media_present.getText().toString();
        merchantApplyBean.auth_user_lanmuid = channelId;
        merchantApplyBean.auth_user_other = et_media_assist.getText().toString();
        if (mvpPresenter.getType() == 1) {
            //修改申请
            mvpPresenter.updateMedia(merchantApplyBean);
        } else {
            mvpPresenter.merchantAuth(merchantApplyBean);
        }
    }

    @Override
    public void uploadError() {
        if (!isFinishing()) {
            DMG.showNoamlToast(getString(R.string.tv_91));
        }
    }

    /**
     * 商家申请认证成功
     */
    @Override
    public void merchantAuthSuccess() {
        if (isFinishing()) {
            return;
        }
        // The host activity is finished, the status screen is opened, and an EventBus event tagged
        // "e_message_media" is posted for other listeners.
        mContext.finish();
        JumpMethod.jumpToActivityUserInfo(mContext, getString(R.string.tv_18), UserInfoJumpActivity.PARAM_VALUE_MERCHANT_APPLY_STATUS);
        EventBus.getDefault().post(new EventAction(null, "e_message_media"));
    }

    @Override
    public void merchantAuthError(String errorContent) {
        if (!isFinishing()) {
            DMG.showNoamlToast(errorContent);
        }
    }


    /**
     * Fills the edit form: text fields pass through AppUtils.parseNull, and the domain name is
     * requested from the presenter and arrives in setChannelName. Card and head paths keep their
     * server form and are shown through URLBuilder.getImagePath, so updateData treats them as
     * unchanged unless re-picked.
     */
    @Override
    public void setMediaDetail(MerchantApplyBean data, List<String> images) {
        if (isFinishing()) {
            return;
        }
        et_authen_name.setText(AppUtils.parseNull(data.auth_name));
        et_authen_tel.setText(AppUtils.parseNull(data.auth_mobile));
        et_authen_identity.setText(AppUtils.parseNull(data.auth_idcared_number));
        et_media_name.setText(AppUtils.parseNull(data.auth_user_name));
        et_media_present.setText(AppUtils.parseNull(data.auth_user_description));
        channelId = data.auth_user_lanmuid;
        mvpPresenter.getChannelName(channelId);
        et_media_assist.setText(AppUtils.parseNull(data.auth_user_other));
        // Fewer than three images leaves the card fields and views untouched.
        if (images != null && images.size() >= 3) {
            cardPositive = images.get(0);
            cardOpposite = images.get(1);
            cardOpposite2 = images.get(2);
            //设置图片
            AppImageLoader.getInstance().displayImage(mContext, URLBuilder.getImagePath(cardPositive), ic_id_positive, Options.getEmptyOption());
            AppImageLoader.getInstance().displayImage(mContext, URLBuilder.getImagePath(cardOpposite), ic_id_negative, Options.getEmptyOption());
            AppImageLoader.getInstance().displayImage(mContext, URLBuilder.getImagePath(cardOpposite2), ic_id_negative2, Options.getEmptyOption());
        }
        if (!TextUtils.isEmpty(data.auth_user_header)) {
            headPath = data.auth_user_header;
            AppImageLoader.getInstance().displayImage(mContext, URLBuilder.getImagePath(data.auth_user_header), iv_media_image, Options.getHeadOptions());
        }
    }

    /**
     * Called after uploads to replace the card paths with the presenter's list, keeping later
     * comparisons in updateData in step; a list shorter than three is ignored.
     */
    @Override
    public void refreshImages(List<String> images) {
        if (isFinishing()) {
            return;
        }
        if (images != null && images.size() >= 3) {
            cardPositive = images.get(0);
            cardOpposite = images.get(1);
            cardOpposite2 = images.get(2);
        }
    }

    @Override
    public void refreshImages(String head) {
        if (isFinishing()) {
            return;
        }
        headPath = head;
    }

    /**
     * 设置商家领域
     */
    @Override
    public void setChannelName(String column_name) {
        if (isFinishing()) {
            return;
        }
        // parseNull keeps the label text from being set straight from a null column_name.
        tv_media_domain.setText(AppUtils.parseNull(column_name));
    }

    @Override
    public void loadInfo() {
        if (isFinishing()) {
            return;
        }
        // In edit mode it asks the presenter again for the name of the current channelId; in
        // create mode it does nothing.
        if (mvpPresenter.getType() == MEDIA_STATUS_UPDATE) {
            mvpPresenter.getChannelName(channelId);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks and onFinish from touching views after the fragment is
        // destroyed.
        if (phoneNumberDownTimer != null) {
            phoneNumberDownTimer.cancel();
        }
    }
}
