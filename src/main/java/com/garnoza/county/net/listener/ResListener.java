/*
 * No-op base listener that callers override selectively. checkResult reports failure through
 * errorContent when the result is null (server-error text) or is a BaseBean whose code is not "0"
 * (its own msg).
 */
package com.garnoza.county.net.listener;

import com.garnoza.county.net.bean.BaseBean;

public class ResListener<T> implements IResListener<T> {
    @Override
    public void onSuccess(T o) {

    }

    @Override
    public void error(Exception e) {

    }

    public boolean checkResult(T o) {
        if (o == null) {
            errorContent("服务器异常");
            return false;
        }
        if (o instanceof BaseBean) {
            if (!"0".equals(((BaseBean) o).code)) {
                errorContent(((BaseBean) o).msg);
                return false;
            }
        }
        return true;
    }

    public void errorContent(String errContent) {

    }
}
