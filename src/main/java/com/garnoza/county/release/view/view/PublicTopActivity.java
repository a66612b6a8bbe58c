/*
 * Shows the choice of what to publish and passes the topic from the "key" extra to the next page.
 * Only three entries act on clicks. After a login check, the image entry opens PublicTVImgActivity
 * with a type "4" bean. After a login check, the video entry requests camera, audio and storage
 * permissions and opens NewVideoRecorderActivity with a type "5" bean once all are granted. The
 * close button finishes the page.
 */
package com.garnoza.county.release.view.view;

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
import com.garnoza.county.release.view.bean.PublicBean;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.util.PermissionUtil;

/**
 *  发布页面 先弹出页面选择发布图文 还是video
 */

public class PublicTopActivity extends BaseAcitivty implements View.OnClickListener {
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
    private String topicName;
    /**
     * Request code shared by initPermissions and onRequestPermissionsResult.
     */
    public final int PERMISSIONS_REQUEST_RECORD = 8;

    /**
     * One bean is reused for every video launch, so topic and type are set on it each time before
     * start().
     */
    private PublicBean bean = new PublicBean();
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
        // May be null when the extra is absent; it is copied into the bean either way.
        topicName = getIntent().getStringExtra("key");
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.public_dynamic_tv:
                //发布图片
                if(UserManager.getInstance().loginVerify(mContext)){
                    PublicBean item = new PublicBean();
                    item.setTopic(topicName);
                    item.setType("4");
                    start(PublicTVImgActivity.class,item);
                }
                break;
            case R.id.public_dynamic_video:
                if(UserManager.getInstance().loginVerify(mContext)) {
                    //发布视频
                    initPermissions();
                }
                break;
            case R.id.public_close:
                finish();
                break;
            default:break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSIONS_REQUEST_RECORD) {
            // Every grant result is checked, since four permissions are requested
            // together.
            if (grantResults.length > 0 && allGranted(grantResults)) {
                bean.setTopic(topicName);
                bean.setType("5");
                start(NewVideoRecorderActivity.class, bean);
            } else {
                // Permission Denied
                toast("拒绝授权");
            }
        }
    }

    /**
     * Returns true for an empty array, which is why the caller also requires a length above zero.
     * For {GRANTED, DENIED} it returns false at the second entry.
     */
    private boolean allGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void initPermissions(){
        String[] permissionList = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // When all four permissions are already held, the recorder opens at once with the same
        // bean setup as in onRequestPermissionsResult. Otherwise the answer arrives there under
        // PERMISSIONS_REQUEST_RECORD.
        if (!PermissionUtil.hasPermissons(this, permissionList)) {
            PermissionUtil.requestPerssions(this, PERMISSIONS_REQUEST_RECORD, permissionList);
        } else {
            bean.setTopic(topicName);
            bean.setType("5");
            start(NewVideoRecorderActivity.class, bean);
        }
    }

}
