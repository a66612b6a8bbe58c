/*
 * Drives a merchant verification form in which the user picks a business-licence type, attaches
 * ID-card front, ID-card back and licence images, fills in name, ID number and bank details, and
 * chooses a bank from a spinner that is loaded from the network. Picked images arrive through a
 * gallery callback and are routed by imgIndex to one of three path fields. On submit, verifyForm
 * gates a chain in which ID-card images upload first, the licence image second, and the form is
 * sent last, with uploadSuccess advancing each step. Leaving with any field filled offers to save
 * a draft to preferences, and setValue refills the form from such a bean.
 */
package com.garnoza.county.server.view;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;
import com.garnoza.county.R;
import com.garnoza.county.base.ApiService;
import com.garnoza.county.base.BaseMvpFragment;
import com.garnoza.county.common.dialog.DialogUtils;
import com.garnoza.county.common.dialog.ProgressHUD;
import com.garnoza.county.common.dialog.TipDialog;
import com.garnoza.county.common.imageloader.AppImageLoader;
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.server.bean.BankListBean;
import com.garnoza.county.server.bean.SererApplyBean;
import com.garnoza.county.server.listener.MerchantApplyListener2;
import com.garnoza.county.server.presenter.MerchantApplyPresenter2;
import com.garnoza.county.user.bean.ShowReallyHintBean;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.user.listenter.IBackListener;
import com.garnoza.county.user.listenter.IReallyHintClickSectionListener;
import com.garnoza.county.user.listenter.IRightButtonClickListener;
import com.garnoza.county.user.overlay.ReallyHintPopWindowFromBottom;
import com.garnoza.county.util.AppUtils;
import com.garnoza.county.util.GalleryConfigUtil;
import com.garnoza.county.util.Options;
import com.garnoza.county.util.PreferenceHelper;
import com.garnoza.county.util.Tools;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.angmarch.views.NiceSpinner;

/**
 * 商户认证子fragemnt
 */

public class MerchantApplyFragment2 extends BaseMvpFragment<MerchantApplyPresenter2> implements MerchantApplyListener2, View.OnClickListener, IBackListener {

    /**
     * Log tag used by the permission and gallery callbacks.
     */
    private static final String TAG = MerchantApplyFragment2.class.getSimpleName();
    /**
     * Holds the dialog created by showProgress so that hideProgress can dismiss it; each
     * showProgress call replaces the reference.
     */
    private ProgressHUD progressHUD;
    /**
     * Supplied by the host through setButtonClickListener and used only after a successful
     * verification; it may be null, which merchantAuthSuccess checks.
     */
    private IRightButtonClickListener buttonClickListener;
    /**
     * Built on the first showPicPopWindow call and reused for every later image slot.
     */
    private ReallyHintPopWindowFromBottom reallyHintPopWindowFromBottom;
    /**
     * Null until the user picks a source for the first time; initGalleryConfig then builds it once
     * and both the album and camera paths reuse it.
     */
    private GalleryConfig galleryConfig;
    /**
     * Created inside initGallery just before the gallery config is built, so the config captures
     * this callback instance.
     */
    private IHandlerCallBack iHandlerCallBack;

    //商户认证控件
    @BindView(R.id.et_legal_bank_number)
    EditText et_legal_bank_number; //"银行账号"
    @BindView(R.id.et_legal_name)
    EditText et_legal_name; //"姓名"
    @BindView(R.id.et_legal_idnumber)
    EditText et_legal_idnumber; //"身份证号码"
    @BindView(R.id.et_legal_card_name)
    EditText et_legal_card_name;
    @BindView(R.id.ic_authen_positive_del)
    ImageView ic_authen_positive_del; //"身份证正面删除图片"
    @BindView(R.id.ic_id_positive)
    ImageView ic_id_positive; //"身份证正面"
    @BindView(R.id.ic_id_negative)
    ImageView ic_id_negative; //"身份证反面"
    @BindView(R.id.ic_id_license)
    ImageView ic_id_license;  //"营业执照"
    @BindView(R.id.ic_authen_negative_del)
    ImageView ic_authen_negative_del;  //"身份证反面删除图片"
    @BindView(R.id.iv_authen_license_del)
    ImageView iv_authen_license_del;  //"营业执照删除图片"
    @BindView(R.id.tv_authen_license)
    TextView tv_authen_license;  //"营业执照类型"
    @BindView(R.id.nice_spinner)
    NiceSpinner nice_spinner;
    @BindView(R.id.btn_authen_submit)
    Button btn_authen_submit;

