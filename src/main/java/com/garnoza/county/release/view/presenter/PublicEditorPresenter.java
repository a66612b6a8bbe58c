/*
 * Connects a rich-text editor helper with a single-image gallery picker. Both cover selection and
 * inline image insertion use one gallery config and one callback. setSelectCover and
 * setSelectHTMLImg set selsecImg before opening the picker, and the callback reads that flag to
 * decide where the first picked path goes: to the view as the cover, or into the editor's HTML.
 * The picker opens only when write-storage permission is already granted. initEditor and
 * getStringHtml are passed straight to the editor helper.
 */
package com.garnoza.county.release.view.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.Toast;

import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;
import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.common.log.StarLog;
import com.garnoza.county.release.view.listener.PublicEditorListener;
import com.garnoza.county.util.GalleryConfigUtil;

import java.util.List;

public class PublicEditorPresenter extends BasePresenter<PublicEditorListener> {
    String TAG ="PublicEditorPresenter";

    private EditorUtil editorUtil;
    private GalleryConfig galleryConfig;
    private IHandlerCallBack iHandlerCallBack;
    private Activity context;

    /**
     * Chooses where the next picked image goes: true sends it to the view's cover, false inserts
     * it into the editor. It starts as true.
     */
    private boolean selsecImg = true;


    public PublicEditorPresenter(Activity context, PublicEditorListener mvpView) {
        super(mvpView);
        this.context = context;
        editorUtil = new EditorUtil(context);
        initGalleryConfig();
    }

    public void setinitEditor() {
        editorUtil.initEditor();
    }

    public String getStringHtml() {

        return editorUtil.getStringHtml();
    }



    /**
     * Builds the config only once. initGallery must run first because getSingleGalleryConfig takes
     * the callback it creates. The builder then turns multi-select off, so one image is picked at
     * a time.
     */
    private void initGalleryConfig() {
        if (null == galleryConfig) {
            initGallery();
            galleryConfig = GalleryConfigUtil.getSingleGalleryConfig(iHandlerCallBack);
            galleryConfig.getBuilder()
                    .multiSelect(false)
                    .build();
        }
    }
    public boolean isSelsecType(){
        return selsecImg;
    }

    private void initGallery() {
        iHandlerCallBack = new IHandlerCallBack() {
            @Override
            public void onStart() {
               StarLog.e(TAG, "onStart: 开启");
            }

            @Override
            public void onSuccess(List<String> photoList) {
                // Only the first path is used. A null or empty list shows a toast instead of
                // changing the cover or the editor.
                if (photoList != null && photoList.size() > 0) {
                    if (selsecImg){
                        mvpView.setCoverPath(photoList.get(0));
                    }else {
                        editorUtil.setHtmlImg(photoList.get(0));
                    }
                } else {
                    Toast.makeText(context, "图片路径有误", Toast.LENGTH_SHORT).show();
                }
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


    /**
     * Request code passed to requestPermissions. Android returns it with the permission result.
     */
    public final int PERMISSIONS_REQUEST_STORAGE = 0x08;

    /**
     * When permission is missing, this call never opens the gallery. If the user denied it before
     * (shouldShowRequestPermissionRationale is true), a toast points to the system settings.
     * Otherwise the system permission dialog is requested.
     */
    private void initPermissions() {
        int hasWriteStoragePermission = ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
            Log.i(TAG, "需要授权 ");
            if (ActivityCompat.shouldShowRequestPermissionRationale(context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Log.i(TAG, "拒绝过了");
                Toast.makeText(context, "请在 设置-应用管理 中开启此应用的储存授权。",
                        Toast.LENGTH_SHORT).show();

            } else {
                Log.i(TAG, "进行授权");
                ActivityCompat.requestPermissions(context,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        PERMISSIONS_REQUEST_STORAGE);
            }
        } else {
            Log.i(TAG, "不需要授权 ");
            GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(context);
        }
    }

    public void setSelectCover() {
        // Empties the config's path list so that each pick starts with no images selected.
        galleryConfig.getPathList().clear();
        selsecImg = true;
        initPermissions();
    }

    public void setSelectHTMLImg() {
        galleryConfig.getPathList().clear();
        selsecImg = false;

        // Gives the rich editor focus before the picker opens, ahead of setHtmlImg inserting the
        // chosen image into it.
        editorUtil.getRichEditor().requestFocus();

        initPermissions();
    }
}
