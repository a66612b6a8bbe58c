/*
 * Builds every server address the app uses, both API endpoints and web pages, by formatting
 * relative paths into a host template. getHostUrl2 picks the host from the private IS_ON_LINE
 * flag, getHostUrl appends a "/%s" placeholder, and nearly every other method passes one relative
 * path to String.format with that template, so the host is chosen again on each call. Image paths
 * go through getImagePath instead, which prefixes the separate RES resource host set once in the
 * static block. The system properties behind SC_HOST and RES are read only when the class
 * initializes, so they must be set before this class is first used.
 */
package com.garnoza.county.net;

import android.text.TextUtils;

/**
 * 获取请求地址
 */

public class URLBuilder {


    /**
     * Read in two places: once by the static block when the class initializes, to pick RES, and
     * again on each call of getHostUrl2, to pick the API host. Being private and assigned only at
     * its declaration, both readings see the same value, so RES and the API host always come from
     * the same environment.
     */
    private static boolean IS_ON_LINE = true;  // 是否是线上服务器，true是线上 false是线下
    // 版本号
   public static final String version_number = "3";
    // 线上服务器地址（系统属性 county.api.host 可改指其他服务器，如本机的替身后台）
    private static final String SC_HOST = System.getProperty("county.api.host", "https://api.prod.example");
    // 线下服务器地址
    private static final String CS_HOST = "https://api.test.example";


    /**
     * Public and non-final: the static block below overwrites this initial value right after field
     * initialization, and any code may reassign it later, which changes what getImagePath returns
     * from then on.
     */
    public static String RES= "https://static.prod.example";

    static {
        // The static block runs after the field initializers above it in textual order, so
        // IS_ON_LINE already holds its declared value here.
        if (IS_ON_LINE) {
            // As with SC_HOST, county.res.host is read only this once; its default is the same
            // string as the field's initializer, so with no property set RES keeps its initial
            // value.
            RES = System.getProperty("county.res.host", "https://static.prod.example");
        } else {
            // In the offline case the resource host is the same string as CS_HOST, so relative
            // image paths resolve against the test API host.
            RES = "https://api.test.example";
        }
    }

    /**
     * Returns a format pattern, not a finished address: the host followed by "/%s". Callers fill
     * the placeholder with String.format, e.g. host "H" and path "front/user/login" give
     * "H/front/user/login". Because the host becomes part of the pattern, a '%' in it would be
     * parsed as a format specifier.
     */
    public static String getHostUrl() {

        return getHostUrl2() + "/%s";
    }

    /**
     * Consulted on every call, so each endpoint method reflects the flag at that moment rather
     * than a cached address; it adds no trailing slash, which getHostUrl supplies.
     */
    public static String getHostUrl2() {
        String host;
        if (IS_ON_LINE) {
            host = SC_HOST;
        } else {
            host = CS_HOST;
        }
        return host;
    }

    /**
     * 图文详情的网址
     *
     * @return
     */
    public static String getNewsHtmlUrl() {
        // The trailing "?" lets a caller append query pairs such as "id=5" straight onto the
        // returned string; the same holds for the other page methods below whose path ends in "?".
        return String.format(getHostUrl(), "api/html/app-faxian-kf/dist/news-detail.html?");
    }

    /**
     * 图集详情的网址
     *
     * @return
     */
    public static String getNewsPictureUrl() {
        // Unlike getNewsHtmlUrl, this path has no trailing "?", so any parameters added to it need
        // their own separator.
        return String.format(getHostUrl(), "api/html/app-faxian-kf/old-jq-page/html/images-news-detail.html");
    }

    /**
     * 视频详情的网址
     *
     * @return
     */
    public static String getNewsVideoUrl() {
        return String.format(getHostUrl(), "api/html/app-faxian-kf/old-jq-page/html/videoDetail.html");
    }

    /**
     * 帖子图文详情的网址
     *
     * @return
     */
    public static String getTopHtmlUrl() {
        return String.format(getHostUrl(), "api/html/app-faxian-kf/dist/community-detail-normal.html?");
    }

    /**
     * 帖子视频详情的网址
     *
     * @return
     */
    public static String getTopVideoHtmlUrl() {
        return String.format(getHostUrl(), "api/html/app-faxian-kf/dist/community-detail-video.html?");
    }

    /**
     * 返现协议网址
     *
     * @return
     */
    public static String getUserAgreementUrl() {
        // Agreement and about pages like this one take no parameters; the result is just host,
        // slash and the page path.
        return String.format(getHostUrl(), "api/html/app-faxian-kf/dist/fanxianyonghu.html");
    }

    /**
     * 关于发现
     *
     * @return
     */
    public static String getAboutUrl() {
        return String.format(getHostUrl(), "api/html/app-faxian-kf/dist/women.html");
    }

    /**
     * 自媒体协议网址
     *
     * @return
     */
    public static String getUserMediaAgreementUrl() {
        return String.format(getHostUrl(), "api/html/app-faxian-kf/dist/zimeiti.html");
    }

    /**
     * 服务协议网址
     *
     * @return
     */
    public static String getUserServerAgreementUrl() {
        return String.format(getHostUrl(), "api/html/app-faxian-kf/dist/fuxianfuwu.html");
    }

    /**
     * 此函数专用于图片处理
     *
     * @param imagePath
     * @return
     */
    public static String getImagePath(String imagePath) {
        // TextUtils.isEmpty is true for both null and a zero-length string, so either input yields
        // "" rather than a bare RES prefix.
        if (TextUtils.isEmpty(imagePath)) {
            imagePath = "";
        } else if (!imagePath.contains("http")) {
            // RES is joined into the pattern while imagePath is passed as the argument, so a '%'
            // inside imagePath is copied literally, while one inside RES would be parsed as a
            // specifier.
            imagePath = String.format(RES + "/%s", imagePath);
        }
        return imagePath;
    }

