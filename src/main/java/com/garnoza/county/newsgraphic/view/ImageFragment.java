/*
 * Shows one zoomable image from a URL inside a pager page, with a retry view when loading fails
 * and a long-press menu to save the image. newInstance stores the URL in the arguments and keeps
 * the click listener in a field. initData resolves the URL through URLBuilder and starts a Glide
 * load, whose listener toggles the empty view and loadingStatus. loadingStatus gates both the
 * long-press menu and download. download fetches the cached file on a background AsyncTask, copies
 * it with FileUtil on the main thread, and asks the media scanner to index the copy.
 */
package com.garnoza.county.newsgraphic.view;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pgyersdk.crash.PgyCrashManager;
import com.garnoza.county.R;
import com.garnoza.county.base.BaseFragment;
import com.garnoza.county.common.imageloader.AppImageLoader;
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.newsgraphic.listener.IImageClickListener;
import com.garnoza.county.user.bean.ShowReallyHintBean;
import com.garnoza.county.user.listenter.IReallyHintClickSectionListener;
import com.garnoza.county.user.overlay.ReallyHintPopWindowFromBottom;
import com.garnoza.county.util.AppUtils;
import com.garnoza.county.util.FileUtil;
import com.garnoza.county.util.Options;
import com.garnoza.county.view.pinchimageview.PinchImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageFragment extends BaseFragment {

    private PinchImageView image;
    private String mImageUrl;
    private IImageClickListener iImageClickListener;
    private ReallyHintPopWindowFromBottom reallyHintPopWindowFromBottom;
    private TextView tv_empty;
    /**
     * True only after Glide has delivered the image and false after a failed load; saving is
     * allowed only while it is true.
     */
    private boolean loadingStatus;

    public static ImageFragment newInstance(String imageUrl, IImageClickListener iImageClickListener) {
        final ImageFragment f = new ImageFragment();
        f.iImageClickListener = iImageClickListener;
        final Bundle args = new Bundle();
        args.putString("url", imageUrl);
        f.setArguments(args);

        return f;
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_news_image, null);
    }

    @Override
    protected void initView() {
        image = rootView.findViewById(R.id.image);
        tv_empty = rootView.findViewById(R.id.tv_empty);

        // Gives the image view the transition name "image" for shared-element transitions.
        ViewCompat.setTransitionName(image, "image");
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
    }

    @Override
    protected void initData() {
        // Null when there are no arguments; the raw value is then passed through
        // URLBuilder.getImagePath to get the address that is loaded.
        mImageUrl = getArguments() != null ? getArguments().getString("url") : null;
        mImageUrl = URLBuilder.getImagePath(mImageUrl);
        loadImage();
    }

    private void loadImage() {
        AppImageLoader.getInstance().diskCacheStrategy(this, mImageUrl, Options.getEmptyOption()).
                diskCacheStrategy(DiskCacheStrategy.SOURCE).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                if (!isFinishing()) {
                    tv_empty.setVisibility(View.VISIBLE);
                    loadingStatus = false;
                }
                // Returning false lets Glide go on with its normal failure handling for the
                // target.
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                if (!isFinishing()) {
                    tv_empty.setVisibility(View.GONE);
                    loadingStatus = true;
                }
                // Returning false lets Glide set the drawable into the image view itself.
                return false;
            }
        }).into(image);
    }

    @Override
    protected void setListener() {
        tv_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retrying is allowed only when a network is available; otherwise a toast is shown
                // and no request is made.
                if (!AppUtils.isNetwork(mContext)) {
                    DMG.showNoamlToast(getString(R.string.gps_error2));
                } else {
                    loadImage();
                }
            }
        });

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iImageClickListener != null) {
                    iImageClickListener.onImageClick();
                }
            }
        });
        image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (loadingStatus) {
                    showSaveHint();
                }
                return false;
            }
        });
    }

    /**
     * 下载图片
     */
    public void download() {
        // Does nothing until the image has loaded, or when the URL is empty. Both the save button
        // in the dialog and the long-press menu call it.
        if (loadingStatus && !TextUtils.isEmpty(mImageUrl)) {
            new saveImageAsyncTask().execute(mImageUrl);
        }
    }

    private class saveImageAsyncTask extends AsyncTask<String, Void, File> {

        @Override
        protected File doInBackground(String... params) {
            String imgUrl = params[0];
            File file = null;
            try {
                // Runs off the main thread; any exception leaves file null, which leads to the
                // failure toast.
                file = AppImageLoader.getInstance().getImagePath(ImageFragment.this, imgUrl);
            } catch (Exception e) {

            }
            return file;
        }

        @Override
        protected void onPostExecute(File result) {
            // Runs on the main thread, so the toast and the copy in download(File) happen there.
            if (result == null) {
                DMG.showNoamlToast("图片保存失败");
            } else {
                download(result);
            }
        }
    }

    private void download(File file) {
        try {
            File destFile = FileUtil.download(file, mImageUrl);
            if (destFile == null) {
                DMG.showNoamlToast("图片保存失败");
            } else {
                DMG.showNoamlToast("图片已保存至" + destFile.getPath() + "文件夹");
                // The scan broadcast asks the media scanner to index the saved copy so that it
                // appears in the gallery.
                mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(destFile.getPath()))));
            }
        } catch (Exception e) {
            DMG.showNoamlToast("图片保存失败");
            // The caught exception is also reported through PgyCrashManager.
            PgyCrashManager.reportCaughtException(mContext, e);
        }
    }

    private void showSaveHint() {
        // The popup is built on the first long press and reused afterwards; its single "save
        // photo" entry calls download().
        if (reallyHintPopWindowFromBottom == null) {
            List<ShowReallyHintBean> showChooseBeanList = new ArrayList<>();
            showChooseBeanList.add(new ShowReallyHintBean(getString(R.string.save_photo), 0, 0, true));
            reallyHintPopWindowFromBottom = new ReallyHintPopWindowFromBottom(mContext, showChooseBeanList, new IReallyHintClickSectionListener() {
                @Override
                public void onClickListener(ShowReallyHintBean showReallyHintBean) {
                    download();
                }
            });
        }
        reallyHintPopWindowFromBottom.show(image);
    }
}
