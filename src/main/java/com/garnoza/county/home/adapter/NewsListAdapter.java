/*
 * Binds News items into a multi-type list by choosing one of eight row layouts from the item's
 * view type, then fills in the title, source, time, images and read state. Most row kinds finish
 * in setCommon, which adds keyword highlighting, the dislike button and the selection check box
 * used in edit mode. Each News keeps its own selection in its isCheck flag. The adapter also keeps
 * a running selectCount, which select() resets and check-box clicks move up or down, and reports
 * it through ISelectListener. Some setters redraw the list at once; setKeyWord and setHideDel only
 * store a value that applies when rows are next bound.
 */
package com.garnoza.county.home.adapter;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnoza.county.R;
import com.garnoza.county.common.imageloader.AppImageLoader;
import com.garnoza.county.home.bean.News;
import com.garnoza.county.home.listener.NewsListListener;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.user.listenter.ISelectListener;
import com.garnoza.county.util.AppUtils;
import com.garnoza.county.util.DateUtil;
import com.garnoza.county.util.Options;
import com.garnoza.county.util.TextHighLight;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 首页列表adapter
 */

public class NewsListAdapter extends BaseMultiItemQuickAdapter<News, BaseViewHolder> {

    /**
     * Receives dislike taps from the home_del button and taps on the refresh row; while it is null
     * those taps do nothing.
     */
    private NewsListListener newsListListener;
    /**
     * Told the new selected count, and given the tapped item, after every check-box click in
     * setCommon.
     */
    private ISelectListener iSelectListener;

    /**
     * When true, setCommon makes the cb_collect check box visible on each row; when false it is
     * gone.
     */
    private boolean isEdit;
    /**
     * When true, setCommon hides the home_del button on every row, whatever the item's
     * order_status.
     */
    private boolean isHideDel;
    /**
     * Search keyword; when non-empty, setCommon highlights its matches in each title.
     */
    private String keyWord;
    /**
     * Kept step by step: check-box clicks add or subtract one, and select() sets it to the data
     * size or to zero. It is never recounted from the isCheck flags.
     */
    private int selectCount;
    /**
     * Maps each item type to its layout.
     */
    public NewsListAdapter(List<News> data) {
        super(data);
        // These numbers must match the case labels in convert, which picks the binding method for
        // each layout.
        addItemType(1, R.layout.item_newslist_tv);//文字显示一个
        addItemType(2, R.layout.item_newslist_tv_img);//图片显示一个
        addItemType(5, R.layout.item_newslist_array_img);
        addItemType(4, R.layout.item_newslist_big_video);
        addItemType(3, R.layout.item_newslist_small_video);
        addItemType(6, R.layout.item_newslist_picture);
        addItemType(7, R.layout.item_newslist_refresh);
        addItemType(8, R.layout.item_newslist_server_img);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, News news) {
        // The view type was fixed by the layouts registered in the constructor; a type outside 1–8
        // matches no case and its row is left unbound.
        switch (baseViewHolder.getItemViewType()) {
            case 1:
                setNewType_TV(baseViewHolder, news);
                break;
            case 2:
                setNewType_IMG_TV(baseViewHolder, news);
                break;
            case 8:
                setNewType_Server_IMG(baseViewHolder, news);
                break;
            case 5:
                setNewType_ARRAY(baseViewHolder, news);
                break;
            case 4:
                setNewType_VIDEO_BIG(baseViewHolder, news);
                break;
            case 3:
                setNewType_VIDEO_SMAIL(baseViewHolder, news);
                break;
            case 6:
                setNewType_PICTURE(baseViewHolder, news);
                break;
            case 7:
                setNewType_REFRESH(baseViewHolder, news);
                break;
        }
    }