    /**
     * Unlike getImagePath there is no check for an already absolute address: any non-empty value
     * is appended to the API host, and null or empty input returns "".
     */
    public static String getDownLoadUrl(String downLoadUrl) {
        if (TextUtils.isEmpty(downLoadUrl)) {
            downLoadUrl = "";
        } else {
            // downLoadUrl is the format argument, so '%' characters in it are kept as they are; a
            // value starting with a slash would produce two slashes after the host.
            downLoadUrl = String.format(getHostUrl(), downLoadUrl);
        }
        return downLoadUrl;
    }

    /**
     * 请求频道列表
     *
     * @return uri
     */
    public static String getColumnUrl() {
        // For host H the result is "H/front/lanmu/lists"; getColumnUrl2 further down formats a
        // different path under front/Content/category.
        return String.format(getHostUrl(), "front/lanmu/lists");
    }

    /**
     * 请求发现内容数据地址
     *
     * @return
     */
    public static String getContentListUrl() {
        // getNewContentUrl builds on this result, and getCharacteristicListUrl formats the same
        // path on its own, so both return identical strings.
        return String.format(getHostUrl(), "front/Content/content/getContentList");
    }

    /**
     * 根据页面，栏目id，获取发现内容数据
     *
     * @param contentPage 页面
     * @param columnId    栏目id
     * @return
     */
    public static String getNewContentUrl(int contentPage, String columnId,int columnType) {
        // Query pairs are appended with "&" directly after the path, with no "?" before them.
        // Example: page 2, column "7", type 1 give base +
        // "&contentPage=2&columnId=7&columnType=1". Values are concatenated without URL encoding,
        // and a null columnId becomes the text "null".
        return getContentListUrl() + "&contentPage=" + contentPage + "&columnId=" + columnId+ "&columnType=" + columnType;
    }

    /**
     * 获取内容详情数据地址
     *
     * @return
     */
    public static String getContentDetailUrl() {
        // Content list and content detail share the front/Content/content directory and differ
        // only in the last segment.
        return String.format(getHostUrl(), "front/Content/content/getContent");
    }

    /**
     * 点赞地址
     *
     * @return
     */
    public static String zanUrl() {
        // The matching pushDown path in the same directory is formatted by getDelLikeDataUrl.
        return String.format(getHostUrl(), "front/Content/content/pushUp");
    }

    /**
     * 帖子评论列表
     *
     * @return
     */
    public static String getCommentListUrl() {
        // Comment reading and posting (getAddCommentUrl) use front/Content/comment, while deleting
        // comments and listing replies use front/common.
        return String.format(getHostUrl(), "front/Content/comment/getComment");
    }

    /**
     * 收藏接口
     *
     * @return
     */
    public static String getCollectUrl() {
        return String.format(getHostUrl(), "front/Content/content/collection");
    }

    /**
     * 评论接口
     *
     * @return
     */
    public static String getAddCommentUrl() {
        // Deletion of a comment goes through getDelCommentUrl, whose path lives under front/common
        // rather than front/Content.
        return String.format(getHostUrl(), "front/Content/comment/insert");
    }

    /**
     * 删除评论地址
     *
     * @return
     */
    public static String getDelCommentUrl() {
        return String.format(getHostUrl(), "front/common/del_comment");
    }

    /**
     * 请求回复列表
     *
     * @return
     */
    public static String getReplyListUrl() {
        return String.format(getHostUrl(), "front/common/reply_lists");
    }

    /**
     * 获取视频播放量统计
     *
     * @return
     */
    public static String getVideoCountUrl() {
        // Takes no video id; the method returns only host and path, with nothing to identify the
        // video.
        return String.format(getHostUrl(), "front/Content/content/playnum");
    }


    /**
     * 登录接口
     *
     * @return
     */
    public static String getLoginUrl() {
        // Login, register, SMS code, logout, reset and forgot-password methods around here all
        // share the front/user prefix and differ only in the final segment.
        return String.format(getHostUrl(), "front/user/login");
    }

    /**
     * 注册接口
     *
     * @return
     */
    public static String getRegisterUrl() {
        return String.format(getHostUrl(), "front/user/register");
    }

    /**
     * Has no doc comment; like getServerProvince just below, it takes no parameters and formats a
     * path under front/app/service.
     */
    public static String getServerHot() {
        return String.format(getHostUrl(), "front/app/service/listHot");
    }

    public static String getServerProvince() {
        return String.format(getHostUrl(), "front/app/service/getProvince");
    }

    /**
     * 注册获取短信接口
     */
    public static String getSendCodeUrl() {
        return String.format(getHostUrl(), "front/user/getSmsCode");
    }

    public static String getLogoutUrl() {
        return String.format(getHostUrl(), "front/user/logout");
    }

    public static String getUpdatePwdUrl() {
        return String.format(getHostUrl(), "front/user/resetPassword");
    }

    /**
     * 忘记密码
     *
     * @return
     */
    public static String getForgetPassword() {
        return String.format(getHostUrl(), "front/user/forgetPassword");
    }

    /**
     * 上传图片
     *
     * @return
     */
    public static String getUploadImage() {
        // Image and video uploads have separate paths under front/public, uploadFile and
        // uploadVideo.
        return String.format(getHostUrl(), "front/public/uploadFile");
    }

    /**
     * 上传视频
     *
     * @return
     */
    public static String getUploadVideo() {
        return String.format(getHostUrl(), "front/public/uploadVideo");
    }

    /**
     * 意见反馈接口
     *
     * @return
     */
    public static String getFeedBackUrl() {
        return String.format(getHostUrl(), "front/user/suggestAdd");
    }

