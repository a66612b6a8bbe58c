/*
 * Single no-argument callback for an image click event.
 */
package com.garnoza.county.newsgraphic.listener;

public interface IImageClickListener {
    void onImageClick();
}
