/*
 * Feedback screen callbacks: progress toggles and success with a message.
 */
package com.garnoza.county.user.listenter;

public interface IFeedBackView {
    void showProgress();
    void hideProgress();
    void feedBackSuccess(String message);
}