    /**
     * 修改头像 昵称
     *
     * @return
     */
    public static String getUpdateUserInfoUrl() {
        // Profile changes appear twice: this path under front/my_center and getEditUserInfo under
        // front/user/editUserInfo, two separate strings.
        return String.format(getHostUrl(), "front/my_center/update_myinfo");
    }

    /**
     * 获取用户视频列表数据
     *
     * @return
     */
    public static String getMyVideoUrl() {
        return String.format(getHostUrl(), "front/Content/content/getUserContentList");
    }

    /**
     * 我的动态
     *
     * @return
     */
    public static String getMyDynamicsUrl() {
        // Personal activity is formatted here under front/my_center, while getPersonDynamic
        // formats front/user/personDynamic.
        return String.format(getHostUrl(), "front/my_center/my_dynamics");
    }

    /**
     * 城市列表地址
     *
     * @return
     */
    public static String getAddressUrl() {
        return String.format(getHostUrl(), "front/public/getAreaList");
    }

    /**
     * 获取收藏列表数据
     *
     * @return
     */
    public static String getMyCollectUrl() {
        // Collections are read from front/Content/record, the same directory used by
        // getReadHistoryListUrl and getDeleteHistoryUrl.
        return String.format(getHostUrl(), "front/Content/record/getCollect");
    }


    /**
     * 搜索内容
     *
     * @return
     */
    public static String getSearchContentUrl() {
        return String.format(getHostUrl(), "front/Content/content/searchKey");
    }

    /**
     * 搜索城市获取areaid
     *
     * @return
     */
    public static String getSearchCity() {
        // Returns only host and path; the city search text is not part of the string.
        return String.format(getHostUrl(), "front/user/searchCity");
    }

    /**
     * 添加浏览历史
     *
     * @return
     */
    public static String getAddReadHistorytUrl() {
        return String.format(getHostUrl(), "front/my_center/add_read_history");
    }

    /**
     * 获取浏览历史记录
     *
     * @return
     */
    public static String getReadHistoryListUrl() {
        return String.format(getHostUrl(), "front/Content/record/getRecord");
    }

    /**
     * 清空浏览历史
     *
     * @return
     */
    public static String getDeleteReadHistoryUrl() {
        // This clear-all path is front/my_center/flushall, while removing single history entries
        // uses front/Content/record/delRecord in getDeleteHistoryUrl.
        return String.format(getHostUrl(), "front/my_center/flushall");
    }

    /**
     * 上传搜索关键字
     *
     * @return
     */
    public static String getSearchLogUrl() {
        // Search keywords are logged under front/common, separate from the search paths under
        // front/Content and front/Topic.
        return String.format(getHostUrl(), "front/common/search_log");
    }

    /**
     * 推送历史记录列表
     *
     * @return
     */
    public static String getPushHistory() {
        return String.format(getHostUrl(), "front/my_center/get_push_history");
    }

    /**
     * 判断是否绑定手机号
     *
     * @return
     */
    public static String getIsBindingUrl() {
        // Third-party account methods here and further down (getBindListUrl, getBindThirdUrl,
        // getUnBingUrl) all sit under front/user/Third.
        return String.format(getHostUrl(), "front/user/Third/isBing");
    }

    /**
     * 绑定手机号
     *
     * @return
     */
    public static String getBindingUrl() {
        // Unlike the Third group, phone binding formats front/user/binding directly under
        // front/user.
        return String.format(getHostUrl(), "front/user/binding");
    }

    /**
     * 消息中心列表
     *
     * @return
     */
    public static String getMyMessageUrl() {
        // Message-centre methods mostly use front/public/notice_* paths; getMsgDetailUrl reads
        // front/public/get_system_data instead.
        return String.format(getHostUrl(), "front/public/notice_get");
    }

    /**
     * 系统消息详情
     *
     * @return
     */
    public static String getSysMsgDetailUrl() {
        // Returns an empty string, not a host-prefixed address, so no host or path reaches a
        // caller that uses it.
        return "";
    }

    /**
     * 消息标记为已读
     *
     * @return
     */
    public static String getReadStatusMessageUrl() {
        // Also returns "". Further down, getMsgReadUrl and getMsgReadAllUrl format the
        // notice_read_status and notice_update_all paths.
        return "";
    }

    /**
     * 获取未读消息数量
     *
     * @return
     */
    public static String getUnReadMessageCountUrl() {
        return String.format(getHostUrl(), "front/public/notice_not_read");
    }

    /**
     * 删除推送历史记录
     *
     * @return
     */
    public static String getDelPushHistoryUrl() {
        // Push history is listed via get_push_history and deleted via del_jg_push, both under
        // front/my_center.
        return String.format(getHostUrl(), "front/my_center/del_jg_push");
    }

    /**
     * 检查版本号
     *
     * @return
     */
    public static String getVersionUrl() {
        // The version sent to the server is not included here; only the path is formatted.
        return String.format(getHostUrl(), "front/public/getVersion");
    }

    /**
     * 请求新发现内容数据地址
     *
     * @return
     */
    public static String getNewListUrl() {
        // getNewContentUrl2 appends its query pairs onto this result with the same "&" style as
        // getNewContentUrl.
        return String.format(getHostUrl(), "front/Content/content/getNewList");
    }

    /**
     * 取消点赞
     *
     * @return
     */
    public static String getDelLikeDataUrl() {
        return String.format(getHostUrl(), "front/Content/content/pushDown");
    }

    public static String GraphicDataUrl() {
        // Returns "" with no host prefix and has no doc comment.
        return "";
    }

    /**
     * 获取推荐栏目
     *
     * @return
     */
    public static String getColumnUrl2() {
        // Distinct from getColumnUrl, which formats front/lanmu/lists.
        return String.format(getHostUrl(), "front/Content/category/getCategory");
    }

