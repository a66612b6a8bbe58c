// Stand-in for com.youth.banner.listener.OnBannerListener (banner 1.4): told which page was clicked.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
