/*
 * Builds an image set before it is previewed. Tapping the add row checks storage permission and
 * opens the GalleryPick picker. Each picked photo is compressed and shown as a row with a
 * thumbnail, a caption field and a delete button. The list field and the children of img_layout
 * are kept index-aligned, so entry k in one always matches child k in the other. At 16 rows the
 * add row is hidden, and it reappears when a delete drops the count below 16. Next packs the title
 * plus every row's image path and caption into a BigArrayItemBean and starts BigArrayImgActivity.
 */
package com.garnoza.county.release.view.view;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nanchen.compresshelper.CompressHelper;
import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;
import com.garnoza.county.R;
import com.garnoza.county.base.BaseAcitivty;
import com.garnoza.county.base.EventAction;
import com.garnoza.county.common.imageloader.AppImageLoader;
import com.garnoza.county.common.log.StarLog;
import com.garnoza.county.receiver.ExampleUtil;
import com.garnoza.county.release.view.bean.ArrayImgBean;
import com.garnoza.county.release.view.bean.BigArrayItemBean;
import com.garnoza.county.util.GalleryConfigUtil;
import com.garnoza.county.view.ItemLinearLayout;
import com.garnoza.county.view.ItemScrollView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/*
* 图组
* */
public class ArrayImgActivity extends BaseAcitivty implements View.OnClickListener {
    @BindView(R.id.view_back)
    FrameLayout view_back;
    @BindView(R.id.title_et)
    EditText title_et;
    @BindView(R.id.view_next)
    TextView view_next;
    @BindView(R.id.item_layout)
    LinearLayout item_layout;
    @BindView(R.id.img_layout)
    LinearLayout img_layout;
    @BindView(R.id.base_layout)
    ItemScrollView base_layout;//弹性控件
    private String type = "";
    private static final String TAG = ArrayImgActivity.class.getSimpleName();
    private GalleryConfig galleryConfig;
    /**
     * One entry per image row, in the same order as the children of img_layout; the Next handler
     * reads each caption live from the entry's EditText rather than from a stored copy.
     */
    private List<ArrayImgBean> list = new ArrayList<>();
    /**
     * Timestamp tag of the row whose delete button was last tapped; only the delete handler writes
     * and reads it.
     */
    private String tag = "";
    /**
     * Handed to GalleryConfigUtil when the config is first built; the add-row click clears the
     * config's path list before each opening of the picker.
     */
    private List<String> path = new ArrayList<>(); //已经选择的图片
    private IHandlerCallBack iHandlerCallBack;//设置图片选择回调
    /**
     * Request code that onRequestPermissionsResult matches before it opens the picker.
     */
    private final int PERMISSIONS_REQUEST_STORAGE = 8;//权限

    @Override
    public int setViewLayout() {
        return R.layout.activity_array_img;
    }