    /**
     * Type 8 rows show the title, one thumbnail, the date and a count taken from video_count. They
     * skip setCommon, so no highlighting, dislike button or check box is wired here.
     */
    private void setNewType_Server_IMG(BaseViewHolder baseViewHolder, News news) {
        baseViewHolder.setText(R.id.item_news_title, AppUtils.parseNull(news.content_title));
        AppImageLoader.getInstance().displayImage(mContext, URLBuilder.getImagePath(news.thumb),
                (ImageView) baseViewHolder.getView(R.id.item_news_img), Options.getListOption());


        // content_time goes through AppUtils.parseLong before DateUtil.toMMDD formats it;
        // setCommon uses the same conversion.
        baseViewHolder.setText(R.id.item_news_time, DateUtil.toMMDD(AppUtils.parseLong(news.content_time)));

        baseViewHolder.setText(R.id.item_news_play_count, mContext.getString(R.string.tv_read_count,
                AppUtils.conventNumber(news.video_count)));
        // Any nonzero reading_record counts as read and greys the title. The else branch is needed
        // because a recycled holder keeps the colour of the row it showed before.
        int isRead = news.reading_record;
        //设置已经读取
        if (isRead != 0) {
            baseViewHolder.setTextColor(R.id.item_news_title, mContext.getResources().getColor(R.color.color_999999));
        } else {
            baseViewHolder.setTextColor(R.id.item_news_title, mContext.getResources().getColor(R.color.color_333333));
        }
    }

    /**
     * 设置文字显示一个
     *
     * @param baseViewHolder
     * @param news
     */
    private void setNewType_TV(BaseViewHolder baseViewHolder, News news) {
        setCommon(baseViewHolder, news);
    }

    /**
     * 设置图片显示一个
     *
     * @param baseViewHolder
     * @param news
     */
    private void setNewType_IMG_TV(BaseViewHolder baseViewHolder, News news) {
        AppImageLoader.getInstance().displayImage(mContext, URLBuilder.getImagePath(news.thumb),
                (ImageView) baseViewHolder.getView(R.id.item_news_img), Options.getListOption());
        setCommon(baseViewHolder, news);

    }

    /**
     * 数组图片
     *
     * @param baseViewHolder
     * @param news
     */
    private void setNewType_ARRAY(BaseViewHolder baseViewHolder, News news) {
        // AppUtils.parseImage, parseTwoImage and parseThreeImage pick the path for each of the
        // three image slots from content_thumb.
        List<String> paths = news.content_thumb;
        AppImageLoader.getInstance().displayImage(mContext, URLBuilder.getImagePath(AppUtils.parseImage(paths)),
                (ImageView) baseViewHolder.getView(R.id.pic1), Options.getListOption());
        AppImageLoader.getInstance().displayImage(mContext, URLBuilder.getImagePath(AppUtils.parseTwoImage(paths)),
                (ImageView) baseViewHolder.getView(R.id.pic2), Options.getListOption());
        AppImageLoader.getInstance().displayImage(mContext, URLBuilder.getImagePath(AppUtils.parseThreeImage(paths)),
                (ImageView) baseViewHolder.getView(R.id.pic3), Options.getListOption());

        // The number shown comes from zutu_num, not from the size of content_thumb.
        baseViewHolder.setText(R.id.tv_news_picture_num,
                mContext.getString(R.string.news_picture_num, String.valueOf(news.zutu_num)));

        setCommon(baseViewHolder, news);
    }

    /**
     * 大视屏
     *
     * @param baseViewHolder
     * @param news
     */
    private void setNewType_VIDEO_BIG(BaseViewHolder baseViewHolder, News news) {
        AppImageLoader.getInstance().displayImage(mContext, URLBuilder.getImagePath(news.thumb),
                (ImageView) baseViewHolder.getView(R.id.item_news_video_img), Options.getVideoOption());
        // Hides the video duration view on the big video layout.
        baseViewHolder.setGone(R.id.item_news_video_time, false);
        setCommon(baseViewHolder, news);
    }

    /**
     * 小视频
     *
     * @param baseViewHolder
     * @param news
     */
    private void setNewType_VIDEO_SMAIL(BaseViewHolder baseViewHolder, News news) {
        AppImageLoader.getInstance().displayImage(mContext, URLBuilder.getImagePath(news.thumb),
                (ImageView) baseViewHolder.getView(R.id.item_news_img), Options.getListOption());
        setCommon(baseViewHolder, news);

    }