    /**
     * 获取用户认证/自媒体状态
     *
     * @return
     */
    public static String getUserAuthUrl() {
        // Self-media and merchant authentication methods in this class (query, load, update,
        // insert and the binsAuth ones) all share the front/app/user/userauth prefix.
        return String.format(getHostUrl(), "front/app/user/userauth/queryuserauth");
    }

    /**
     * 获取关注列表
     *
     * @return
     */
    public static String getFollowUrl() {
        // Follow list, fans list and follow toggling (getAddFollowUrl) all use
        // front/app/user/userfollow.
        return String.format(getHostUrl(), "front/app/user/userfollow/appreciate");
    }

    /**
     * 获取粉丝列表
     *
     * @return
     */
    public static String getFansUrl() {
        return String.format(getHostUrl(), "front/app/user/userfollow/crush");
    }

    /**
     * 获取积分明细列表
     *
     * @return
     */
    public static String getIntegralListUrl() {
        return String.format(getHostUrl(), "front/app/user/userintegral/integrallist");
    }

    /**
     * 关注和取关
     *
     * @return
     */
    public static String getAddFollowUrl() {
        return String.format(getHostUrl(), "front/app/user/userfollow/follow");
    }

    /**
     * 根据页码和栏目id获取新闻
     *
     * @param contentPage
     * @param columnId
     * @return
     */
    public static String getNewContentUrl2(int contentPage, String columnId) {
        // Appends the page and column pairs onto getNewListUrl with "&" and no "?".
        return getNewListUrl() + "&contentPage=" + contentPage + "&columnId=" + columnId;
    }


    /**
     * 获取热门话题
     *
     * @return
     */
    public static String getCircleColumn() {
        // Topic methods from here on format paths under front/Topic, except getFollowTopicList and
        // getPersonDynamic, which use front/user.
        return String.format(getHostUrl(), "front/Topic/topicHot");
    }

    /**
     * 获取关注话题列表
     *
     * @return
     */
    public static String getFollowTopicList() {
        // Formats the same path as getFollowTopicListUrl further down, so both return identical
        // strings.
        return String.format(getHostUrl(), "front/user/followTopicList");
    }


    /**
     * 社区 换一换
     *
     * @return
     */
    public static String getMoreTopicCommiunty() {
        return String.format(getHostUrl(), "front/Topic/moreTopic");
    }

    /**
     * 搜索话题
     *
     * @return
     */
    public static String getSearchTopicsCommiunty() {
        return String.format(getHostUrl(), "front/Topic/searchTopics");
    }

    /**
     * 获取关注动态
     *
     * @return
     */
    public static String getFollowDynamic() {
        return String.format(getHostUrl(), "front/Topic/followDynamic");
    }

    /**
     * 获取个人动态
     *
     * @return
     */
    public static String getPersonDynamic() {
        return String.format(getHostUrl(), "front/user/personDynamic");
    }


    /**
     * 获取社区列表
     *
     * @return
     */
    public static String getCommunityList() {
        return String.format(getHostUrl(), "front/Topic/ajaxIndex");
    }


    /**
     * 查看话题下的动态
     *
     * @return
     */
    public static String getCommunityTopicList() {
        return String.format(getHostUrl(), "front/Topic/getTopicAllBbs");
    }

    /**
     * 查看社区话题详情
     *
     * @return
     */
    public static String getTopicDetails() {
        return String.format(getHostUrl(), "front/Topic/topicDetails");
    }


    /**
     * 关注话题
     *
     * @return
     */
    public static String getFollowTopic() {
        return String.format(getHostUrl(), "front/Topic/followTopic");
    }


    /**
     * 取消关注话题
     *
     * @return
     */
    public static String getDropTopic() {
        return String.format(getHostUrl(), "front/Topic/dropTopic");
    }


    /**
     * 查询项目
     *
     * @return
     */
    public static String getSearchProject() {
        // Project search here uses front/service/bsclassifcontent, while getSearchServerUrl
        // formats front/app/service/servicecontent/servicesearch: two separate search paths.
        return String.format(getHostUrl(), "front/service/bsclassifcontent/getSearch");
    }

    /**
     * 查询推广
     *
     * @return
     */
    public static String getSearchBbs() {
        return String.format(getHostUrl(), "front/Topic/searchBbs");
    }

    /**
     * 获取社区详情数据
     *
     * @return
     */
    public static String getCommunityDetail() {
        // Community detail, comment list, like list, like, unlike, comment posting and comment
        // like all use front/Bbs.
        return String.format(getHostUrl(), "front/Bbs/detailContent");
    }

    /**
     * 获取评论列表
     *
     * @return
     */
    public static String getDetailCommentList() {
        return String.format(getHostUrl(), "front/Bbs/detailCommentList");
    }

    /**
     * 获取点赞列表
     *
     * @return
     */
    public static String getCommunityLiskeList() {
        return String.format(getHostUrl(), "front/Bbs/likeList");
    }

    /**
     * 搜索项目
     *
     * @return
     */
    public static String getSearchServerUrl() {
        return String.format(getHostUrl(), "front/app/service/servicecontent/servicesearch");
    }

    /**
     * 搜索达人接口
     *
     * @return
     */
    public static String getSearchUserUrl() {
        return String.format(getHostUrl(), "front/user/searchUsers");
    }

    /**
     * 项目详情接口
     *
     * @return
     */
    public static String getServerDetailUrl() {
        return String.format(getHostUrl(), "front/app/service/servicecontent/detacontent");
    }

    /**
     * 首页项目分类数据接口
     *
     * @return
     */
    public static String getServerClass() {
        // getServerClass, getServerSecondary, getServerTocpic and getServeRecommend share
        // front/service/bsclassifcontent, whereas getServerCategoryUrl and getServerListUrl use
        // front/app/service/servicecontent.
        return String.format(getHostUrl(), "front/service/bsclassifcontent/getServiceClass");
    }

