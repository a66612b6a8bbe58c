/*
 * News item with an added isCheck selection flag, usable in a multi-type list. It declares no
 * getItemType of its own.
 */
package com.garnoza.county.user.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.garnoza.county.home.bean.News;

import java.io.Serializable;

public class CollectBean extends News implements Serializable, MultiItemEntity {

    public boolean isCheck;

}
