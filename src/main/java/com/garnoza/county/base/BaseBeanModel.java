package com.garnoza.county.base;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * 数据实体基类：data保存接口返回的数据；作为列表项时默认条目类型为0
 */
public class BaseBeanModel<T> implements MultiItemEntity, Serializable {

    public T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
