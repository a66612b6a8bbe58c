/*
 * Shares content to social platforms through the Umeng share SDK. A ShareLogic is built either for
 * a link, with title, summary, image URL and target URL, or for a local image, with a file path
 * and summary. startShare shows a ShareUtilPop whose clicks call share. startShare2 opens Umeng's
 * share board for five platforms, and shareBoardlistener sends the local image when filePath is
 * set or the link otherwise. Link shares get a fromshare key on the URL and use a web card, except
 * Sina, which gets text plus image. One cached UMShareListener posts a success event on EventBus
 * and passes cancels to OnShareCancelListener.
 */
package com.garnoza.county.umeng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.garnoza.county.R;
import com.garnoza.county.base.EventAction;
import com.garnoza.county.util.Tools;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class ShareLogic {
    public Context mContext;
    private ShareUtilPop shareUtilPop;
    private OnShareCancelListener onShareCancelListener;
    /**
     * 分享标题
     */
    public String title;
    /**
     * 内容
     */
    public String summary;
    /**
     * 分享图片URL
     */
    public String imageUrl;


    /**
     * 分享链接
     */
    public String targetUrl;
    /**
     * 文章 id
     */
    public String shareContentId;
    /**
     * 分享的本地图片路径
     */
    private String filePath;
    private UMShareListener umShareListener;
    /**
     * 微信朋友圈内容
     */
    public String weixinCircleContent;
    /**
     * 新浪微博内容
     */
    public String sinaContent;

    public ShareLogic(Context context, String title, String summary, String imageUrl,
                      String targetUrl) {
        mContext = context;
        this.title = title;
        this.summary = summary;
        this.imageUrl = imageUrl;
        this.targetUrl = targetUrl;
    }

    /**
     * @param context
     * @param filePath 图片路径
     * @param summary
     */
    public ShareLogic(Context context, String filePath, String summary) {
        mContext = context;
        this.filePath = filePath;
        this.summary = summary;
    }

    /**
     * mContext is replaced by the given context, and ShareAction casts it to Activity, so a
     * non-Activity context fails with ClassCastException.
     */
    public void shareWithImage(Context context, String title, String summary, String imagePath, String targetUrl, SHARE_MEDIA share_media, boolean isLocalImage, boolean useHeader) {
        mContext = context;
        // The platform key is always joined with "&". For example, target "a?id=9" shared to
        // WEIXIN becomes "a?id=9&fromshare=1", and an empty target becomes "".
        targetUrl = appendFormShare(targetUrl, share_media);
        UMImage image = getImage(isLocalImage, imagePath);
        //新浪微博重新处理
        if (share_media.compareTo(SHARE_MEDIA.SINA) == 0) {
            // Sina gets plain text and an image instead of a web card; the text is the title
            // followed by the link.
            new ShareAction((Activity) mContext).setPlatform(share_media)//传入平台
                    .setCallback(getShareListener())//设置监听器
                    .withText(getSinaText(title, summary, targetUrl))
                    .withMedia(image)
                    .share();
        } else {
            //创建网页
            UMWeb web = new UMWeb(targetUrl);
            web.setTitle(title);//标题
            web.setThumb(image);  //缩略图
            String content = getContent(share_media, summary);
            web.setDescription(content);//描述
            new ShareAction((Activity) mContext).setPlatform(share_media)//传入平台
                    .setCallback(getShareListener())//设置监听器
                    .withMedia(web)
                    .share();
        }
    }

    /**
     * The custom text is used only for WEIXIN_CIRCLE when weixinCircleContent is non-empty;
     * otherwise the summary is used. Either one is cut to 130 characters, so a 200-character
     * summary keeps its first 130.
     */
    private String getContent(SHARE_MEDIA share_media, String summary) {
        String content;
        // 分享到微信朋友圈时采用微信内容。其他分享时采用默认内容
        if (!TextUtils.isEmpty(weixinCircleContent)
                && (share_media.compareTo(SHARE_MEDIA.WEIXIN_CIRCLE) == 0)) {
            content = subString(weixinCircleContent, 130);
        } else {
            content = subString(summary, 130);
        }
        return content;
    }

    /**
     * An empty path falls back to the app logo. A local image is loaded from a File, and a remote
     * one goes through Tools.transition first.
     */
    private UMImage getImage(boolean isLocalImage, String imagePath) {
        UMImage image;
        //如果分享内容的图片为空 则使用默认的分享的logo
        if (TextUtils.isEmpty(imagePath)) {
            image = new UMImage(mContext, R.mipmap.ic_logo);
        } else {
            if (isLocalImage) {
                image = new UMImage(mContext, new File(imagePath));
            } else {
                image = new UMImage(mContext, Tools.transition(imagePath));
            }
        }
        return image;
    }

    /**
     * Title and URL are joined with nothing between them. For example, "News" and
     * "a?id=9&fromshare=5" give "Newsa?id=9&fromshare=5".
     */
    private String getSinaText(String title, String summary, String targetUrl) {
        StringBuffer textStr = new StringBuffer();
        textStr.append(title);
        textStr.append(targetUrl);
        return textStr.toString();
    }

    public void onShareClick(SHARE_MEDIA share_media) {
        //详情分享只需要根据media类型分享即可
        share(share_media);
    }

    public void setOnShareCancelListener(OnShareCancelListener onShareCancelListener) {
        this.onShareCancelListener = onShareCancelListener;
    }

    /**
     * 分享取消的回调接口
     */
    public interface OnShareCancelListener {
        void shareCance();
    }

    /**
     * Maps WEIXIN to 1, WEIXIN_CIRCLE to 2, QQ to 3, QZONE to 4 and SINA to 5; null or any other
     * platform gives 0. The same key goes into the URL and into the success event.
     */
    public static int getFormShareKey(SHARE_MEDIA platform) {
        int formShare = 0;
        if (platform != null) {
            if (platform.compareTo(SHARE_MEDIA.QQ) == 0) {
                formShare = 3;
            } else if (platform.compareTo(SHARE_MEDIA.QZONE) == 0) {
                formShare = 4;
            } else if (platform.compareTo(SHARE_MEDIA.SINA) == 0) {
                formShare = 5;
            } else if (platform.compareTo(SHARE_MEDIA.WEIXIN) == 0) {
                formShare = 1;
            } else if (platform.compareTo(SHARE_MEDIA.WEIXIN_CIRCLE) == 0) {
                formShare = 2;
            }
        }
        return formShare;
    }

    /**
     * 截取字符
     *
     * @param value
     * @param subLength 截取长度
     * @return
     */
    private String subString(String value, int subLength) {
        String resust;
        if (value != null && value.length() > subLength) {
            resust = value.substring(0, subLength);
        } else {
            resust = value;
        }
        return resust;
    }

    /**
     * Any exception is caught and only printed, so the user gets no feedback. This includes a null
     * filePath, which makes File throw, or a non-Activity mContext.
     */
    public void shareWithImage(Context context, String filePath, SHARE_MEDIA share_media) {
        try {
            UMImage image = new UMImage(context, new File(filePath));//本地文件
            if (share_media.compareTo(SHARE_MEDIA.SINA) == 0) {
                new ShareAction((Activity) mContext).setPlatform(share_media)//传入平台
                        .setCallback(getShareListener())//设置监听器
                        .withText(summary)
                        .withMedia(image)
                        .share();
            } else {
                new ShareAction((Activity) mContext).setPlatform(share_media)//传入平台
                        .setCallback(getShareListener())//设置监听器
                        .withText(summary)
                        .withMedia(image)
                        .share();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void startShare(ReportPop.ReportCallBack reportCallBack) {
        // The popup is created once and reused. The report callback from the first call stays, and
        // later callbacks are ignored.
        if (shareUtilPop == null) {
            shareUtilPop = new ShareUtilPop(mContext, new ShareUtilPop.OnShareClickListener() {
                @Override
                public void onShareClick(SHARE_MEDIA share_media) {
                    share(share_media);
                }
            });
            shareUtilPop.setReportCallBack(reportCallBack);
        }
        shareUtilPop.show();
    }

    public void startShare() {
        startShare(null);
    }

    /**
     * The board lists exactly five platforms; a tap goes to shareBoardlistener.
     */
    public void startShare2() {
        ShareBoardConfig config = new ShareBoardConfig();
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setTitleVisibility(false);
        new ShareAction((Activity) mContext).setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setShareboardclickCallback(shareBoardlistener).open(config);
    }

    /**
     * Nothing happens when the platform's app is not installed. Link shares always treat imageUrl
     * as remote.
     */
    public void share(SHARE_MEDIA share_media) {
        //如果没有安装则不再进行分享
        if (UmengUtils.isInstall(mContext, share_media)) {
            shareWithImage(mContext, title, summary, imageUrl, targetUrl, share_media, false, false);
        }
    }

    /**
     * 分享需要在链接后面追加标识
     *
     * @param targetUrl
     */
    private String appendFormShare(String targetUrl, SHARE_MEDIA share_media) {
        String targetUrlTemp = "";
        if (!TextUtils.isEmpty(targetUrl)) {
            targetUrlTemp = targetUrl + "&fromshare=" + getFormShareKey(share_media);
        }

        return targetUrlTemp;
    }

    /**
     * The local image is chosen only when filePath is non-empty, which only the file-path
     * constructor sets. The app-installed check also runs here because the local-image branch
     * skips share.
     */
    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            //如果没有安装则不再进行分享
            if (UmengUtils.isInstall(mContext, share_media)) {
                if (!TextUtils.isEmpty(filePath)) {
                    shareWithImage(mContext, filePath, share_media);
                } else {
                    share(share_media);
                }
            }
        }
    };

    /**
     * The listener is created on first use and then reused. A listener set earlier through
     * setUmShareListener is returned instead of this default one.
     */
    public UMShareListener getShareListener() {
        if (umShareListener != null) {
            return umShareListener;
        }
        umShareListener = new UMShareListener() {


            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                // Besides the toast, the success event carries the platform key and
                // shareContentId, which is null unless a caller has set it.
                Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                int formShare = getFormShareKey(platform);
                intent.putExtra("formShare", formShare);
                intent.putExtra("shareContentId", shareContentId);
                EventBus.getDefault().post(new EventAction(intent, "e_message_share_success"));
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                Toast.makeText(mContext, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                Toast.makeText(mContext, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
                // Cancel shows a toast and then notifies the registered listener, if one is set;
                // errors only show a toast.
                if (onShareCancelListener != null) {
                    onShareCancelListener.shareCance();
                }
            }
        };
        return umShareListener;
    }

    public void setUmShareListener(UMShareListener umShareListener) {
        this.umShareListener = umShareListener;
    }
}