    //控件对应的图片路径
    private String licensePath = ""; //营业执照
    private String cardPositive = "";//身份证正面
    private String cardOpposite = "";//身份证反面
    /**
     * Slot that the next picked image goes to: 0 is the ID front, 1 the ID back, 3 the licence. It
     * is -1 until an image view is tapped and keeps its last value between picks.
     */
    private int imgIndex = -1;
    /**
     * Licence-type chooser, created lazily and reused like the image-source popup.
     */
    private ReallyHintPopWindowFromBottom licenseTypePopWindow;
    /**
     * List handed to the gallery config builder together with the callback.
     */
    private List<String> path = new ArrayList<>();
    /**
     * Distinct request codes let onRequestPermissionsResult tell a storage grant (reopen album)
     * from a camera grant (reopen camera).
     */
    private final int PERMISSIONS_REQUEST_STORAGE = 8;
    private final int PERMISSIONS_REQUEST_CAMERA = 1001;// 相机权限请求
    /**
     * Stays 0 until the user picks a type or setValue restores one; the chooser and setValue both
     * use 1 and 2 for the two types.
     */
    private int licenesType;
    /**
     * Backs the bank spinner; index 0 always holds the placeholder added in onResponse, so real
     * banks start at index 1.
     */
    private ArrayList<String> bank_namelist = new ArrayList<>();

