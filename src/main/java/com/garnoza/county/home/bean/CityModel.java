/*
 * Response model extending BaseBean. Its data block describes one area: province, city and name,
 * the weather and temperature, media and image links, intro text and a view count.
 */
package com.garnoza.county.home.bean;

import com.garnoza.county.net.bean.BaseBean;

import java.util.List;

public class CityModel extends BaseBean{

    public Result data;

    public static class Result {
        public String company_img;
        public String company_title;
        public String audio_url;
        public String video_url;
        public String back_img_url;
        public String create_time;
        public String intro_content;
        public String area_id;
        public String temperature;
        public String name;
        public String city;
        public String weather;
        public String view_sum;
        public String province;
        /**
         * Gson fills this from a JSON array, and it stays null when the key is missing.
         */
        public List<String> intro_img;
    }
}
