package com.garnoza.county.server.bean;

/**
 * Card data shown in the classifi list of FindBean. The constructor always requires a cover image.
 */
public class FindCountryBean{
    public String covermap;
    public String title,subtitle;
    public String bannerLink;
    public String tid;
    public FindCountryBean(String covermap) {
        this.covermap = covermap;
    }
}
