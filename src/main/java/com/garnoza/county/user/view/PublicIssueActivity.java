/*
 * Offers a set of publish choices and routes each tap to an editor, video recorder or image
 * screen, carrying one shared PublicBean whose type string marks the choice. On each resume it
 * fetches the user's authentication record, when user info exists, and stores it. The first three
 * choices proceed only after that record has arrived and shows a successful authentication with
 * auth_type 2, while the two dynamic choices need only a login. Video choices first check runtime
 * permissions, and isSelect records which of the two video choices asked, so the permission result
 * can launch the recorder with type 2 or 5.
 */
package com.garnoza.county.user.view;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnoza.county.R;
import com.garnoza.county.base.BaseAcitivty;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.release.view.bean.PublicBean;
import com.garnoza.county.release.view.view.ArrayImgActivity;
import com.garnoza.county.release.view.view.NewVideoRecorderActivity;
import com.garnoza.county.release.view.view.PublicEditorActivity;
import com.garnoza.county.release.view.view.PublicTVImgActivity;
import com.garnoza.county.user.bean.UserAuthBean;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.user.mode.UserModel;
import com.garnoza.county.user.mode.UserModelImpl;
import com.garnoza.county.util.PermissionUtil;

public class PublicIssueActivity extends BaseAcitivty implements View.OnClickListener {
    @BindView(R.id.public_tv)
    TextView public_tv;
    @BindView(R.id.public_video)
    TextView public_video;
    @BindView(R.id.public_array_img)
    TextView public_array_img;
    @BindView(R.id.public_dynamic_tv)
    TextView public_dynamic_tv;
    @BindView(R.id.public_dynamic_video)
    TextView public_dynamic_video;

    @BindView(R.id.public_close)
    ImageView public_close;
    @BindView(R.id.public_title_tv)
    TextView public_title_tv;

    @BindView(R.id.public_layout)
    LinearLayout public_layout;

    /**
     * True for public_video, false for public_dynamic_video; read after permissions are granted to
     * pick bean type 2 or 5.
     */
    private boolean isSelect = true;

    private UserModel userMode;
    /**
     * One bean for all launches; each path overwrites its type before start.
     */
    private PublicBean bean = new PublicBean();
    /**
     * Null until the first auth fetch succeeds; onClick treats null as still loading.
     */
    private UserAuthBean.Result userAuthBean;


    @Override
    public int setViewLayout() {
        return R.layout.activity_publicissue;
    }

    @Override
    public void initBindView() {
        ButterKnife.bind(this);
        public_tv.setOnClickListener(this);
        public_video.setOnClickListener(this);
        public_array_img.setOnClickListener(this);
        public_dynamic_tv.setOnClickListener(this);
        public_dynamic_video.setOnClickListener(this);
        public_close.setOnClickListener(this);

        userMode = new UserModelImpl();
    }

    @Override
    public void initData() {

    }

