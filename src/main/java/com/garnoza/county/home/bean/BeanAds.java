package com.garnoza.county.home.bean;

/**
 * Response envelope for the ads request; data is held as a raw string, not parsed further here.
 */
public class BeanAds {

    /**
     * msg : success
     * code : 1
     */

    public String msg;
    public String data;
    /**
     * The page that a tap on the ad opens.
     */
    public String url;
    public String code;

}