    /**
     * Takes no arguments; all form content comes from user input or from setValue.
     */
    public static MerchantApplyFragment2 newInstance() {
        MerchantApplyFragment2 fragment = new MerchantApplyFragment2();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_merchant_apply2, null);
    }

    @Override
    protected void initView() {
        // Fills every @BindView field, so it must run before setListener, onClick or setValue
        // touch any of those views.
        ButterKnife.bind(this, rootView);
        // Loads the bank names; the spinner receives data only when this request succeeds, and an
        // error leaves it without entries.
        ApiService.Instance().post(URLBuilder.getBankList(), null, new Callback<BankListBean>() {

            @Override
            public BankListBean parseNetworkResponse(Response response, int id) throws Exception {
                Gson gson = new Gson();
                // Reads the response body once as a string and maps it onto BankListBean with Gson
                // on the callback's parsing step.
                BankListBean bankListBean = gson.fromJson(response.body().string(), BankListBean.class);
                return bankListBean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(BankListBean response, int id) {
                // The placeholder shifts every bank down by one: with data [A, B] the list becomes
                // [placeholder, A, B], so choosing B gives index 2.
                bank_namelist.add(0,"请选择银行");
                for (int i = 0; i < response.getData().size(); i++) {
                    String bank_name = response.getData().get(i).getBank_name();
                    bank_namelist.add(bank_name);
                }
                // The spinner shows exactly this list, so getSelectedIndex elsewhere counts the
                // placeholder as position 0.
                nice_spinner.attachDataSource(bank_namelist);
                nice_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        int selectedIndex = nice_spinner.getSelectedIndex();
                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // Runs the base class's lazy-load step before the presenter is checked and used.
        super.lazyLoad();

        //Recreate the presenter if its view has been detached
        if (mvpPresenter.mvpView == null) {
            mvpPresenter = createPresenter();
        }
        // Runs on every lazyLoad call, after the presenter has been recreated if needed, so a
        // fresh presenter is never skipped.
        mvpPresenter.loadCache();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setListener() {
        // Routes every tappable element to the single onClick switch; the delete icons are looked
        // up by id here even though they are also bound fields.
        rootView.findViewById(R.id.ll_authen_license).setOnClickListener(this);
        ic_id_positive.setOnClickListener(this);
        rootView.findViewById(R.id.ic_authen_positive_del).setOnClickListener(this);
        ic_id_negative.setOnClickListener(this);
        rootView.findViewById(R.id.ic_authen_negative_del).setOnClickListener(this);
        ic_id_license.setOnClickListener(this);
        rootView.findViewById(R.id.iv_authen_license_del).setOnClickListener(this);
        btn_authen_submit.setOnClickListener(this);
    }

    //点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_authen_license:
                //商户类型
                showLicenseTypePopWindow();
                break;
            case R.id.ic_id_positive:
                //"身份证正面"
                imgIndex = 0;
                showPicPopWindow();
                break;
            case R.id.ic_authen_positive_del:
                //"身份证正面删除图片"
                cardPositive = "";
                ic_authen_positive_del.setVisibility(View.GONE);
                ic_id_positive.setImageResource(R.mipmap.iv_shenfenzheng_icon);
                break;
            case R.id.ic_id_negative:
                //"身份证反面"
                imgIndex = 1;
                showPicPopWindow();
                break;
            case R.id.ic_id_negative2:
                imgIndex = 2;
                showPicPopWindow();
                break;
            case R.id.ic_authen_negative_del:
                //身份证反面删除图片
                cardOpposite = "";
                ic_authen_negative_del.setVisibility(View.GONE);
                ic_id_negative.setImageResource(R.mipmap.shenfenzheng1_icon);
                break;
            case R.id.ic_id_license:
                //"营业执照"
                imgIndex = 3;
                showPicPopWindow();
                break;
            case R.id.iv_authen_license_del:
                //"营业执照删除图片"
                licensePath = "";
                iv_authen_license_del.setVisibility(View.GONE);
                ic_id_license.setImageResource(R.mipmap.yingyezhizhao_icon);
                break;
            case R.id.btn_authen_submit:
                // Reads the current bank choice, where 0 is the placeholder.
                int selectedIndex = nice_spinner.getSelectedIndex();
                Log.d("iiii",""+selectedIndex);
                //进行提交任务
                if (verifyForm()) {
                    loadUpImg();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 上传图片到服务器
     */

    private void loadUpImg() {

        //判断现在是否有图片需要上传
        List<File> uploadFiles = mvpPresenter.getUploadImg(cardPositive, cardOpposite);
        if (uploadFiles != null && uploadFiles.size() > 0) {
            // Type 0 marks the ID-card batch, so uploadSuccess knows to check the licence image
            // next instead of submitting straight away.
            mvpPresenter.uploadImg(0, uploadFiles);
        } else {
            //再次判断营业执照是否需要上传
            List<File> list = mvpPresenter.getUploadImg(licensePath);
            if (list != null && list.size() > 0) {
                mvpPresenter.uploadImg(1, list);
            } else {
                // With nothing left to upload, the form goes out directly without waiting for any
                // uploadSuccess callback.
                submitForm();
            }
        }
    }

    //提交服务器
    private void submitForm() {
        // Starts from the presenter's bean, so any fields the presenter already filled there are
        // kept and only the listed auth fields are overwritten.
        SererApplyBean merchantApplyBean = mvpPresenter.getSererApplyBean();
        merchantApplyBean.auth_userid = UserManager.getInstance().getUserId();
        merchantApplyBean.auth_business_licenes_type = licenesType; //类型
        merchantApplyBean.auth_name = et_legal_name.getText().toString(); //法人
        merchantApplyBean.auth_idcared_number = et_legal_idnumber.getText().toString(); //身份证或社会信用代码
        merchantApplyBean.auth_account_name= et_legal_card_name.getText().toString();
        merchantApplyBean.auth_account_number= et_legal_bank_number.getText().toString();
        // Stores the spinner position rather than a bank name; with banks [A, B], choosing A sends
        // 1, because the placeholder sits at 0.
        merchantApplyBean.auth_account_bank= nice_spinner.getSelectedIndex();
        mvpPresenter.merchantAuth(merchantApplyBean);
    }

    /**
     * The popup offers two entries, with id 0 for the album and id 1 for the camera, which the
     * listener below uses to choose the path.
     */
    private void showPicPopWindow() {
        if (reallyHintPopWindowFromBottom == null) {
            List<ShowReallyHintBean> showChooseBeanList = new ArrayList<>();
            showChooseBeanList.add(new ShowReallyHintBean(getString(R.string.user_icon_photo), 0, 0, true));
            showChooseBeanList.add(new ShowReallyHintBean(getString(R.string.user_icon_photograph), 0, 1, true));
            reallyHintPopWindowFromBottom = new ReallyHintPopWindowFromBottom(mContext,
                    showChooseBeanList, new IReallyHintClickSectionListener() {
                @Override
                public void onClickListener(ShowReallyHintBean showReallyHintBean) {
                    // Runs before both branches so that galleryConfig is built by the time the
                    // camera or album path needs it.
                    initGalleryConfig();
                    if (showReallyHintBean.id == 1) {
                        initCameraPermissions();
                    } else {
                        if (galleryConfig != null) {
                            // Rebuilds the shared config with the in-gallery camera turned off, so
                            // the album path shows only existing pictures.
                            galleryConfig.getBuilder()
                                    .isOpenCamera(false)
                                    .build();
                            initPermissions();
                        }
                    }
                }
            });
        }
        reallyHintPopWindowFromBottom.show();
    }

    /**
     * When the camera permission is already granted, the camera opens at once; after an earlier
     * denial only a toast appears; otherwise a request is made and onRequestPermissionsResult
     * finishes the job.
     */
    private void initCameraPermissions() {
        if (ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            Log.i(TAG, "相机需要授权 ");
            if (ActivityCompat.shouldShowRequestPermissionRationale(mContext,
                    Manifest.permission.CAMERA)) {
                Log.i(TAG, "相机拒绝过了");
                // 提示用户如果想要正常使用，要手动去开启权限
                Toast.makeText(mContext, "请在 设置-应用管理 中开启此应用的相机授权。", Toast.LENGTH_SHORT).show();
            } else {
                Log.i(TAG, "相机进行授权");
                // 进行权限请求
                ActivityCompat.requestPermissions(mContext,
                        new String[]{Manifest.permission.CAMERA},
                        PERMISSIONS_REQUEST_CAMERA);
            }
        } else {
            Log.i(TAG, "相机不需要授权 ");
            if (galleryConfig != null) {
                GalleryPick.getInstance().setGalleryConfig(galleryConfig).openCamera(mContext);
            }
        }
    }

    //图库配置
    private void initGalleryConfig() {
        // Built once only: initGallery creates the callback first, then the single-pick config is
        // made with cropping turned on and the shared path list.
        if (galleryConfig == null) {
            initGallery();
            galleryConfig = GalleryConfigUtil.getSingleGalleryConfig(iHandlerCallBack, path);
            galleryConfig.getBuilder()
                    .crop(true)
                    .build();
        }
    }

    //得到选择图片的数据
    private void initGallery() {

        // The callback ignores every photo after the first one and writes it into whichever slot
        // imgIndex names when the result arrives.
        iHandlerCallBack = new IHandlerCallBack() {
            @Override
            public void onStart() {
                Log.i(TAG, "onStart: 开启");
            }

            @Override
            public void onSuccess(List<String> photoList) {
                Log.i(TAG, "onSuccess: 返回数据");
                if (photoList != null && photoList.size() > 0) {
                    // An empty path is dropped, so a blank result never clears a slot that is
                    // already filled.
                    String imagePath = photoList.get(0);
                    if (!TextUtils.isEmpty(imagePath)) {
                        setImage(imagePath, imgIndex);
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

    //设置图片显示
    private void setImage(String imagePath, int imgIndex) {
        // Each case stores the path in its slot field, shows the picture through AppImageLoader
        // and reveals the slot's delete icon; any index other than 0, 1 or 3 changes nothing.
        switch (imgIndex) {
            case 0:
                // 身份证正面图片
                cardPositive = imagePath;
                AppImageLoader.getInstance().displayImage(getContext(), cardPositive, ic_id_positive, Options.getEmptyOption());
                ic_authen_positive_del.setVisibility(View.VISIBLE);
                break;
            case 1:
                //身份证反面图片
                cardOpposite = imagePath;
                AppImageLoader.getInstance().displayImage(getContext(), cardOpposite, ic_id_negative, Options.getEmptyOption());
                ic_authen_negative_del.setVisibility(View.VISIBLE);
                break;
            case 3:
                // 营业执照图片
                licensePath = imagePath;
                AppImageLoader.getInstance().displayImage(getContext(), licensePath, ic_id_license, Options.getEmptyOption());
                iv_authen_license_del.setVisibility(View.VISIBLE);
                break;
        }
    }

    //打开相册
    private void initPermissions() {
        // Album counterpart of initCameraPermissions, checking write-storage access before opening
        // the picker with the shared config.
        if (ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            Log.i(TAG, "需要授权 ");
            // This follows the same pattern as the camera path, but for storage access. A granted
            // result reopens the gallery in onRequestPermissionsResult under
            // PERMISSIONS_REQUEST_STORAGE.
            if (ActivityCompat.shouldShowRequestPermissionRationale(mContext,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Log.i(TAG, "拒绝过了");
                // 提示用户如果想要正常使用，要手动去开启读取手机存储权限
                Toast.makeText(mContext, "请在 设置-应用管理 中开启此应用的储存授权。", Toast.LENGTH_SHORT).show();
            } else {
                Log.i(TAG, "进行授权");
                // 进行权限请求
                ActivityCompat.requestPermissions(mContext,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        PERMISSIONS_REQUEST_STORAGE);
            }
        } else {
            Log.i(TAG, "不需要授权 ");
            // Opens the album with whatever config the caller left, including the camera-off
            // setting applied in showPicPopWindow.
            GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(mContext);
        }
    }

    /**
     * 申请权限的回调处理
     */

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Only the first grant result is read, because each request above asks for a single
        // permission.
        if (requestCode == PERMISSIONS_REQUEST_STORAGE) {
            // 如果请求被取消，则结果数组为空
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 权限被授予了
                Log.i(TAG, "同意授权");
                GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(mContext);
            } else {
                // 权限被拒绝了
                Log.i(TAG, "拒绝授权");
            }
        } else if (requestCode == PERMISSIONS_REQUEST_CAMERA) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.i(TAG, "相机同意授权");
                GalleryPick.getInstance().setGalleryConfig(galleryConfig).openCamera(mContext);
            } else {
                Log.i(TAG, "相机拒绝授权");
            }
        }
    }

    @Override
    protected MerchantApplyPresenter2 createPresenter() {
        // Binds the presenter to the host activity and to this fragment as its listener; lazyLoad
        // calls this again when it has to rebuild the presenter.
        return new MerchantApplyPresenter2(getActivity(), this);
    }

    /**
     * @describe 营业执照类型
     */
    private void showLicenseTypePopWindow() {
        // The entry ids 1 and 2 become licenesType, and the shown title is the text that
        // verifyForm and checkForm test for emptiness.
        if (licenseTypePopWindow == null) {
            List<ShowReallyHintBean> showChooseBeanList = new ArrayList<>();
            showChooseBeanList.add(new ShowReallyHintBean("个人", 0, 1, true));
            showChooseBeanList.add(new ShowReallyHintBean("企业", 0, 2, true));

            licenseTypePopWindow = new ReallyHintPopWindowFromBottom(mContext, showChooseBeanList, new IReallyHintClickSectionListener() {
                @Override
                public void onClickListener(ShowReallyHintBean showReallyHintBean) {
                    tv_authen_license.setText(showReallyHintBean.title);
                    licenesType = showReallyHintBean.id;
                }
            });
        }
        licenseTypePopWindow.show();
    }

    @Override
    public void showProgress() {
        // Skipped while the host is finishing, so no dialog is attached to a closing screen.
        if (!isFinishing()) {
            progressHUD = ProgressHUD.show(mContext, true);
        }
    }

    @Override
    public void hideProgress() {
        // Guarded the same way as showProgress; a null reference means no dialog was ever shown.
        if (!isFinishing()) {
            if (progressHUD != null) {
                progressHUD.dismiss();
            }
        }
    }

    @Override
    public void merchantAuthSuccess() {
        // Saves the current form as a draft without a prompt or finish, then lets the host react
        // through its right-button listener.
        if (!isFinishing()) {
            saveFromList(false);
            if (buttonClickListener != null) {
                buttonClickListener.rightClick();
            }
        }
    }

    @Override
    public void merchantAuthError(String messageHint) {
        if (!isFinishing()) {
            // Shows the presenter's message as given.
            DMG.showNoamlToast(messageHint);
        }
    }

    @Override
    public void uploadSuccess(int type) {
        // Continues the chain that loadUpImg started: after the ID-card batch (type 0), the
        // licence is uploaded if pending, otherwise the form is submitted; any other type means
        // the licence batch is done, so the form is submitted.
        if (!isFinishing()) {
            if (type == 0) {
                //再次判断营业执照是否需要上传
                List<File> list = mvpPresenter.getUploadImg(licensePath);
                if (list != null && list.size() > 0) {
                    mvpPresenter.upImg(1, list);
                } else {
                    submitForm();
                }
            } else {
                submitForm();
            }
        }
    }

    //表单验证
    private boolean verifyForm() {
        // Checks run in a fixed order: licence type, licence image, ID front, ID back, name, ID
        // number presence and format, bank number, account name, then bank choice. Only the first
        // failure shows a toast, and the result stays false.
        boolean isPassVerify = false;
        //营业执照
        String license = tv_authen_license.getText().toString();
        if (TextUtils.isEmpty(license)) {
            DMG.showNoamlToast(getString(R.string.tv_13));
        } else if (TextUtils.isEmpty(licensePath)) {
            DMG.showNoamlToast(getString(R.string.tv_12));
        } else if (TextUtils.isEmpty(cardPositive)) {
            //身份证(正面)
            DMG.showNoamlToast(getString(R.string.tv_9));
        } else if (TextUtils.isEmpty(cardOpposite)) {
            //身份证(反面)
            DMG.showNoamlToast(getString(R.string.tv_10));
        } else {
            String legalName = et_legal_name.getText().toString();
            if (TextUtils.isEmpty(legalName)) {
                //营业执照号|社会信用码
                DMG.showNoamlToast(getString(R.string.tv_201));
            } else {
                String identity = et_legal_idnumber.getText().toString();
                if (TextUtils.isEmpty(identity)) {
                    //法人身份证号
                    DMG.showNoamlToast(getString(R.string.tv_17));
                } else if (!Tools.checkIdNum(identity)) {
                    //身份证号码输入有误
                    DMG.showNoamlToast(getString(R.string.tv_26));
                } else {
                    String bank_num= et_legal_bank_number.getText().toString();
                    if (TextUtils.isEmpty(bank_num)) {
                        //银行账号
                        DMG.showNoamlToast(getString(R.string.tv_1111));
                    } else {
                        String cardname= et_legal_card_name.getText().toString();
                        if (TextUtils.isEmpty(cardname)) {
                            //户名
                            DMG.showNoamlToast(getString(R.string.tv_1112));
                        } else {
                            int selectedIndex = nice_spinner.getSelectedIndex();
                            // Index 0 is the placeholder inserted in onResponse, so leaving the
                            // spinner untouched fails here.
                            if (selectedIndex==0) {
                                //银行名称
                                DMG.showNoamlToast(getString(R.string.tv_1113));
                            }else {
                                isPassVerify = true;
                            }
                        }
                    }
                }
            }
        }
        return isPassVerify;
    }

    @Override
    public void uploadError() {
        if (!isFinishing()) {
            // Shows a single fixed string resource whichever upload failed.
            DMG.showNoamlToast(getString(R.string.tv_91));
        }
    }

    //返回
    @Override
    public void onBack() {
        // checkForm returns true when it has opened the save dialog, and the dialog then decides
        // whether to finish; false means nothing was entered, so the screen closes at once.
        boolean flag = checkForm();
        if (!flag) {
            mContext.finish();
        }
    }

    //判断是否填入了信息
    private boolean checkForm() {
        // Returns true and shows the dialog on the first non-empty value among licence type,
        // licence image, ID front, ID back, name and ID number; the bank fields are not consulted
        // here.
        boolean hasChooseInfo = true;
        String license = tv_authen_license.getText().toString();
        if (!TextUtils.isEmpty(license)) {
            showHint();
        } else if (!TextUtils.isEmpty(licensePath)) {
            showHint();
        } else if (!TextUtils.isEmpty(cardPositive)) {
            showHint();
        } else if (!TextUtils.isEmpty(cardOpposite)) {
            showHint();
        } else {
            String legalName = et_legal_name.getText().toString();
            if (!TextUtils.isEmpty(legalName)) {
                showHint();
            } else {
                String identity = et_legal_idnumber.getText().toString();
                if (!TextUtils.isEmpty(identity)) {
                    showHint();
                } else {
                    // Reached only when all six checked values are empty.
                    hasChooseInfo = false;
                }
            }
        }
        return hasChooseInfo;
    }

    private void showHint() {
        // The left button saves a draft and finishes through saveFromList(true), while the right
        // button finishes without saving.
        DialogUtils.showTipDialogNoTitle(mContext,
                mContext.getString(R.string.tv_203),
                mContext.getString(R.string.tv_204),
                mContext.getString(R.string.tv_205),
                new TipDialog.OnDialogBtnClickListener() {

                    @Override
                    public void onLeftBtnClicked(TipDialog paramTipDialog) {
                        saveFromList(true);
                    }

                    @Override
                    public void onRightBtnClicked(TipDialog paramTipDialog) {
                        mContext.finish();
                    }
                });
    }

    //保存表单数据
    private void saveFromList(boolean isPrompt) {
        // Reuses the presenter's bean, so a draft written here carries whatever else the presenter
        // has set on it.
        SererApplyBean merchantApplyBean = mvpPresenter.getSererApplyBean();
        merchantApplyBean.auth_business_licenes_type = licenesType;

        List<String> images = new ArrayList<>();
        // The licence list is set only when a licence path exists; otherwise the bean keeps its
        // earlier value for that field.
        if (!TextUtils.isEmpty(licensePath)) {
            images.add(licensePath);
            merchantApplyBean.auth_business_licenes = images;
        }

        List<String> images1 = new ArrayList<>();
        // Both ID slots are written when at least one is set, which keeps their positions fixed:
        // with only the back set the list is ["", back], and setValue later maps index 1 back to
        // the back slot.
        if (!TextUtils.isEmpty(cardPositive) || !TextUtils.isEmpty(cardOpposite)) {
            images1.add(cardPositive);
            images1.add(cardOpposite);
            merchantApplyBean.auth_idcared_thumb = images1;
        }
        merchantApplyBean.auth_name = et_legal_name.getText().toString();
        merchantApplyBean.auth_idcared_number = et_legal_idnumber.getText().toString();
        // Stores the bean under the key "server_apply_data" through PreferenceHelper.setObject.
        PreferenceHelper.getInstance().setObject("server_apply_data", merchantApplyBean);
        // Only the prompted save, reached from the exit dialog, shows a toast and closes the
        // screen; the save after a successful verification stays silent.
        if (isPrompt) {
            DMG.showNoamlToast(getString(R.string.tv_206));
            mContext.finish();
        }
    }

    @Override
    public void setValue(SererApplyBean sererApplyBean) {
        // Ignores the bean while the host is finishing, and ignores a null bean entirely.
        if (!isFinishing()) {
            if (sererApplyBean != null) {
                //商户类型
                licenesType = sererApplyBean.auth_business_licenes_type;
                // Maps the stored type back to the two chooser titles; any other value, such as 0,
                // leaves the label empty, so verifyForm will still ask for a type.
                if (1 == licenesType) {
                    tv_authen_license.setText("个人");
                } else if (2 == licenesType) {
                    tv_authen_license.setText("企业");
                }
                //"营业执照"
                if (sererApplyBean.auth_business_licenes != null && sererApplyBean.auth_business_licenes.size() > 0) {
                    String data = sererApplyBean.auth_business_licenes.get(0);
                    // Only the first licence entry is shown, and setImage stores the converted URL
                    // in licensePath, so a later save keeps that converted form.
                    setImage(AppUtils.conventImageUrl(data), 3);
                }
                //设置身份证图片
                if (sererApplyBean.auth_idcared_thumb != null) {
                    List<String> images = sererApplyBean.auth_idcared_thumb;
                    // The list position is used directly as the slot index, so position 0 fills
                    // the front and position 1 fills the back; empty entries are skipped, and a
                    // third entry would reach setImage as index 2, which sets nothing.
                    for (int i = 0; i < images.size(); i++) {
                        String imagePath = images.get(i);
                        if (!TextUtils.isEmpty(imagePath)) {
                            String path = AppUtils.conventImageUrl(images.get(i));
                            setImage(path, i);
                        }
                    }
                }
                //法人
                et_legal_name.setText(AppUtils.parseNull(sererApplyBean.auth_name));
                //身份证号
                et_legal_idnumber.setText(AppUtils.parseNull(sererApplyBean.auth_idcared_number));
            }
        }
    }

    /**
     * Host-side hook that merchantAuthSuccess calls once verification succeeds; it may be left
     * unset.
     */
    public void setButtonClickListener(IRightButtonClickListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
    }
}
