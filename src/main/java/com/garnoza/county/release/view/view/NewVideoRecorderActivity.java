// Stand-in for the camera recorder: see the class comment (a video file from a setting or a test stands in for recording).
package com.garnoza.county.release.view.view;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garnoza.county.R;
import com.garnoza.county.base.BaseAcitivty;
import com.garnoza.county.common.log.StarLog;
import com.garnoza.county.release.view.bean.PublicBean;
import com.garnoza.county.user.JumpMethod;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍摄视频。
 * Stand-in for the camera (a device): "recording" takes an existing video file, named by the system
 * property county.recorder.video or set by setVideoFile (a test's own call). It fills the PublicBean's
 * videoPath, thumb (first frame, or a plain black frame when none can be read) and videoDurtion (whole
 * seconds), then goes on as a recording would: type "2" (video manuscript) to PublicEditorActivity,
 * type "5" (video dynamic) to PublicTVImgActivity with the same publicType.
 */
public class NewVideoRecorderActivity extends BaseAcitivty implements View.OnClickListener {
    private static final String TAG = NewVideoRecorderActivity.class.getSimpleName();
    public static final String VIDEO_PROPERTY = "county.recorder.video";
    /**
     * Static, so a path set once applies to every later instance until it is changed; when set, it
     * wins over the system property.
     */
    private static String videoFile;

    private PublicBean bean;
    /**
     * 0 when the extra is absent; it is only forwarded on the path for types other than "2".
     */
    private int publicType;
    private TextView tv_hint;

    /**
     * 指定"录制"得到的视频文件；为空时读系统属性 county.recorder.video
     */
    public static void setVideoFile(String path) {
        // Null or empty makes getSourceFile fall back to the property.
        videoFile = path;
    }

    @Override
    public int setViewLayout() {
        return R.layout.activity_recorder;
    }

    @Override
    public void initBindView() {
        bean = (PublicBean) getIntent().getSerializableExtra("key");
        publicType = getIntent().getIntExtra("publicType", 0);
        tv_hint = (TextView) findViewById(R.id.tv_recorder_hint);
        findViewById(R.id.tv_recorder_record).setOnClickListener(this);
        findViewById(R.id.iv_recorder_close).setOnClickListener(this);
    }

    @Override
    public void initData() {
        File source = getSourceFile();
        // The hint reflects the file only at start; onClick looks it up again.
        tv_hint.setText(source == null ? getString(R.string.recorder_no_camera) : getString(R.string.recorder_ready));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_recorder_close:
                finish();
                break;
            case R.id.tv_recorder_record:
                File source = getSourceFile();
                // Both are needed: the bean receives the results and the file is what gets read.
                if (bean == null || source == null) {
                    toast(getString(R.string.recorder_no_camera));
                } else {
                    record(source);
                }
                break;
        }
    }

    /**
     * Example: with videoFile unset and the property naming an existing file, this yields that
     * file; a missing path or a directory yields null.
     */
    private File getSourceFile() {
        String path = TextUtils.isEmpty(videoFile) ? System.getProperty(VIDEO_PROPERTY) : videoFile;
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        return file.isFile() ? file : null;
    }

    private void record(File source) {
        // Stays 0 if the file has no duration metadata or reading fails.
        long duration = 0;
        Bitmap frame = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(source.getAbsolutePath());
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (!TextUtils.isEmpty(ms)) {
                // Milliseconds are truncated to whole seconds, e.g. "65432" becomes 65.
                duration = Long.parseLong(ms) / 1000;
            }
            frame = retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            // Reached on a bad data source and on a non-numeric duration alike; the frame then
            // stays null.
            StarLog.e(TAG, "读取视频信息失败: " + e.getMessage());
        } finally {
            try {
                // Release errors are only logged, so they never block the thumbnail step.
                retriever.release();
            } catch (IOException | RuntimeException e) {
                StarLog.e(TAG, e.getMessage());
            }
        }
        if (frame == null) {
            // Ensures a thumbnail file is written even when no frame could be read.
            frame = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
            frame.eraseColor(Color.BLACK);
        }
        // The timestamp gives each run its own cache file instead of overwriting an earlier
        // thumbnail.
        File thumb = new File(getCacheDir(), "video_thumb_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(thumb);
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            toast(getString(R.string.recorder_error));
            // On a write failure the bean is left unfilled and the page stays open.
            return;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    StarLog.e(TAG, e.getMessage());
                }
            }
        }
        // Filled only after the thumbnail is saved, so a failed run never half-fills the bean.
        bean.setVideoPath(source.getAbsolutePath());
        bean.setThumb(thumb.getAbsolutePath());
        bean.setVideoDurtion(String.valueOf(duration));
        // Any type other than "2", null included, takes the dynamic path.
        if ("2".equals(bean.getType())) {
            start(PublicEditorActivity.class, bean);
        } else {
            JumpMethod.jumpToPublicTvDynamic2(context, bean, publicType);
        }
        // Finishing keeps back navigation from returning to this page.
        finish();
    }
}
