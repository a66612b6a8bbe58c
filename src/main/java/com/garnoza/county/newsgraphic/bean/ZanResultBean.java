/*
 * Response type for a like request that adds no fields to BaseBean.
 */
package com.garnoza.county.newsgraphic.bean;

import com.garnoza.county.net.bean.BaseBean;

import java.io.Serializable;

public class ZanResultBean extends BaseBean implements Serializable {
}
