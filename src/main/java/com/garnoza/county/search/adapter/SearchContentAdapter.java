/*
 * Renders news search results in several row layouts chosen by item type, with the search keyword
 * highlighted in each title. The constructor maps type codes 1, 2, 4, 5 and 6 to layouts. convert
 * switches on the holder's view type and calls the matching setNewType_ method. Each of those
 * methods fills in its own count line and images, then calls setCommon for the shared title, time
 * and read-state colors. setKeyWord sets the keyword that setCommon passes to the highlighter.
 */
package com.garnoza.county.search.adapter;

import android.text.SpannableStringBuilder;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnoza.county.R;
import com.garnoza.county.common.imageloader.AppImageLoader;
import com.garnoza.county.home.bean.News;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.newsgraphic.bean.PictureBean;
import com.garnoza.county.util.AppUtils;
import com.garnoza.county.util.DateUtil;
import com.garnoza.county.util.Options;
import com.garnoza.county.util.TextHighLight;

import java.util.Date;
import java.util.List;

/**
 * 搜索的集合adapter
 */
public class SearchContentAdapter extends BaseMultiItemQuickAdapter<News,BaseViewHolder> {

    /**
     * Keyword passed to the highlighter for every title; it applies to rows bound after it is set.
     */
    private String keyWord;

    public SearchContentAdapter(List<News> data) {
        super(data);
        // Each code here pairs with a layout, and the same code picks the fill method in convert,
        // so the two places have to change together.
        addItemType(1,R.layout.item_collect_tv);
        addItemType(2,R.layout.item_collect_tv_img);
        addItemType(5,R.layout.item_collect_array_img);
        addItemType(4,R.layout.item_collect_small_video);
        addItemType(6,R.layout.item_collect_picture);//组图
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, News news) {
        // The holder's view type is the code registered for this row's item, so it selects the
        // fill method that matches the layout inflated for it.
        switch (baseViewHolder.getItemViewType()){
            case 1://文字无图
                setNewType_TV(baseViewHolder, news);
                break;
            case 2://文字带一张图片
                setNewType_IMG_TV(baseViewHolder, news);
                break;
            case 4://小视频
                setNewType_VIDEO_SMAIL(baseViewHolder, news);
                break;
            case 5://多图
                setNewType_ARRAY(baseViewHolder,news);
                break;
            case 6://组图
                setNewType_PICTURE(baseViewHolder, news);
                break;
        }
    }
    //无图
    private void setNewType_TV(BaseViewHolder baseViewHolder, News news){
        // Text-only rows show the view count from pv, formatted by conventNumber, inside the
        // read-count string.
        baseViewHolder.setText(R.id.item_collect_comm,mContext.getString(R.string.history_read_num2,AppUtils.conventNumber(news.pv)));
        setCommon(baseViewHolder, news);
    }
    //图文
    private void setNewType_IMG_TV(BaseViewHolder baseViewHolder, News news){
        baseViewHolder.setText(R.id.item_collect_comm,mContext.getString(R.string.history_read_num2,AppUtils.conventNumber(news.pv)));
        List<String> list = news.content_thumb;
        // parseImage picks the single thumbnail path from content_thumb, and URLBuilder turns it
        // into a loadable path.
        AppImageLoader.getInstance().displayImage(mContext, URLBuilder.getImagePath(AppUtils.parseImage(list)), (ImageView) baseViewHolder.getView(R.id.item_collect_img), Options.getListOption());

        setCommon(baseViewHolder, news);
    }

