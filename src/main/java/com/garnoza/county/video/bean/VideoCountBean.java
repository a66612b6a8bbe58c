/*
 * Response holder for a video view count, read from data.video_num.
 */
package com.garnoza.county.video.bean;

import com.garnoza.county.net.bean.BaseBean;

public class VideoCountBean extends BaseBean {

    public Result data;

    public class Result {
        public long video_num;
    }
}
