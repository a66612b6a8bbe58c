/*
 * Registers two row layouts for a multi-type list of characteristic type items: type 1 uses the
 * regular layout and type 2 the big one.
 */
package com.garnoza.county.town.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnoza.county.R;
import com.garnoza.county.town.bean.CharacteristicTypeBean;

import java.util.List;

public class CharacteristicTypeAdapter extends BaseMultiItemQuickAdapter<CharacteristicTypeBean, BaseViewHolder> {

    public CharacteristicTypeAdapter(List<CharacteristicTypeBean> data) {
        super(data);
        // The library picks each row's layout from the item's type, so an item needs to report 1
        // or 2 to get a layout here.
        addItemType(1, R.layout.item_characteristic_type);
        addItemType(2, R.layout.item_characteristic_type_big);
    }

    @Override
    protected void convert(BaseViewHolder helper, CharacteristicTypeBean item) {
    }
}
