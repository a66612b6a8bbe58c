/*
 * Wraps a list of Result entries, each made of four String fields, in data. Both levels implement
 * Serializable, so the assigned list must be a serializable implementation too.
 */
package com.garnoza.county.server.bean;

import com.garnoza.county.net.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class ServerBannerModel extends BaseBean implements Serializable{
    public List<Result> data;

    public class Result implements Serializable{
        public String bannerId;
        public String bannerLink;
        public String bannerImgPath;
        public String bannerTitle;
    }
}
