/*
 * Renders each category as a titled section whose child grid can be shown or hidden. The expanded
 * or collapsed state comes from the bean's isDown flag. Each bind builds a fresh grid adapter over
 * a copy of the section's children. Tapping a child opens ServerColumnDetActivity with that
 * child's tid.
 */
package com.garnoza.county.server.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnoza.county.R;
import com.garnoza.county.server.bean.ClassificationRecommendBean;
import com.garnoza.county.server.view.ServerColumnDetActivity;
import com.garnoza.county.view.ChildGridView;

import java.util.ArrayList;
import java.util.List;

public class ClassificationTypeAdapter extends BaseQuickAdapter<ClassificationRecommendBean, BaseViewHolder> {

    public ClassificationTypeAdapter(List<ClassificationRecommendBean> data) {
        super(R.layout.item_classificationt_ype, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassificationRecommendBean item) {
        // isDown true shows the grid with the right-arrow icon; false hides it with the down-arrow
        // icon. A change to isDown therefore only shows up after the row is rebound.
        if (item.isDown) {
            helper.setGone(R.id.item_classificationt_type_gridView, false);
            helper.setImageResource(R.id.item_classificationt_type_img, R.mipmap.item_classificationt_type_right);
        } else {
            helper.setGone(R.id.item_classificationt_type_gridView, true);
            helper.setImageResource(R.id.item_classificationt_type_img, R.mipmap.item_classificationt_type_down);
        }
        // A copy of classcontent feeds both the grid adapter and the click handler, so grid index
        // i always matches data.get(i). A null or empty classcontent gives an empty grid.
        final List<ClassificationRecommendBean> data = new ArrayList<>();
        if (item.classcontent != null && item.classcontent.size() > 0) {
            data.addAll(item.classcontent);
        }
        helper.setText(R.id.item_classificationt_type_title, item.title);
        ChildGridView item_classificationt_type_gridView = helper.getView(R.id.item_classificationt_type_gridView);
        ClassificationTypeItemAdapter adapter = new ClassificationTypeItemAdapter(mContext, data);
        item_classificationt_type_gridView.setAdapter(adapter);
        item_classificationt_type_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ServerColumnDetActivity.open(mContext, data.get(i).tid);
            }
        });
    }
}
