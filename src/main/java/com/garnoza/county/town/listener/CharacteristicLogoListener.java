/*
 * Callback that receives one image URL to show as the icon.
 */
package com.garnoza.county.town.listener;

/**
 * 特色图标
 */

public interface CharacteristicLogoListener {

    void showFileImg(String url);
}