    /**
     * 分类下的项目列表接口
     *
     * @return
     */
    public static String getServerSecondary() {
        return String.format(getHostUrl(), "front/service/bsclassifcontent/getServiceClassContent");
    }

    /**
     * 首页项目话题接口
     *
     * @return
     */
    public static String getServerTocpic() {
        return String.format(getHostUrl(), "front/service/bsclassifcontent/getTopic");
    }

    /**
     * 首页项目推荐接口
     *
     * @return
     */
    public static String getServeRecommend() {
        return String.format(getHostUrl(), "front/service/bsclassifcontent/getRecommend");
    }

    /**
     * 项目广告接口
     *
     * @return
     */
    public static String getServeRecommendAdvertising() {
        return String.format(getHostUrl(), "front/app/service/listAdvert");
    }

    /**
     * 项目分类接口
     *
     * @return
     */
    public static String getServerCategoryUrl() {
        return String.format(getHostUrl(), "front/app/service/servicecontent/ajclass");
    }

    /**
     * 分类下的项目列表接口
     *
     * @return
     */
    public static String getServerListUrl() {
        return String.format(getHostUrl(), "front/app/service/servicecontent/ajclasscontent");
    }


    /**
     * 业务主页
     *
     * @return
     */
    public static String getMerchantPublicUrl() {
        return String.format(getHostUrl(), "front/app/service/servicecontent/incontent");
    }

    /**
     * 加载自媒体认证详情
     *
     * @return
     */
    public static String getLoadMediaAuthUrl() {
        return String.format(getHostUrl(), "front/app/user/userauth/eduserauth");
    }

    /**
     * 修改自媒体认证信息
     *
     * @return
     */
    public static String getUpdateMediaInfoUrl() {
        return String.format(getHostUrl(), "front/app/user/userauth/upuserauth");
    }

    /**
     * 项目动态列表接口
     *
     * @return
     */
    public static String getServerDynamicUrl() {
        // Service dynamics are listed, published and deleted under
        // front/app/service/servicedynamic, while their comments, likes and collections use
        // front/app/service/servicepublic.
        return String.format(getHostUrl(), "front/app/service/servicedynamic/getindex");
    }


    /**
     * 获取项目动态评论
     *
     * @return
     */
    public static String getServerDynamicCommentUrl() {
        return String.format(getHostUrl(), "front/app/service/servicepublic/getcomment");
    }

    /**
     * 点赞，评论，回复
     *
     * @return
     */
    public static String getServerCommentUrl() {
        return String.format(getHostUrl(), "front/app/service/servicepublic/incomment");
    }

    /**
     * 点赞，取消
     *
     * @return
     */
    public static String getServerZanUrl() {
        return String.format(getHostUrl(), "front/app/service/servicepublic/invote");
    }

    /**
     * 删除动态
     *
     * @return
     */
    public static String getServerDynamicDelUrl() {
        // Not the same as getDelServerDynamicUrl, which formats servicepublic/delcommonc; the two
        // methods return different strings.
        return String.format(getHostUrl(), "front/app/service/servicedynamic/detdynamic");
    }

    /**
     * 商家认证
     *
     * @return
     */
    public static String getMerchantAuthUrl() {
        return String.format(getHostUrl(), "front/app/user/userauth/inuserauth");
    }


    /**
     * 发布服务动态
     *
     * @return
     */
    public static String getServerPublishDynamicUrl() {
        return String.format(getHostUrl(), "front/app/service/servicedynamic/indynamic");
    }


    /**
     * 发布动态
     *
     * @return
     */
    public static String getPublishDynamicUrl() {
        return String.format(getHostUrl(), "front/Topic/dynamicAdd");
    }

    /**
     * 项目收藏
     *
     * @return
     */
    public static String getServerCollectUrl() {
        return String.format(getHostUrl(), "front/app/service/servicepublic/collection");
    }

    /**
     * 取消项目收藏
     *
     * @return
     */
    public static String getServerCollectCancelUrl() {
        return String.format(getHostUrl(), "front/app/service/servicepublic/delcollection");
    }

    /**
     * 评论点赞
     *
     * @return
     */
    public static String getCommentZanUrl() {
        return String.format(getHostUrl(), "front/Content/comment/pushUp");
    }

    /**
     * 判断是否可发项目
     *
     * @return
     */
    public static String getCheckPublicServerUrl() {
        // Formats the same path as getServerAuthUrl further down, so both return identical
        // strings.
        return String.format(getHostUrl(), "front/app/service/servicecontent/isrelease");
    }


    /**
     * 业务主页映射
     *
     * @return
     */
    public static String getMerchantInfoUrl() {
        return String.format(getHostUrl(), "front/app/service/servicepublic/gebusininfo");
    }

    /**
     * 浏览统计
     *
     * @return
     */
    public static String getBrowseUrl() {
        return String.format(getHostUrl(), "front/app/service/servicepublic/inviewnumber");
    }

    /**
     * 根据id获取城市信息
     *
     * @return
     */
    public static String getCityInfoUrl() {
        return String.format(getHostUrl(), "front/public/getAreaDetails");
    }

    /**
     * 用户提交的自媒体认证数据
     *
     * @return
     */
    public static String getMediaUrl() {
        return String.format(getHostUrl(), "front/app/user/userauth/querauthinfo");
    }

    /**
     * 项目分享
     *
     * @return
     */
    public static String getServerShareUrl() {
        // Returns "" rather than a formatted address; the share record path is formatted by
        // getSShareUrl instead.
        return "";
    }

    /**
     * 社区评论点赞
     *
     * @return
     */
    public static String getCommunityCommentLike() {
        return String.format(getHostUrl(), "front/Bbs/commentLike");
    }


