/*
 * Lists news articles in seven row layouts keyed by item type, with optional keyword highlighting,
 * a delete button and an edit mode with a check box per row. convert routes each row to a type
 * binder, and all of them except the refresh row finish in setCommon. setCommon sets the title,
 * flags, time and read colour, and attaches both click listeners. Selection is held in each News
 * isCheck flag plus a running selectCount, reported to the ISelectListener on each check box
 * click; delete taps and refresh-row taps call the NewsListListener. setKeyWord and setHideDel
 * take effect only on the next bind, while setEdit, setSelectAll, setNoSelect and clear rebind at
 * once.
 */
package com.garnoza.county.user.adapter;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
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
 * 前台文章adapter
 */

public class UserArticleAdapter extends BaseMultiItemQuickAdapter<News, BaseViewHolder> {

    /**
     * Receives delete taps and refresh-row taps. It may be null, in which case those taps do
     * nothing.
     */
    private NewsListListener newsListListener;
    /**
     * 是否是编辑状态
     */
    private boolean isEdit;
    /**
     * Running number of checked rows. select resets it, and each check box click moves it by one.
     */
    private int selectCount;
    private ISelectListener iSelectListener;
    /**
     * When non-empty, titles are drawn with their matches highlighted; when null or empty, titles
     * are plain.
     */
    private String keyWord;
    /**
     * When true, the delete button is removed on every row, overriding the order_status rule in
     * setCommon.
     */
    private boolean isHideDel;

