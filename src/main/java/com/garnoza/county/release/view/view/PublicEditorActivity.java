/*
 * Lets the user edit a new submission before previewing it. It reads a PublicBean from the intent,
 * and type "2" switches the layout to show a video thumbnail and duration instead of cover
 * picking. The presenter sets up the rich editor, runs the image and cover pickers, and calls
 * setCoverPath back through PublicEditorListener. Next validates the title, and for type "1" the
 * content and cover too, then packs a ManuscriptInfo for PreviewActivity. As in the preview
 * screen, an EventBus "Finishing" event closes the screen.
 */
package com.garnoza.county.release.view.view;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nanchen.compresshelper.CompressHelper;
import com.garnoza.county.R;
import com.garnoza.county.base.BaseMvpActivity;
import com.garnoza.county.base.EventAction;
import com.garnoza.county.common.imageloader.AppImageLoader;
import com.garnoza.county.release.view.bean.ManuscriptInfo;
import com.garnoza.county.release.view.bean.PublicBean;
import com.garnoza.county.release.view.listener.PublicEditorListener;
import com.garnoza.county.release.view.presenter.PublicEditorPresenter;
import com.garnoza.county.util.AndroidBug5497Workaround;
import com.garnoza.county.util.ContextUtils;
import com.garnoza.county.util.DateUtil;
import com.garnoza.county.view.AspectFrameLayout;

import java.io.File;

import jp.wasabeef.richeditor.RichEditor;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 公共编辑器页面
 */
public class PublicEditorActivity extends BaseMvpActivity<PublicEditorPresenter> implements View.OnClickListener, PublicEditorListener {
    @BindView(R.id.title_img)
    ImageView title_img;
    @BindView(R.id.ic_videoThumb)
    ImageView ic_videoThumb;
    @BindView(R.id.title_img_tv)
    TextView title_img_tv;
    @BindView(R.id.view_back)
    FrameLayout view_back;
    @BindView(R.id.insert_image)
    ImageView insert_image;
    @BindView(R.id.selsect_img)
    TextView selsect_img;
    @BindView(R.id.view_next)
    TextView view_next;
    @BindView(R.id.video_play)
    ImageView mVideoPlay;
    @BindView(R.id.video_duration)
    TextView mVideoDuration;
    @BindView(R.id.title_et)
    EditText title_et;
    @BindView(R.id.view_navi)
    AspectFrameLayout viewNavi;
    @BindView(R.id.insert_layout)
    LinearLayout insert_layout;
    @BindView(R.id.base_layout)
    LinearLayout base_layout;
    @BindView(R.id.editor)
    RichEditor editor;

    private static final String TAG = "EditorActivity";
    /**
     * The submission passed in under "key". Its type decides the article ("1") or video ("2")
     * flow.
     */
    private PublicBean bean;
    /**
     * Thumbnail decoded for video submissions only. It stays null for articles and is recycled in
     * onDestroy.
     */
    private Bitmap bitmap;
    /**
     * Absolute path of the compressed cover. It stays null until setCoverPath succeeds, and type
     * "1" cannot move on without it.
     */
    private String cover;

    @Override
    public int setViewLayout() {
        return R.layout.activity_public_editor;
    }