    /**
     * 编辑个人资料
     *
     * @return
     */
    public static String getEditUserInfo() {
        return String.format(getHostUrl(), "front/user/editUserInfo");
    }

    /**
     * 删除新闻
     *
     * @return
     */
    public static String getDeleteNewsUrl() {
        return String.format(getHostUrl(), "front/Content/content/contentdel");
    }

    /**
     * 社区点赞
     *
     * @return
     */
    public static String getCommunityLike() {
        return String.format(getHostUrl(), "front/Bbs/like");
    }

    /**
     * 社区取消点赞
     *
     * @return
     */
    public static String getCommunityUnLike() {
        return String.format(getHostUrl(), "front/Bbs/unlike");
    }

    /**
     * 社区发布评论
     *
     * @return
     */
    public static String gePushComment() {
        return String.format(getHostUrl(), "front/Bbs/comment");
    }

    /**
     * 发布文章
     *
     * @return
     */
    public static String getPushInsertContent() {
        return String.format(getHostUrl(), "front/Content/content/insert");
    }

    /**
     * 用户个人主页接口
     *
     * @return
     */
    public static String getUserInfoUrl() {
        // The user whose page is requested is not part of the returned string; only host and path
        // are formatted.
        return String.format(getHostUrl(), "front/user/getUserInfo");
    }


    /**
     * 获取关注话题列表
     *
     * @return
     */
    public static String getFollowTopicListUrl() {
        return String.format(getHostUrl(), "front/user/followTopicList");
    }

    /**
     * 获取推荐内容
     *
     * @return
     */
    public static String getRecommendUrl() {
        return String.format(getHostUrl(), "front/Content/content/getRecommend");
    }

    /**
     * 拉黑举报
     *
     * @return
     */
    public static String getReportUrl() {
        // General reporting uses front/public/report, while getServerReportUrl formats
        // servicepublic/reportrecord for projects.
        return String.format(getHostUrl(), "front/public/report");
    }

    /**
     * 选择话题
     *
     * @return
     */
    public static String getSelectTopics() {
        return String.format(getHostUrl(), "front/Topic/selectTopics");
    }

    /**
     * 删除动态
     *
     * @return
     */
    public static String getDelCommunity() {
        // Counterpart of getPublishDynamicUrl: dynamicAdd and dynamicDel in the same front/Topic
        // directory.
        return String.format(getHostUrl(), "front/Topic/dynamicDel");
    }

    /**
     * 广告
     * areatype  地区分类
     * areaid 城市 id
     * @return
     */
    public static String getAdsUrl() {
        // The parameters named in the doc comment are not added by this method; it returns only
        // host and path.
        return String.format(getHostUrl(), "front/public/appStartPic");
    }

    /**
     * 获取rytoken（融云）
     *
     * @return
     */
    public static String getRYTokenUrl() {
        return String.format(getHostUrl(), "front/user/getToken");
    }

    /**
     * 获取用户喜欢的用户或用户动态
     * uid
     * xid   =>; uid
     *
     * @return
     */
    public static String getUserLikeUrl() {
        return String.format(getHostUrl(), "front/user/likeUsers");
    }

    /**
     * 黑名单列表
     * userid page pagesize
     *
     * @return
     */
    public static String getBlackListUrl() {
        return String.format(getHostUrl(), "front/user/blackList");
    }

    /**
     * 拉黑、取消拉黑
     * type 1 拉黑 2 取消拉黑
     *
     * @return
     */
    public static String getAddBlackUrl() {
        // The type values listed in the doc comment are not encoded here either; the result holds
        // no query.
        return String.format(getHostUrl(), "front/user/addBlack");
    }


    /**
     * 删除消息
     * id
     *
     * @return
     */
    public static String getDeleteMsgUrl() {
        return String.format(getHostUrl(), "front/public/notice_del");
    }


    /**
     * 一键已读
     *
     * @return
     */
    public static String getMsgReadAllUrl() {
        return String.format(getHostUrl(), "front/public/notice_update_all");
    }

    /**
     * 单个已读
     * id
     *
     * @return
     */
    public static String getMsgReadUrl() {
        return String.format(getHostUrl(), "front/public/notice_read_status");
    }

    /**
     * 系统消息取值
     * id
     *
     * @return
     */
    public static String getMsgDetailUrl() {
        // Unlike the notice_* paths of the message list, system message data comes from
        // get_system_data.
        return String.format(getHostUrl(), "front/public/get_system_data");
    }

    /**
     *删除浏览历史
     * id
     *
     * @return
     */
    public static String getDeleteHistoryUrl() {
        // Single-entry history removal; clearing all history uses getDeleteReadHistoryUrl under
        // front/my_center.
        return String.format(getHostUrl(), "front/Content/record/delRecord");
    }

    /**
     * 分享记录
     * 分享类型  share_type
     * 分享途径  share_way
     * 标签 station
     * 分享id  relation
     *
     * @return
     */
    public static String getShareHistoryUrl() {
        // The share fields listed above are not part of the returned string; only host and path
        // are formatted.
        return String.format(getHostUrl(), "front/Content/content/forward");
    }

    /**
     * 绑定列表
     *
     *
     * @return
     */
    public static String  getBindListUrl() {
        // Listing, binding and unbinding third-party accounts share front/user/Third and differ in
        // the last segment.
        return String.format(getHostUrl(), "front/user/Third/bingList");
    }

    /**
     * 绑定第三方账号
     *type 1,xinlang,2 qq,3 wx
     *
     *
     * @return
     */
    public static String  getBindThirdUrl() {
        return String.format(getHostUrl(), "front/user/Third/bingThird");
    }

