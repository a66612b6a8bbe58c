/*
 * RecyclerView adapter that shows content items as cards with a thumbnail, a title and a synopsis.
 * It keeps the list given to its constructor by reference and reports taps through a DataItem
 * callback.
 */
package com.garnoza.county.town.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnoza.county.R;
import com.garnoza.county.common.imageloader.AppImageLoader;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.town.bean.CharacteristicCustomBean;

import java.util.List;

public class CharacteristicCustomRuralAdapter extends RecyclerView.Adapter<CharacteristicCustomRuralAdapter.ViewHolder> {
     Context context;
     CharacteristicCustomRuralAdapter.DataItem dataItem;
     List<CharacteristicCustomBean.ResBean.DataBean> data;

     public void setDataItem(CharacteristicCustomRuralAdapter.DataItem dataItem) {
          this.dataItem = dataItem;
     }
     /**
      * Receives the tapped row's adapter position and the item's content id converted to a string.
      */
     public interface DataItem{
          void item(int id,String contentid);
     }

     public CharacteristicCustomRuralAdapter(Context context, List<CharacteristicCustomBean.ResBean.DataBean> data) {
          this.context = context;

          this.data = data;
     }

     @Override
     public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
          // Inflating with a null parent means the item root's layout_ attributes are not applied
          // against the RecyclerView.
          View inflate = LayoutInflater.from(context).inflate(R.layout.item_characteristic_type_big, null, false);

          return new ViewHolder(inflate);
     }

     @Override
     public void onBindViewHolder(ViewHolder holder, final int position) {

          // The thumb value is turned into a full image path by URLBuilder before the loader
          // fetches it into the row's image.
          AppImageLoader.getInstance().displayImage(context,URLBuilder.getImagePath(data.get(position).getThumb()),holder.img);
          //赋值
          holder.name.setText(data.get(position).getTitle());
          holder.content.setText(data.get(position).getSynopsis());

          holder.rootView.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                    // dataItem must be set with setDataItem before a row is tapped. The position
                    // is the one captured when this row was bound.
                    dataItem.item(position,data.get(position).getContentid()+"");
               }
          });
     }

     @Override
     public int getItemCount() {
          // Counts the shared list directly, so a caller who changes that list must notify the
          // adapter before the next layout.
          return data.size();
     }

     public static class ViewHolder extends RecyclerView.ViewHolder {
          public View rootView;
          public ImageView img;
          public TextView name;
          public TextView content;

          public ViewHolder(View itemView) {
               super(itemView);
               rootView = itemView;
               img = (ImageView) itemView.findViewById(R.id.img);
               name= (TextView) itemView.findViewById(R.id.name);
               content= (TextView) itemView.findViewById(R.id.content);

          }
     }
}
