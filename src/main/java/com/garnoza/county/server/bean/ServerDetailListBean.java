/*
 * Holds one public String, imgUrl, and nothing else.
 */
package com.garnoza.county.server.bean;

public class ServerDetailListBean {
    public String imgUrl;
}
