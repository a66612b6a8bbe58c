/*
 * Static helpers that build an Intent for one screen of the app and start it. Many screens are
 * opened by launching UserInfoJumpActivity with an int under "PARAM_TYPE_CONTENT" that picks the
 * screen and a string under "PARAM_TYPE_TITLE". jumpToActivity and jumpToActivityUserInfo take a
 * caller-built Intent as a carrier of extras and merge those extras into the launch intent. News
 * items are routed by jumpToNewsOrVideoDetail, which picks the graphic, picture, video or web
 * helper from the item type. Methods that call overridePendingTransition or
 * makeSceneTransitionAnimation cast the Context to Activity, so those methods need an Activity
 * context.
 */
package com.garnoza.county.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;

import com.garnoza.county.R;
import com.garnoza.county.community.bean.CommunityHotBean;
import com.garnoza.county.community.bean.CommunityListItem;
import com.garnoza.county.community.view.CommunityDetActivity;
import com.garnoza.county.community.view.PicDetailActivity;
import com.garnoza.county.home.bean.News;
import com.garnoza.county.login.view.ForgetPassword2Activity;
import com.garnoza.county.login.view.ForgetPasswordActivity;
import com.garnoza.county.login.view.LoginActivity;
import com.garnoza.county.login.view.PhoneLoginActivity;
import com.garnoza.county.login.view.RegisterActivity;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.newsgraphic.bean.PictureBean;
import com.garnoza.county.release.view.bean.PublicBean;
import com.garnoza.county.release.view.view.ArrayImgActivity;
import com.garnoza.county.release.view.view.NewVideoRecorderActivity;
import com.garnoza.county.release.view.view.PublicEditorActivity;
import com.garnoza.county.release.view.view.PublicTVImgActivity;
import com.garnoza.county.search.view.SearchActivity;
import com.garnoza.county.user.bean.MsgNoticeBean;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.user.view.SystemSettingsActivity;
import com.garnoza.county.user.view.UserInfoJumpActivity;
import com.garnoza.county.web.WebDetailActivity;

import io.rong.imkit.RongIM;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No fields and only static methods, so calls share no state and need no particular order.
 */
public class JumpMethod {

