/*
 * Drives a merchant service listing form: it collects text fields, a category and an area from
 * three-level pickers, a scope key, hours, address, price, up to three phone numbers, a cover
 * image and two grids of three to five images, then validates them and submits them through
 * MerchantPublicPresenter2. Submission is a chain. verifyForm gates it, loadUpImg uploads image
 * groups 0, 1 and 2 in turn, each uploadSuccess callback moves to the next group, and submitForm
 * copies the fields into the presenter's MerchantPublicBean. All GalleryPick results come back to
 * one shared handler, which routes them by imgIndex. A phone code is requested with a 60-second
 * countdown, and the returned code is compared with the typed one on submit. On back, any filled
 * field prompts to save a draft to preferences, and setValue refills the form from such a bean.
 */
package com.garnoza.county.server.view;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.garnoza.county.common.dialog.DialogUtils;
import com.garnoza.county.common.dialog.ProgressHUD;
import com.garnoza.county.common.dialog.TipDialog;
import com.garnoza.county.common.imageloader.AppImageLoader;
import com.garnoza.county.common.log.StarLog;
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.release.view.adapter.ChildAdapter;
import com.garnoza.county.release.view.bean.PublicBean;
import com.garnoza.county.server.bean.MerchantPublicBean;
import com.garnoza.county.server.listener.MerchantPublicListener2;
import com.garnoza.county.server.overlay.ServerTimePop;
import com.garnoza.county.server.overlay.ServerTypeDialog;
import com.garnoza.county.server.presenter.MerchantPublicPresenter2;
import com.garnoza.county.user.JumpMethod;
import com.garnoza.county.user.bean.CityBean;
import com.garnoza.county.user.bean.DistrictBean;
import com.garnoza.county.user.bean.ProvinceBean;
import com.garnoza.county.user.bean.ShowReallyHintBean;
import com.garnoza.county.user.listenter.IBackListener;
import com.garnoza.county.user.listenter.IReallyHintClickSectionListener;
import com.garnoza.county.user.listenter.IUserInfoEditListener;
import com.garnoza.county.user.overlay.CityPickerView;
import com.garnoza.county.user.overlay.ReallyHintPopWindowFromBottom;
import com.garnoza.county.user.overlay.UserInfoCityDialog;
import com.garnoza.county.user.view.UserInfoJumpActivity;
import com.garnoza.county.util.AppUtils;
import com.garnoza.county.util.DensityUtil;
import com.garnoza.county.util.GalleryConfigUtil;
import com.garnoza.county.util.Options;
import com.garnoza.county.util.PreferenceHelper;
import com.garnoza.county.util.Tools;
import com.garnoza.county.view.ChildGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the view for MerchantPublicPresenter2 through MerchantPublicListener2. Every clickable
 * row goes through one onClick switch. The host's back action comes in through IBackListener, so
 * typed input is never dropped without a prompt.
 */
public class MerchantPublicFragment2 extends BaseMvpFragment<MerchantPublicPresenter2> implements MerchantPublicListener2, View.OnClickListener, IBackListener {
    private static final String TAG = MerchantPublicFragment2.class.getSimpleName();
    @BindView(R.id.et_server_title)
    EditText et_server_title;
    @BindView(R.id.et_server_content)
    EditText et_server_content;
    @BindView(R.id.gv_server_content)
    ChildGridView gv_server_content;
    @BindView(R.id.cb_media_agree)
    CheckBox cb_media_agree;
    @BindView(R.id.btn_server_submit)
    Button btn_server_submit;
    @BindView(R.id.tv_server_category)
    TextView tv_server_category;
    @BindView(R.id.tv_sever_scope)
    TextView tv_sever_scope;
    @BindView(R.id.tv_server_place)
    TextView tv_server_place;
    @BindView(R.id.tv_server_time)
    TextView tv_server_time;
    @BindView(R.id.tv_server_address)
    TextView tv_server_address;
    @BindView(R.id.et_server_price)
    EditText et_server_price;
    @BindView(R.id.et_server_tel1)
    EditText et_server_tel1;
    @BindView(R.id.et_server_tel2)
    EditText et_server_tel2;
    @BindView(R.id.et_server_tel3)
    EditText et_server_tel3;
    @BindView(R.id.tv_server_verify_send)
    TextView tv_server_verify_send;
    @BindView(R.id.et_server_verification)
    EditText et_server_verification;
    @BindView(R.id.gv_server_detail)
    ChildGridView gv_server_detail;
    @BindView(R.id.ic_server_icon1)
    ImageView ic_server_icon1;
    @BindView(R.id.fl_server_icon)
    FrameLayout fl_server_icon;
    @BindView(R.id.et_server_reason)
    EditText et_server_reason;
    @BindView(R.id.iv_server_public)
    ImageView iv_server_public;
    @BindView(R.id.tv_server_public)
    TextView tv_server_public;
    @BindView(R.id.ic_server_icon_del)
    ImageView ic_server_icon_del;
    /**
     * Bottom sheet for the cover image, with id 0 for the album and id 1 for the camera. It is
     * built once on first use and then reused.
     */
    private ReallyHintPopWindowFromBottom reallyHintPopWindowFromBottom;
    /**
     * Picker configuration, rebuilt before every pick. The permission callbacks open the picker
     * with whatever this holds at that moment, so it must be set before initPermissions or
     * initCameraPermissions runs.
     */
    private GalleryConfig galleryConfig;
    /**
     * One result handler shared by all three image targets, created in initGallery. It must exist
     * before any setGalleryConfig call, because each config is built with it.
     */
    private IHandlerCallBack iHandlerCallBack;
    /**
     * Path or converted URL of the cover image. The empty string means no cover: verifyForm
     * rejects it, checkForm treats it as untouched and the upload chain has nothing to send.
     */
    private String icon1 = "";
    private ProgressHUD progressHUD;
    /**
     * Countdown that keeps the verify button disabled between code requests.
     */
    private PhoneNumberDownTimer phoneNumberDownTimer;
    /**
     * Code delivered by succeedCode. It stays null until then, so verifyForm's equals check fails
     * for any typed code before a code arrives.
     */
    private String vercode;
    /**
     * Target of the next picker result: 0 is the cover, 1 the description grid and 2 the detail
     * grid. It is -1 before any pick, and onSuccess ignores that value.
     */
    private int imgIndex = -1;
    /**
     * Request codes matched in onRequestPermissionsResult to open the album or the camera once
     * access is granted.
     */
    private final int PERMISSIONS_REQUEST_STORAGE = 8;
    private final int PERMISSIONS_REQUEST_CAMERA = 1001;
    /**
     * Beans shown in the description grid: one per picked image, plus a trailing entry with style
     * type ADD while fewer than five images are held. path keeps the raw paths in the same order,
     * without the ADD entry.
     */
    private ArrayList<PublicBean> imgSelected = new ArrayList<>();
    private ChildAdapter adapter;
    private List<String> path = new ArrayList<>();
    /**
     * Same pair of lists for the detail grid, kept in step by setImageAdapter with adapter2.
     */
    private ArrayList<PublicBean> imgSelected2 = new ArrayList<>();
    private ChildAdapter adapter2;
    private List<String> path2 = new ArrayList<>();
    /**
     * These pickers are created lazily on the first tap and then reused, so each keeps the state
     * it had when it was last closed.
     */
    private ServerTypeDialog serverTypeDialog;
    private UserInfoCityDialog userInfoCityDialog;
    private ServerTimePop timePopWindow;
    private ReallyHintPopWindowFromBottom scopePopWindow;
    /**
     * Key of the chosen scope, "1" or "2" from showScopePopWindow, sent as bs_cont_area. It is
     * null until a scope is chosen or restored.
     */
    private String scopeType;
    /**
     * Launch argument that is also passed to the presenter. merchantAuthSuccess uses type 1 to
     * choose its status title and replyStatus 10.
     */
    private int type;
    /**
     * Three-level category ids from ServerTypeDialog, in level order. submitForm and saveFromList
     * copy them only when all three are present.
     */
    private List<String> serverCategoryIds = new ArrayList<>();
    /**
     * 省份id
     */

