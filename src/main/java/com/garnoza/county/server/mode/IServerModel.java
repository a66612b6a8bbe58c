/*
 * Builds form parameters for the service, merchant, dynamic-post, comment, like, collection, share
 * and upload endpoints and hands them to the shared ApiService instance. Most methods fill a new
 * HashMap of string fields, pick an address from URLBuilder, and pass an ICallback that pairs the
 * caller's ResListener with the bean class the reply is parsed into. The class holds no fields, so
 * calls share no state and may be made in any order. The only link between calls is what the
 * caller carries over, such as an id taken from an earlier reply. Nothing is returned; results
 * reach callers only through their listener, except for the two counter calls at the end, whose
 * outcome is not passed back.
 */
package com.garnoza.county.server.mode;

import android.app.Activity;
import android.content.Context;

import com.garnoza.county.base.ApiService;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.net.base.ICallback;
import com.garnoza.county.net.bean.BaseBean;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.server.bean.BeanUploadPic;
import com.garnoza.county.server.bean.FindBean;
import com.garnoza.county.server.bean.MediaInfoBean;
import com.garnoza.county.server.bean.MerchantApplyBean;
import com.garnoza.county.server.bean.MerchantAuthModel;
import com.garnoza.county.server.bean.MerchantInfoBean;
import com.garnoza.county.server.bean.MerchantPublicBean;
import com.garnoza.county.server.bean.MerchantPublicModel;
import com.garnoza.county.server.bean.SererApplyBean;
import com.garnoza.county.server.bean.ServerAuthBean;
import com.garnoza.county.server.bean.ServerBannerModel;
import com.garnoza.county.server.bean.ServerCategoryBean;
import com.garnoza.county.server.bean.ServerDetailModel;
import com.garnoza.county.server.bean.ServerDynamicDelModel;
import com.garnoza.county.server.bean.ServerDynamicDetModel;
import com.garnoza.county.server.bean.ServerDynamicModel;
import com.garnoza.county.server.bean.ServerModel2;
import com.garnoza.county.server.bean.ServerStatisticsBean;
import com.garnoza.county.server.bean.ServerTypeModel;
import com.garnoza.county.user.bean.MediaModel;
import com.garnoza.county.user.bean.ServerCollectBean;
import com.garnoza.county.util.AppUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Stateless request builder: an instance can be created wherever needed, since no method reads or
 * writes instance data.
 */
public class IServerModel {


    /**
     * 上传图集
     */
    public void upImg(Context context, String apiToken, String type, List<File> es, ResListener<BeanUploadPic> iResListener) {

        Map<String, String> map = new HashMap<String, String>();
        // Each text field passes through AppUtils.parseNull before it is stored, as most string
        // fields in this class do, so the map holds parseNull's result rather than the raw
        // argument.
        map.put("apiToken", AppUtils.parseNull(apiToken));
        map.put("type", AppUtils.parseNull(type));


        // The form fields travel in the same upload call as the file list, and the reply is parsed
        // into BeanUploadPic for iResListener. upImg2 below is identical except for the ApiService
        // method it calls.
        ApiService.Instance().uploadFile(URLBuilder.getUploadImage(), es,
                map, new ICallback<BeanUploadPic>(BeanUploadPic.class, iResListener) {
                });

    }


    /**
     * 获取服务详情
     */
    public void loadNewServerDetail(String sec_id, ResListener<ServerDetailModel> iResListener) {
        Map<String, String> map = new HashMap<String, String>();
        // Uses the same detail address as loadServerDetail but sends the id under bs_cont_id
        // instead of sec_con_id, so choose the method whose key matches the id being looked up.
        map.put("bs_cont_id", AppUtils.parseNull(sec_id));
        ApiService.Instance().post(URLBuilder.getServerDetailUrl(),
                map, new ICallback<ServerDetailModel>(ServerDetailModel.class, iResListener) {
                });

    }

    /**
     * 上传图集(uploadFile2)
     */
    public void upImg2(Context context, String apiToken, String type, List<File> es, ResListener<BeanUploadPic> iResListener) {

        Map<String, String> map = new HashMap<String, String>();
        map.put("apiToken", AppUtils.parseNull(apiToken));
        map.put("type", AppUtils.parseNull(type));


        // The only difference from upImg: uploadFile2 is called instead of uploadFile, with the
        // same URL, the same two fields and the same reply type.
        ApiService.Instance().uploadFile2(URLBuilder.getUploadImage(), es,
                map, new ICallback<BeanUploadPic>(BeanUploadPic.class, iResListener) {
                });

    }


    /**
     * 获取服务详情
     */
    public void loadServerDetail(String sec_id, ResListener<ServerDetailModel> iResListener) {
        Map<String, String> map = new HashMap<String, String>();
        // The id goes under sec_con_id. That is the only difference from loadNewServerDetail,
        // which posts to the same address.
        map.put("sec_con_id", AppUtils.parseNull(sec_id));
        ApiService.Instance().post(URLBuilder.getServerDetailUrl(),
                map, new ICallback<ServerDetailModel>(ServerDetailModel.class, iResListener) {
                });

    }


