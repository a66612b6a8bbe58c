/*
 * Upload result carrying a list of URLs and a separate string data field.
 */
package com.garnoza.county.user.bean;

import com.garnoza.county.net.bean.BaseBean;

import java.util.List;

public class UploadBean extends BaseBean{

    public List<String> url;
    public String data;

}