    @Override
    public void initBindView() {
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        view_back.setOnClickListener(this);
        view_next.setOnClickListener(this);
        item_layout.setOnClickListener(this);
        // Hardware Enter key events reported here return true so they count as handled; actions
        // that arrive without a KeyEvent return false and keep their default behaviour.
        title_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void initData() {
        initGalleryConfig();
    }


    /**
     * The config is built only once; initGallery must run first because the callback it creates is
     * passed into getSingleGalleryConfig along with the path list and the limit 16.
     */
    private void initGalleryConfig() {
        if (galleryConfig == null) {
            initGallery();
            galleryConfig = GalleryConfigUtil.getSingleGalleryConfig(iHandlerCallBack, path, 16);
            galleryConfig.getBuilder().multiSelect(true).build();
        }
    }

    private void initGallery() {
        iHandlerCallBack = new IHandlerCallBack() {
            @Override
            public void onStart() {
                StarLog.e(TAG, "onStart: 开启");
            }

            @Override
            public void onSuccess(final List<String> photoList) {
                // The rows are inflated and added to layouts inside this block, so the work is
                // posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < photoList.size(); i++) {
                            setArrayItem(photoList.get(i));
                        }
                        // Remaining free slots become the new multi-select count, for example 10
                        // rows give 16 - 10 = 6, while 16 or more rows leave ms at 0.
                        int ms = 0;
                        if (list.size() < 16) { //剩余可编辑数量
                            ms = 16 - list.size();
                        }
                        galleryConfig.getBuilder().multiSelect(true, ms);
                    }
                });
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
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(EventAction actiontag) {
        // The tag is compared case-insensitively, and a screen that is already finishing is not
        // finished again.
        if (("Finishing").equalsIgnoreCase(actiontag.getMessageTag()) && !isFinishing()) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_back:
                finish();
                break;
            case R.id.view_next: //下一步
                // Validation runs in order: a non-empty title first, then at least six rows; the
                // bean is built only when both pass.
                String title = title_et.getText().toString();
                if (TextUtils.isEmpty(title)) {
                    ExampleUtil.showToast("请输入标题", context);
                } else {
                    if (list.size() < 6) {
                        ExampleUtil.showToast("最少上传六张图片", context);
                    } else {
                        List<BigArrayItemBean> item_list = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            BigArrayItemBean bigArrayItemBean = new BigArrayItemBean();
                            bigArrayItemBean.setImgUrl(list.get(i).getImgUrl());
                            // A blank caption is stored as an empty string, so every item always
                            // carries non-null text.
                            String str = list.get(i).getEditText().getText().toString();
                            if (TextUtils.isEmpty(str)) {
                                bigArrayItemBean.setText("");
                            } else {
                                bigArrayItemBean.setText(str);
                            }
                            item_list.add(bigArrayItemBean);
                        }

                        // The outer bean holds only the title and the item list and is passed to
                        // BigArrayImgActivity through start.
                        BigArrayItemBean bean = new BigArrayItemBean();
                        bean.setItem_list(item_list);
                        bean.setTitle(title);
                        this.start(BigArrayImgActivity.class, bean);
                    }
                }
                break;
            case R.id.item_layout:
                // Before every opening, the camera option is turned off and previously selected
                // paths are cleared, and then storage permission is checked.
                galleryConfig.getBuilder().isOpenCamera(false).build();
                galleryConfig.getPathList().clear();
                initPermissions();
                break;
        }
    }

    // 检测权限
    private void initPermissions() {
        // If write permission is missing and the user has refused it before, only a toast pointing
        // to settings appears and no request is made; otherwise the system dialog is requested and
        // onRequestPermissionsResult continues the flow.
        if (ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Log.i(TAG, "需要授权 ");
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Log.i(TAG, "拒绝过了");
                Toast.makeText(mContext, "请在 设置-应用管理 中开启此应用的储存授权。", Toast.LENGTH_SHORT).show();
            } else {
                Log.i(TAG, "进行授权");
                ActivityCompat.requestPermissions(ArrayImgActivity.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSIONS_REQUEST_STORAGE);
            }
        } else {
            Log.i(TAG, "不需要授权 ");
            // 进行正常操作
            GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(ArrayImgActivity.this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // The picker opens only when the single requested permission was granted; a refusal or
            // an empty result only writes a log line.
            case PERMISSIONS_REQUEST_STORAGE:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.i(TAG, "同意授权");
                    // 进行正常操作
                    GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(ArrayImgActivity.this);
                } else {
                    Log.i(TAG, "拒绝授权");
                }
                break;
        }
    }

    //图集路径加载
    private void setArrayItem(String url) {
        // Each row keeps the absolute path of the compressed copy, not the original picked file;
        // if that copy does not exist, the photo is skipped with only a log line.
        final File file = CompressHelper.getDefault(context.getApplicationContext()).compressToFile(new File(url)); //压缩
        if (!file.exists()) {
            Log.d(TAG, "文件不存在");
        } else {
            ArrayImgBean arrayImgBean = new ArrayImgBean();
            final View view = LayoutInflater.from(context).inflate(R.layout.item_public_array_item, null);
            ItemLinearLayout item_LinearLayout = (ItemLinearLayout) view.findViewById(R.id.item_layout);
            ImageView item_img = (ImageView) view.findViewById(R.id.item_img);
            ImageView del_img = (ImageView) view.findViewById(R.id.del_img);
            // The delete handler matches this tag against list entries to find the row's index.
            view.setTag(System.currentTimeMillis() + ""); //对应View的时间戳
            AppImageLoader.getInstance().displayImage(context, file, item_img);
            del_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tag = (String) view.getTag();
                    // Index k in list is also the child index in img_layout because rows are
                    // appended to both in the same order; removing from both keeps them aligned,
                    // and dropping below 16 shows the add row again.
                    for (int k = 0; k < list.size(); k++) {
                        if (list.get(k).getView().getTag().equals(tag)) {
                            list.remove(k);
                            img_layout.removeViewAt(k);
                            if (list.size() < 16 && item_layout.getVisibility() == View.GONE) {
                                item_layout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            });

            EditText item_et = (EditText) view.findViewById(R.id.item_et);

            //关联滚动控件
            item_LinearLayout.setParentScrollview(base_layout);
            item_LinearLayout.setEditeText(item_et);
            arrayImgBean.setEditText(item_et);
            arrayImgBean.setImgUrl(file.getAbsolutePath());
            arrayImgBean.setImageView(item_img);
            arrayImgBean.setView(view);
            img_layout.addView(view);
            list.add(arrayImgBean);
            // Reaching 16 rows hides the add row, so no further picks can be started until a row
            // is deleted.
            if (list.size() >= 16) {
                item_layout.setVisibility(View.GONE);
            }
        }
    }
}
