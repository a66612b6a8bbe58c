/*
 * A list item for a multi-type adapter whose getItemType returns the type field unchanged. The
 * no-argument constructor leaves type at 0, which equals TYPE_HOT. To get TYPE_HOT_TITLE, call new
 * ServerBean(1) or assign the field directly.
 */
package com.garnoza.county.server.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class ServerBean implements Serializable,MultiItemEntity{
    public String cat_id;
    public String sec_con_id;
    public String sec_con_title;
    public String  sec_con_price;
    public String  sec_content;
    public String  telephone;
    public String sec_con_images;

    public static final int TYPE_HOT = 0;
    public static final int TYPE_HOT_TITLE = 1;
    public String  sec_con_label;
    public int type;
    public ServerBean(){}
    public ServerBean(int type){
        this.type=type;
    }
    @Override
    public int getItemType() {
        return type;
    }
}
