/*
 * Extends NewsDetailBaseView with a like result carrying a long and a detail-error callback.
 */
package com.garnoza.county.newsgraphic.listener;

public interface IPictureView extends NewsDetailBaseView {

    void zanSuccess(long is_Add);

    void setNewsDetailError();
}
