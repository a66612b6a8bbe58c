/*
 * One-method view callback that receives the chosen cover image path.
 */
package com.garnoza.county.release.view.listener;

/**
 * 编辑器页面：选好的封面图片路径
 */
public interface PublicEditorListener {
    void setCoverPath(String path);
}
