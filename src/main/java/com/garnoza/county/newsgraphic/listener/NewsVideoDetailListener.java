/*
 * Extends NewsDetailBaseView with one parameterless refreshAdapter callback.
 */
package com.garnoza.county.newsgraphic.listener;

public interface NewsVideoDetailListener extends NewsDetailBaseView {
    void refreshAdapter();
}