    // 跳转系统设置页面
    public static void jumpToSystemSettings(Context context) {
        // The cast to Activity below means context must be an Activity, or a ClassCastException is
        // thrown after the settings screen has already been started.
        Intent intent = new Intent(context, SystemSettingsActivity.class);
        Bundle b = new Bundle();
        // The Bundle is empty, so this adds no keys; the settings screen gets no arguments from
        // here.
        intent.putExtras(b);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.fragment_slide_right_enter, R.anim.fragment_slide_left_exit);
    }

    //跳转我的信息界面
    public static void jumpToActivityUserInfo(Context context, String title, int type) {
        Intent intent = new Intent(context, UserInfoJumpActivity.class);
        // The caller chooses the target screen through type, sent as an int under the same key the
        // PARAM_VALUE_ constants use elsewhere in this class.
        intent.putExtra("PARAM_TYPE_TITLE", title);
        intent.putExtra("PARAM_TYPE_CONTENT", type);
        // overridePendingTransition runs right after startActivity so the right-enter and
        // left-exit slide applies to this launch instead of the default animation.
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.fragment_slide_right_enter, R.anim.fragment_slide_left_exit);
    }

    //跳转个人主页
    public static void jumpToPersonalHomePage(Context context, String id) {
        Intent intent = new Intent(context, UserInfoJumpActivity.class);
        intent.putExtra("PARAM_TYPE_TITLE", "");
        // PARAM_VALUE_PERSONAL_HOMEPAGE with a userId extra opens a personal home page. The title is left empty.
        intent.putExtra("PARAM_TYPE_CONTENT", UserInfoJumpActivity.PARAM_VALUE_PERSONAL_HOMEPAGE);
        intent.putExtra("userId", id);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.fragment_slide_right_enter, R.anim.fragment_slide_left_exit);
    }

    //带来源跳转个人主页
    public static void jumpToPersonalHomePage(Context context, String id, String theme) {
        Intent intent = new Intent(context, UserInfoJumpActivity.class);
        intent.putExtra("PARAM_TYPE_TITLE", "");
        intent.putExtra("PARAM_TYPE_CONTENT", UserInfoJumpActivity.PARAM_VALUE_PERSONAL_HOMEPAGE);
        intent.putExtra("userId", id);
        // Same launch as the two-argument overload, plus the theme string under "source".
        intent.putExtra("source", theme);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.fragment_slide_right_enter, R.anim.fragment_slide_left_exit);
    }
    /**
     * sharedView元素过渡动画 共享元素跳转
     * @param context
     * @param id
     * @param shareView
     */
    public static void jumpToPersonalHomePage(Context context, String id, View shareView){
        Intent intent = new Intent(context, UserInfoJumpActivity.class);
        intent.putExtra("PARAM_TYPE_TITLE", "");
        intent.putExtra("PARAM_TYPE_CONTENT", UserInfoJumpActivity.PARAM_VALUE_PERSONAL_HOMEPAGE);
        intent.putExtra("userId", id);

        // Shared element transition named "image"; the view in the target screen needs the same
        // transition name for the shared animation to link the two views.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(((Activity) context), shareView, "image");
        // The scene-transition options supply the animation, so no overridePendingTransition
        // follows this launch.
        ActivityCompat.startActivity(context, intent, options.toBundle());
    }

    public static void jumpToPersonalHomePage(Context context, String id, View shareView,String theme){
        Intent intent = new Intent(context, UserInfoJumpActivity.class);
        intent.putExtra("PARAM_TYPE_TITLE", "");
        intent.putExtra("PARAM_TYPE_CONTENT", UserInfoJumpActivity.PARAM_VALUE_PERSONAL_HOMEPAGE);
        intent.putExtra("userId", id);
        intent.putExtra("source", theme);

        // Same shared element setup as the three-argument overload; only the "source" extra
        // differs.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(((Activity) context), shareView, "image");
        ActivityCompat.startActivity(context, intent, options.toBundle());
    }

    //跳转到Web 详情页
    public static void jumpToWebDetail(Context context, String url, String title, boolean isShowShareBtn) {
        Intent intent = new Intent(context, WebDetailActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        // isShowShareBtn is sent under the "show_bar" key.
        intent.putExtra("show_bar", isShowShareBtn);
        context.startActivity(intent);

        ((Activity) context).overridePendingTransition(R.anim.fragment_slide_right_enter, R.anim.fragment_slide_left_exit);
    }

    /**
     * 统一跳转至中间页
     *
     * @param context
     */
    public static void jumpToNewsOrVideoDetail(Context context, String news_id, String content_type, int itemType) {
        News json = new News();
        json.news_id = news_id;
        json.content_type = content_type;
        json.itemType = itemType;
        // Only news_id, content_type and itemType are set; routing goes through getItemType().
        jumpToNewsOrVideoDetail(context, json);
    }

    /**
     * 统一跳转至新闻或者视频详情页(统一控制版)
     *
     * @param context
     */
    public static void jumpToNewsOrVideoDetail(Context context, News json) {
        // A null News starts nothing.
        if (json != null) {
            // Item type picks the screen, e.g. 4 opens video detail, 5 opens the picture set, 8
            // opens a web page, and 1, 2 or any other value opens graphic detail.
            switch (json.getItemType()) {
                case 8: {
                    // The URL comes from the news id, the current user's id from UserManager and
                    // the fixed "3"; content_title becomes the page title and the share button is
                    // shown.
                    jumpToWebDetail(context, URLBuilder.getCityEnterpriseUrl(json.news_id, UserManager.getInstance().getUserId(), "3"), json.content_title, true);
                    break;
                }
                case 1:
                case 2:
                    jumpToNewsGraphic(context, json);    //图文详情
                    break;
                case 5:
                    jumpToNewsPicture(context, json);    //图集详情
                    break;
                case 4:
                    jumpToNewsNewsVideoDetail(context, json);    //视频详情
                    break;
                // Unknown item types fall back to the graphic detail screen rather than doing
                // nothing.
                default:
                    jumpToNewsGraphic(context, json);    //图文详情
                    break;
            }
        }
    }

    /**
     * 图文详情
     *
     * @param context
     * @param json
     */
    public static void jumpToNewsGraphic(Context context, News json) {
        Intent intent = new Intent();
        // The flag is set on the carrier intent; jumpToActivity copies only its extras into the
        // intent it starts.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("news", json);
        // PARAM_VALUE_NEWS_GRAPHIC is the graphic detail screen, reached through jumpToActivity with its alpha
        // animation.
        jumpToActivity(context, null, UserInfoJumpActivity.PARAM_VALUE_NEWS_GRAPHIC, intent);
    }

    /**
     * 图集详情
     *
     * @param context
     * @param json
     */
    public static void jumpToNewsPicture(Context context, News json) {
        if (json != null) {
            // The picture list comes from the news item's zutu field and is cast to Serializable
            // for putExtra, so the list instance must be Serializable or the cast throws.
            List<PictureBean> picurutmp = json.zutu;
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("news", json);
            // Index 0 opens the picture set at its first image.
            intent.putExtra("image_index", 0);
            intent.putExtra("image_urls", (Serializable) picurutmp);
            jumpToActivity(context, null, UserInfoJumpActivity.PARAM_VALUE_NEWS_PICTURE, intent);
        }
    }

    public static void JumpToImageDetail(Context context, String imgurl, View shareView) {
        Intent intent = new Intent(context, UserInfoJumpActivity.class);
        intent.putExtra("PARAM_TYPE_CONTENT", UserInfoJumpActivity.PARAM_VALUE_NEWS_IMAGE_DETAIL);
        // A single URL is wrapped in a one-element list so the image detail screen gets the same
        // list-and-index extras as JumpToImageDetails.
        List<String> imgList = new ArrayList<String>();
        imgList.add(imgurl);
        intent.putExtra("image_index", 0);
        intent.putStringArrayListExtra("image_urls", (ArrayList<String>) imgList);

        // Shares the "image" transition name with the home page launches above.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(((Activity) context), shareView, "image");
        ActivityCompat.startActivity(context, intent, options.toBundle());

    }

    public static void JumpToImageDetails(Context context, List<String> imgurl, int position) {
        Intent initent = new Intent();
        // position is the index in imgurl of the image shown first, e.g. 2 opens the third URL.
        initent.putExtra("image_index", position);
        // The cast requires imgurl to be an ArrayList; any other List implementation throws
        // ClassCastException.
        initent.putStringArrayListExtra("image_urls", (ArrayList<String>) imgurl);
        jumpToActivity(context, null, UserInfoJumpActivity.PARAM_VALUE_NEWS_IMAGE_DETAIL, initent);
    }

    /**
     * 新闻视频详情
     *
     * @param context
     * @param json
     */
    public static void jumpToNewsNewsVideoDetail(Context context, News json) {
        // Starts video detail with no seek or position extras; the four-argument overload adds
        // them.
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("news", json);
        // PARAM_VALUE_NEWS_VIDEO is used for both video detail overloads.
        jumpToActivity(context, null, UserInfoJumpActivity.PARAM_VALUE_NEWS_VIDEO, intent);
    }

    /**
     * 新闻视频详情
     *
     * @param context
     * @param json
     * @param seekOnStart
     * @param videoPosition
     */
    public static void jumpToNewsNewsVideoDetail(Context context, News json, long seekOnStart, int videoPosition) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("news", json);
        // seekOnStart and videoPosition are passed through unchanged.
        intent.putExtra("seekOnStart", seekOnStart);
        intent.putExtra("videoPosition", videoPosition);
        jumpToActivity(context, null, UserInfoJumpActivity.PARAM_VALUE_NEWS_VIDEO, intent);
    }

    /**
     * Works like the three-argument version, but also merges the extras of j and uses the slide
     * animation.
     */
    public static void jumpToActivityUserInfo(Context context, String title, int type, Intent j) {
        Intent intent = new Intent(context, UserInfoJumpActivity.class);
        intent.putExtra("PARAM_TYPE_TITLE", title);
        intent.putExtra("PARAM_TYPE_CONTENT", type);
        // putExtras runs after the title and type keys, so a key of the same name in j replaces
        // them.
        intent.putExtras(j);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.fragment_slide_right_enter, R.anim.fragment_slide_left_exit);
    }


    /**
     * The callers in this class pass a null title, so PARAM_TYPE_TITLE is sent as null for those
     * screens.
     */
    public static void jumpToActivity(Context context, String title, int type, Intent j) {
        Intent intent = new Intent(context, UserInfoJumpActivity.class);
        intent.putExtra("PARAM_TYPE_TITLE", title);
        intent.putExtra("PARAM_TYPE_CONTENT", type);
        // PARAM_TYPE_ANIM is always false here, and the alpha fade below is used instead of the
        // slide used by jumpToActivityUserInfo.
        intent.putExtra("PARAM_TYPE_ANIM", false);
        // putExtras copies j's extras but not its component or flags, and because it runs last its
        // keys replace the title, type and anim values written above.
        intent.putExtras(j);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.fragment_slide_alpha_enter, R.anim.fragment_slide_alpha_exit);
    }

    /**
     * 跳转登录
     *
     * @param context
     */

    public static void jumpToLogin(Context context) {

        // The login and search screens use the bottom-enter, top-exit pair, unlike the right-slide
        // used for registration and password screens.
        Intent intent = new Intent(context, PhoneLoginActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.fragment_slide_bottom_enter, R.anim.fragment_slide_top_exit);
    }

    public static void jumpToPwdLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.fragment_slide_bottom_enter, R.anim.fragment_slide_top_exit);
    }

    public static void jumpToSearchActivity(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.fragment_slide_bottom_enter, R.anim.fragment_slide_top_exit);
    }

    /**
     * index is sent under "index"; the overload without it sends no such extra.
     */
    public static void jumpToSearchActivity(Context context,int index) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("index",index);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.fragment_slide_bottom_enter, R.anim.fragment_slide_top_exit);
    }

    public static void jumpToRegister(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.fragment_slide_right_enter, R.anim.fragment_slide_left_exit);
    }

    public static void jumpToForgetPassword(Context context) {
        Intent intent = new Intent(context, ForgetPasswordActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.fragment_slide_right_enter, R.anim.fragment_slide_left_exit);
    }

    public static void jumpToForgetPassword2(Context context, String mob) {
        Intent intent = new Intent(context, ForgetPassword2Activity.class);
        // The mob argument is sent under the "phone" key.
        intent.putExtra("phone", mob);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.fragment_slide_right_enter, R.anim.fragment_slide_left_exit);
    }

    //服务详情
    public static void jumpToServerDetail(Context context,String serverBean) {
        Intent intent = new Intent();
        // The service detail receives its data as one string under "serverBean".
        intent.putExtra("serverBean",serverBean);
        // The service detail uses PARAM_VALUE_SERVER_CONTENT_DETAIL through jumpToActivityUserInfo,
        // so the extras copied from intent can override the type keys.
        jumpToActivityUserInfo(context,"", UserInfoJumpActivity.PARAM_VALUE_SERVER_CONTENT_DETAIL,intent);
    }

    //回复详情
    public static void jumpToReplyDetail(Context context,Intent j){
        Intent intent = new Intent(context, UserInfoJumpActivity.class);
        intent.putExtra("PARAM_TYPE_TITLE", "");
        intent.putExtra("PARAM_TYPE_CONTENT",UserInfoJumpActivity.PARAM_VALUE_NEWS_REPLY_DETAIL);
        // animFlag true goes with the bottom-enter animation used for this launch;
        // jumpToSelectCity does the same.
        intent.putExtra("animFlag",true);
        // Extras from j are merged last, so they can replace the title, type and animFlag values
        // set above.
        intent.putExtras(j);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.fragment_slide_bottom_enter, R.anim.fragment_slide_top_exit);

    }

    //选择城市
    public static void jumpToSelectCity(Context context,Intent j) {
        Intent intent = new Intent(context, UserInfoJumpActivity.class);
        intent.putExtra("PARAM_TYPE_TITLE", "");
        // Same launch shape as the reply detail, only the screen constant differs.
        intent.putExtra("PARAM_TYPE_CONTENT",UserInfoJumpActivity.PARAM_VALUE_NEWS_CITY);
        intent.putExtra("animFlag",true);
        intent.putExtras(j);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.fragment_slide_bottom_enter, R.anim.fragment_slide_top_exit);

    }

    //跳转发表文字页
    public static void jumpToPublicEssay(Context context) {
        Intent intent = new Intent(context, PublicEditorActivity.class);
        PublicBean bean = new PublicBean();
        // The editor receives the PublicBean under "key"; this entry point sets type "1".
        bean.setType("1");
        intent.putExtra("key",bean);
        context.startActivity(intent);
    }

    //跳转发表多图页
    public static void jumpToPublicArray(Context context) {
        // The multi-image screen is started with no extras and default animation.
        Intent intent = new Intent(context, ArrayImgActivity.class);
        context.startActivity(intent);
    }

    //跳转发表视频页
    public static void jumpToPublicVideo(Context context) {
        Intent intent = new Intent(context, NewVideoRecorderActivity.class);
        PublicBean bean = new PublicBean();
        // Same recorder screen as jumpToPublicVideoDynamic, but with type "2" and no publicType
        // extra.
        bean.setType("2");
        intent.putExtra("key",bean);
        context.startActivity(intent);
    }

    //跳转发表图片页
    public static void jumpToPublicTvDynamic(Context context,String bs_cont_id) {
        PublicBean bean = new PublicBean();
        // Type "4" plus the content id are set here, then the launch is delegated with publicType
        // 1.
        bean.setType("4");
        bean.setBs_dms_se_conid(bs_cont_id);
        jumpToPublicTvDynamic2(context,bean,1);
    }

    public static void jumpToPublicTvDynamic2(Context context,PublicBean bean,int publicType) {
        // Bean and publicType are passed through unchanged, so callers of this method choose both.
        Intent intent = new Intent(context, PublicTVImgActivity.class);
        intent.putExtra("key",bean);
        intent.putExtra("publicType",publicType);
        context.startActivity(intent);
    }

    //跳转发表视频页
    public static void jumpToPublicVideoDynamic(Context context,String bs_cont_id) {
        Intent intent = new Intent(context, NewVideoRecorderActivity.class);
        PublicBean bean = new PublicBean();
        // Type "5" with the content id and publicType 1, sent directly to the video recorder.
        bean.setType("5");
        bean.setBs_dms_se_conid(bs_cont_id);
        intent.putExtra("key",bean);
        intent.putExtra("publicType",1);
        context.startActivity(intent);
    }

    public static void JumpToPicDetail(Context context, List<CommunityListItem> picUrl, int position, View shareView) {
        // The picture list is wrapped in a new CommunityListItem so it travels as one extra under
        // "key".
        CommunityListItem item = new CommunityListItem();
        item.setList(picUrl);
        Intent intent = new Intent(context, PicDetailActivity.class);
        intent.putExtra("position",position);
        intent.putExtra("key",item);
        // The transition name includes the position, e.g. position 3 gives "picImage3", so each
        // picture in a list can be matched to its own view in the detail screen.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(((Activity) context), shareView, "picImage" + (position));
        ActivityCompat.startActivity(context, intent, options.toBundle());
    }

    /**
     * 跳转到私聊页面
     * @param context
     * @param id
     * @param title
     */
    public static void startPrivateChat(Context context, String id, String title) {
        // Delegates to the RongIM singleton, which opens the private chat for the given id and
        // title.
        RongIM.getInstance().startPrivateChat(context, id, title);
    }

    /**
     * 跳转到消息列表界面
     * @param context
     * @param messageType
     */
    public static void jumpToMessageList(Context context, int messageType) {
        Intent intent = new Intent(context, UserInfoJumpActivity.class);
        // NEW_TASK is set on the launched intent itself, and no animation is overridden, so this
        // method does not cast context to Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The list type is passed as an int under "messageType" alongside the my-messages screen
        // constant.
        intent.putExtra("messageType", messageType);
        intent.putExtra("PARAM_TYPE_TITLE", "");
        intent.putExtra("PARAM_TYPE_CONTENT", UserInfoJumpActivity.PARAM_VALUE_MY_MSG);
        context.startActivity(intent);
    }

    /**
     * 跳转到消息详情
     * @param context
     * @param nid
     * @param text
     */
    public static void jumpToMessageDetail(Context context, String nid, String text) {
        Intent intent = new Intent(context, UserInfoJumpActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // The notice is sent as a MsgNoticeBean under "msgNoticeBean" rather than as separate
        // extras.
        MsgNoticeBean bean = new MsgNoticeBean();
        bean.nid = nid;
        bean.text = text;

        intent.putExtra("msgNoticeBean", bean);

        // The title is fixed, and PARAM_VALUE_SYS_MSG_DETAIL opens the notice detail. Only nid and
        // text are filled in the bean.
        intent.putExtra("PARAM_TYPE_TITLE", "通知详情");
        intent.putExtra("PARAM_TYPE_CONTENT", UserInfoJumpActivity.PARAM_VALUE_SYS_MSG_DETAIL);
        context.startActivity(intent);
    }

    /**
     * 跳转社区详情
     * @param mContext
     * @param type
     * @param content_id
     */
    public static void jumpToCommunityDetail(Activity mContext, String type, String content_id,String uid) {
        // Takes an Activity directly, so no cast is needed, and starts with the default animation.
        Intent intent = new Intent(mContext, CommunityDetActivity.class);
        CommunityHotBean bean = new CommunityHotBean();
        bean.type = type;
        // content_id is stored in the bean's bbs_id field; type and uid are copied unchanged.
        bean.bbs_id = content_id;
        bean.uid = uid;
        intent.putExtra("key", bean);
        mContext.startActivity(intent);
    }

}