    public String bs_cont_protucer;

    /**
     * 城市id
     */

    public String bs_cont_protucer_two;

    /**
     * 地区id
     */

    public String bs_cont_protucer_three;

    /**
     * Puts type and bs_cont_id in the arguments bundle so they survive recreation. initView reads
     * them back under the same keys.
     */
    public static MerchantPublicFragment2 newInstance(int type, String bs_cont_id) {
        MerchantPublicFragment2 merchantPublicFragment2 = new MerchantPublicFragment2();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("bs_cont_id", bs_cont_id);
        merchantPublicFragment2.setArguments(bundle);
        return merchantPublicFragment2;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // The layout is inflated without a parent, so its root layout params are not resolved
        // against container.
        return inflater.inflate(R.layout.fragment_merchant_public2, null);
    }

    @Override
    protected void initView() {
        // Binding must come first. Every @BindView field is null until this call, and the sizing
        // below already uses fl_server_icon.
        ButterKnife.bind(this, rootView);
        int screenWidth = DensityUtil.getScreenWidth(mContext);
        // Makes the cover frame a square a quarter of the screen wide. For example, a 1080 px wide
        // screen gives a 270 by 270 frame.
        int defaultWidth = screenWidth / 4;
        LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams) fl_server_icon.getLayoutParams();
        iconParams.width = defaultWidth;
        iconParams.height = defaultWidth;
        fl_server_icon.setLayoutParams(iconParams);
        iv_server_public.setImageResource(R.mipmap.fabu1_icon);
        tv_server_public.setTextColor(getResources().getColor(R.color.system_phone_bind));
        // Without arguments, type stays 0 and nothing is passed to the presenter.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            String bs_cont_id = getArguments().getString("bs_cont_id");
            mvpPresenter.setType(type);
            mvpPresenter.setBs_cont_id(bs_cont_id);
        }
    }


    @Override
    protected void initData() {
        // 60000 ms in total with 1000 ms ticks gives the 60-second resend countdown shown in
        // tv_server_verify_send.
        phoneNumberDownTimer = new PhoneNumberDownTimer(60000, 1000);
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // A presenter whose mvpView is null is replaced by a fresh one bound to this fragment
        // before the cache load, so loadCache runs against a presenter that has this view.
        if (mvpPresenter.mvpView == null) {
            mvpPresenter = createPresenter();
        }
        mvpPresenter.loadCache();
    }

    @Override
    protected MerchantPublicPresenter2 createPresenter() {
        // Passes the host activity and this fragment as the view callback.
        return new MerchantPublicPresenter2(getActivity(), this);
    }


    @Override
    protected void setListener() {
        // Every row sends its clicks to onClick. The row containers have no bound fields, so they
        // are looked up by id on rootView.
        btn_server_submit.setOnClickListener(this);
        tv_server_verify_send.setOnClickListener(this);
        LinearLayout ll_server_address = (LinearLayout) rootView.findViewById(R.id.ll_server_address);
        ll_server_address.setOnClickListener(this);
        rootView.findViewById(R.id.ll_server_time).setOnClickListener(this);
        rootView.findViewById(R.id.ll_server_scope).setOnClickListener(this);
        rootView.findViewById(R.id.ll_server_category).setOnClickListener(this);
        rootView.findViewById(R.id.ll_server_place).setOnClickListener(this);
        rootView.findViewById(R.id.tv_media_agree).setOnClickListener(this);
        ic_server_icon1.setOnClickListener(this);
        ic_server_icon_del.setOnClickListener(this);
        // Each grid starts with only the ADD placeholder, so it shows an add tile before any image
        // is picked. verifyForm and checkForm subtract this entry when they count images.
        PublicBean bs_cont_photo = new PublicBean();
        bs_cont_photo.setStyle_type("ADD");
        imgSelected.add(bs_cont_photo);

        PublicBean bs_cont_photo2 = new PublicBean();
        bs_cont_photo2.setStyle_type("ADD");
        imgSelected2.add(bs_cont_photo2);

        adapter = new ChildAdapter(mContext, imgSelected);
        adapter.setSelsectPhotoListener(new ChildAdapter.SelsectPhoto() {
            @Override
            public void selsectPhoto() {
                // Marks the description grid as the target and rebuilds the config with the
                // current paths preselected. It then asks for storage access, which opens the
                // album once access is held.
                imgIndex = 1;
                setGalleryConfig(path);
                initPermissions();
            }

            @Override
            public void delPhoto(int position) {
                // Removes the raw path at the tapped position and rebuilds the picker config, so
                // the next pick starts from the remaining paths. position must be a valid index
                // into path, which follows imgSelected minus the ADD entry.
                path.remove(position);
                setGalleryConfig(path);
                galleryConfig.getBuilder().pathList(path);
            }
        });
        gv_server_content.setAdapter(adapter);

        adapter2 = new ChildAdapter(mContext, imgSelected2);
        adapter2.setSelsectPhotoListener(new ChildAdapter.SelsectPhoto() {
            @Override
            public void selsectPhoto() {
                // Same flow as the description grid, but it targets imgIndex 2 and path2.
                imgIndex = 2;
                setGalleryConfig(path2);
                initPermissions();
            }

            @Override
            public void delPhoto(int position) {
                path2.remove(position);
                setGalleryConfig(path2);
                galleryConfig.getBuilder().pathList(path2);
            }
        });
        gv_server_detail.setAdapter(adapter2);
        // Runs last in setup, before any tap can happen, because every setGalleryConfig call is
        // built with the handler this creates.
        initGallery();

    }

    /**
     * 设置相册展示配置
     */
    private void setGalleryConfig(List<String> imgSelected) {
        // Builds a config with the given paths preselected, then allows up to five selections and
        // turns the camera off, so grid picks always come from the album.
        galleryConfig = GalleryConfigUtil.getSingleGalleryConfig(iHandlerCallBack, imgSelected);
        galleryConfig.getBuilder()
                .multiSelect(true, 5)
                .build();
        galleryConfig.getBuilder()
                .isOpenCamera(false)
                .build();
    }

    /**
     * Replaces the whole grid from photoList instead of appending to it. The beans get display
     * URLs from AppUtils.conventImageUrl, while path keeps the raw strings. An ADD entry is
     * appended only when fewer than five items are held: three photos give four entries, and five
     * photos give five entries with no add tile.
     */
    private void setImageAdapter(ArrayList<PublicBean> imgSelected, List<String> path, List<String> photoList, ChildAdapter adapter) {
        imgSelected.clear();
        path.clear();
        for (String url : photoList) {
            PublicBean bs_cont_photo = new PublicBean();
            bs_cont_photo.setStyle_type("image_type");
            bs_cont_photo.setImgUrl(AppUtils.conventImageUrl(url));
            imgSelected.add(bs_cont_photo);
            path.add(url);
        }
        if (imgSelected.size() < 5) {
            PublicBean bs_cont_photo2 = new PublicBean();
            bs_cont_photo2.setStyle_type("ADD");
            imgSelected.add(bs_cont_photo2);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_server_submit:
                // Uploads start only after every field passes. verifyForm itself shows the message
                // for the first failing field.
                if (verifyForm()) {
                    loadUpImg();
                }
                break;
            case R.id.ll_server_place:
                showUserAddressPopWindow();
                break;
            case R.id.tv_server_verify_send:
                // A code is requested only for the first phone field, and only when verify accepts
                // that number.
                String phone = et_server_tel1.getText().toString();
                boolean isVerify = verify(phone);
                if (isVerify) {
                    getVerification(et_server_tel1.getText().toString());
                }
                break;
            case R.id.tv_media_agree:
                JumpMethod.jumpToWebDetail(mContext, URLBuilder.getUserServerAgreementUrl(), getString(R.string.tv_110), true);
                break;
            case R.id.ic_server_icon1:
                // A cover tap sets target 0 before the source sheet opens, so the shared handler
                // routes the single result to setIconImage.
                imgIndex = 0;
                showPicPopWindow();
                break;
            case R.id.ic_server_icon_del:
                // Clearing icon1 is what marks the cover as absent for verifyForm, checkForm and
                // the upload chain. The view itself just goes back to the add icon.
                icon1 = "";
                ic_server_icon_del.setVisibility(View.GONE);
                ic_server_icon1.setImageResource(R.mipmap.circle_public_add);
                break;
            case R.id.ll_server_address:
                // Opens the address screen with request code 123, which onActivityResult matches
                // to fill tv_server_address.
                Intent intent = new Intent(mContext, UserInfoJumpActivity.class);
                intent.putExtra("PARAM_TYPE_TITLE", getString(R.string.tv_31));
                intent.putExtra("PARAM_TYPE_CONTENT", UserInfoJumpActivity.PARAM_VALUE_MERCHANT_ADDRESS);
                startActivityForResult(intent, 123);
                mContext.overridePendingTransition(R.anim.fragment_slide_right_enter, R.anim.fragment_slide_left_exit);
                break;
            case R.id.ll_server_category:
                showServerCategoryPopWindow();
                break;
            case R.id.ll_server_scope:
                showScopePopWindow();
                break;
            case R.id.ll_server_time:
                // The tapped row is passed as the anchor view for showAtLocation.
                showServerTimePopWindow(view);
                break;
            default:
                break;
        }
    }

    /**
     * Starts the upload chain. Group 0 holds the description images, group 1 the cover and group 2
     * the detail images. A group with files is sent and the chain resumes in uploadSuccess; a
     * group with none is skipped here. For example, with no new description files but a new cover,
     * keepImages(0) runs and then group 1 is uploaded. With nothing to upload at all, submitForm
     * runs at once.
     */
    private void loadUpImg() {
        // A null or empty result from getUploadImg is treated as nothing to upload for that group.
        List<File> files = mvpPresenter.getUploadImg(imgSelected);
        if (files != null && files.size() > 0) {
            mvpPresenter.uploadImg(0, files);
        } else {
            mvpPresenter.keepImages(0);
            List<File> icons = mvpPresenter.getUploadImg(icon1);
            if (icons != null && icons.size() > 0) {
                mvpPresenter.uploadImg(1, icons);
            } else {
                List<File> imgs2 = mvpPresenter.getUploadImg(imgSelected2);
                if (imgs2 != null && imgs2.size() > 0) {
                    mvpPresenter.uploadImg(2, imgs2);
                } else {
                    mvpPresenter.keepImages(2);
                    submitForm();
                }
            }
        }
    }

    /**
     * Offers only two scope entries, keyed "2" and "1". The tapped entry's title labels the row
     * and its key becomes scopeType; setValue maps the same keys back to labels.
     */
    private void showScopePopWindow() {
        if (scopePopWindow == null) {
            List<ShowReallyHintBean> showChooseBeanList = new ArrayList<>();
            showChooseBeanList.add(new ShowReallyHintBean("全国", 0, "2", true));
            showChooseBeanList.add(new ShowReallyHintBean("本地", 0, "1", true));
            scopePopWindow = new ReallyHintPopWindowFromBottom(mContext, showChooseBeanList, new IReallyHintClickSectionListener() {
                @Override
                public void onClickListener(ShowReallyHintBean showChooseBean) {
                    tv_sever_scope.setText(showChooseBean.title);
                    scopeType = showChooseBean.key;
                }
            });
        }
        scopePopWindow.show();
    }


    /**
     * The dialog is created once, with the row's text at that moment as the initial selection, and
     * later openings reuse it. A selection writes a province-city-district label and stores the
     * three area ids in the public bs_cont_protucer fields.
     */
    private void showUserAddressPopWindow() {
        if (userInfoCityDialog == null) {
            userInfoCityDialog = new UserInfoCityDialog(mContext, new CityPickerView.OnCityItemClickListener() {
                @Override
                public void onSelected(ProvinceBean provinceBean, CityBean cityBean, DistrictBean districtBean) {
                    String serverType = provinceBean.getName() + "-" + cityBean.getName() + "-" + districtBean.getName();
                    tv_server_place.setText(serverType);
                    userInfoCityDialog.dismiss();

                    bs_cont_protucer = provinceBean.getArea_id();
                    bs_cont_protucer_two = cityBean.getArea_id();
                    bs_cont_protucer_three = districtBean.getArea_id();
                }

                @Override
                public void onCancel() {

                }
            }, tv_server_place.getText().toString());
        }
        userInfoCityDialog.show();
    }

    /**
     * Either choice first builds a fresh single-image config with cropping, so a cover pick never
     * reuses a grid's multi-select config. Entry id 1 leads to the camera and any other id to the
     * album.
     */
    private void showPicPopWindow() {
        if (reallyHintPopWindowFromBottom == null) {
            List<ShowReallyHintBean> showChooseBeanList = new ArrayList<>();
            showChooseBeanList.add(new ShowReallyHintBean(getString(R.string.user_icon_photo), 0, 0, true));
            showChooseBeanList.add(new ShowReallyHintBean(getString(R.string.user_icon_photograph), 0, 1, true));
            reallyHintPopWindowFromBottom = new ReallyHintPopWindowFromBottom(mContext, showChooseBeanList, new IReallyHintClickSectionListener() {
                @Override
                public void onClickListener(ShowReallyHintBean showChooseBean) {
                    setGalleryConfig();
                    if (showChooseBean.id == 1) {
                        if (galleryConfig != null) {
                            initCameraPermissions();
                        }
                    } else {
                        if (galleryConfig != null) {
                            // On the album path, the camera tile is turned off before storage
                            // access is requested.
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
     * 申请相机权限
     */
    private void initCameraPermissions() {
        // If camera access is missing and the system says a rationale should be shown, only a
        // toast appears and no request is made. Otherwise access is requested with
        // PERMISSIONS_REQUEST_CAMERA. When access is already held, the camera opens at once with
        // the current galleryConfig.
        if (ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            Log.i(TAG, "相机需要授权 ");
            // 先判断有没有权限 ，没有就在这里进行权限的申请
            if (ActivityCompat.shouldShowRequestPermissionRationale(mContext,
                    Manifest.permission.CAMERA)) {
                Log.i(TAG, "相机拒绝过了");
                Toast.makeText(mContext, "请在 设置-应用管理 中开启此应用的相机授权。", Toast.LENGTH_SHORT).show();
            } else {
                Log.i(TAG, "相机进行授权");
                ActivityCompat.requestPermissions(mContext,
                        new String[]{Manifest.permission.CAMERA}, PERMISSIONS_REQUEST_CAMERA);
            }
        } else {
            Log.i(TAG, "相机不需要授权 ");
            // 说明已经获取到摄像头权限了
            GalleryPick.getInstance().setGalleryConfig(galleryConfig).openCamera(mContext);
        }
    }

    /**
     * Builds a config with no preselected paths and with cropping on. Only the cover flow uses it.
     */
    private void setGalleryConfig() {
        galleryConfig = GalleryConfigUtil.getSingleGalleryConfig(iHandlerCallBack, new ArrayList<String>());
        galleryConfig.getBuilder()
                .crop(true)
                .build();
    }

    private void initGallery() {
        // One handler serves all three targets, so the imgIndex set just before the picker opens
        // decides where the results go. A null or empty list changes nothing.
        iHandlerCallBack = new IHandlerCallBack() {
            @Override
            public void onStart() {
                Log.i(TAG, "onStart: 开启");
            }

            @Override
            public void onSuccess(List<String> photoList) {
                Log.i(TAG, "onSuccess: 返回数据");
                if (photoList != null && photoList.size() > 0) {
                    switch (imgIndex) {
                        case 0:
                            // Only the first path is used for the cover, even when the list holds
                            // more.
                            String imagePath = photoList.get(0);
                            if (!TextUtils.isEmpty(imagePath)) {
                                setIconImage(imagePath);
                            }
                            break;
                        case 1:
                            setImageAdapter(imgSelected, path, photoList, adapter);
                            break;
                        case 2:
                            setImageAdapter(imgSelected2, path2, photoList, adapter2);
                            break;
                        default:
                            break;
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
     * Used both for fresh picks and for URLs restored in setValue. It stores icon1, loads the
     * image and shows the delete button so the cover can be cleared.
     */
    private void setIconImage(String imagePath) {
        icon1 = imagePath;
        AppImageLoader.getInstance().displayImage(getContext(), imagePath,
                ic_server_icon1, Options.getEmptyOption());
        ic_server_icon_del.setVisibility(View.VISIBLE);
    }


    /**
     * Same three-way flow as the camera case, but for WRITE_EXTERNAL_STORAGE, and it ends with
     * GalleryPick opening the album.
     */
    private void initPermissions() {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            Log.i(TAG, "需要授权 ");
            if (ActivityCompat.shouldShowRequestPermissionRationale(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Log.i(TAG, "拒绝过了");
                Toast.makeText(mContext, "请在 设置-应用管理 中开启此应用的储存授权。", Toast.LENGTH_SHORT).show();
            } else {
                Log.i(TAG, "进行授权");
                ActivityCompat.requestPermissions(mContext,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        PERMISSIONS_REQUEST_STORAGE);
            }
        } else {
            Log.i(TAG, "不需要授权 ");
            GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(mContext);
        }
    }

    /**
     * Only the first grant result is checked, because each request asks for a single permission. A
     * denial only logs, so the user has to tap again. The picker opens with the galleryConfig
     * current at that moment.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSIONS_REQUEST_STORAGE) {
            if (grantResults.length > 0 && grantResults[0]
                    == PackageManager.PERMISSION_GRANTED) {
                Log.i(TAG, "同意授权");
                GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(mContext);
            } else {
                Log.i(TAG, "拒绝授权");
            }
        } else if (requestCode == PERMISSIONS_REQUEST_CAMERA) {
            if (grantResults.length > 0 && grantResults[0]
                    == PackageManager.PERMISSION_GRANTED) {
                Log.i(TAG, "相机同意授权");
                GalleryPick.getInstance().setGalleryConfig(galleryConfig).openCamera(mContext);
            } else {
                Log.i(TAG, "相机拒绝授权");
            }
        }
    }

    /**
     * The countdown starts and the button is disabled before the request goes out, so repeated
     * taps can't send again. errorCode or the end of the timer enables it again.
     */
    private void getVerification(String phone) {
        phoneNumberDownTimer.start();
        tv_server_verify_send.setEnabled(false);
        mvpPresenter.sendVerifyCode(phone);
    }

    /**
     * Returns true only for a non-blank phone that Tools.verfyPhone accepts, and shows a separate
     * message for each kind of failure. Input made only of spaces fails the first check.
     */
    private boolean verify(String phone) {
        boolean verfy = false;
        if (phone.equals("") || phone.trim().equals("")) {
            DMG.showNoamlToast(getString(R.string.bind_phone_hint));
        } else if (Tools.verfyPhone(phone) == false) {
            DMG.showNoamlToast(getString(R.string.bind_phone_hint2));
        } else {
            verfy = true;
        }
        return verfy;
    }

    /**
     * Stores the code for comparison in verifyForm. A newer code replaces the previous one.
     */
    @Override
    public void succeedCode(String vercode) {
        this.vercode = vercode;
    }

    @Override
    public void errorCode() {
        // A failed send stops the countdown early, so a new code can be requested at once.
        if (isFinishing()) return;
        downTimerFinish();
    }

    /**
     * Shared end state for a failed send and a finished countdown: timer cancelled, button
     * enabled, resend text shown.
     */
    private void downTimerFinish() {
        phoneNumberDownTimer.cancel();
        tv_server_verify_send.setEnabled(true);
        tv_server_verify_send.setText(getString(R.string.bind_verify_repeat1));
    }

    /**
     * Created once. Each chosen value is written straight into tv_server_time, which verifyForm
     * requires to be non-empty.
     */
    private void showServerTimePopWindow(View parent) {
        if (timePopWindow == null) {
            timePopWindow = new ServerTimePop(mContext, new IUserInfoEditListener() {
                @Override
                public void setValue(String content) {
                    tv_server_time.setText(content);
                }
            });
        }
        timePopWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Uses the city picker's listener shape for a three-level category pick. The three bean names
     * form the label, and their area ids replace serverCategoryIds in level order.
     */
    private void showServerCategoryPopWindow() {
        if (serverTypeDialog == null) {
            serverTypeDialog = new ServerTypeDialog(mContext, new CityPickerView.OnCityItemClickListener() {
                @Override
                public void onSelected(ProvinceBean provinceBean, CityBean cityBean, DistrictBean districtBean) {
                    String serverType = provinceBean.getName() + "-" + cityBean.getName() + "-" + districtBean.getName();
                    tv_server_category.setText(serverType);
                    serverTypeDialog.dismiss();
                    serverCategoryIds.clear();
                    serverCategoryIds.add(provinceBean.getArea_id());
                    serverCategoryIds.add(cityBean.getArea_id());
                    serverCategoryIds.add(districtBean.getArea_id());
                }

                @Override
                public void onCancel() {

                }
            }, tv_server_category.getText().toString());
        }
        serverTypeDialog.show();
    }


    @Override
    public void showProgress() {
        if (isFinishing()) return;
        // Each call creates a new ProgressHUD, and only the latest is kept in progressHUD for
        // hideProgress to dismiss.
        progressHUD = ProgressHUD.show(mContext, true);
    }

    @Override
    public void hideProgress() {
        if (isFinishing()) return;
        if (progressHUD != null) progressHUD.dismiss();
    }

    /**
     * Posts e_message_server_public on EventBus, opens the apply-status screen with auth_type 3
     * and then finishes the host. Type 1 gets replyStatus 10 and title tv_209; any other type gets
     * replyStatus 0 and tv_213.
     */
    @Override
    public void merchantAuthSuccess() {
        if (isFinishing()) return;
        EventBus.getDefault().post(new EventAction(null, "e_message_server_public"));
        Intent intent = new Intent();
        intent.putExtra("auth_type", 3);
        if (type == 1) {
            intent.putExtra("replyStatus", 10);
            JumpMethod.jumpToActivityUserInfo(mContext, getString(R.string.tv_209), UserInfoJumpActivity.PARAM_VALUE_MERCHANT_APPLY_STATUS, intent);
        } else {
            intent.putExtra("replyStatus", 0);
            JumpMethod.jumpToActivityUserInfo(mContext, getString(R.string.tv_213), UserInfoJumpActivity.PARAM_VALUE_MERCHANT_APPLY_STATUS, intent);
        }
        mContext.finish();
    }

    @Override
    public void merchantAuthError(String errorContent) {
        if (isFinishing()) return;
        DMG.showNoamlToast(errorContent);
    }

    /**
     * Moves the upload chain forward: after group 0 the cover is tried, after group 1 the detail
     * images, and after group 2 the form is submitted. Any other index is ignored.
     */
    @Override
    public void uploadSuccess(int index) {
        if (isFinishing()) return;
        if (index == 0) {
            uploadIcon();
        } else if (index == 1) {
            uploadDetailImage();
        } else if (index == 2) {
            submitForm();
        }
    }

    /**
     * With no cover file to send, the chain falls through to the detail images without waiting for
     * a callback.
     */
    private void uploadIcon() {
        List<File> icons = mvpPresenter.getUploadImg(icon1);
        if (icons != null && icons.size() > 0) {
            mvpPresenter.upImg(1, icons);
        } else {
            uploadDetailImage();
        }
    }

    /**
     * With no detail files to send, keepImages(2) runs and the form is submitted directly, the
     * same as the last branch of loadUpImg.
     */
    private void uploadDetailImage() {
        List<File> imgs2Upload = mvpPresenter.getUploadImg(imgSelected2);
        if (imgs2Upload != null && imgs2Upload.size() > 0) {
            mvpPresenter.upImg(2, imgs2Upload);
        } else {
            mvpPresenter.keepImages(2);
            submitForm();
        }
    }

    /**
     * Fills the presenter's bean from the current views and hands it to merchantPublic. Only text,
     * ids and phones are set here; no image fields are written. Category ids are copied only when
     * all three levels are present.
     */
    private void submitForm() {
        MerchantPublicBean merchantPublicBean = mvpPresenter.getMerchantPublicBean();
        merchantPublicBean.bs_cont_title = et_server_title.getText().toString();
        merchantPublicBean.bs_content = et_server_content.getText().toString();
        if (serverCategoryIds != null && serverCategoryIds.size() >= 3) {
            merchantPublicBean.bs_class_id = serverCategoryIds.get(0);
            merchantPublicBean.bs_class_id_two = serverCategoryIds.get(1);
            merchantPublicBean.bs_class_id_three = serverCategoryIds.get(2);
        }
        merchantPublicBean.bs_cont_area = scopeType;
        merchantPublicBean.bs_cont_protucer = bs_cont_protucer;
        merchantPublicBean.bs_cont_protucer_two = bs_cont_protucer_two;
        merchantPublicBean.bs_cont_protucer_three = bs_cont_protucer_three;
        merchantPublicBean.bs_cont_bns_hours = tv_server_time.getText().toString();
        merchantPublicBean.bs_cont_address = tv_server_address.getText().toString();
        merchantPublicBean.bs_cont_price = et_server_price.getText().toString();
        merchantPublicBean.bs_cont_in_reason = et_server_reason.getText().toString();
        merchantPublicBean.bs_cont_telephone = getPhoneJson();
        mvpPresenter.merchantPublic(merchantPublicBean);

    }

    /**
     * Collects the non-empty phone fields in order and skips blanks. For example, tel1 "a", an
     * empty tel2 and tel3 "b" give [a, b], and setValue would then put b into tel2.
     */
    private List<String> getPhoneJson() {
        List<String> phoneList = new ArrayList<>();
        String phone1 = et_server_tel1.getText().toString();
        if (!TextUtils.isEmpty(phone1)) {
            phoneList.add(phone1);
        }
        String phone2 = et_server_tel2.getText().toString();
        if (!TextUtils.isEmpty(phone2)) {
            phoneList.add(phone2);
        }
        String phone3 = et_server_tel3.getText().toString();
        if (!TextUtils.isEmpty(phone3)) {
            phoneList.add(phone3);
        }
        return phoneList;
    }


    /**
     * Checks the fields in screen order and stops at the first failure, showing that field's
     * message. It returns true only when every check passes. Grid counts subtract the ADD entry:
     * three images plus ADD is size 4, giving 3 and passing; two images plus ADD gives 2 and
     * fails; five images with no ADD gives 4 and passes.
     */
    private boolean verifyForm() {
        boolean form_retugn = false;
        String server_title = et_server_title.getText().toString();
        if (TextUtils.isEmpty(server_title)) {
            DMG.showNoamlToast(getString(R.string.tv_34));
        } else {
            String server_content = et_server_content.getText().toString();
            if (TextUtils.isEmpty(server_content)) {
                DMG.showNoamlToast(getString(R.string.tv_35));
            } else {
                if (imgSelected != null && (imgSelected.size() - 1 < 3 || imgSelected.size() > 5)) {
                    DMG.showNoamlToast("请上传3-5张服务描述图");
                } else {
                    String server_category = tv_server_category.getText().toString();
                    if (TextUtils.isEmpty(server_category)) {
                        DMG.showNoamlToast(getString(R.string.tv_41));
                    } else {
                        String sever_scope = tv_sever_scope.getText().toString();
                        if (TextUtils.isEmpty(sever_scope)) {
                            DMG.showNoamlToast(getString(R.string.tv_43));
                        } else {
                            String server_place = tv_server_place.getText().toString();
                            if (TextUtils.isEmpty(server_place)) {
                                DMG.showNoamlToast(getString(R.string.tv_207));
                            } else {
                                String server_time = tv_server_time.getText().toString();
                                if (TextUtils.isEmpty(server_time)) {
                                    DMG.showNoamlToast(getString(R.string.tv_40));
                                } else {
                                    String server_address = tv_server_address.getText().toString();
                                    if (TextUtils.isEmpty(server_address)) {
                                        DMG.showNoamlToast(getString(R.string.tv_39));
                                    } else {
                                        String server_price = et_server_price.getText().toString();
                                        if (TextUtils.isEmpty(server_price)) {
                                            DMG.showNoamlToast(getString(R.string.tv_36));
                                        } else {
                                            String phone = et_server_tel1.getText().toString();
                                            boolean verify = verify(phone);
                                            if (verify) {

                                                String verification = et_server_verification.getText().toString();
                                                if (TextUtils.isEmpty(verification)) {
                                                    DMG.showNoamlToast(getString(R.string.tv_3));
                                                } else if (!verification.equals(vercode)) {
                                                    DMG.showNoamlToast(getString(R.string.tv_100));
                                                } else {
                                                    if (TextUtils.isEmpty(icon1)) {
                                                        DMG.showNoamlToast(getString(R.string.tv_44));
                                                    } else {
                                                        if (imgSelected2 != null && (imgSelected2.size() - 1 < 3 || imgSelected2.size() > 5)) {
                                                            DMG.showNoamlToast("请上传3-5张服务详情图");
                                                        } else {
                                                            String server_reason = et_server_reason.getText().toString();
                                                            if (TextUtils.isEmpty(server_reason)) {
                                                                DMG.showNoamlToast(getString(R.string.tv_208));
                                                            } else {
                                                                // The agreement checkbox is checked last, so its
                                                                // message appears only once everything else is
                                                                // filled in.
                                                                boolean checked = cb_media_agree.isChecked();
                                                                if (!checked) {
                                                                    DMG.showNoamlToast(getString(R.string.tv_109));
                                                                } else {
                                                                    form_retugn = true;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return form_retugn;
    }

    /**
     * Shows a generic failure message. Nothing further is called, so the user can submit again.
     */
    @Override
    public void uploadError() {
        if (isFinishing()) return;
        DMG.showNoamlToast(getString(R.string.tv_91));
    }

    /**
     * Cancelling the countdown stops its ticks from writing to the verify button once the fragment
     * is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (phoneNumberDownTimer != null){
            phoneNumberDownTimer.cancel();
        }
    }

    /**
     * 验证码定时器
     */
    private class PhoneNumberDownTimer extends CountDownTimer {
        public PhoneNumberDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Shows whole seconds left using integer division. For example, 42500 ms remaining shows
         * 42.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            if (isFinishing()) return;
            tv_server_verify_send.setText(getString(R.string.bind_verify_repeat, String.valueOf(millisUntilFinished / 1000)));
        }

        @Override
        public void onFinish() {
            // After the full minute, the button goes back to its resend state.
            if (isFinishing()) return;
            downTimerFinish();
        }
    }

    /**
     * Handles only request 123 from the address row. address and street are joined with two
     * spaces, and an empty address leaves the row as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        StarLog.e(TAG, "requestCode=" + requestCode);
        //地址
        if (requestCode == 123) {
            if (data != null) {
                String address = data.getStringExtra("address");
                String street = data.getStringExtra("street");
                if (isFinishing()) return;
                if (!TextUtils.isEmpty(address)) {
                    tv_server_address.setText(address + "  " + street);
                }
            }
        }
    }

    /**
     * When checkForm finds any input, it shows the save prompt and the host stays open. Only a
     * completely untouched form finishes at once.
     */
    @Override
    public void onBack() {

        boolean flag = checkForm();

        if (!flag) {
            mContext.finish();
        }

    }

    /**
     * Returns true at the first non-empty field, after showing the save prompt once, and false
     * only when every field is empty. A grid counts as touched when its size minus one is above
     * zero, so a grid holding only the ADD entry is empty, while one image plus ADD counts. The
     * verification code and the agreement checkbox are not looked at here.
     */
    private boolean checkForm() {
        boolean isHave = true;

        String server_title = et_server_title.getText().toString();
        if (!TextUtils.isEmpty(server_title)) {
            showHint();
        } else {
            String server_content = et_server_content.getText().toString();
            if (!TextUtils.isEmpty(server_content)) {
                showHint();
            } else {
                if (imgSelected != null && imgSelected.size() - 1 > 0) {
                    showHint();
                } else {
                    String server_category = tv_server_category.getText().toString();
                    if (!TextUtils.isEmpty(server_category)) {
                        showHint();
                    } else {
                        String sever_scope = tv_sever_scope.getText().toString();
                        if (!TextUtils.isEmpty(sever_scope)) {
                            showHint();
                        } else {
                            String server_place = tv_server_place.getText().toString();
                            if (!TextUtils.isEmpty(server_place)) {
                                showHint();
                            } else {
                                String server_time = tv_server_time.getText().toString();
                                if (!TextUtils.isEmpty(server_time)) {
                                    showHint();
                                } else {
                                    String server_address = tv_server_address.getText().toString();
                                    if (!TextUtils.isEmpty(server_address)) {
                                        showHint();
                                    } else {
                                        String server_price = et_server_price.getText().toString();
                                        if (!TextUtils.isEmpty(server_price)) {
                                            showHint();
                                        } else {
                                            String phone1 = et_server_tel1.getText().toString();
                                            if (!TextUtils.isEmpty(phone1)) {
                                                showHint();
                                            } else {
                                                String phone2 = et_server_tel2.getText().toString();
                                                if (!TextUtils.isEmpty(phone2)) {
                                                    showHint();
                                                } else {
                                                    String phone3 = et_server_tel3.getText().toString();
                                                    if (!TextUtils.isEmpty(phone3)) {
                                                        showHint();
                                                    } else {
                                                        if (!TextUtils.isEmpty(icon1)) {
                                                            showHint();
                                                        } else {
                                                            if (imgSelected2 != null && imgSelected2.size() - 1 > 0) {
                                                                showHint();
                                                            } else {
                                                                String server_reason = et_server_reason.getText().toString();
                                                                if (!TextUtils.isEmpty(server_reason)) {
                                                                    showHint();
                                                                } else {
                                                                    isHave = false;
                                                                }
                                                            }
                                                        }

                                                    }

                                                }

                                            }

                                        }

                                    }

                                }

                            }

                        }

                    }

                }

            }

        }


        return isHave;
    }

    /**
     * The left button saves a draft and closes; the right button closes without saving. Either way
     * the host finishes.
     */
    private void showHint() {
        DialogUtils.showTipDialogNoTitle(mContext, mContext.getString(R.string.tv_203), mContext.getString(R.string.tv_204), mContext.getString(R.string.tv_205), new TipDialog.OnDialogBtnClickListener() {
            @Override
            public void onLeftBtnClicked(TipDialog paramTipDialog) {
                saveFromList();
            }

            @Override
            public void onRightBtnClicked(TipDialog paramTipDialog) {
                mContext.finish();
            }
        });
    }

    /**
     * Unlike submitForm, this also stores the category and area display names, the cover and both
     * image lists, so setValue can restore the labels and grids later. The bean is saved to
     * preferences under server_public_data before the host finishes.
     */
    private void saveFromList() {
        MerchantPublicBean merchantPublicBean = mvpPresenter.getMerchantPublicBean();
        merchantPublicBean.bs_cont_title = et_server_title.getText().toString();
        merchantPublicBean.bs_content = et_server_content.getText().toString();
        if (serverCategoryIds != null && serverCategoryIds.size() >= 3) {
            merchantPublicBean.bs_class_id = serverCategoryIds.get(0);
            merchantPublicBean.bs_class_id_two = serverCategoryIds.get(1);
            merchantPublicBean.bs_class_id_three = serverCategoryIds.get(2);
        }
        merchantPublicBean.bs_class_name = tv_server_category.getText().toString();
        merchantPublicBean.bs_cont_area = scopeType;
        merchantPublicBean.bs_cont_protucer = bs_cont_protucer;
        merchantPublicBean.bs_cont_protucer_two = bs_cont_protucer_two;
        merchantPublicBean.bs_cont_protucer_three = bs_cont_protucer_three;
        merchantPublicBean.bs_cont_protucer_name = tv_server_place.getText().toString();
        merchantPublicBean.bs_cont_bns_hours = tv_server_time.getText().toString();
        merchantPublicBean.bs_cont_address = tv_server_address.getText().toString();
        merchantPublicBean.bs_cont_price = et_server_price.getText().toString();
        merchantPublicBean.bs_cont_in_reason = et_server_reason.getText().toString();
        merchantPublicBean.bs_cont_telephone = getPhoneJson();
        if (imgSelected != null && imgSelected.size() > 0) {
            merchantPublicBean.bs_cont_descr_img = mvpPresenter.conventList(imgSelected);
        }

        if (!TextUtils.isEmpty(icon1)) {
            merchantPublicBean.bs_cont_cover_img = icon1;
        }


        if (imgSelected2 != null && imgSelected2.size() > 0) {
            merchantPublicBean.bs_cont_detail_img = mvpPresenter.conventList(imgSelected2);
        }


        PreferenceHelper.getInstance().setObject("server_public_data", merchantPublicBean);
        DMG.showNoamlToast(getString(R.string.tv_206));
        mContext.finish();
    }

    /**
     * Refills the form from a saved bean and separate image lists. Scope keys "1" and "2" map back
     * to the labels showScopePopWindow uses; any other value leaves the scope label as it was.
     * Text fields go through AppUtils.parseNull before display.
     */
    @Override
    public void setValue(MerchantPublicBean merchantPublicBean, List<String> depictImages, List<String> detailImages) {
        if (isFinishing()) return;
        et_server_title.setText(AppUtils.parseNull(merchantPublicBean.bs_cont_title));
        et_server_content.setText(AppUtils.parseNull(merchantPublicBean.bs_content));
        scopeType = merchantPublicBean.bs_cont_area;
        if ("1".equals(scopeType)) {
            tv_sever_scope.setText("本地");
        } else if ("2".equals(scopeType)) {
            tv_sever_scope.setText("全国");
        }
        tv_server_time.setText(AppUtils.parseNull(merchantPublicBean.bs_cont_bns_hours));
        tv_server_address.setText(AppUtils.parseNull(merchantPublicBean.bs_cont_address));
        et_server_price.setText(AppUtils.parseNull(merchantPublicBean.bs_cont_price));
        et_server_reason.setText(AppUtils.parseNull(merchantPublicBean.bs_cont_in_reason));

        // Grids and the cover are replaced only when data is present, so an empty saved list keeps
        // the ADD-only grid.
        if (depictImages != null && depictImages.size() > 0) {
            setImageAdapter(imgSelected, path, depictImages, adapter);
        }
        if (!TextUtils.isEmpty(merchantPublicBean.bs_cont_cover_img)) {
            setIconImage(AppUtils.conventImageUrl(merchantPublicBean.bs_cont_cover_img));
        }

        if (detailImages != null && detailImages.size() > 0) {
            setImageAdapter(imgSelected2, path2, detailImages, adapter2);
        }
        // Only the first three numbers are shown; any further entries are ignored.
        if (merchantPublicBean.bs_cont_telephone != null) {
            List<String> phoneList = merchantPublicBean.bs_cont_telephone;
            for (int i = 0; i < phoneList.size(); i++) {
                if (i == 0) {
                    et_server_tel1.setText(phoneList.get(i));
                } else if (i == 1) {
                    et_server_tel2.setText(phoneList.get(i));
                } else if (i == 2) {
                    et_server_tel3.setText(phoneList.get(i));
                }
            }
        }
        // Category ids are restored only when the first level is non-empty. All three levels are
        // then taken, even if the later ones are null, and submitForm copies them as they are.
        if (!TextUtils.isEmpty(merchantPublicBean.bs_class_id)) {
            serverCategoryIds.clear();
            serverCategoryIds.add(merchantPublicBean.bs_class_id);
            serverCategoryIds.add(merchantPublicBean.bs_class_id_two);
            serverCategoryIds.add(merchantPublicBean.bs_class_id_three);
        }
        tv_server_category.setText(AppUtils.parseNull(merchantPublicBean.bs_class_name));

        // Area ids are restored without any check, so a bean without them clears any earlier area
        // selection.
        bs_cont_protucer = merchantPublicBean.bs_cont_protucer;
        bs_cont_protucer_two = merchantPublicBean.bs_cont_protucer_two;
        bs_cont_protucer_three = merchantPublicBean.bs_cont_protucer_three;

        tv_server_place.setText(AppUtils.parseNull(merchantPublicBean.bs_cont_protucer_name));
    }
}
