/*
 * Shows circle beans in one row layout whose text is R.string.topic formatted with the circle
 * name. A tap on a row passes its bean to the ITopicSearchListener given at construction.
 */
package com.garnoza.county.release.view.view;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnoza.county.R;
import com.garnoza.county.release.view.bean.BeanCircleList;

import java.util.List;

public class CircleSelectAdapter extends BaseMultiItemQuickAdapter<BeanCircleList.DataBean, BaseViewHolder> {

    public CircleSelectAdapter(List<BeanCircleList.DataBean> data, ITopicSearchListener iTopicSearchListener) {
        super(data);
        // Only view type 0 is registered, so every bean has to report item type 0 to get a row.
        addItemType(0, R.layout.item_search_top);
        this.iTopicSearchListener = iTopicSearchListener;
    }

    private ITopicSearchListener iTopicSearchListener;

    @Override
    protected void convert(BaseViewHolder helper, final BeanCircleList.DataBean data) {
        helper.setText(R.id.tv_search_history, mContext.getString(R.string.topic, data.getName()));
        helper.getView(R.id.ll_search_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener a tap does nothing.
                if(iTopicSearchListener != null){
                    iTopicSearchListener.selectTopic(data);
                }
            }
        });
    }

    /**
     * Callback for a tapped row; CircleSelectActivity implements it and returns the bean as its
     * result.
     */
    public interface ITopicSearchListener{
        void selectTopic(BeanCircleList.DataBean data);

    }
}
