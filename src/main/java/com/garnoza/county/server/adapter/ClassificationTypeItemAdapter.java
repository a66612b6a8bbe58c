package com.garnoza.county.server.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garnoza.county.R;
import com.garnoza.county.common.imageloader.AppImageLoader;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.server.bean.ClassificationRecommendBean;
import com.garnoza.county.util.Options;
import com.garnoza.county.view.SquareImage;

import java.util.List;

/**
 * Supplies the cells of a category's child grid: each cell shows a cover image loaded from
 * covermap and the title. Cell views are reused through the holder stored in the view's tag. The
 * adapter uses the list it is given, without copying it.
 */
public class ClassificationTypeItemAdapter extends BaseAdapter {

    private List<ClassificationRecommendBean> data;
    private Context context;

    public ClassificationTypeItemAdapter(Context context,List<ClassificationRecommendBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are stable only while the list order does not
        // change.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHorld viewHorld;
        // A new view is inflated only when the grid offers none to reuse. Its holder is kept in
        // the tag so reused views skip the findViewById lookups.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_classification_recommend, null);
            viewHorld = new ViewHorld();
            viewHorld.item_classification_img = (SquareImage) view.findViewById(R.id.item_classification_img);
            viewHorld.item_classification_tv = (TextView) view.findViewById(R.id.item_classification_tv);
            view.setTag(viewHorld);
        } else {
            viewHorld = (ViewHorld) view.getTag();
        }
        // Image and title are set on every call, including reused views, so a recycled cell never
        // keeps the previous cell's content.
        AppImageLoader.getInstance().displayImage(context, URLBuilder.getImagePath(data.get(i).covermap), viewHorld.item_classification_img, Options.getListOption());
        viewHorld.item_classification_tv.setText(data.get(i).title);
        return view;
    }

    /**
     * Holds the two child views of a cell between getView calls.
     */
    class ViewHorld {
        SquareImage item_classification_img;
        TextView item_classification_tv;
    }
}
