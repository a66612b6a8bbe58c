/*
 * Static factories for image-display settings. Each call builds a new DisplayOption whose only
 * configured value is a placeholder drawable, so callers such as the banner loader pick a
 * placeholder by the kind of image shown.
 */
package com.garnoza.county.util;

import com.garnoza.county.R;
import com.garnoza.county.common.imageloader.DisplayOption;

public  class Options {


    /**
     * 个人头像
     */
    public static DisplayOption getHeadOptions(){
        // Head, anchor and comment avatars share this same placeholder drawable; giving one of
        // them a different image means changing only its own factory.
        DisplayOption options = new DisplayOption.Builder().setImagePlaceHoder(R.mipmap.my_head_portrait).build();
        return options;
    }

    /**
     * 主播头像
     */
    public static DisplayOption getAnchorOptions(){
        DisplayOption options = new DisplayOption.Builder().setImagePlaceHoder(R.mipmap.my_head_portrait).build();
        return options;
    }




    /**
     * 列表图片
     */
    public static DisplayOption getListOption(){
        // GlideItemImageLoader uses this for every banner image.
        DisplayOption options = new DisplayOption.Builder().setImagePlaceHoder(R.mipmap.tu_zhanwei_icon).build();
        return options;
    }

    /**
     * 视频中的缩略图
     */
    public static DisplayOption getVideoOption(){
        DisplayOption options = new DisplayOption.Builder().setImagePlaceHoder(R.mipmap.shi_zhanwei_icon).build();
        return options;
    }


    /**
     * 无占位图
     */
    public static DisplayOption getEmptyOption(){
        // Passes 0 instead of a drawable resource id, unlike every other factory here.
        DisplayOption options = new DisplayOption.Builder().setImagePlaceHoder(0).build();
        return options;
    }


    /**
     * 代表性图片
     */
    public static DisplayOption getImageOptions(){
        DisplayOption options = new DisplayOption.Builder().setImagePlaceHoder(R.mipmap.beijing_icon).build();
        return options;
    }

    /**
     * 相册面板
     */
    public static DisplayOption getGalleryOption(){
        DisplayOption options = new DisplayOption.Builder().setImagePlaceHoder(R.mipmap.gallery_pick_photo).build();
        return options;
    }

    /**
     * 评论头像
     */
    public static DisplayOption getCommentOptions(){
        DisplayOption options = new DisplayOption.Builder().setImagePlaceHoder(R.mipmap.my_head_portrait).build();
        return options;
    }

    /**
     * 社区列表的 头像选择
     */
    public static DisplayOption getCommunityOption(){
        // The community list and its items use two different placeholders, so these two factories
        // are not interchangeable.
        DisplayOption options = new DisplayOption.Builder().setImagePlaceHoder(R.mipmap.huatirukou).build();
        return options;
    }

    /**
     * 社区 中Item的 头像选择
     */
    public static DisplayOption getItemCommunityOption(){
        DisplayOption options = new DisplayOption.Builder().setImagePlaceHoder(R.mipmap.topic_more_ice).build();
        return options;
    }




}
