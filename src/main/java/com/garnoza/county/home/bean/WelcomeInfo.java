/*
 * Callback with two tap handlers, one for the image and one for login.
 */
package com.garnoza.county.home.bean;

public interface WelcomeInfo {
    void onImgOnClick();

    void onLoginOnClick();
}
