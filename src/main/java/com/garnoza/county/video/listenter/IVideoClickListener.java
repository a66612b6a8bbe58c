/*
 * Row actions the video list sends back to its host: collect, comment, share and view counting.
 */
package com.garnoza.county.video.listenter;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.garnoza.county.home.bean.News;

public interface IVideoClickListener {

    void collect(News news, int position);

    void comment(News news, long currentPosition, int position);

    void share(News news, SHARE_MEDIA share_media);

    void videoCount(News news, int position);
}
