/*
 * Shows a two-row detail page. Row 0 is a container that the LoadWebViewListener fills with web
 * content. Row 1 is a recommend section with four images, whose list area becomes visible when an
 * EventBus MessageEvent with a true flag arrives. The adapter registers itself on the default
 * EventBus when it first creates a holder and unregisters when detached from its RecyclerView. The
 * event's flag is stored so a later bind of the recommend row can show the area, and the last
 * inflated recommend view is kept so an event after creation can show it at once.
 */
package com.garnoza.county.town.adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnoza.county.R;
import com.garnoza.county.base.BaseApplication;
import com.garnoza.county.common.imageloader.AppImageLoader;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.town.eventmsg.MessageEvent;
import com.garnoza.county.util.Options;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CharateristicDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * getItemViewType chooses the view type by position parity, so with two rows position 0 gets
     * this one and position 1 gets TYPE_TWO.
     */
    public static final int TYPE_ONE = 0;//h5页面
    public static final int TYPE_TWO = 1;//推荐页面
    private LoadWebViewListener mLoadWebViewListener;
    /**
     * Last flag received from MessageEvent, read in onBindViewHolder, so a recommend row bound
     * after a true event shows its list area.
     */
    private boolean flag;
    /**
     * Root of the most recently inflated recommend row, kept so event can reach it after creation;
     * null until that row is created.
     */
    private View inflate_recommend;

    /**
     * Runs on the main thread because it changes view visibility. A false flag is stored but does
     * not hide an area that is already visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MessageEvent messageEvent) {
        //收到消息后显示推荐布局
        flag = messageEvent.isFlag();
        if (flag && inflate_recommend != null) {
            // Uses inflate_recommend, which is set only once the recommend row is created; before
            // that, the row shows the area when it is bound.
            LinearLayout lin = inflate_recommend.findViewById(R.id.character_lin_recommend);
            lin.setVisibility(View.VISIBLE);
        }
        Log.d("flag111", flag + "      flag");
    }

    /**
     * 加载 webView
     */
    public void setWebViewListener(LoadWebViewListener webViewListener) {
        mLoadWebViewListener = webViewListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Even positions map to the web row and odd ones to the recommend row; with getItemCount
        // returning 2 that gives exactly one of each.
        return position % 2 == 0 ? TYPE_ONE : TYPE_TWO;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // The isRegistered check lets this run on every holder creation without registering twice,
        // which EventBus would reject with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (viewType == TYPE_ONE) {
            //设置 H5界面数据
            View inflate_h5 = LayoutInflater.from(BaseApplication.getContext()).inflate(R.layout.item_detail_web, null);
            holder = new ViewHolder3(inflate_h5);
        } else {
            //推荐界面
            inflate_recommend = View.inflate(BaseApplication.getContext(), R.layout.item_charater_details_recommend, null);
            holder = new ViewHolder1(inflate_recommend);
        }
        return holder;
    }

    /**
     * 绑定 内容
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //加载推荐图片
        if (holder instanceof ViewHolder1) {
            // Only shows the area; when flag is false, the visibility set in the layout stands.
            if (flag) {
                ((ViewHolder1) holder).character_lin_recommend.setVisibility(View.VISIBLE);
            }
            //展示广告图片
            String uri = "https://ws1.sinaimg.cn/large/0065oQSqly1fvexaq313uj30qo0wldr4.jpg";
            ((ViewHolder1) holder).characteristic_details_img1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // All four images load the same fixed address after URLBuilder resolves it, each
            // scaled with CENTER_INSIDE.
            AppImageLoader.getInstance().displayImage(BaseApplication.getContext(),
                    URLBuilder.getImagePath(uri),
                    ((ViewHolder1) holder).characteristic_details_img1, Options.getGalleryOption());
            ((ViewHolder1) holder).characteristic_details_img2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            AppImageLoader.getInstance().displayImage(BaseApplication.getContext(),
                    URLBuilder.getImagePath(uri),
                    ((ViewHolder1) holder).characteristic_details_img2, Options.getGalleryOption());
            ((ViewHolder1) holder).characteristic_details_img3.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            AppImageLoader.getInstance().displayImage(BaseApplication.getContext(),
                    URLBuilder.getImagePath(uri),
                    ((ViewHolder1) holder).characteristic_details_img3, Options.getGalleryOption());
            ((ViewHolder1) holder).characteristic_details_img4.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            AppImageLoader.getInstance().displayImage(BaseApplication.getContext(),
                    URLBuilder.getImagePath(uri),
                    ((ViewHolder1) holder).characteristic_details_img4, Options.getGalleryOption());
        }
        if (holder instanceof ViewHolder3) {
            // If no listener is set yet, the container stays empty until a later bind finds one.
            if (mLoadWebViewListener != null) {
                mLoadWebViewListener.setWebView(((ViewHolder3) holder).web);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The row count is fixed at two and does not depend on any data.
        return 2;
    }

    /**
     * 加载 h5
     */
    public class ViewHolder3 extends RecyclerView.ViewHolder {
        public RelativeLayout web;

        public ViewHolder3(View itemView) {
            super(itemView);
            // The container the listener receives in setWebView to hold the web content.
            web = itemView.findViewById(R.id.web);
        }
    }

    /**
     * 加载页面推荐
     */

    public class ViewHolder1 extends RecyclerView.ViewHolder {
        public LinearLayout character_lin_recommend;
        private TextView characteristic_details_tv1, characteristic_details_tv2, characteristic_details_tv3, characteristic_details_tv4;
        private ImageView characteristic_details_img1, characteristic_details_img2, characteristic_details_img3,
                characteristic_details_img4;
        private TextView tv;

        public ViewHolder1(View itemView) {
            super(itemView);
            character_lin_recommend = itemView.findViewById(R.id.character_lin_recommend);
            characteristic_details_img1 = itemView.findViewById(R.id.characteristic_details_img1);
            characteristic_details_img2 = itemView.findViewById(R.id.characteristic_details_img2);
            characteristic_details_img3 = itemView.findViewById(R.id.characteristic_details_img3);
            characteristic_details_img4 = itemView.findViewById(R.id.characteristic_details_img4);
            characteristic_details_tv1 = itemView.findViewById(R.id.characteristic_details_tv1);
            characteristic_details_tv2 = itemView.findViewById(R.id.characteristic_details_tv2);
            characteristic_details_tv3 = itemView.findViewById(R.id.characteristic_details_tv3);
            characteristic_details_tv4 = itemView.findViewById(R.id.characteristic_details_tv4);
            tv = itemView.findViewById(R.id.tv);
            Drawable left = BaseApplication.getContext().getResources().getDrawable(R.mipmap.left_icon);
            // Both side drawables get bounds of 250 by 5 pixels; setCompoundDrawables draws with
            // the bounds already set, so without them the icons would have no size.
            left.setBounds(0, 0, 250, 5);
            Drawable right = BaseApplication.getContext().getResources().getDrawable(R.mipmap.right_icon);
            right.setBounds(0, 0, 250, 5);
            tv.setCompoundDrawables(left, null, right, null);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Pairs with the registration in onCreateViewHolder so EventBus no longer holds this
        // adapter once the RecyclerView lets go of it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 加载准备完成
     */
    public interface LoadWebViewListener {
        /**
         * Called on each bind of the web row with its container, so an implementation may run more
         * than once for the same view.
         */
        void setWebView(RelativeLayout relativeLayout);
    }
}
