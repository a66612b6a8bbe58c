/*
 * Wraps a list of ServerTypeBean2 in res; Java serialization succeeds only if elements serialize.
 */
package com.garnoza.county.server.bean;

import com.garnoza.county.net.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class ServerTypeModel extends BaseBean implements Serializable {
    public List<ServerTypeBean2> res;
}
