/*
 * Edits and publishes a post made of text, picked images, or one recorded video, depending on the
 * PublicBean passed under the "key" extra. Picked files live in imgSelected, which feeds the
 * ChildAdapter grid, and their local paths are mirrored in path so the gallery opens with them
 * preselected. Publishing is a chain of presenter callbacks. Images are compressed and uploaded,
 * uploadImgSuccess stores the returned URLs in url, and a video upload follows for any type other
 * than "4". cntPublish then sends publishServer or publishDynamic according to publicType. Success
 * posts an EventBus event and closes the page, while backing out with text or files asks for
 * confirmation first.
 */
package com.garnoza.county.release.view.view;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nanchen.compresshelper.CompressHelper;
import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;
import com.garnoza.county.R;
import com.garnoza.county.base.EventAction;
import com.garnoza.county.base.SwipeBackMvpActivityBase;
import com.garnoza.county.common.dialog.DialogUtils;
import com.garnoza.county.common.dialog.ProgressHUD;
import com.garnoza.county.common.dialog.TipDialog;
import com.garnoza.county.common.log.StarLog;
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.release.view.adapter.ChildAdapter;
import com.garnoza.county.release.view.bean.BeanCircleList;
import com.garnoza.county.release.view.bean.PublicBean;
import com.garnoza.county.release.view.listener.PublicTVImgListener;
import com.garnoza.county.release.view.presenter.PublicTVImgPresenter;
import com.garnoza.county.util.GalleryConfigUtil;
import com.garnoza.county.view.ChildGridView;
import com.garnoza.county.view.REditText;
import com.garnoza.county.view.RObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 圈子动态发布页面
 * 选择图片视频
 */

public class PublicTVImgActivity extends SwipeBackMvpActivityBase<PublicTVImgPresenter> implements View.OnClickListener, PublicTVImgListener {
    private final static String TAG = PublicTVImgActivity.class.getSimpleName();
    @BindView(R.id.child_view)
    ChildGridView child_view;

    @BindView(R.id.circle_et)
    REditText circle_et;
    @BindView(R.id.circle_number)
    TextView circle_number;

    //点击位置
    @BindView(R.id.circle_positioning)
    TextView circle_positioning;

    //广场
    @BindView(R.id.circle_select)
    FrameLayout circle_select;

    //发布和取消
    @BindView(R.id.btn_circle_finish)
    TextView btn_circle_finish;
    @BindView(R.id.btn_circle_public)
    TextView btn_circle_public;

    /**
     * Passed to start() for the location page. onActivityResult matches it against the returned
     * result code, not the request code, so that page must finish with this value.
     */
    private final int result_key = 10010;
    /**
     * Passed to start() for the circle/topic page and, like result_key, matched against the result
     * code in onActivityResult.
     */
    private final int result_Circle_key = 10011;

    /**
     * Request code for the storage prompt. onRequestPermissionsResult checks it before opening the
     * gallery.
     */
    private final int PERMISSIONS_REQUEST_STORAGE = 8;


    private ChildAdapter adapter;
    private PublicBean bean;
    /**
     * Read from the "publicType" extra and defaults to 0 when missing. Only the value 1 is treated
     * specially: it hides the circle picker, skips the "#" handling and publishes through
     * publishServer.
     */
    private int publicType;//1 服务器动态   2 圈子动态
    /**
     * Grid items: picked images or a single video entry, plus a trailing item with style type
     * "ADD" that serves as the add slot. The counts in onClick subtract one for that slot.
     */
    private ArrayList<PublicBean> imgSelected = new ArrayList<>();

    private GalleryConfig galleryConfig;
    private IHandlerCallBack iHandlerCallBack;
    /**
     * Local image paths, filled in the same loop and order as imgSelected. They are handed to the
     * gallery config so that reopening it keeps the earlier selection.
     */
    private List<String> path = new ArrayList<>();

    /**
     * Image URLs returned by the upload. This stays null until uploadImgSuccess runs and is then
     * passed as thumbs to cntPublish, including when a video upload follows.
     */
    private List<String> url;

    private ProgressHUD progressHUD;

    @Override
    public int setViewLayout() {
        return R.layout.activity_public_tvimg;
    }

