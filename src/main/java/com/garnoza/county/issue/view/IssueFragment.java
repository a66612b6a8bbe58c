/*
 * Shows a three-column grid of photos picked with the GalleryPick library, and opens the picker
 * only after the external-storage write permission is granted. initView binds the views, wraps the
 * shared path list in a PhotoAdapter and builds the picker config with its callback. The button
 * then checks or requests the permission and opens the picker. The picker callback refills that
 * same path list and notifies the adapter, so the list is refilled in place rather than replaced.
 */
package com.garnoza.county.issue.view;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;
import com.garnoza.county.R;
import com.garnoza.county.base.BaseMvpFragment;
import com.garnoza.county.common.log.StarLog;
import com.garnoza.county.issue.adapter.PhotoAdapter;
import com.garnoza.county.issue.listener.IssueListener;
import com.garnoza.county.issue.presenter.IssuePresenter;
import com.garnoza.county.util.GalleryConfigUtil;

import java.util.ArrayList;
import java.util.List;

public class IssueFragment extends BaseMvpFragment<IssuePresenter> implements IssueListener, View.OnClickListener {
    private static final String TAG = IssueFragment.class.getSimpleName();
    @BindView(R.id.btn)
    Button btn;
    @BindView(R.id.rvResultPhoto)
    RecyclerView rvResultPhoto;//显示相片的列表
    private GalleryConfig galleryConfig;//这个是配置第三方选择器需要的参数
    /**
     * Shared by reference with the adapter, the gallery config and the picker callback.
     */
    private List<String> path = new ArrayList<>();//返回图片数据源
    private PhotoAdapter photoAdapter;//相片适配器
    private IHandlerCallBack iHandlerCallBack;//这是接口回调

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_issue,null);
    }

    @Override
    protected void initView() {
        // Binding must come before the grid setup, because rvResultPhoto stays null until
        // ButterKnife fills it from rootView.
        ButterKnife.bind(this,rootView);

        //recyclerView显示的方式
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext,3);
        gridLayoutManager.setOrientation(gridLayoutManager.VERTICAL);
        rvResultPhoto.setLayoutManager(gridLayoutManager);
        photoAdapter = new PhotoAdapter(mContext,path);
        rvResultPhoto.setAdapter(photoAdapter);

        //初始化图片选择器的配置
        initGalleryConfig();
    }

    /**配置图片选择器，并开启多选*/
    private void initGalleryConfig() {
        if (galleryConfig == null) { // 防止重复初始化
            // initGallery must run first: it creates iHandlerCallBack, which the next line hands
            // to the config. With the order reversed, the config would get null.
            initGallery();

            galleryConfig = GalleryConfigUtil.getSingleGalleryConfig(iHandlerCallBack, path);

            //如果配置多选图片，则用下面这个
            galleryConfig.getBuilder().multiSelect(true).build();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // galleryConfig is set only in initGalleryConfig, so this listener needs initView
                // to have run. Each click switches the camera off before the permission check.
                galleryConfig.getBuilder()
                        .isOpenCamera(false) // 是否开启相机
                        .build();
                initPermissions();
            }
        });
    }

    /**初始化选择图片回调方法*/
    private void initGallery() {
        // 回调接口，设置返回的图片路径
        iHandlerCallBack = new IHandlerCallBack() {
            @Override
            public void onStart() {
                StarLog.e(TAG, "onStart: 开启");
            }

            @Override
            public void onSuccess(List<String> photoList) {
                StarLog.e(TAG, "onSuccess: 返回数据");
                // Clearing first makes each pick replace the earlier selection instead of adding
                // to it; picking three photos leaves exactly three paths.
                path.clear();
                for (String s : photoList) {
                    StarLog.e(TAG,s);
                    path.add(s);
                }

                photoAdapter.notifyDataSetChanged();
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
    public void onClick(View v) {

    }

    @Override
    protected IssuePresenter createPresenter() {
        return new IssuePresenter(this);
    }

    /**获取读取图片的权限*/
    private void initPermissions() {
        // 检查该权限是否已经获取
        int i = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // 权限是否已经 授权 GRANTED---授权  DINIED---拒绝
        if (i != PackageManager.PERMISSION_GRANTED) {
            Log.i(TAG, "需要授权 ");
            // 如果没有授予该权限，就去提示用户请求
            if (ActivityCompat.shouldShowRequestPermissionRationale(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // The rationale flag is true when the user has refused before. In that case no new
                // request is made and the picker stays closed; only a toast pointing to the
                // settings is shown.
                Log.i(TAG, "拒绝过了");
                Toast.makeText(mContext, "请在 设置-应用管理 中开启此应用的储存授权。", Toast.LENGTH_SHORT).show();
            } else {
                Log.i(TAG, "进行授权");

                // Fragment.requestPermissions sends the answer to this fragment's
                // onRequestPermissionsResult under the same request code.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSIONS_REQUEST_STORAGE);
                //弹窗
            }
        } else {
            // The permission is already held, so the picker opens at once with the current config.
            Log.i(TAG, "不需要授权 ");

            // 打开选择
            GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(mContext);
        }
    }

    /**
     * Request code that links the requestPermissions call to the matching case below.
     */
    private final int PERMISSIONS_REQUEST_STORAGE = 8;
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSIONS_REQUEST_STORAGE:
                // An empty grantResults array means the request was cancelled, and counts as a
                // denial. Only one permission is asked for, so index 0 holds its result.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.i(TAG, "同意授权");

                    // 打开选择
                    GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(mContext);
                } else {
                    Log.i(TAG, "拒绝授权");
                }
                break;
        }
    }
}
