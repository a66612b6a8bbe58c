package com.garnoza.county.release.view.listener;

/**
 * 投稿展示页的视图回调，目前没有方法
 */
public interface UserPublicListener {
}