    @Override
    public void setCrateStyle() {
        // Lets action-mode bars overlay the content. The soft-input mode resizes the window around
        // the keyboard and keeps the keyboard hidden on entry.
        supportRequestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public void initBindView() {
        ButterKnife.bind(this);
        bean = (PublicBean) getIntent().getSerializableExtra("key");
        EventBus.getDefault().register(this);
        mvpPresenter.setinitEditor();
        if (bean.getType().equals("2")) {
            mVideoDuration.setVisibility(View.VISIBLE);
            mVideoPlay.setVisibility(View.VISIBLE);
            title_img_tv.setVisibility(View.INVISIBLE);
            selsect_img.setVisibility(View.INVISIBLE);
            title_img.setVisibility(View.INVISIBLE);
            // Integer.parseInt throws if the stored duration is not a plain integer string, so the
            // bean must carry a numeric duration for type "2".
            mVideoDuration.setText(DateUtil.formateTime(Integer.parseInt(bean.getVideoDurtion())));
            // Decodes the thumbnail from a file path. The bitmap is kept in a field so onDestroy
            // can recycle it.
            bitmap = BitmapFactory.decodeFile(bean.getThumb());
            ic_videoThumb.setVisibility(View.VISIBLE);
            ic_videoThumb.setImageBitmap(bitmap);
            ic_videoThumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    start(PlayerActivity.class, bean);
                }
            });
        }
        // Consumes hardware Enter key events so the title stays on one line. IME actions that
        // arrive with a null event fall through to default handling.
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

    /**
     * EventBus 订阅
     */
    @Subscribe
    public void onEventMainThread(EventAction actiontag) {
        if ("Finishing".equalsIgnoreCase(actiontag.getMessageTag())) {
            if (!isFinishing())
                finish();
        }

    }

    @Override
    public void initData() {
        AndroidBug5497Workaround.assistActivity(this);
        view_back.setOnClickListener(this);
        insert_image.setOnClickListener(this);
        view_next.setOnClickListener(this);
        // Cover picking is wired only for articles. Video submissions use their thumbnail as the
        // cover.
        if (bean.getType().equals("1")) {
            title_img.setOnClickListener(this);
            title_img_tv.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_back: {
                finish();
                break;
            }
            case R.id.insert_image: {
                // Focuses the editor and makes it touch-focusable before the presenter's image
                // picker runs.
                editor.requestFocus();
                editor.setFocusableInTouchMode(true);
                mvpPresenter.setSelectHTMLImg();
                break;
            }
            case R.id.title_img_tv:
            case R.id.title_img: {
                mvpPresenter.setSelectCover();
                break;
            }
            case R.id.view_next: {
                // Checks run in order and stop at the first failure: empty title, emoji in the
                // title, then length. For example, a 51-character title passes the first two
                // checks and is rejected with the over-limit toast.
                String title = title_et.getText().toString();
                if (TextUtils.isEmpty(title)) {
                    toast("请输入标题");
                    return;
                }
                if (!ContextUtils.noContainsEmoji(title)) {
                    toast("标题含有特殊字符");
                    return;
                }
                if (title.length()>50){
                    toast("标题字数超出限制");
                    return;
                }
                if (bean.getType().equals("1")) {
                    // The editor HTML is read from the presenter each time it is needed, so each
                    // check sees the current content.
                    if (TextUtils.isEmpty(mvpPresenter.getStringHtml())) {
                        toast("请输入内容");
                        return;
                    }
                    if (!ContextUtils.noContainsEmoji(mvpPresenter.getStringHtml())) {
                        toast("内容含有特殊字符");
                        return;
                    }
                    // The column step uploads the cover first.
                    if (TextUtils.isEmpty(cover)) {
                        toast("请选择封面");
                        return;
                    }
                    ManuscriptInfo manuscriptInfo=new ManuscriptInfo();
                    manuscriptInfo.setThumb(cover);
                    manuscriptInfo.setTitle(title);
                    manuscriptInfo.setType(bean.getType());
                    manuscriptInfo.setHtml(mvpPresenter.getStringHtml());
                    start(PreviewActivity.class,manuscriptInfo);
                } else {
                    // The video path skips the content and cover checks and copies the duration,
                    // video path and thumbnail from the incoming bean.
                    ManuscriptInfo manuscriptInfo=new ManuscriptInfo();
                    manuscriptInfo.setTitle(title);
                    manuscriptInfo.setHtml(mvpPresenter.getStringHtml());
                    manuscriptInfo.setVideoDurtion(bean.getVideoDurtion());
                    manuscriptInfo.setVideoPath(bean.getVideoPath());
                    manuscriptInfo.setThumb(bean.getThumb());
                    manuscriptInfo.setType(bean.getType());
                    start(PreviewActivity.class,manuscriptInfo);
                }
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        // Recycling frees the decoded thumbnail's pixels. The field is then cleared so the
        // recycled bitmap is not used again.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    protected PublicEditorPresenter createPresenter() {
        // The activity serves as both the presenter's context and its PublicEditorListener
        // callback target.
        return new PublicEditorPresenter(this, this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The presenter's storage request. On grant it retries whichever pick asked for
        // permission, as reported by isSelsecType(); on denial it only logs.
        if (requestCode == mvpPresenter.PERMISSIONS_REQUEST_STORAGE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.i(TAG, "同意授权");
                if (mvpPresenter.isSelsecType()) {
                    mvpPresenter.setSelectCover();
                } else {
                    mvpPresenter.setSelectHTMLImg();
                }
            } else {
                Log.i(TAG, "拒绝授权");
            }
        }
    }

    @Override
    public void setCoverPath(String path) {
        File compressedImageFile = CompressHelper.getDefault(context.getApplicationContext()).compressToFile(new File(path));
        if (!compressedImageFile.exists()) {
            toast("图片不存在，请重新选择");
        }else {
            cover=compressedImageFile.getAbsolutePath();
            AppImageLoader.getInstance().displayImage(context, compressedImageFile, title_img);
            title_img_tv.setVisibility(View.GONE);
            selsect_img.setVisibility(View.VISIBLE);
        }

    }

}