   /**
     * 获取服务分类列表
     */
    public void loadServerCategory( ResListener<ServerCategoryBean> resListener) {
        Map<String, String> map = new HashMap<String, String>();
        // Paging is fixed here at page 1 with counts 100, so this method never requests categories
        // beyond the first hundred the server returns.
        map.put("page","1");
        map.put("counts","100");
        ApiService.Instance().post(URLBuilder.getServerCategoryUrl(), map,
                new ICallback<ServerCategoryBean>(ServerCategoryBean.class, resListener) {
                });

    }


    /**
     * 获取服务列表
     */
    public void getServerList(int pageIndex, int pageSize, String sec_class_id, String sec_content_type, ResListener<ServerModel2> resListener) {
        Map<String, String> map = new HashMap<String, String>();
        // Page index and size are sent as decimal text; for example getServerList(2, 20, ...)
        // sends page "2" and counts "20". Whether pages start at 0 or 1 is left to the caller and
        // server.
        map.put("page", String.valueOf(pageIndex));
        map.put("counts", String.valueOf(pageSize));
        // Both filters are always placed in the map, even when the caller passes null, so the
        // server always receives the keys sec_class_id and sec_content_type.
        map.put("sec_class_id", AppUtils.parseNull(sec_class_id));
        map.put("sec_content_type", AppUtils.parseNull(sec_content_type));

        ApiService.Instance().post(URLBuilder.getServerListUrl(), map,
                new ICallback<ServerModel2>(ServerModel2.class, resListener) {
                });

    }

    /**
     * Sends a media or merchant application built field by field from a MerchantApplyBean. A null
     * bean makes the call do nothing: no request is sent and resListener is never called, so a
     * caller that waits on the listener must check for null itself.
     */
    public void merchantAuth(MerchantApplyBean bean, ResListener<MerchantAuthModel> resListener) {
        if (bean != null) {
            Map<String, String> map = new HashMap<String, String>();

            map.put("auth_userid", AppUtils.parseNull(bean.auth_userid));
            map.put("auth_name", AppUtils.parseNull(bean.auth_name));
            map.put("auth_mobile", AppUtils.parseNull(bean.auth_mobile));
            map.put("auth_idcared_thumb", AppUtils.parseNull(bean.auth_idcared_thumb));
            map.put("auth_idcared_number", AppUtils.parseNull(bean.auth_idcared_number));
            // auth_type is converted with String.valueOf instead of parseNull, so a value of 3
            // goes out as "3".
            map.put("auth_type", String.valueOf(bean.auth_type));
            map.put("auth_user_name", AppUtils.parseNull(bean.auth_user_name));
            map.put("auth_user_description", AppUtils.parseNull(bean.auth_user_description));
            map.put("auth_user_header", AppUtils.parseNull(bean.auth_user_header));
            map.put("auth_user_lanmuid", AppUtils.parseNull(bean.auth_user_lanmuid));
            map.put("auth_user_other", AppUtils.parseNull(bean.auth_user_other));
            map.put("auth_brand_name", AppUtils.parseNull(bean.auth_brand_name));
            map.put("auth_brand_mobile", AppUtils.parseNull(bean.auth_brand_mobile));
            map.put("auth_business_licenes", AppUtils.parseNull(bean.auth_business_licenes));
            map.put("auth_business_licenes_type", AppUtils.parseNull(bean.auth_business_licenes_type));
            map.put("auth_business_licenes_number", AppUtils.parseNull(bean.auth_business_licenes_number));
            map.put("auth_business_licenes_name", AppUtils.parseNull(bean.auth_business_licenes_name));
            map.put("auth_marketing_area", AppUtils.parseNull(bean.auth_marketing_area));
            map.put("auth_location", AppUtils.parseNull(bean.auth_location));
            map.put("auth_lterm", AppUtils.parseNull(bean.auth_lterm));
            map.put("auth_lterm_time", AppUtils.parseNull(bean.auth_lterm_time));
            map.put("auth_promote_id", AppUtils.parseNull(bean.auth_promote_id));


            // Posts to the first merchant-auth address. The SererApplyBean overload further down
            // posts a different, smaller field set to getMerchantAuthUrl2.
            ApiService.Instance().post(URLBuilder.getMerchantAuthUrl(), map,
                    new ICallback<MerchantAuthModel>(MerchantAuthModel.class, resListener) {
                    });
        }
    }

