/*
 * View callbacks for publishing a post: progress show and hide, image and video upload outcomes,
 * and the final success signals or a server error message.
 */
package com.garnoza.county.release.view.listener;

import java.util.List;

/**
 * 动态发布页：进度、图片和视频上传结果、发布结果
 */
public interface PublicTVImgListener {
    void showProgress();

    void hideProgress();

    void uploadImgSuccess(List<String> url);

    void uploadImgError();

    void uploadVideoSuccess(String videoUrl);

    void uploadVideoError();

    void publishSuccess();

    void publishServerSuccess();

    void publishServerError(String errorContent);
}
