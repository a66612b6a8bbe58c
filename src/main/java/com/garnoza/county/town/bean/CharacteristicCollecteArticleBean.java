/*
 * Carries no flag for the outcome, only the res.msg text; getRes is null when the reply has no
 * res.
 */
package com.garnoza.county.town.bean;

import com.garnoza.county.net.bean.BaseBean;

import java.io.Serializable;

/**
 * Reply to collecting or un-collecting a town content item; res.msg says which ("收藏成功" or
 * "取消收藏").
 */
public class CharacteristicCollecteArticleBean extends BaseBean implements Serializable {

    private ResBean res;

    public ResBean getRes() {
        return res;
    }

    public static class ResBean implements Serializable {
        private String msg;

        public String getMsg() {
            return msg;
        }
    }
}