    /**
     * Publishes a merchant listing from a MerchantPublicBean. As in merchantAuth, a null bean
     * sends nothing and never reaches the listener. Its fields match merchantServerUpdate, minus
     * the bs_cont_id that the update sends.
     */
    public void merchantPublic(MerchantPublicBean bean, ResListener<MerchantAuthModel> resListener) {
        if (bean != null) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("bs_cont_title", AppUtils.parseNull(bean.bs_cont_title));
            map.put("bs_content", AppUtils.parseNull(bean.bs_content));
            // The description and detail image fields go through AppUtils.conventUrls2 and the
            // telephone field through AppUtils.conventUrls, while every other field uses
            // parseNull. When editing, keep the same helper per key here and in
            // merchantServerUpdate so both forms send fields in the same shape.
            map.put("bs_cont_descr_img", AppUtils.conventUrls2(bean.bs_cont_descr_img));
            map.put("bs_class_id", AppUtils.parseNull(bean.bs_class_id));
            map.put("bs_class_id_two", AppUtils.parseNull(bean.bs_class_id_two));
            map.put("bs_class_id_three", AppUtils.parseNull(bean.bs_class_id_three));
            map.put("bs_cont_area", AppUtils.parseNull(bean.bs_cont_area));
            map.put("bs_cont_address", AppUtils.parseNull(bean.bs_cont_address));
            map.put("bs_cont_bns_hours", AppUtils.parseNull(bean.bs_cont_bns_hours));
            map.put("bs_cont_price", AppUtils.parseNull(bean.bs_cont_price));
            map.put("bs_cont_telephone", AppUtils.conventUrls(bean.bs_cont_telephone));
            map.put("bs_cont_protucer", AppUtils.parseNull(bean.bs_cont_protucer));
            map.put("bs_cont_protucer_two", AppUtils.parseNull(bean.bs_cont_protucer_two));
            map.put("bs_cont_protucer_three", AppUtils.parseNull(bean.bs_cont_protucer_three));
            map.put("bs_cont_cover_img", AppUtils.parseNull(bean.bs_cont_cover_img));
            map.put("bs_cont_detail_img", AppUtils.conventUrls2(bean.bs_cont_detail_img));
            map.put("bs_cont_in_reason", AppUtils.parseNull(bean.bs_cont_in_reason));


            ApiService.Instance().post(URLBuilder.getMerchantPublicUrl(), map,
                    new ICallback<MerchantAuthModel>(MerchantAuthModel.class, resListener) {
                    });
        }
    }


    /**
     * 获取媒体人认证信息
     */
    public void loadMediaAuthDetail(String userId, ResListener<MediaModel> resListener) {
        Map<String, String> map = new HashMap<String, String>();
        // The user id is sent as auth_userid, and the reply is parsed into MediaModel from the
        // user bean package rather than a server bean.
        map.put("auth_userid", AppUtils.parseNull(userId));

        ApiService.Instance().post(URLBuilder.getLoadMediaAuthUrl(), map,
                new ICallback<MediaModel>(MediaModel.class, resListener) {
                });
    }

    /**
     * 修改媒体人认证信息
     */
    public void updateMediaInfo(MerchantApplyBean bean, ResListener<MerchantAuthModel> resListener) {
        // Carries the same fields as merchantAuth(MerchantApplyBean) plus auth_id, which names the
        // record being changed, and posts to the update address. A null bean again sends nothing.
        if (bean != null) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("auth_id", AppUtils.parseNull(bean.auth_id));
            map.put("auth_userid", AppUtils.parseNull(bean.auth_userid));
            map.put("auth_name", AppUtils.parseNull(bean.auth_name));
            map.put("auth_mobile", AppUtils.parseNull(bean.auth_mobile));
            map.put("auth_idcared_thumb", AppUtils.parseNull(bean.auth_idcared_thumb));
            map.put("auth_idcared_number", AppUtils.parseNull(bean.auth_idcared_number));
            map.put("auth_type", String.valueOf(bean.auth_type));
            map.put("auth_user_name", AppUtils.parseNull(bean.auth_user_name));
            map.put("auth_user_description", AppUtils.parseNull(bean.auth_user_description));
            map.put("auth_user_header", AppUtils.parseNull(bean.auth_user_header));
            map.put("auth_user_lanmuid", AppUtils.parseNull(bean.auth_user_lanmuid));
            map.put("auth_user_other", AppUtils.parseNull(bean.auth_user_other));
            map.put("auth_brand_name", AppUtils.parseNull(bean.auth_brand_name));
            map.put("auth_brand_mobile", AppUtils.parseNull(bean.auth_brand_mobile));
            map.put("auth_business_licenes", AppUtils.parseNull(bean.auth_business_licenes));
            map.put("auth_business_licenes_type", AppUtils.parseNull(bean.auth_business_licenes_type));
            map.put("auth_business_licenes_number", AppUtils.parseNull(bean.auth_business_licenes_number));
            map.put("auth_business_licenes_name", AppUtils.parseNull(bean.auth_business_licenes_name));
            map.put("auth_marketing_area", AppUtils.parseNull(bean.auth_marketing_area));
            map.put("auth_location", AppUtils.parseNull(bean.auth_location));
            map.put("auth_lterm", AppUtils.parseNull(bean.auth_lterm));
            map.put("auth_lterm_time", AppUtils.parseNull(bean.auth_lterm_time));
            map.put("auth_promote_id", AppUtils.parseNull(bean.auth_promote_id));


            ApiService.Instance().post(URLBuilder.getUpdateMediaInfoUrl(), map,
                    new ICallback<MerchantAuthModel>(MerchantAuthModel.class, resListener) {
                    });
        }
    }


    /**
     * 获取动态列表
     */
    public void getServerDynamicList(int pageIndex, int pageSize, String sec_con_user_id, ResListener<ServerDynamicModel> resListener) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", String.valueOf(pageIndex));
        map.put("counts", String.valueOf(pageSize));
        // The caller's sec_con_user_id is sent under bs_dms_se_conid, the key publishServer writes
        // a new post's service id into.
        map.put("bs_dms_se_conid", AppUtils.parseNull(sec_con_user_id));
        ApiService.Instance().post(URLBuilder.getServerDynamicUrl(), map,
                new ICallback<ServerDynamicModel>(ServerDynamicModel.class, resListener) {
                });
    }


    /**
     * 获取动态详情
     */
    public void loadServerDynamicDet(String tid, ResListener<ServerDynamicDelModel> resListener) {
        Map<String, String> map = new HashMap<String, String>();
        // A single id under bs_dms_id is the whole request; the reply is parsed into
        // ServerDynamicDelModel.
        map.put("bs_dms_id", AppUtils.parseNull(tid));

        ApiService.Instance().post(URLBuilder.getServerDynamicDelUrl(), map,
                new ICallback<ServerDynamicDelModel>(ServerDynamicDelModel.class, resListener) {
                });

    }


    /**
     * 获取动态内容的评论列表
     */
    public void getServerDynamicCommentList(String tid,String sec_comment_type, int pageIndex, int pageSize, ResListener<ServerDynamicDetModel> resListener) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", String.valueOf(pageIndex));
        map.put("counts", String.valueOf(pageSize));
        // Comments on dynamic posts use the sec_ key family. getServerCommentList posts to this
        // same address with bs_ keys, so the keys, not the URL, tell the two requests apart.
        map.put("sec_content_id", AppUtils.parseNull(tid));
        map.put("sec_comment_type", AppUtils.parseNull(sec_comment_type));

        ApiService.Instance().post(URLBuilder.getServerDynamicCommentUrl(), map,
                new ICallback<ServerDynamicDetModel>(ServerDynamicDetModel.class, resListener) {
                });
    }


    /**
     * 获取服务评论列表
     */
    public void getServerCommentList(String tid,String sec_comment_type, int pageIndex, int pageSize, ResListener<ServerDynamicDetModel> resListener) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", String.valueOf(pageIndex));
        map.put("counts", String.valueOf(pageSize));
        // The service comment list sends the content id as bs_content_id and the type as
        // bs_comt_type, and shares ServerDynamicDetModel as its reply type with the dynamic
        // comment list.
        map.put("bs_content_id", AppUtils.parseNull(tid));
        map.put("bs_comt_type", AppUtils.parseNull(sec_comment_type));

        ApiService.Instance().post(URLBuilder.getServerDynamicCommentUrl(), map,
                new ICallback<ServerDynamicDetModel>(ServerDynamicDetModel.class, resListener) {
                });
    }


    /**
     * 新增评论
     *
     * @param sec_comment_type       评论类型
     * @param sec_content_id         评论内容id
     * @param sec_comment_content    评论内容
     * @param sec_comment_target_id  评论目标用户id
     * @param sec_cpmment_subcommentid 子评论id
     * @param userId                 评论用户id
     */
    public void insertComment(String sec_comment_type, String sec_content_id, String sec_comment_content, String sec_comment_target_id, String sec_cpmment_subcommentid, String userId, ResListener<MerchantAuthModel> resListener) {
        // This overload sends sec_-prefixed keys, including the commenting user's id as
        // sec_comment_userid. The five-argument overload below posts to the same address with
        // bs_comt_ keys and no user id. The key sec_cpmment_subcommentid is sent spelled exactly
        // as written, so changing its spelling changes what the server receives.
        Map<String, String> map = new HashMap<String, String>();
        map.put("sec_comment_type", AppUtils.parseNull(sec_comment_type));
        map.put("sec_content_id", AppUtils.parseNull(sec_content_id));
        map.put("sec_comment_content", AppUtils.parseNull(sec_comment_content));
        map.put("sec_comment_target_id", AppUtils.parseNull(sec_comment_target_id));
        map.put("sec_cpmment_subcommentid", AppUtils.parseNull(sec_cpmment_subcommentid));
        map.put("sec_comment_userid", AppUtils.parseNull(userId));

        ApiService.Instance().post(URLBuilder.getServerCommentUrl(), map,
                new ICallback<MerchantAuthModel>(MerchantAuthModel.class, resListener) {
                });
    }


    /**
     * 新增评论
     */
    public void insertComment(String sec_comment_type, String sec_content_id, String sec_comment_content, String sec_comment_target_id, String sec_cpmment_subcommentid, ResListener<MerchantAuthModel> resListener) {
        Map<String, String> map = new HashMap<String, String>();
        // The same parameters are mapped onto bs_ keys: the content id goes to bs_cont_id and the
        // reply target to bs_comt_target_id. No user id is sent in this form.
        map.put("bs_comt_type", AppUtils.parseNull(sec_comment_type));
        map.put("bs_cont_id", AppUtils.parseNull(sec_content_id));
        map.put("bs_comt_content", AppUtils.parseNull(sec_comment_content));
        map.put("bs_comt_target_id", AppUtils.parseNull(sec_comment_target_id));
        map.put("bs_comt_subcommentid", AppUtils.parseNull(sec_cpmment_subcommentid));

        ApiService.Instance().post(URLBuilder.getServerCommentUrl(), map,
                new ICallback<MerchantAuthModel>(MerchantAuthModel.class, resListener) {
                });
    }


    /**
     * 点赞
     *
     * @param sec_zan_type    点赞类型
     * @param sec_zan_cont_id 内容id
     * @param userId          用户id
     */
    public void zan(String sec_zan_type, String sec_zan_cont_id, String userId, ResListener<MerchantAuthModel> resListener) {
        // The three-argument like sends sec_zan_ keys with the user id. The two-argument overload
        // below sends only bs_zan_type and bs_zan_cont_id to the same address.
        Map<String, String> map = new HashMap<String, String>();
        map.put("sec_zan_type", AppUtils.parseNull(sec_zan_type));
        map.put("sec_zan_cont_id", AppUtils.parseNull(sec_zan_cont_id));
        map.put("sec_zan_userid", AppUtils.parseNull(userId));

        ApiService.Instance().post(URLBuilder.getServerZanUrl(), map,
                new ICallback<MerchantAuthModel>(MerchantAuthModel.class, resListener) {
                });
    }

    /**
     * 点赞
     *
     * @param bs_zan_type    点赞类型
     * @param bs_zan_cont_id 内容id
     */
    public void zan(String bs_zan_type, String bs_zan_cont_id, ResListener<MerchantAuthModel> resListener) {
        Map<String, String> map = new HashMap<String, String>();
        // bs_ form of the like request: type and content id only, with the reply parsed into
        // MerchantAuthModel like the other write calls.
        map.put("bs_zan_type", AppUtils.parseNull(bs_zan_type));
        map.put("bs_zan_cont_id", AppUtils.parseNull(bs_zan_cont_id));

        ApiService.Instance().post(URLBuilder.getServerZanUrl(), map,
                new ICallback<MerchantAuthModel>(MerchantAuthModel.class, resListener) {
                });
    }

    /**
     * 发布服务动态
     */
    public void publishServer(String bs_dms_se_conid, int sec_dynamic_type, String content, String url, String videoUrl, String sec_address, String sec_dynamic_video_time, ResListener<MerchantAuthModel> resListener) {
        // Each argument is mapped to a bs_dms_ key: url becomes bs_dms_img, videoUrl becomes
        // bs_dms_video and sec_dynamic_video_time becomes bs_dms_video_time. sec_address is the
        // sixth argument but is stored under bs_dms_address. Because the trailing arguments are
        // all Strings, passing them in the wrong order compiles and quietly swaps fields.
        Map<String, String> map = new HashMap<String, String>();
        map.put("bs_dms_se_conid", AppUtils.parseNull(bs_dms_se_conid));
        // The int post type is sent as decimal text, so 2 becomes "2".
        map.put("bs_dms_type", String.valueOf(sec_dynamic_type));
        map.put("bs_dms_content", AppUtils.parseNull(content));
        map.put("bs_dms_img", AppUtils.parseNull(url));
        map.put("bs_dms_video", AppUtils.parseNull(videoUrl));
        map.put("bs_dms_video_time", AppUtils.parseNull(sec_dynamic_video_time));
        map.put("bs_dms_address", AppUtils.parseNull(sec_address));

        ApiService.Instance().post(URLBuilder.getServerPublishDynamicUrl(), map,
                new ICallback<MerchantAuthModel>(MerchantAuthModel.class, resListener) {
                });
    }



    /**
     * 上传视频
     */
    public void videoUpload(String apiToken, String type, File file, ResListener<BeanUploadPic> iResListener){

        // Unlike upImg, a single File is sent at the video address through the uploadFile overload
        // that takes one file. The reply is still parsed as BeanUploadPic.
        Map<String, String> map = new HashMap<String,String>();

        map.put("type",AppUtils.parseNull(type));
        map.put("apiToken",AppUtils.parseNull(apiToken));

        ApiService.Instance().uploadFile(URLBuilder.getUploadVideo(), file, map, new ICallback<BeanUploadPic>(BeanUploadPic.class,iResListener) {
        });
    }


    /**
     * 内容收藏
     */
    public void collect(Activity context, String id, String sec_collec_value, ResListener<BaseBean> resListener) {
        Map<String, String> map = new HashMap<String, String>();

        // The Activity overload sends sec_collec_ keys. The overload below sends bs_collec_cont_id
        // and bs_collec_value to the same collect address.
        map.put("sec_collec_cont_id", AppUtils.parseNull(id));
        map.put("sec_collec_value", AppUtils.parseNull(sec_collec_value));
        ApiService.Instance().post(URLBuilder.getServerCollectUrl(), map,
                new ICallback<BaseBean>(BaseBean.class, resListener) {
                });
    }

    /**
     * 内容收藏
     */
    public void collect(String id, String sec_collec_value, ResListener<BaseBean> resListener) {
        Map<String, String> map = new HashMap<String, String>();

        // bs_ form of collect; the bs_collec_value sent here uses the same key that
        // getMyServerCollectList filters its list by.
        map.put("bs_collec_cont_id", AppUtils.parseNull(id));
        map.put("bs_collec_value", AppUtils.parseNull(sec_collec_value));
        ApiService.Instance().post(URLBuilder.getServerCollectUrl(), map,
                new ICallback<BaseBean>(BaseBean.class, resListener) {
                });
    }

    /**
     * 内容收藏取消
     */
    public void collectCancel(Activity context, String id, String sec_collec_value, ResListener<BaseBean> resListener) {
        Map<String, String> map = new HashMap<String, String>();

        // The cancel key here is sec_collec_con_id, which is not the sec_collec_cont_id that the
        // matching collect overload sends.
        map.put("sec_collec_con_id", AppUtils.parseNull(id));
        map.put("sec_collec_value", AppUtils.parseNull(sec_collec_value));
        ApiService.Instance().post(URLBuilder.getServerCollectCancelUrl(), map,
                new ICallback<BaseBean>(BaseBean.class, resListener) {
                });
    }

    /**
     * 内容收藏取消
     */
    public void collectCancel(String id, String sec_collec_value, ResListener<BaseBean> resListener) {
        Map<String, String> map = new HashMap<String, String>();

        // The bs_ cancel sends bs_collec_id, not the bs_collec_cont_id that collect sends, so each
        // call takes whatever id its own key names.
        map.put("bs_collec_id", AppUtils.parseNull(id));
        map.put("bs_collec_value", AppUtils.parseNull(sec_collec_value));
        ApiService.Instance().post(URLBuilder.getServerCollectCancelUrl(), map,
                new ICallback<BaseBean>(BaseBean.class, resListener) {
                });
    }


    /**
     * 获取商家信息
     */
    public void loadMerchantInfo(String userId, ResListener<MerchantInfoBean> resListener) {
        Map<String, String> map = new HashMap<String, String>();

        // The argument named userId is sent under the key auth_id, not auth_userid.
        map.put("auth_id", AppUtils.parseNull(userId));
        ApiService.Instance().post(URLBuilder.getMerchantInfoUrl(), map,
                new ICallback<MerchantInfoBean>(MerchantInfoBean.class, resListener) {
                });
    }

    /**
     * 浏览统计
     */
    public void collectionCount(int sec_view_type, String sec_con_view_id, ResListener<BaseBean> resListener) {
        Map<String, String> map = new HashMap<String, String>();
        // The view type int is sent as decimal text together with the viewed content id, and the
        // reply is parsed into the plain BaseBean.
        map.put("sec_view_type", String.valueOf(sec_view_type));
        map.put("sec_con_view_id", AppUtils.parseNull(sec_con_view_id));
        ApiService.Instance().post(URLBuilder.getBrowseUrl(), map,
                new ICallback<BaseBean>(BaseBean.class, resListener) {
                });
    }

    /**
     * 获取媒体信息
     */
    public void loadMediaInfo(String userId, ResListener<MediaInfoBean> resListener) {
        Map<String, String> map = new HashMap<String, String>();

        map.put("auth_userid", String.valueOf(userId));

        // Posts to the media address, and the reply is parsed into MediaInfoBean, not the
        // MediaModel returned by loadMediaAuthDetail.
        ApiService.Instance().post(URLBuilder.getMediaUrl(), map,
                new ICallback<MediaInfoBean>(MediaInfoBean.class, resListener) {
                });
    }

    /**
     * 获取我收藏的服务
     */
    public void getMyServerCollectList(Activity context, int pageIndex, int pageSize, String bs_collec_value, ResListener<ServerCollectBean> resListener) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", String.valueOf(pageIndex));
        map.put("counts", String.valueOf(pageSize));
        // Besides paging, only the bs_collec_value filter is sent; the Activity argument is not
        // placed in the request.
        map.put("bs_collec_value", AppUtils.parseNull(bs_collec_value));

        ApiService.Instance().post(URLBuilder.getMyServerCollectUrl(), map,
                new ICallback<ServerCollectBean>(ServerCollectBean.class, resListener) {
                });
    }

    /**
     * 获取服务分类列表
     */
    public void getServerList(ResListener<ServerTypeModel> resListener) {
        // This overload of getServerList takes no paging. It posts an empty map to the class
        // address and parses the reply as ServerTypeModel, while the paged overload returns
        // ServerModel2 from the list address.
        Map<String, String> map = new HashMap<String, String>();

        ApiService.Instance().post(URLBuilder.getServerClassUrl(), map,
                new ICallback<ServerTypeModel>(ServerTypeModel.class, resListener) {
                });
    }

    /**
     * 商家公示详情
     */
    public void loadMerchantDetail(String bs_cont_id, ResListener<MerchantPublicModel> resListener) {
        Map<String, String> map = new HashMap<String, String>();

        map.put("bs_cont_id", String.valueOf(bs_cont_id));

        // The listing detail is fetched by bs_cont_id, the same key that merchantServerUpdate and
        // loadServerStatistics use for a listing.
        ApiService.Instance().post(URLBuilder.getMPublicDetailUrl(), map,
                new ICallback<MerchantPublicModel>(MerchantPublicModel.class, resListener) {
                });
    }

    /**
     * Edits an existing listing using merchantPublic's fields plus bs_cont_id. There is no null
     * check, so a null bean throws NullPointerException at the first field read and no request is
     * sent.
     */
    public void merchantServerUpdate(MerchantPublicBean bean, ResListener<MerchantAuthModel> resListener) {

        Map<String, String> map = new HashMap<String, String>();
        map.put("bs_cont_id", AppUtils.parseNull(bean.bs_cont_id));
        map.put("bs_cont_title", AppUtils.parseNull(bean.bs_cont_title));
        map.put("bs_content", AppUtils.parseNull(bean.bs_content));
        map.put("bs_cont_descr_img", AppUtils.conventUrls2(bean.bs_cont_descr_img));
        map.put("bs_class_id", AppUtils.parseNull(bean.bs_class_id));
        map.put("bs_class_id_two", AppUtils.parseNull(bean.bs_class_id_two));
        map.put("bs_class_id_three", AppUtils.parseNull(bean.bs_class_id_three));
        map.put("bs_cont_area", AppUtils.parseNull(bean.bs_cont_area));
        map.put("bs_cont_address", AppUtils.parseNull(bean.bs_cont_address));
        map.put("bs_cont_bns_hours", AppUtils.parseNull(bean.bs_cont_bns_hours));
        map.put("bs_cont_price", AppUtils.parseNull(bean.bs_cont_price));
        // Use the same conversion helpers as merchantPublic here, conventUrls for the telephone
        // field and conventUrls2 for image lists, so that a listing that is created and then
        // edited sends the same shapes.
        map.put("bs_cont_telephone", AppUtils.conventUrls(bean.bs_cont_telephone));
        map.put("bs_cont_protucer", AppUtils.parseNull(bean.bs_cont_protucer));

        map.put("bs_cont_protucer_two", AppUtils.parseNull(bean.bs_cont_protucer_two));
        map.put("bs_cont_protucer_three", AppUtils.parseNull(bean.bs_cont_protucer_three));
        map.put("bs_cont_cover_img", AppUtils.parseNull(bean.bs_cont_cover_img));
        map.put("bs_cont_detail_img", AppUtils.conventUrls2(bean.bs_cont_detail_img));
        map.put("bs_cont_in_reason", AppUtils.parseNull(bean.bs_cont_in_reason));


        ApiService.Instance().post(URLBuilder.getMUpdatePublicUrl(), map,
                new ICallback<MerchantAuthModel>(MerchantAuthModel.class, resListener) {
                });
    }

    /**
     * 统计
     */
    public void loadServerStatistics(String bs_cont_id, ResListener<ServerStatisticsBean> resListener) {
        Map<String, String> map = new HashMap<String, String>();

        // One listing id is sent, and the counts come back parsed into ServerStatisticsBean.
        map.put("bs_cont_id", AppUtils.parseNull(bs_cont_id));

        ApiService.Instance().post(URLBuilder.getMStatisticsUrl(), map,
                new ICallback<ServerStatisticsBean>(ServerStatisticsBean.class, resListener) {
                });
    }

    /**
     * 删除服务动态
     *
     * @param bs_cont_type 动态类型
     * @param bs_cont_id   动态ID
     */

    public void deleteDynamic(String bs_cont_type, String bs_cont_id, ResListener<MerchantAuthModel> resListener) {
        Map<String, String> map = new HashMap<String, String>();

        // Both the content type and the id are sent, so the server can tell which kind of item the
        // id refers to.
        map.put("bs_cont_type", AppUtils.parseNull(bs_cont_type));
        map.put("bs_cont_id", AppUtils.parseNull(bs_cont_id));

        ApiService.Instance().post(URLBuilder.getDelServerDynamicUrl(), map,
                new ICallback<MerchantAuthModel>(MerchantAuthModel.class, resListener) {
                });
    }

    /**
     * 服务页面banner
     */
    public void loadBanner(ResListener<ServerBannerModel> resListener) {
        Map<String, String> map = new HashMap<String, String>();

        // An empty map is posted, not null, so the request carries no form fields.
        ApiService.Instance().post(URLBuilder.getMyServerBannerUrl(), map,
                new ICallback<ServerBannerModel>(ServerBannerModel.class, resListener) {
                });
    }


    /**
     * This overload is picked by argument type: a SererApplyBean sends identity, licence and
     * bank-account fields to getMerchantAuthUrl2. A null bean sends nothing and the listener is
     * never called.
     */
    public void merchantAuth(SererApplyBean bean, ResListener<MerchantAuthModel> resListener) {
        if (bean != null) {
            Map<String, String> map = new HashMap<String, String>();


            map.put("auth_name", AppUtils.parseNull(bean.auth_name));
            // The ID-card and licence image fields go through conventUrls2, while
            // auth_business_licenes_type and auth_account_bank are converted with String.valueOf
            // instead of parseNull.
            map.put("auth_idcared_thumb", AppUtils.conventUrls2(bean.auth_idcared_thumb));
            map.put("auth_idcared_number", AppUtils.parseNull(bean.auth_idcared_number));
            map.put("auth_business_licenes", AppUtils.conventUrls2(bean.auth_business_licenes));
            map.put("auth_business_licenes_type", String.valueOf(bean.auth_business_licenes_type));
            map.put("auth_account_number", AppUtils.parseNull(bean.auth_account_number));
            map.put("auth_account_bank", String.valueOf(bean.auth_account_bank));
            map.put("auth_account_name", AppUtils.parseNull(bean.auth_account_name));


            ApiService.Instance().post(URLBuilder.getMerchantAuthUrl2(), map,
                    new ICallback<MerchantAuthModel>(MerchantAuthModel.class, resListener) {
                    });
        }
    }


    /**
     * 获取商家认证信息
     */
    public void loadServerAuthDetail(ResListener<SererApplyBean> resListener) {
        // Passes null in place of a map, so no form fields are built. The reply is parsed into
        // SererApplyBean, the same type merchantAuthEdit takes, so a fetched bean can be changed
        // and passed back to it.
        ApiService.Instance().post(URLBuilder.getMAuthDetailsUrl(), null,
                new ICallback<SererApplyBean>(SererApplyBean.class, resListener) {
                });
    }

    /**
     * 商家认证修改
     */
    public void merchantAuthEdit(SererApplyBean bean, ResListener<MerchantAuthModel> resListener) {

        // Sends the same fields as merchantAuth(SererApplyBean) plus auth_id, to the edit address.
        // There is no null check, so a null bean throws NullPointerException before anything is
        // sent.
        Map<String, String> map = new HashMap<String, String>();


        map.put("auth_id", AppUtils.parseNull(bean.auth_id));
        map.put("auth_name", AppUtils.parseNull(bean.auth_name));
        map.put("auth_idcared_thumb", AppUtils.conventUrls2(bean.auth_idcared_thumb));
        map.put("auth_idcared_number", AppUtils.parseNull(bean.auth_idcared_number));
        map.put("auth_business_licenes", AppUtils.conventUrls2(bean.auth_business_licenes));
        map.put("auth_business_licenes_type", String.valueOf(bean.auth_business_licenes_type));
        map.put("auth_account_number", AppUtils.parseNull(bean.auth_account_number));
        map.put("auth_account_bank", String.valueOf(bean.auth_account_bank));
        map.put("auth_account_name", AppUtils.parseNull(bean.auth_account_name));




        ApiService.Instance().post(URLBuilder.getMerchantAuthEditUrl(), map,
                new ICallback<MerchantAuthModel>(MerchantAuthModel.class, resListener) {
                });
    }




    /**
     * 获取商家认证类型
     */
    public void getServerAuth(ResListener<ServerAuthBean> resListener) {
        // Like loadServerAuthDetail, this passes null rather than a map; the available auth types
        // come back as ServerAuthBean.
        ApiService.Instance().post(URLBuilder.getServerAuthUrl(), null,
                new ICallback<ServerAuthBean>(ServerAuthBean.class, resListener) {
                });
    }

    /**
     * 搜索服务列表
     */
    public void getServerList2(String search, int pageIndex, int pageSize, ResListener<FindBean> resListener) {
        Map<String, String> map = new HashMap<String, String>();
        // Only the search text is placed in the form. The reply is parsed into FindBean, not a
        // server list model.
        map.put("search", AppUtils.parseNull(search));

        ApiService.Instance().post(URLBuilder.getServerList2Url(), map,
                new ICallback<FindBean>(FindBean.class, resListener) {
                });

    }

    /**
     * 服务举报
     */
    public void serverReport(String bs_rpt_con_id, int bs_rpt_type, String bs_rpt_content, ResListener<MerchantAuthModel> resListener) {

        Map<String, String> map = new HashMap<String, String>();

        map.put("bs_rpt_con_id", AppUtils.parseNull(bs_rpt_con_id));
        // The report type int is sent as decimal text next to the reported id and the free-text
        // reason.
        map.put("bs_rpt_type", String.valueOf(bs_rpt_type));
        map.put("bs_rpt_content", AppUtils.parseNull(bs_rpt_content));

        ApiService.Instance().post(URLBuilder.getServerReportUrl(), map,
                new ICallback<MerchantAuthModel>(MerchantAuthModel.class, resListener) {
                });

    }

    /**
     * 服务分享
     */
    public void serverShare(int share_source_type, int share_type, String share_id, ResListener<MerchantAuthModel> resListener) {
        Map<String, String> map = new HashMap<String, String>();

        // Both share kinds are ints sent as decimal text; only share_id passes through parseNull.
        map.put("share_source_type", String.valueOf(share_source_type));
        map.put("share_type", String.valueOf(share_type));
        map.put("share_id", AppUtils.parseNull(share_id));

        ApiService.Instance().post(URLBuilder.getSShareUrl(), map,
                new ICallback<MerchantAuthModel>(MerchantAuthModel.class, resListener) {
                });
    }

    /**
     * Posts bs_cont_type "1" with the given id to the getAddNumPhone address; serverChatNum sends
     * "2" to the same address. The id is put in the map as given, without parseNull.
     */
    public void setAddNumPhone(String id) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("bs_cont_type","1");
        map.put("bs_cont_id", id);//服务id

        // Uses a plain StringCallback whose handlers are both empty, so the reply text and any
        // error are dropped and the caller gets no word of the outcome.
        ApiService.Instance().post(URLBuilder.getAddNumPhone(), map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {

            }
        });

    }

    /**
     * Sends the same request as setAddNumPhone, but with bs_cont_type "2". The reply goes through
     * ICallback into a newly created ResListener that no caller holds, so the outcome is not
     * passed back.
     */
    public void  serverChatNum(String id) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("bs_cont_type","2");
        map.put("bs_cont_id", id);//服务id

        ApiService.Instance().post(URLBuilder.getAddNumPhone(), map,
                new ICallback<MerchantAuthModel>(MerchantAuthModel.class, new ResListener<MerchantAuthModel>()) {
                });
    }
}