    /**
     *解绑接口
     *type 1,xinlang,2 qq,3 wx
     *
     * @return
     */
    public static String getUnBingUrl() {
        return String.format(getHostUrl(), "front/user/Third/unsetBing");
    }

    /**
     *获取服务收藏列表
     *
     * @return
     */
    public static String getMyServerCollectUrl() {
        // Project collections are listed here and added or removed through getServerCollectUrl and
        // getServerCollectCancelUrl in the same servicepublic directory.
        return String.format(getHostUrl(), "front/app/service/servicepublic/showCollection");
    }

    /**
     * 获取分享积分数量
     * uid
     * @return
     */
    public static String getShareCommunity() {
        return String.format(getHostUrl(), "front/Bbs/send_sum");
    }

  /**
   * 获取业务banner接口
    *
    * @return
    */
   public static String getMyServerBannerUrl() {
       return String.format(getHostUrl(), "front/app/service/bannerList");
   }

/**
 * 商家认证
  * uid  type =3
  *
  * @return
  */
 public static String getMerchantAuthUrl2() {
     // Not the same as getMerchantAuthUrl, which formats userauth/inuserauth; this one formats
     // userauth/binsAuthInsert.
     return String.format(getHostUrl(), "front/app/user/userauth/binsAuthInsert");
 }

/**
 * 更新业务
  * id
  *
  * @return
  */
 public static String getMUpdatePublicUrl() {
     return String.format(getHostUrl(), "front/app/service/servicecontent/upcontent");
 }


/**
 * 获取业务详情
  * id= id
  *
  * @return
  */
 public static String getMPublicDetailUrl() {
     // Editing a project reads its data from edcontent and saves through upcontent
     // (getMUpdatePublicUrl), both under servicecontent.
     return String.format(getHostUrl(), "front/app/service/servicecontent/edcontent");
 }


/**
 * 获取业务统计
  * id= id
  *
  * @return
  */
 public static String getMStatisticsUrl() {
     return String.format(getHostUrl(), "front/app/service/servicepublic/getstatistics");
 }

    /**
     *
     * 商家认证详情
     * id=
     *
     *
     * @return
     */
    public static String getMAuthDetailsUrl() {
        return String.format(getHostUrl(), "front/app/user/userauth/binsAuthEdit");
    }

    /**
     *
     * 商家认证修改信息
     * id=
     *
     *
     * @return
     */
    public static String getMerchantAuthEditUrl() {
        return String.format(getHostUrl(), "front/app/user/userauth/binsAuthUpdate");
    }
/**
 *
 * 商家发布 首次进入
 * id=
 *
 *
 * @return
 */
public static String getServerAuthUrl() {
    // Same path as getCheckPublicServerUrl, so both methods return identical strings.
    return String.format(getHostUrl(), "front/app/service/servicecontent/isrelease");
}

    /**
     *
     * 商家发布信息 得到分类
     * id=
     *
     *
     * @return
     */
    public static String getServerClassUrl() {
        // Differs from getServerClass, which formats getServiceClass in the same directory.
        return String.format(getHostUrl(), "front/service/bsclassifcontent/ServiceClassif");
    }

    /**
     *
     * 商家首页 得到二级分类
     * classif_id
     * townid
     *
     *
     * @return
     */
    public static String getServerList2Url() {
        // classif_id and townid from the doc comment are not added here; the result is host and
        // path only.
        return String.format(getHostUrl(), "front/service/bsclassifcontent/getHomeClassifContent");
    }


    /**
     *
     *删除  项目动态
     * id=
     *
     *
     * @return
     */
    public static String getDelServerDynamicUrl() {
        return String.format(getHostUrl(), "front/app/service/servicepublic/delcommonc");
    }

    /**
     *
     *举报
     * id=
     *
     *
     * @return
     */
    public static String getServerReportUrl() {
        return String.format(getHostUrl(), "front/app/service/servicepublic/reportrecord");
    }

    /**
     *
     *分享接口
     * id=
     *
     *
     * @return
     */
    public static String getSShareUrl() {
        return String.format(getHostUrl(), "front/app/service/servicepublic/sharerecord");
    }


    /**
     *
     *添加查看号码数量
     * id=
     *
     *
     * @return
     */
    public static String getAddNumPhone() {
        return String.format(getHostUrl(), "front/app/service/servicepublic/userBsAction");
    }

    /**
     *
     *  按地区搜索项目
     * classif_id
     * title
     * townid
     *
     *
     * @return
     */
    public static String getSearchCityProject() {
        // Returns host and path only; classif_id, title and townid are not included.
        return String.format(getHostUrl(), "front/service/bsclassifcontent/getAddress");
    }

    /**
     * 展播公司
     *  tid = 文章id
     *   userid = 用户id
     * @return
     */
    public static String getCityEnterpriseUrl(String tid, String userId,String version_number) {
        // Unlike the other methods, the query is built here: tid, userId and version_number are
        // concatenated into the format argument, so a '%' in them is copied literally, and share
        // is fixed at 0. Example: tid "12", userId "3", version "3" give host +
        // "/api/html/app-faxian-kf/old-jq-page/html/lbs-companydes.html?tid=12&userid=3&version_number=3&share=0".
        // Values are not URL-encoded, and null becomes "null".
        return String.format(getHostUrl()
                , "api/html/app-faxian-kf/old-jq-page/html/lbs-companydes.html?tid=" + tid +
                        "&userid=" +userId+"&version_number=" + version_number+"&share=0");
    }

