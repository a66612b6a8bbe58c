package com.garnoza.county.util;

import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.inter.IHandlerCallBack;
import com.garnoza.county.loader.GlideImageLoader;

import java.util.List;

/**
 * Builds gallery-picker configs that share the Glide loader, the "com.garnoza.county.fileprovider"
 * authority and the "/Gallery/Pictures" save path; the authority must match the app's declared
 * FileProvider.
 */
public class GalleryConfigUtil {

    /**
     * 获取单选Config
     */
    public static GalleryConfig getSingleGalleryConfig(IHandlerCallBack callBack, List<String> path){
        // Later builder calls overwrite earlier ones on the same setting: multiSelect(false, 9)
        // replaces multiSelect(false), and crop(false, 1, 1, 500, 500) leaves cropping off despite
        // crop(true).
        GalleryConfig galleryConfig = new GalleryConfig.Builder()
                .imageLoader(new GlideImageLoader())            // ImageLoader 加载框架（Glide/Fresco）
                .iHandlerCallBack(callBack)                     // 监听接口（必填）
                .provider("com.garnoza.county.fileprovider")       // provider (必填)
                .pathList(path)                         // 记录已选的图片
                .multiSelect(false)                             // 是否多选   默认：false
                .multiSelect(false, 9)                 // 配置是否多选的同时 配置多选数量   默认：false ， 9
                .maxSize(9)                                     // 配置多选时 的多选数量。    默认：9
                .crop(true)                                     // 快捷开启裁剪功能，仅当单选 或直接开启相机时有效
                .crop(false, 1, 1, 500, 500)       // 配置裁剪功能的参数，   默认裁剪比例 1:1
                .isShowCamera(false)                            // 是否现实相机按钮  默认：false
                .filePath("/Gallery/Pictures")          // 图片存放路径
                .build();
        return galleryConfig;
    }

    /**
     * 获取单选Config，可指定最大数量
     */
    public static GalleryConfig getSingleGalleryConfig(IHandlerCallBack callBack, List<String> path, int max){
        // Same as the two-argument overload, but max is passed both as the multi-select count and
        // as maxSize, so both stay equal to the caller's limit.
        GalleryConfig galleryConfig = new GalleryConfig.Builder()
                .imageLoader(new GlideImageLoader())            // ImageLoader 加载框架（Glide/Fresco）
                .iHandlerCallBack(callBack)                     // 监听接口（必填）
                .provider("com.garnoza.county.fileprovider")       // provider (必填)
                .pathList(path)                         // 记录已选的图片
                .multiSelect(false)                             // 是否多选   默认：false
                .multiSelect(false, max)                 // 配置是否多选的同时 配置多选数量   默认：false ， 9
                .maxSize(max)                                     // 配置多选时 的多选数量。    默认：9
                .crop(true)                                     // 快捷开启裁剪功能，仅当单选 或直接开启相机时有效
                .crop(false, 1, 1, 500, 500)       // 配置裁剪功能的参数，   默认裁剪比例 1:1
                .isShowCamera(false)                            // 是否现实相机按钮  默认：false
                .filePath("/Gallery/Pictures")          // 图片存放路径
                .build();
        return galleryConfig;
    }

    /**
     * Sets no pathList, multi-select count or maxSize, so the picker starts with no preselected
     * images and uses its own defaults for the count.
     */
    public static GalleryConfig getSingleGalleryConfig(IHandlerCallBack callBack){
        GalleryConfig galleryConfig = new GalleryConfig.Builder()
                .imageLoader(new GlideImageLoader())            // ImageLoader 加载框架（Glide/Fresco）
                .iHandlerCallBack(callBack)                     // 监听接口（必填）
                .provider("com.garnoza.county.fileprovider")       // provider (必填)
                .multiSelect(false)                             // 是否多选   默认：false
                .crop(true)                                     // 快捷开启裁剪功能，仅当单选 或直接开启相机时有效
                .crop(false, 1, 1, 500, 500)       // 配置裁剪功能的参数，   默认裁剪比例 1:1
                .isShowCamera(false)                            // 是否现实相机按钮  默认：false
                .filePath("/Gallery/Pictures")          // 图片存放路径
                .build();
        return galleryConfig;
    }

}
