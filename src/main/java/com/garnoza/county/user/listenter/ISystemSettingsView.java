/*
 * System settings callbacks: logout success, cache size text, cache cleared, and progress.
 */
package com.garnoza.county.user.listenter;

/**
 * description:系统设置回调
 */
public interface ISystemSettingsView {
    void logoutSuccess();
    void setCacheSize(String mCacheSize);
    void clearCacheSuccess();
    void showProgress();
    void hideProgress();
}