    /**
     * 服务动态详情
     * id=
     * userid=
     * @return
     */
    public static String getServerDynamicHtmlUrl() {
        // Ends in "?" so the id and userid pairs from the doc comment can be appended directly;
        // the video variant below works the same way.
        return String.format(getHostUrl()
                , "api/html/app-faxian-kf/dist/service-dynamic-normal.html?");
    }
    /**
     * 服务动态视频详情
     * id=
     * userid=
     * @return
     */
    public static String getServerDynamicVideoHtmlUrl() {
        return String.format(getHostUrl()
                , "api/html/app-faxian-kf/dist/service-dynamic-video.html?");
    }
    /**
     *  服务专题   city_id=&
     *  user_id=&
     *  sig=&
     *  classif_id=&&定制化
     *
     *
     * @return
     */
    public static String getServerColumnHtmlUrl() {
        // The city_id, user_id, sig and classif_id pairs are not added here; only the page address
        // with its trailing "?" is returned.
        return String.format(getHostUrl()
                , "api/html/app-faxian-kf/old-jq-page/html/service-topic.html?");
    }

    /**
     *  服务详情网址
     *
     *
     * @return
     */
    public static String getServerDetailsHtmlUrl() {
        // Same trailing "?" convention as the other detail pages in the dist directory.
        return String.format(getHostUrl()
                , "api/html/app-faxian-kf/dist/service-detail.html?");
    }


    /**
     *  特色频道广告
     *  id
     *
     *
     * @return
     */
    public static String getCharacterticAdsUrl() {
        // Lives under front/towns rather than front/public, where getAdsUrl formats the start-page
        // advertising path.
        return String.format(getHostUrl()
                , "front/towns/townstartpage/indexthumb");
    }

    /**
     *  特色频道栏目地址
     *  id
     *type 数据类型 1 电影 2 音乐 3 美食 4 旅游
     *
     * @return
     */
    public static String getCharacteristicListUrl() {
        // Formats the same path as getContentListUrl, so the two return identical strings.
        return String.format(getHostUrl()
                , "front/Content/content/getContentList");
    }


    /**
     *  特色频道数据列表
     *  id
     *  columnId 栏目id
     * columnType 数据类型
     *  contentId 文章id
     * @return
     */
    public static String getCharacteristicDataListUrl() {
        // Differs from getCharacteristicChanDataListUrl only in its last segment, obtaincontentid
        // versus obtaincontent.
        return String.format(getHostUrl()
                , "front/Content/content/obtaincontentid");
    }
    /**
     *  特色频道数据列表
     *  id
     *  columnId 栏目id
     * columnType 数据类型
     *  contentId 文章id
     * @return
     */
    public static String getCharacteristicChanDataListUrl() {
        // Unlike its neighbours this path starts with "/", and getHostUrl already supplies one, so
        // the result holds two slashes, e.g. "H//front/Content/content/obtaincontent".
        return String.format(getHostUrl()
                , "/front/Content/content/obtaincontent");
    }


    /**
     *  获取银行列表
     *
     *
     * @return
     */
    public static String getBankList() {
        // Bank names come from front/app/user/bankname, a directory no other method here uses.
        return String.format(getHostUrl()
                , "front/app/user/bankname/querybank");
    }


    /**
     *  获取地址列表
     *  uid
     *
     *
     * @return
     */
    public static String getAddressList() {
        // Address list, add, update and delete share front/app/user/userorderaddress;
        // getAddressDataListUrl returns this same string.
        return String.format(getHostUrl()
                , "front/app/user/userorderaddress/querrAddress");
    }


    /**
     *  添加收货地址
     *  uid
     *
     *
     * @return
     */
    public static String getAddAddress() {
        return String.format(getHostUrl()
                , "front/app/user/userorderaddress/addToAddress");
    }

    /**
     *  修改收货地址
     *  id
     *
     *
     * @return
     */
    public static String getUpdateAddress() {
        return String.format(getHostUrl()
                , "front/app/user/userorderaddress/updateAddress");
    }


    /**
     *  删除收货地址
     *  id
     *
     *
     * @return
     */
    public static String getDeleteAddress() {
        return String.format(getHostUrl()
                , "front/app/user/userorderaddress/deleteAddress");
    }



    /**
     *  获取收货地址列表
     *
     *
     *
     * @return
     */
    public static String getAddressDataListUrl() {
        // Same endpoint as getAddressList.
        return String.format(getHostUrl()
                , "front/app/user/userorderaddress/querrAddress");
    }




    /**
     *  提交订单
     *
     *
     *
     * @return
     */
    public static String getAddUrl() {
        // Order submission, detail, list and update share front/app/user/userorderdetail, while
        // the two payment methods use front/app/payment/payment.
        return String.format(getHostUrl()
                , "front/app/user/userorderdetail/addToOrder");
    }


    /**
     *  微信支付
     *
     *
     *
     * @return
     */
    public static String weiXPayUrl() {
        // wxindex and zfindex, formatted by zfbPayUrl, differ only in the final segment; no order
        // data is added here.
        return String.format(getHostUrl()
                , "front/app/payment/payment/wxindex");
    }


    /**
     *  支付宝支付
     *
     *
     *
     * @return
     */
    public static String zfbPayUrl() {
        return String.format(getHostUrl()
                , "front/app/payment/payment/zfindex");
    }




    /**
     *  我的订单详情
     *
     *
     *
     * @return
     */
    public static String getDetailsUrl() {
        return String.format(getHostUrl()
                , "front/app/user/userorderdetail/detailOrder");
    }


    /**
     *  获取订单列表
     *
     *
     *
     * @return
     */
    public static String getOrderDataListUrl() {
        // Returns host and path only; paging or status filters are not part of the string.
        return String.format(getHostUrl()
                , "front/app/user/userorderdetail/queryOrder");
    }

    /**
     *  更新订单
     *
     *
     *
     * @return
     */
    public static String getOrderUpdateUrl() {
        // Shares its directory with getDetailsUrl and getOrderDataListUrl and differs only in the
        // updateOrder segment.
        return String.format(getHostUrl()
                , "front/app/user/userorderdetail/updateOrder");
    }





}
