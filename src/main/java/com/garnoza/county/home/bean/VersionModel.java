/*
 * Response extending BaseBean whose data field holds the parsed VersionBean.
 */
package com.garnoza.county.home.bean;

import com.garnoza.county.common.upgrade.VersionBean;
import com.garnoza.county.net.bean.BaseBean;

public class VersionModel extends BaseBean {

    public VersionBean data;
}
