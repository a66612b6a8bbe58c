/*
 * Callbacks to refresh a list, or to report a disliked item along with its view and position.
 */
package com.garnoza.county.home.listener;

import android.view.View;

import com.garnoza.county.home.bean.News;

public interface NewsListListener {

    void refresh();

    void dislike(News news, View view, int position);
}
