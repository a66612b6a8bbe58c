/*
 * Extends NewsDetailBaseView with one parameterless refreshAdapter callback.
 */
package com.garnoza.county.newsgraphic.listener;

public interface CommentListener extends NewsDetailBaseView {
    void refreshAdapter();
}
