/*
 * Shows news entries in a RecyclerView with two row layouts. getItemViewType picks a layout from
 * each entry's genre, and onCreateViewHolder inflates that layout into one of the two holder
 * classes. onBindViewHolder tells the holders apart with instanceof and fills in title, creator,
 * date and thumbnail. Row taps go to an optional OnItemClickListener with the position and the
 * genre.
 */
package com.garnoza.county.town.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnoza.county.R;
import com.garnoza.county.base.BaseApplication;
import com.garnoza.county.common.imageloader.AppImageLoader;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.town.bean.CharacterNewsListBean;
import com.garnoza.county.util.DateUtil;
import com.garnoza.county.util.Options;

import java.util.List;

public class TownListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    //视图类型
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    /**
     * Held by reference as passed in, not copied. getItemCount and each bind read it directly, so
     * the caller must notify the adapter after changing it.
     */
    private List<CharacterNewsListBean.ResBean.DataBean> data;

    public TownListAdapter(List<CharacterNewsListBean.ResBean.DataBean> data) {
        this.data = data;
    }

    /**
     * Null means taps are ignored. It is checked at tap time, so it can be set after rows are
     * bound.
     */
    private OnItemClickListener mItemClickListener;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Genres "video" and "content" give TYPE_TWO, the big-image row. Any other genre, for
        // example "photos", gives TYPE_ONE. Matching is exact and case-sensitive.
        if (data.get(position).getGenre().equals("video") || data.get(position).getGenre().equals("content")) {
            return TYPE_TWO;
        } else {
            return TYPE_ONE;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        // Any type but TYPE_TWO falls to the image row. Inflating with parent and attachToRoot
        // false gives the row the parent's layout params and leaves attaching it to RecyclerView.
        if (viewType == TYPE_TWO) {
            //大图
            View view_VIDEO = LayoutInflater.from(BaseApplication.getContext())
                    .inflate(R.layout.item_newslist_big_video, parent, false);
            holder = new ViewHolder_VIDEO(view_VIDEO);
        } else {
            View view_IMG = LayoutInflater.from(BaseApplication.getContext())
                    .inflate(R.layout.item_newslist_server_img, parent, false);
            holder = new ViewHolder_IMG(view_IMG);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ViewHolder_IMG) {
            ((ViewHolder_IMG) holder).item_news_title.setText(data.get(position).getTitle());
            ((ViewHolder_IMG) holder).item_news_user.setText(data.get(position).getCreaters());
            // releasetime must hold a decimal long, or Long.parseLong throws
            // NumberFormatException. DateUtil.toMMDD formats it for display.
            long releasetime = Long.parseLong(data.get(position).getReleasetime());
            ((ViewHolder_IMG) holder).item_news_time.setText(DateUtil.toMMDD(releasetime));
            AppImageLoader.getInstance().
                    displayImage(BaseApplication.getContext(), URLBuilder.getImagePath(data.get(position).getThumb()),
                            ((ViewHolder_IMG) holder).item_news_img, Options.getListOption());

        } else if (holder instanceof ViewHolder_VIDEO) {
            ((ViewHolder_VIDEO) holder).item_news_title.setText(data.get(position).getTitle());
            ((ViewHolder_VIDEO) holder).item_news_from.setText(data.get(position).getCreaters());
            // Same date handling as the image row. The delete, flag and duration views are then
            // hidden on every bind, so recycled rows never show them.
            long releasetime = Long.parseLong(data.get(position).getReleasetime());
            ((ViewHolder_VIDEO) holder).item_news_time.setText(DateUtil.toMMDD(releasetime));

            ((ViewHolder_VIDEO) holder).home_del.setVisibility(View.GONE);
            ((ViewHolder_VIDEO) holder).item_news_flag.setVisibility(View.GONE);
            ((ViewHolder_VIDEO) holder).item_news_video_time.setVisibility(View.GONE);

            AppImageLoader.getInstance().
                    displayImage(BaseApplication.getContext(), URLBuilder.getImagePath(data.get(position).getThumb()),
                            ((ViewHolder_VIDEO) holder).item_news_video_img, Options.getListOption());

        }
        // Each bind replaces the row's listener. The listener keeps this bind's position and reads
        // the genre from data when the row is tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(v, position, data.get(position).getGenre());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero for an empty list, in which case no rows are created or bound.
        return data.size();
    }


    //item类型
    public class ViewHolder_IMG extends RecyclerView.ViewHolder {
        private TextView item_news_title;
        private TextView item_news_user;
        private TextView item_news_time;

        private ImageView item_news_img;

        /**
         * Field names differ from the ids they read: the creator text goes into the view with id
         * item_news_time and the date into the view with id item_news_play_count.
         */
        public ViewHolder_IMG(View itemView) {
            super(itemView);
            item_news_title = (TextView) itemView.findViewById(R.id.item_news_title);
            item_news_user = (TextView) itemView.findViewById(R.id.item_news_time);
            item_news_time = (TextView) itemView.findViewById(R.id.item_news_play_count);
            item_news_img = (ImageView) itemView.findViewById(R.id.item_news_img);

        }
    }

    public class ViewHolder_VIDEO extends RecyclerView.ViewHolder {
        private TextView item_news_title;
        private TextView item_news_from;
        private TextView item_news_video_time;
        private TextView item_news_time;
        private ImageView home_del;
        private ImageView item_news_flag;
        private ImageView item_news_video_img;


        public ViewHolder_VIDEO(View itemView) {
            super(itemView);

            item_news_title = (TextView) itemView.findViewById(R.id.item_news_title);
            item_news_from = (TextView) itemView.findViewById(R.id.item_news_from);
            item_news_video_time = (TextView) itemView.findViewById(R.id.item_news_video_time);
            item_news_time = (TextView) itemView.findViewById(R.id.item_news_time);
            home_del = (ImageView) itemView.findViewById(R.id.home_del);
            item_news_flag = (ImageView) itemView.findViewById(R.id.item_news_flag);
            item_news_video_img = (ImageView) itemView.findViewById(R.id.item_news_video_img);

        }
    }

    /**
     * Receives the tapped row view, its position from the last bind, and its genre, the same
     * string that chose the layout.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, String genre);
    }

}
