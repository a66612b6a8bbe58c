/*
 * Wraps the circle list entries. DataBean carries only a name and always reports item type 0 to
 * the multi-type adapter; because it is Serializable, it can travel in an Intent extra.
 */
package com.garnoza.county.release.view.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * 选择圈子的列表
 */
public class BeanCircleList {

    /**
     * 一个圈子（话题）名；列表里只有一种条目，类型为 0
     */
    public static class DataBean implements Serializable, MultiItemEntity {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public int getItemType() {
            return 0;
        }
    }
}
