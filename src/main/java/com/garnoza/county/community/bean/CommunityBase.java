/*
 * Response holding a list of hot post records plus a follow flag and count.
 */
package com.garnoza.county.community.bean;

import com.garnoza.county.net.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class CommunityBase extends BaseBean implements Serializable {
    public List<CommunityHotBean> data;
    public String is_follow = "";
    public int count;
}