    /**
     * Item types are 1 text, 2 text with image, 3 small video, 4 large video, 5 image group, 6
     * picture set and 7 refresh prompt, and convert has a case for each.
     */
    public UserArticleAdapter(List<News> data) {
        super(data);
        addItemType(1, R.layout.item_newslist_tv);
        addItemType(2, R.layout.item_newslist_tv_img2);
        addItemType(5, R.layout.item_newslist_array_img);
        addItemType(4, R.layout.item_newslist_big_video);
        addItemType(3, R.layout.item_newslist_small_video);
        addItemType(6, R.layout.item_newslist_picture);
        addItemType(7, R.layout.item_newslist_refresh);

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final News news) {
        switch (baseViewHolder.getItemViewType()) {
            case 1:
                setNewType_TV(baseViewHolder, news);
                break;

            case 2:
                setNewType_IMG_TV(baseViewHolder, news);
                break;

            case 3:
                setNewType_VIDEO_SMAIL(baseViewHolder, news);
                break;

            case 4:
                setNewType_VIDEO_BIG(baseViewHolder, news);
                break;

            case 5:
                setNewType_ARRAY(baseViewHolder, news);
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
     * 仅文字
     *
     * @param baseViewHolder
     * @param news
     */
    private void setNewType_TV(BaseViewHolder baseViewHolder, News news) {
        // Text-only rows need nothing beyond the shared fields.
        setCommon(baseViewHolder, news);
    }

    /**
     * 文字，图片
     *
     * @param baseViewHolder
     * @param news
     */
    private void setNewType_IMG_TV(BaseViewHolder baseViewHolder, News news) {

        AppImageLoader.getInstance().displayImage(mContext,
                URLBuilder.getImagePath(news.thumb),
                (ImageView) baseViewHolder.getView(R.id.item_news_img),
                Options.getListOption());
        setCommon(baseViewHolder, news);

    }

    /***
     * 文字，组图
     *
     * @param baseViewHolder
     * @param news
     */
    private void setNewType_ARRAY(BaseViewHolder baseViewHolder, News news) {
        // Group rows also show an image count, taken from zutu_num rather than from the size of
        // content_thumb.
        List<String> array = news.content_thumb;
        AppImageLoader.getInstance().displayImage(mContext, URLBuilder.getImagePath(AppUtils.parseImage(array)), (ImageView) baseViewHolder.getView(R.id.pic1),
                Options.getListOption());
        AppImageLoader.getInstance().displayImage(mContext, URLBuilder.getImagePath(AppUtils.parseTwoImage(array)), (ImageView) baseViewHolder.getView(R.id.pic2),
                Options.getListOption());
        AppImageLoader.getInstance().displayImage(mContext, URLBuilder.getImagePath(AppUtils.parseThreeImage(array)), (ImageView) baseViewHolder.getView(R.id.pic3),
                Options.getListOption());

        baseViewHolder.setText(R.id.tv_news_picture_num, mContext.getString(R.string.news_picture_num,
                String.valueOf(news.zutu_num)));
        setCommon(baseViewHolder, news);

    }

    /**
     * 视频
     *
     * @param baseViewHolder
     * @param news
     */
    private void setNewType_VIDEO_BIG(BaseViewHolder baseViewHolder, News news) {
        AppImageLoader.getInstance().displayImage(mContext,
                URLBuilder.getImagePath(news.thumb),
                (ImageView) baseViewHolder.getView(R.id.item_news_video_img),
                Options.getVideoOption());
        // The duration label is always removed on large-video rows.
        baseViewHolder.setGone(R.id.item_news_video_time, false);
        setCommon(baseViewHolder, news);

    }

    /**
     * 视频
     *
     * @param baseViewHolder
     * @param news
     */

    private void setNewType_VIDEO_SMAIL(BaseViewHolder baseViewHolder, News news) {
        AppImageLoader.getInstance().displayImage(mContext,
                URLBuilder.getImagePath(news.thumb),
                (ImageView) baseViewHolder.getView(R.id.item_news_img),
                Options.getListOption());
        setCommon(baseViewHolder, news);

    }

    /**
     * 图文
     *
     * @param baseViewHolder
     * @param news
     */
    private void setNewType_PICTURE(BaseViewHolder baseViewHolder, News news) {

        // Picture rows use the first content_thumb entry as the cover, or an empty path when the
        // list is null or empty. The count comes from zutu_num.
        List<String> thumbs = news.content_thumb;
        if (thumbs != null && thumbs.size() > 0) {
            AppImageLoader.getInstance().displayImage(mContext,
                    URLBuilder.getImagePath(thumbs.get(0)),
                    (ImageView) baseViewHolder.getView(R.id.item_news_img),
                    Options.getVideoOption());
        } else {
            AppImageLoader.getInstance().displayImage(mContext,
                    "",
                    (ImageView) baseViewHolder.getView(R.id.item_news_img),
                    Options.getVideoOption());
        }

        baseViewHolder.setText(R.id.tv_news_picture_num, mContext.getString(R.string.news_picture_num,
                String.valueOf(news.zutu_num)));
        setCommon(baseViewHolder, news);
    }

    private void setCommon(BaseViewHolder baseViewHolder, final News news) {

        // With no keyword, the plain title is set. Otherwise TextHighLight builds a spanned string
        // that marks keyWord matches in base_tv_color, and it is set directly on the TextView.
        if (TextUtils.isEmpty(keyWord)) {
            baseViewHolder.setText(R.id.item_news_title, AppUtils.parseNull(news.content_title));
        } else {
            SpannableStringBuilder builder = TextHighLight.matcherSearchContent(AppUtils.parseNull(news.content_title),
                    keyWord, mContext.getResources().getColor(R.color.base_tv_color));
            TextView textView = (TextView) baseViewHolder.getView(R.id.item_news_title);
            textView.setText(builder);
        }

        // An order_status of 1 or more shows item_news_flag and removes the delete button; lower
        // values do the reverse.
        if (news.order_status >= 1) {
            baseViewHolder.setGone(R.id.item_news_flag, true);
            baseViewHolder.setGone(R.id.home_del, false);
        } else {
            baseViewHolder.setGone(R.id.item_news_flag, false);
            baseViewHolder.setGone(R.id.home_del, true);
        }

        // The author name is filled in, but the view is then removed from layout, so it never
        // shows.
        baseViewHolder.setText(R.id.item_news_from, AppUtils.parseNull(news.create_name));
        baseViewHolder.setGone(R.id.item_news_from, false);
        baseViewHolder.setText(R.id.item_news_time, DateUtil.toMMDD(news.foundtime));
        baseViewHolder.setTextColor(R.id.item_news_time, mContext.getResources().getColor(R.color.color_222222));
        TextView textView = (TextView) baseViewHolder.getView(R.id.item_news_time);
        // getDimension already returns pixels, so the size is set in COMPLEX_UNIT_PX to avoid
        // scaling it a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.size_14dp));

        // Any non-zero reading_record turns the title grey to mark it read; 0 keeps the darker
        // colour.
        int isRead = news.reading_record;
        if (isRead != 0) {
            baseViewHolder.setTextColor(R.id.item_news_title, mContext.getResources().getColor(R.color.color_999999));
        } else {
            baseViewHolder.setTextColor(R.id.item_news_title, mContext.getResources().getColor(R.color.color_333333));
        }

        // The position is captured at bind time and passed to both listeners below. It is the
        // layout position as of this bind.
        final int position = baseViewHolder.getLayoutPosition();
        // This runs after the order_status block, so it decides home_del's final visibility. The
        // button is hidden when isHideDel is true and shown otherwise, whatever order_status was.
        if (isHideDel) {
            baseViewHolder.setGone(R.id.home_del, false);
        } else {
            baseViewHolder.setGone(R.id.home_del, true);
        }

        // Tapping delete passes the article, the tapped view and the bound position to dislike.
        baseViewHolder.getView(R.id.home_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (newsListListener != null) {
                    newsListListener.dislike(news, v, position);
                }

            }
        });


        if (isEdit) {
            baseViewHolder.setGone(R.id.cb_collect, true);
        } else {
            baseViewHolder.setGone(R.id.cb_collect, false);
        }

        // The state is restored before the listener is attached. setChecked does not fire click
        // listeners, so rebinding leaves selectCount alone.
        baseViewHolder.setChecked(R.id.cb_collect, news.isCheck);
        baseViewHolder.setOnClickListener(R.id.cb_collect, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox check = (CheckBox) v;
                news.isCheck = check.isChecked();
                // Example: after setSelectAll on five rows the count is 5; unticking one row makes
                // it 4 and reports 4.
                if (check.isChecked()) {
                    selectCount = selectCount + 1;
                } else {
                    selectCount = selectCount - 1;
                }
                if (iSelectListener != null) {
                    iSelectListener.setSelectNum(selectCount);
                }
                // deleteNews is called on every click, after the count update, whether the box was
                // checked or unchecked.
                if (iSelectListener != null) {
                    iSelectListener.deleteNews(news, position);
                }
            }
        });

    }

    /**
     * The refresh row only needs its label and click handler. content_time is in seconds and is
     * multiplied by 1000 for Date before being formatted into news_refresh2.
     */
    private void setNewType_REFRESH(BaseViewHolder baseViewHolder, News news) {
        TextView textView = (TextView) baseViewHolder.getView(R.id.item_refresh_time_tv);

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (newsListListener != null) {
                    newsListListener.refresh();
                }
            }
        });
        textView.setText(mContext.getString(R.string.news_refresh2, DateUtil.getTimeFormatText(
                new Date(AppUtils.parseLong(news.content_time) * 1000)))
        );
    }


    public void setNewsListListener(NewsListListener listListener) {

        this.newsListListener = listListener;
    }

    public void setiSelectListener(ISelectListener selectListener) {
        this.iSelectListener = selectListener;
    }

    /**
     * Clears every check and rebinds without reporting the count. setNoSelect does the same and
     * also reports the resulting count.
     */
    public void clear() {
        select(false);
        notifyDataSetChanged();
    }

    public void setEdit(boolean isEdit) {

        this.isEdit = isEdit;
        notifyDataSetChanged();
    }

    /**
     * Checks every row, sets the count to the list size, reports it and rebinds.
     */
    public void setSelectAll() {

        select(true);

        if (iSelectListener != null) {
            iSelectListener.setSelectNum(selectCount);
        }
        notifyDataSetChanged();
    }

    public void setNoSelect() {

        select(false);

        if (iSelectListener != null) {
            iSelectListener.setSelectNum(selectCount);
        }
        notifyDataSetChanged();
    }

    /**
     * On a null or empty list nothing changes, including selectCount, which keeps its previous
     * value.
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
     * Returns null for a null or empty list. Otherwise it returns a new list of the checked
     * articles in order, which may be empty.
     */
    public List<News> getSelectedItems() {
        List<News> listBeen = null;
        if (mData != null && mData.size() > 0) {
            listBeen = new ArrayList<>();
            int size = mData.size();
            for (int i = 0; i < size; i++) {
                News collectBean = mData.get(i);
                if (collectBean.isCheck) {
                    listBeen.add(collectBean);
                }
            }
        }
        return listBeen;
    }

    /**
     * Follows the same rules as getSelectedItems, but collects the news_id of each checked
     * article.
     */
    public List<String> getSelectedItemsId() {
        List<String> listBeen = null;
        if (mData != null && mData.size() > 0) {
            listBeen = new ArrayList<>();
            int size = mData.size();
            for (int i = 0; i < size; i++) {
                News collectBean = mData.get(i);
                if (collectBean.isCheck) {
                    listBeen.add(collectBean.news_id);
                }
            }
        }
        return listBeen;
    }

    /**
     * Does not rebind, so the list must be refreshed for existing rows to pick up the new
     * highlight.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public boolean isEdit() {
        return isEdit;
    }

    /**
     * Also does not rebind, so visible rows keep their current button state until they are bound
     * again.
     */
    public void setHideDel(boolean isHideDel) {
        this.isHideDel = isHideDel;
    }
}