    /**
     * 图集
     *
     * @param baseViewHolder
     * @param news
     */
    private void setNewType_PICTURE(BaseViewHolder baseViewHolder, News news) {
        List<String> list = news.content_thumb;
        // With no thumbnails the loader is still called for this view, with an empty path, instead
        // of being skipped.
        if (list != null && list.size() > 0) {
            AppImageLoader.getInstance().displayImage(mContext, URLBuilder.getImagePath(list.get(0)),
                    (ImageView) baseViewHolder.getView(R.id.item_news_img), Options.getVideoOption());
        } else {
            AppImageLoader.getInstance().displayImage(mContext, "",
                    (ImageView) baseViewHolder.getView(R.id.item_news_img), Options.getVideoOption());
        }
        baseViewHolder.setText(R.id.tv_news_picture_num, mContext.getString(R.string.news_picture_num,
                String.valueOf(news.zutu_num)));
        setCommon(baseViewHolder, news);
    }

    /**
     * 主体数据
     *
     * @param baseViewHolder
     * @param news
     */
    private void setCommon(BaseViewHolder baseViewHolder, final News news) {
        // With no keyword the plain title is set. Otherwise TextHighLight builds a span string
        // that colours matches of keyWord with base_tv_color, and it goes straight onto the
        // TextView.
        if (TextUtils.isEmpty(keyWord)) {
            baseViewHolder.setText(R.id.item_news_title, AppUtils.parseNull(news.content_title));
        } else {
            SpannableStringBuilder stringBuilder =
                    TextHighLight.matcherSearchContent(AppUtils.parseNull(news.content_title), keyWord,
                            mContext.getResources().getColor(R.color.base_tv_color));
            TextView item_news_title = baseViewHolder.getView(R.id.item_news_title);
            item_news_title.setText(stringBuilder);
        }

        // Rows with order_status of 1 or more show item_news_flag; lower values hide it.
        if (news.order_status >= 1) {
            baseViewHolder.setGone(R.id.item_news_flag, true);
            baseViewHolder.setGone(R.id.home_del, false);
        } else {
            baseViewHolder.setGone(R.id.item_news_flag, false);
            baseViewHolder.setGone(R.id.home_del, true);
        }

        baseViewHolder.setText(R.id.item_news_from, AppUtils.parseNull(news.create_name));
        baseViewHolder.setText(R.id.item_news_time, DateUtil.toMMDD(AppUtils.parseLong(news.content_time)));
        int isRead = news.reading_record;
        if (isRead != 0) {
            baseViewHolder.setTextColor(R.id.item_news_title, mContext.getResources().getColor(R.color.color_999999));
        } else {
            baseViewHolder.setTextColor(R.id.item_news_title, mContext.getResources().getColor(R.color.color_333333));
        }
        // The layout position is read once at bind time and handed to the dislike and deleteNews
        // callbacks.
        final int position = baseViewHolder.getLayoutPosition();
        if (isHideDel) {
            baseViewHolder.setGone(R.id.home_del, false);
        } else {
            baseViewHolder.setGone(R.id.home_del, true);
        }
        // The listener is set again on every bind, so a recycled button always reports the News
        // its row currently shows.
        baseViewHolder.getView(R.id.home_del).setOnClickListener(v -> {
            if (newsListListener != null) {
                newsListListener.dislike(news, v, position);
            }
        });
        if (isEdit) {
            baseViewHolder.setGone(R.id.cb_collect, true);
        } else {
            baseViewHolder.setGone(R.id.cb_collect, false);
        }
        // The box is set from news.isCheck before its listener is attached, so a recycled check
        // box shows the state of its current item.
        baseViewHolder.setChecked(R.id.cb_collect, news.isCheck);
        baseViewHolder.setOnClickListener(R.id.cb_collect, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckBox checkBox = (CheckBox) view;
                // By the time onClick runs the box has already toggled, so isChecked() is the new
                // state. It is copied to the item and selectCount moves by one; for example, with
                // 2 checked, ticking a third reports 3 through setSelectNum. deleteNews then
                // receives the item whether it was just checked or unchecked.
                news.isCheck = checkBox.isChecked();
                if (checkBox.isChecked()) {
                    selectCount++;

                } else {
                    selectCount--;
                }
                if (iSelectListener != null)
                    iSelectListener.setSelectNum(selectCount);
                if (iSelectListener != null)
                    iSelectListener.deleteNews(news, position);
            }
        });
    }

    /**
     * 设置刷新
     *
     * @param baseViewHolder
     * @param news
     */

    private void setNewType_REFRESH(BaseViewHolder baseViewHolder, News news) {
        // Refresh row: tapping the time text asks newsListListener to refresh.
        TextView title = (TextView) baseViewHolder.getView(R.id.item_refresh_time_tv);
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (newsListListener != null) {
                    newsListListener.refresh();
                }
            }
        });
        // content_time is taken as seconds and multiplied by 1000 to get the milliseconds Date
        // expects; for example, 1,700,000 becomes 1,700,000,000 ms.
        title.setText(mContext.getString(R.string.news_refresh2,
                DateUtil.getTimeFormatText(new Date(AppUtils.parseLong(news.content_time) * 1000L))));
    }

    public void setNewsListListener(NewsListListener newsListListener) {
        this.newsListListener = newsListListener;
    }

    public void setiSelectListener(ISelectListener iSelectListener) {
        this.iSelectListener = iSelectListener;
    }

    /**
     * Unchecks every item and zeroes selectCount. Unlike setNoSelect, it does not report the new
     * count to iSelectListener.
     */
    public void clear() {
        select(false);
        notifyDataSetChanged();
    }
    /**
     * Redraws every row so the check boxes appear or disappear together.
     */
    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }
    /**
     * Checks every item and sets selectCount to the data size, then reports it and redraws; 5
     * items report 5.
     */
    public void setSelectAll() {
        select(true);
        if (iSelectListener != null) iSelectListener.setSelectNum(selectCount);
        notifyDataSetChanged();
    }

    public void setNoSelect() {
        select(false);
        if (iSelectListener != null) iSelectListener.setSelectNum(selectCount);
        notifyDataSetChanged();
    }

    /**
     * With null or empty data nothing changes, not even selectCount. Otherwise every isCheck flag
     * becomes isAll and the count becomes the size or 0.
     */
    private void select(boolean isAll) {
        if (mData != null && mData.size() > 0) {
            int size = mData.size();
            for (int i = 0; i < size; i++) {
                News collectBean = mData.get(i);
                collectBean.isCheck = isAll;
            }
            if (isAll) {
                selectCount = size;
            } else {
                selectCount = 0;
            }
        }
    }

    /**
     * Returns the checked items in data order. Null or empty data gives null, while data with
     * nothing checked gives an empty list.
     */
    public List<News> getSelectedItems() {
        List<News> list;
        if (mData != null && mData.size() > 0) {
            list = new ArrayList<>();
            int size = mData.size();
            for (int i = 0; i < size; i++) {
                News collectBean = mData.get(i);
                if (collectBean.isCheck) {
                    list.add(collectBean);
                }
            }
        } else {
            list = null;
        }

        return list;
    }

    /**
     * Works like getSelectedItems but collects news_id values, with the same null versus
     * empty-list result.
     */
    public List<String> getSelectedItemsId() {
        List<String> ids;
        if (mData != null && mData.size() > 0) {
            ids = new ArrayList<>();
            int size = mData.size();
            for (int i = 0; i < size; i++) {
                News collectBean = mData.get(i);
                if (collectBean.isCheck) {
                    ids.add(collectBean.news_id);
                }
            }
        } else {
            ids = null;
        }

        return ids;
    }

    /**
     * Only stores the keyword; titles change when rows are next bound, since nothing is redrawn
     * here.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
    public boolean isEdit() {
        return isEdit;
    }
    /**
     * Only stores the flag; no redraw is triggered.
     */
    public void setHideDel(boolean hideDel) {
        isHideDel = hideDel;
    }
}