    @Override
    public void initBindView() {
        ButterKnife.bind(this);
        bean = (PublicBean) getIntent().getSerializableExtra("key");
        publicType = getIntent().getIntExtra("publicType", 0);
        // Without a bean the page finishes at once and none of the listeners below are set.
        if (bean == null) {
            finish();
        } else {
            // A preset topic is inserted into the editor as an RObject token.
            if (!TextUtils.isEmpty(bean.getTopic())) {
                RObject tv = new RObject();
                tv.setObjectText(bean.getTopic());
                circle_et.setObject(tv);
            }
            circle_positioning.setOnClickListener(this);
            circle_select.setOnClickListener(this);
            if (publicType == 1) {
                circle_select.setVisibility(View.GONE);
                circle_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
            } else {
                // When the inserted text is exactly "#", the topic page opens and the empty string
                // returned drops the character. Any other input returns null, which keeps it as
                // typed; for example, pasting "#abc" is kept because it is not exactly "#". The
                // 500 length cap applies after this filter.
                circle_et.setFilters(new InputFilter[]{new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        String str = null;
                        //判断新输入的字符是否是#
                        if (source.toString().equals("#")) {
                            //跳转选择主题页面
                            start(CircleSelectActivity.class, result_Circle_key);
                            str = "";

                        }
                        return str;
                    }
                }, new InputFilter.LengthFilter(500)});
            }

