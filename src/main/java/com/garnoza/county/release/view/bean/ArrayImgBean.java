/*
 * A plain holder with no logic. It keeps live references to one row's EditText, ImageView and root
 * View, so a bean that outlives its screen also keeps those views and their Context reachable.
 */
package com.garnoza.county.release.view.bean;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * 图组编辑中的一张图：本地图片路径及其条目上的描述输入框、图片和整条 View
 */
public class ArrayImgBean {
    private EditText editText;
    private String imgUrl;
    private ImageView imageView;
    private View view;

    public EditText getEditText() {
        return editText;
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }
}
