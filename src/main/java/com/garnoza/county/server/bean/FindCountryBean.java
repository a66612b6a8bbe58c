/*
 * A plain serializable record of strings whose only constructor requires covermap. The other
 * fields stay null until assigned.
 */
package com.garnoza.county.server.bean;

import java.io.Serializable;

public class FindCountryBean implements Serializable {
    public String covermap;
    public String title,subtitle;
    public String bannerLink;
    public String tid;
    public FindCountryBean(String covermap) {
        this.covermap = covermap;
    }
}