            circle_et.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // beforeTextChanged sees the text before the edit, so this fires when the
                    // field already holds exactly "#" and another edit begins.
                    if (publicType != 1) {
                        if (s.toString().equals("#")) {
                            //跳转选择主题页面
                            start(CircleSelectActivity.class, result_Circle_key);
                        }
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The counter shows the current length against the 500 cap; for example, 12
                    // characters give "12/500".
                    circle_number.setText(s.length() + "/500");
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });


            btn_circle_finish.setOnClickListener(this);
            btn_circle_public.setOnClickListener(this);
        }
    }

    @Override
    public void initData() {
        // Type "5" starts the grid with the passed video as its single item, built from its thumb,
        // duration and path. Any other type starts with only the add slot, so imgSelected always
        // has one item after this.
        if (bean.getType().equals("5")) {
            PublicBean item_bean = new PublicBean();
            item_bean.setStyle_type("video");
            item_bean.setImgUrl(bean.getThumb());
            item_bean.setThumb(bean.getThumb());
            item_bean.setVideoDurtion(bean.getVideoDurtion());
            item_bean.setVideoPath(bean.getVideoPath());
            imgSelected.add(item_bean);
        } else {
            PublicBean item_bean = new PublicBean();
            item_bean.setStyle_type("ADD");
            imgSelected.add(item_bean);
        }
        adapter = new ChildAdapter(mContext, imgSelected);
        adapter.setSelsectPhotoListener(new ChildAdapter.SelsectPhoto() {
            @Override
            public void selsectPhoto() {
                // The gallery config is rebuilt without the camera option, then the permission
                // check opens the gallery at once if storage access is already granted.
                galleryConfig.getBuilder().isOpenCamera(false).build();
                initPermissions();
            }

            @Override
            public void delPhoto(int position) {
                // Keeps path and the gallery's preselected list in step with a grid delete;
                // position is the index the adapter reports.
                path.remove(position);
                galleryConfig.getBuilder().pathList(path);
            }
        });
        child_view.setAdapter(adapter);
        initGalleryConfig();

    }

    private void initGalleryConfig() {
        // Runs once. The callback must exist before the config that carries it is built, and the
        // config gets the same path list that onSuccess refills.
        if (galleryConfig == null) {
            initGallery();
            galleryConfig = GalleryConfigUtil.getSingleGalleryConfig(iHandlerCallBack, path);
            galleryConfig.getBuilder()
                    .multiSelect(true).build();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_circle_finish:
                onBackPressed();
                break;
            case R.id.btn_circle_public:

                // Type "4" is the image post. It needs text or at least one image, counted as
                // imgSelected size minus the add slot; one image plus the slot gives 2 - 1 = 1.
                // Images are uploaded first, and with no images cntPublish gets url as it stands.
                // For other types, a first item with a non-empty getUrl is uploaded as an image
                // before the video; otherwise the video is uploaded directly.
                if (bean.getType().equals("4")) {
                    if (TextUtils.isEmpty(circle_et.getText().toString()) && imgSelected.size() - 1 <= 0) {
                        DMG.showNoamlToast("文字和图片至少选择一项");
                        return;
                    }
                    //发布图片视频
                    if (imgSelected.size() - 1 > 0) {
                        //上传图片
                        setUpImg();
                    } else {
                        //不需要上传视频 直接上传文字
                        cntPublish(url, null);
                    }
                } else {
                    //上传图片和视频
                    if (imgSelected.size() > 0) {
                        //上传视频
                        if (!TextUtils.isEmpty(imgSelected.get(0).getUrl())) {
                            //先上传图片
                            setUpImg();
                        } else {
                            //在上传视频
                            upVideoPath();
                        }
                    }
                }
                break;
            case R.id.circle_positioning:
                //跳转定位页面
                start(SelectPositionActivity.class, result_key);
                break;
            case R.id.circle_select:
                //跳转选择圈子
                start(CircleSelectActivity.class, result_Circle_key);
                break;
            default:
                break;
        }
    }


    /**
     * 上传图片
     */
    private void setUpImg() {
        // Only items with a non-empty getUrl are collected, so the add slot and items without it
        // are skipped. Each file is compressed to a new file before the list goes to the
        // presenter, and the outcome returns through uploadImgSuccess or uploadImgError.
        List<File> images = new ArrayList<>();
        for (PublicBean publicBean : imgSelected) {
            if (!TextUtils.isEmpty(publicBean.getUrl())) {
                File file = new File(publicBean.getUrl());
                File newFile = CompressHelper.getDefault(getApplicationContext()).compressToFile(file);
                images.add(newFile);
            }
        }
        mvpPresenter.uploadImgs(images);
    }

    /**
     * 发动态
     */
    private void cntPublish(List<String> thumbs, String videoUrl) {
        String content = circle_et.getText().toString();
        String position = circle_positioning.getText().toString();

        // A location label still showing either placeholder text means no place was chosen, so an
        // empty position is sent.
        if (position.equals("所在位置") || position.equals("不显示位置")) {
            position = "";
        }
        // sec_dynamic_type is 2 for a type "5" bean, the video case, and 1 for any other type.
        int sec_dynamic_type = 1;
        if (bean.getType().equals("5")) {
            sec_dynamic_type = 2;
        }
        // publicType 1 goes to publishServer with the conid and the first item's video duration,
        // which becomes "0" when missing or empty. Every other publicType goes to publishDynamic
        // without a duration.
        if (publicType == 1) {
            String videoDurtion = "0";
            if (imgSelected != null && imgSelected.size() > 0) {
                videoDurtion = imgSelected.get(0).getVideoDurtion();
            }
            if (TextUtils.isEmpty(videoDurtion)) videoDurtion = "0";
            mvpPresenter.publishServer(bean.getBs_dms_se_conid(),
                    sec_dynamic_type, content, thumbs, videoUrl, position, videoDurtion);
        } else {
            mvpPresenter.publishDynamic(sec_dynamic_type, content, thumbs, videoUrl, position);
        }
    }

    private void upVideoPath() {
        // Only the first grid item's video path is uploaded; the result arrives in
        // uploadVideoSuccess or uploadVideoError.
        if (imgSelected.size() > 0) {
            String path = imgSelected.get(0).getVideoPath();
            mvpPresenter.videoUpload(path);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The "position" extra from the location page is shown as is. The no-location choice
        // restores the placeholder label instead, which cntPublish later turns into an empty
        // position.
        if (resultCode == result_key && data != null) {
            String position = data.getStringExtra("position");
            if (!position.equals("不显示位置")) {
                circle_positioning.setText(position);
            } else {
                circle_positioning.setText("所在位置");
            }
        } else if (resultCode == result_Circle_key && data != null) {
            //点击主题返回
            BeanCircleList.DataBean dataBean = (BeanCircleList.DataBean) data.getSerializableExtra("result_key");
            // The chosen circle's name is placed in the editor as an RObject token.
            RObject tv = new RObject();
            tv.setObjectText(dataBean.getName());
            circle_et.setObject(tv);
        }
    }

    /**
     * 动态获取读取文件权限
     */
    private void initPermissions() {
        // If storage access is granted, the gallery opens now. If
        // shouldShowRequestPermissionRationale reports an earlier denial, only a toast asks the
        // user to enable access in settings. Otherwise the system prompt is shown, and
        // onRequestPermissionsResult opens the gallery on approval.
        if (ContextCompat.checkSelfPermission(this.mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Log.i(TAG, "需要授权 ");
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                Log.i(TAG, "拒绝过了");
                Toast.makeText(mContext, "请在 设置-应用管理 中开启此应用的储存授权。", Toast.LENGTH_SHORT).show();

            } else {
                Log.i(TAG, "进行授权");
                //Android 6.0 需要用的方法
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSIONS_REQUEST_STORAGE);
            }

        } else {
            Log.i(TAG, "不需要授权 ");
            GalleryPick.getInstance().setGalleryConfig(galleryConfig).
                    open(PublicTVImgActivity.this);
        }
    }

    private void initGallery() {
        iHandlerCallBack = new IHandlerCallBack() {
            @Override
            public void onStart() {
                StarLog.e(TAG, "onStart: 开启");
            }

            @Override
            public void onSuccess(List<String> photoList) {
                // The gallery returns the whole selection, so the grid and path are rebuilt from
                // it rather than appended to. An add slot is appended only while fewer than nine
                // items are present: 3 picks give 4 items, 9 picks give 9.
                imgSelected.clear();
                path.clear();
                for (String path1 : photoList) {
                    PublicBean bean1 = new PublicBean();
                    bean1.setStyle_type("image_type");
                    bean1.setImgUrl(path1);
                    imgSelected.add(bean1);
                    path.add(path1);
                }
                if (imgSelected.size() < 9) {
                    PublicBean bean1 = new PublicBean();
                    bean1.setStyle_type("ADD");
                    imgSelected.add(bean1);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCancel() {
                StarLog.e(TAG, "onCancel: 取消");
            }

            @Override
            public void onFinish() {
                StarLog.e(TAG, "onFinish: 结束");
            }

            @Override
            public void onError() {
                StarLog.e(TAG, "onError: 出错");
            }
        };
    }

    @Override
    protected PublicTVImgPresenter createPresenter() {
        return new PublicTVImgPresenter(this);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSIONS_REQUEST_STORAGE) {
            // Only the first result is checked, matching the single permission requested in
            // initPermissions.
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                Log.i(TAG, "同意授权");
                GalleryPick.getInstance().setGalleryConfig(galleryConfig).
                        open(PublicTVImgActivity.this);
            } else {
                Log.i(TAG, "拒绝授权");
            }
        }
    }

    @Override
    public void showProgress() {
        // The isFinishing checks here and in the presenter callbacks below keep late results from
        // touching a page that is closing.
        if (!isFinishing())
            progressHUD = ProgressHUD.show(mContext, true);
    }

    @Override
    public void hideProgress() {
        if (!isFinishing() && progressHUD != null)
            progressHUD.dismiss();
    }

    @Override
    public void publishServerSuccess() {
        // Shows the success toast, posts an EventAction with this key on the default EventBus and
        // closes the page. publishSuccess does the same with its own key.
        if (!isFinishing()) {
            DMG.showNoamlToast(getString(R.string.tv_99));

            EventBus eventBus = EventBus.getDefault();
            EventAction action = new EventAction(null, "e_message_public_server_dyanmic");
            eventBus.post(action);
            finish();
        }
    }

    @Override
    public void publishSuccess() {
        if (!isFinishing()) {
            DMG.showNoamlToast(getString(R.string.tv_99));
            EventBus eventBus = EventBus.getDefault();
            EventAction action = new EventAction(null, "e_message_public_dyanmic");
            eventBus.post(action);
            finish();
        }
    }

    @Override
    public void publishServerError(String errorContent) {
        if (!isFinishing()) {
            // Falls back to a stock message when the server sends none.
            DMG.showNoamlToast(TextUtils.isEmpty(errorContent) ? getString(R.string.tv_98) : errorContent);
        }
    }

    @Override
    public void uploadImgSuccess(List<String> url) {
        if (!isFinishing()) {
            // The URLs are kept for uploadVideoSuccess, which passes them as thumbnails. Type "4"
            // publishes at once with an empty video URL, and other types go on to the video
            // upload.
            this.url = url;
            //判断是上传动态图片  还是视频
            if (bean.getType().equals("4")) {
                //动态图片
                cntPublish(url, "");
            } else {
                //视频上传
                upVideoPath();
            }
        }
    }

    @Override
    public void uploadImgError() {
        if (!isFinishing()) {
            DMG.showNoamlToast(getString(R.string.tv_91));
        }
    }

    @Override
    public void uploadVideoSuccess(String videoUrl) {
        if (!isFinishing()) {
            // Last step of the video chain. url holds what the image upload stored, or null when
            // that step was skipped.
            cntPublish(url, videoUrl);
        }
    }

    @Override
    public void uploadVideoError() {
        if (!isFinishing()) {
            DMG.showNoamlToast(getString(R.string.tv_97));
        }
    }

    @Override
    public void onBackPressed() {
        // A file counts as present when the first grid item is not the add slot, meaning it is an
        // image or the passed video. With no text and no file the page closes normally. Otherwise
        // a tip dialog asks first: its right button finishes, and its left button does nothing
        // here.
        boolean isFile = false;
        //原先手机在本界面是否有图片和视频文件
        if (imgSelected.size() > 0) {
            if (!imgSelected.get(0).getStyle_type().equals("ADD")) {
                isFile = true;
            }
        }

        String content = "";
        if (circle_et != null) {
            content = circle_et.getText().toString();
        }
        //文本输入内容
        if (TextUtils.isEmpty(content) && !isFile) {
            super.onBackPressed();
        } else {
            DialogUtils.showTipDialogNoTitle(mContext,
                    mContext.getString(R.string.tv_115),
                    mContext.getString(R.string.bind_cancel),
                    mContext.getString(R.string.st_exit), new TipDialog.OnDialogBtnClickListener() {
                        @Override
                        public void onLeftBtnClicked(TipDialog paramTipDialog) {
                        }

                        @Override
                        public void onRightBtnClicked(TipDialog paramTipDialog) {
                            finish();
                        }
                    });
        }
    }
}