    private void setData() {
        // Without user info no fetch is made and userAuthBean stays null.
        if (UserManager.getInstance().getUserInfo() != null) {
            userMode.getUserAuth(context, UserManager.getInstance().getUserId(), new ResListener<UserAuthBean>() {
                @Override
                public void onSuccess(UserAuthBean userAuthBean) {
                    super.onSuccess(userAuthBean);
                    if (userAuthBean != null && userAuthBean.data != null) {
                        PublicIssueActivity.this.userAuthBean = userAuthBean.data;

                        // The publish layout and title are only ever made visible here, for a
                        // successful authentication with auth_type 2; nothing in this class hides
                        // them again.
                        if (PublicIssueActivity.this.userAuthBean.auth_status == UserAuthBean.AUTH_STATUS_SUCCESS && PublicIssueActivity.this.userAuthBean.auth_type == 2) {
                            public_layout.setVisibility(View.VISIBLE);
                            public_title_tv.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void errorContent(String errorContent) {
                    // An error leaves userAuthBean unchanged, so later taps keep showing the
                    // loading toast and retrying the fetch.
                    super.errorContent(errorContent);
                }

            });
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on each resume picks up an authentication status changed while away from this
        // screen.
        setData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.public_tv:
                if (UserManager.getInstance().loginVerify(mContext)) {
                    // With no record yet, the tap triggers a fetch and returns; the tap is not
                    // replayed, so the user taps again once the record has arrived.
                    if (userAuthBean == null) {
                        toast("认证状态获取中");
                        setData();
                        return;
                    }
                    setAuthText(userAuthBean, 1);
                }
                break;

            case R.id.public_video:
                if (UserManager.getInstance().loginVerify(mContext)) {
                    if (userAuthBean == null) {
                        toast("认证状态获取中");
                        setData();
                        return;
                    }
                    // Set before setAuthText because its type 2 path can reach initPermissions.
                    isSelect = true;
                    setAuthText(userAuthBean, 2);
                }
                break;
            case R.id.public_array_img:
                if (UserManager.getInstance().loginVerify(mContext)) {
                    if (userAuthBean == null) {
                        toast("认证状态获取中");
                        setData();
                        return;
                    }
                    setAuthText(userAuthBean, 3);
                }
                break;
            case R.id.public_dynamic_tv:
                if (UserManager.getInstance().loginVerify(mContext)) {
                    // The dynamic text choice skips the authentication check and launches with
                    // type 4.
                    bean.setType("4");
                    start(PublicTVImgActivity.class, bean);
                }
                break;
            case R.id.public_dynamic_video:
                if (UserManager.getInstance().loginVerify(mContext)) {
                    // Marks the dynamic video choice, so the recorder later gets type 5.
                    isSelect = false;
                    initPermissions();
                }
                break;
            case R.id.public_close:
                PublicIssueActivity.this.finish();
                break;
            default:
                break;
        }
    }


    /**
     * Request code compared in onRequestPermissionsResult.
     */
    public final int PERMISSIONS_REQUEST_RECORD = 8;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSIONS_REQUEST_RECORD) {
            //如果请求被拒绝，那么通常grantResults数组为空
            boolean granted = grantResults.length > 0;
            // Every result must be granted: for results granted, denied, granted, the AND yields
            // false.
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            if (granted) {
                //申请成功，进行相应操作
                if (isSelect) {
                    bean.setType("2");
                    start(NewVideoRecorderActivity.class, bean);
                } else {
                    bean.setType("5");
                    start(NewVideoRecorderActivity.class, bean);
                }


            } else {
                //申请失败
                toast("拒绝授权");
            }
        }
    }

    /**
     * Not used by the request below, which uses PERMISSIONS_REQUEST_RECORD.
     */
    private final int SDK_PERMISSION_REQUEST = 127;

    /**
     * Needs camera, audio and storage read/write. If any is missing, a request is sent and the
     * launch continues in onRequestPermissionsResult; otherwise the recorder starts at once with
     * type 2 or 5 according to isSelect.
     */
    private void initPermissions() {
        String permissionArr[] = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!PermissionUtil.hasPermissons(this, permissionArr)) {
            PermissionUtil.requestPerssions(this, PERMISSIONS_REQUEST_RECORD, permissionArr);
        } else {
            //已有权限，进行相应操作
            if (isSelect) {
                bean.setType("2");
                start(NewVideoRecorderActivity.class, bean);
            } else {
                bean.setType("5");
                start(NewVideoRecorderActivity.class, bean);
            }

        }
    }

    /**
     * A null record triggers a new fetch. Otherwise, auth_status picks a toast or, on success with
     * auth_type 2, the route: 1 opens the editor with type 1, 2 goes through permissions to the
     * recorder, 3 opens the image screen without the bean.
     */
    public void setAuthText(UserAuthBean.Result data, int type) {
        if (data == null) {
            setData();
        } else {
            // Statuses other than the three named constants do nothing.
            switch (data.auth_status) {
                case UserAuthBean.AUTH_STATUS:
                    toast("认证中");
                    break;
                case UserAuthBean.AUTH_STATUS_SUCCESS:
                    if (userAuthBean.auth_type == 2) {
                        switch (type) {
                            case 1:
                                bean.setType("1");
                                start(PublicEditorActivity.class, bean);
                                break;
                            case 2:
                                initPermissions();
                                break;
                            case 3:
                                start(ArrayImgActivity.class);
                                break;
                        }

                    } else if (userAuthBean.auth_type == 3) {
                        // Success with an auth_type other than 2 or 3 does nothing.
                        toast("您已认证为商家");
                    }
                    break;
                case UserAuthBean.AUTH_STATUS_ERROR:
                    toast("认证失败");
                    break;
                default:
                    break;
            }
        }
    }
}