    //多图
    private void setNewType_ARRAY(BaseViewHolder baseViewHolder, News news){
        baseViewHolder.setText(R.id.item_collect_comm,mContext.getString(R.string.history_read_num2,AppUtils.conventNumber(news.pv)));
        List<String> list = news.content_thumb;
        // The three image views pic1 to pic3 are filled from content_thumb, using parseImage,
        // parseTwoImage and parseThreeImage in that order.
        AppImageLoader.getInstance().displayImage(mContext, URLBuilder.getImagePath(AppUtils.parseImage(list)), (ImageView) baseViewHolder.getView(R.id.pic1), Options.getListOption());
        AppImageLoader.getInstance().displayImage(mContext, URLBuilder.getImagePath(AppUtils.parseTwoImage(list)), (ImageView) baseViewHolder.getView(R.id.pic2), Options.getListOption());
        AppImageLoader.getInstance().displayImage(mContext, URLBuilder.getImagePath(AppUtils.parseThreeImage(list)), (ImageView) baseViewHolder.getView(R.id.pic3), Options.getListOption());
        setCommon(baseViewHolder, news);
    }

    //视频
    private void setNewType_VIDEO_SMAIL(BaseViewHolder baseViewHolder, News news){
        List<String> list = news.content_thumb;
        AppImageLoader.getInstance().displayImage(mContext, URLBuilder.getImagePath(AppUtils.parseImage(list)), (ImageView) baseViewHolder.getView(R.id.item_collect_img), Options.getListOption());
        // Video rows show video_count in the play-count string instead of pv.
        baseViewHolder.setText(R.id.item_collect_comm,mContext.getString(R.string.history_play_num,AppUtils.conventNumber(news.video_count)));
        setCommon(baseViewHolder, news);
    }

    //组图
    private void setNewType_PICTURE(BaseViewHolder baseViewHolder, News news){
        List<PictureBean> zutu=news.zutu;
        // Only the first group picture is used as the cover; a null or empty zutu goes to the else
        // branch.
        if (zutu!=null && zutu.size()>0){
            //取第一张
            PictureBean pictureBean=zutu.get(0);
            AppImageLoader.getInstance().displayImage(mContext, URLBuilder.getImagePath(pictureBean.zutupic), (ImageView) baseViewHolder.getView(R.id.item_news_img), Options.getVideoOption());

        }else{
            // The loader is still called for this view when there is no picture, so every bind
            // sets the image view.
            AppImageLoader.getInstance().displayImage(mContext, "", (ImageView) baseViewHolder.getView(R.id.item_news_img), Options.getVideoOption());
        }
        // The picture count comes from zutu_num, not from the size of zutu.
        baseViewHolder.setText(R.id.tv_news_picture_num, mContext.getString(R.string.news_picture_num,String.valueOf(news.zutu_num)));
        setCommon(baseViewHolder, news);
    }

    private void setCommon(BaseViewHolder baseViewHolder, News news){
        // The title goes through parseNull first and is then highlighted with the search_key_tv
        // color.
        SpannableStringBuilder spannableStringBuilder = TextHighLight.matcherSearchContent(
                AppUtils.parseNull(news.content_title), keyWord, mContext.getResources().getColor(R.color.search_key_tv));

        TextView item_collect_title= (TextView) baseViewHolder.getView(R.id.item_collect_title);
        item_collect_title.setText(spannableStringBuilder);
        // content_time is a number of seconds held as text; multiplying by 1000 gives the
        // milliseconds Date expects, for example "90" becomes 90000 ms.
        baseViewHolder.setText(R.id.item_collect_time, DateUtil.getTimeFormatText(new Date(AppUtils.parseLong(news.content_time)*1000L)));
        //根据是否已读设置文字颜色
        if (news.isSelect) {
            baseViewHolder.setTextColor(R.id.item_collect_title, mContext.getResources().getColor(R.color.color_999999));
            baseViewHolder.setTextColor(R.id.item_collect_time, mContext.getResources().getColor(R.color.color_999999));
            baseViewHolder.setTextColor(R.id.item_collect_comm, mContext.getResources().getColor(R.color.color_999999));
        } else {
            baseViewHolder.setTextColor(R.id.item_collect_title, mContext.getResources().getColor(R.color.color_333333));
            baseViewHolder.setTextColor(R.id.item_collect_time, mContext.getResources().getColor(R.color.color_333333));
            baseViewHolder.setTextColor(R.id.item_collect_comm, mContext.getResources().getColor(R.color.color_333333));
        }

    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
