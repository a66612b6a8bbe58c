/*
 * Binds a user's saved news entries into a list with five row layouts chosen by item type, and
 * supports an edit mode in which each row shows a check box. convert calls the binder for the
 * row's layout, and most binders finish in setCommon, which sets the title, read count and time;
 * convert then wires up the check box. Selection is held in each CollectBean's isCheck flag. A
 * running selectCount is changed by check box clicks, select and setSelectAll, and is reported to
 * the ISelectListener. Callers switch modes with setEdit and read the choice back through
 * getSelectedItems or getSelectedItemsId.
 */
package com.garnoza.county.user.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnoza.county.R;
import com.garnoza.county.common.imageloader.AppImageLoader;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.newsgraphic.bean.PictureBean;
import com.garnoza.county.user.bean.CollectBean;
import com.garnoza.county.user.listenter.ISelectListener;
import com.garnoza.county.util.AppUtils;
import com.garnoza.county.util.DateUtil;
import com.garnoza.county.util.Options;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 收藏
 */

public class MyCollectAdapter extends BaseMultiItemQuickAdapter<CollectBean, BaseViewHolder> {


    /**
     * 是否是编辑状态
     */
    private boolean isEdit;
    /**
     * Running number of checked rows. select resets it to 0 or to the list size, and each check
     * box click moves it by one.
     */
    private int selectCount;
    /**
     * Optional receiver of the selected count. Every call to it is guarded by a null check, so it
     * can be left unset.
     */
    private ISelectListener iSelectListener;

    /**
     * Maps item types to layouts: 1 is text only, 2 is text with one image, 5 is a three-image
     * group, 4 is a large video and 6 is a picture set.
     */
    public MyCollectAdapter(List<CollectBean> data) {
        super(data);
        addItemType(1, R.layout.item_collect_tv);
        addItemType(2, R.layout.item_collect_tv_img);
        addItemType(5, R.layout.item_collect_array_img);
        addItemType(4, R.layout.item_collect_big_video);
        addItemType(6, R.layout.item_collect_picture);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final CollectBean collectBean) {

        // setGone with true shows the check box and with false removes it from layout, so the box
        // appears only while editing.
        if (isEdit) {
            baseViewHolder.setGone(R.id.cb_collect, true);
        } else {
            baseViewHolder.setGone(R.id.cb_collect, false);
        }

        // Types 2, 4, 5 and 6 load images first. All types except 4 then call setCommon; type 4
        // binds its own text so it can show the play count.
        switch (baseViewHolder.getItemViewType()) {
            case 1:
                setCommon(baseViewHolder, collectBean);
                break;

            case 2:
                setNewType_IMG_TV(baseViewHolder, collectBean);
                break;

            case 4:
                setNewType_VIDEO_BIG(baseViewHolder, collectBean);
                break;

            case 5:
                setNewType_ARRAY(baseViewHolder, collectBean);
                break;
            case 6:
                setNewType_PICTURE(baseViewHolder, collectBean);
                break;


        }

        // A new listener is attached on each bind so that it captures this row's bean. The holder
        // reuses views, so an older listener would write into the bean it was first bound to.
        baseViewHolder.setOnClickListener(R.id.cb_collect, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox check = (CheckBox) v;
                collectBean.isCheck = check.isChecked();
                if (check.isChecked()) {
                    // Each click moves the count by exactly one. It matches the number of checked
                    // beans only while every change to isCheck goes through this listener or
                    // select. Example: with three rows, setSelectAll gives 3, and unchecking one
                    // row gives 2.
                    selectCount = selectCount + 1;
                } else {
                    selectCount = selectCount - 1;
                }
                if (iSelectListener != null) {
                    iSelectListener.setSelectNum(selectCount);
                }
            }
        });

        // The checked state is restored after the listener is set. setChecked is a programmatic
        // change and does not fire the click listener, so rebinding never alters selectCount.
        baseViewHolder.setChecked(R.id.cb_collect, collectBean.isCheck);

    }


    public void setiSelectListener(ISelectListener selectListener) {
        this.iSelectListener = selectListener;
    }

    /**
     * Unchecks every row and resets the count to 0. Unlike setSelectAll, it does not report the
     * new count to the listener.
     */
    public void clear() {
        select(false);
        notifyDataSetChanged();
    }

    /**
     * Rebinds all rows so each one shows or hides its check box for the new mode. The check flags
     * are left as they were.
     */
    public void setEdit(boolean isEdit) {

        this.isEdit = isEdit;
        notifyDataSetChanged();
    }

    /**
     * Marks every row checked, sets the count to the list size and reports it, then rebinds so the
     * ticks appear.
     */
    public void setSelectAll() {

        select(true);

        if (iSelectListener != null) {
            iSelectListener.setSelectNum(selectCount);
        }
        notifyDataSetChanged();
    }

    /**
     * Writes the same flag to every bean and sets selectCount to the size or to 0. On a null or
     * empty list nothing is written, and selectCount keeps its old value.
     */
    private void select(boolean isAll) {
        if (mData != null && mData.size() > 0) {
            int size = mData.size();
            for (int i = 0; i < size; i++) {
                CollectBean collectBean = mData.get(i);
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
     * Returns null when the data list is null or empty. Otherwise it returns a new list of the
     * checked beans in list order, which is empty if none are checked.
     */
    public List<CollectBean> getSelectedItems() {
        List<CollectBean> listBeen = null;
        if (mData != null && mData.size() > 0) {
            listBeen = new ArrayList<>();
            int size = mData.size();
            for (int i = 0; i < size; i++) {
                CollectBean collectBean = mData.get(i);
                if (collectBean.isCheck) {
                    listBeen.add(collectBean);
                }
            }
        }
        return listBeen;
    }

    /**
     * Follows the same null and empty rules as getSelectedItems, but collects the news_id of each
     * checked bean.
     */
    public List<String> getSelectedItemsId() {
        List<String> listBeen = null;
        if (mData != null && mData.size() > 0) {
            listBeen = new ArrayList<>();
            int size = mData.size();
            for (int i = 0; i < size; i++) {
                CollectBean collectBean = mData.get(i);
                if (collectBean.isCheck) {
                    listBeen.add(collectBean.news_id);
                }
            }
        }
        return listBeen;
    }

    /**
     * 文字，图片
     *
     * @param baseViewHolder
     * @param collectBean
     */
    private void setNewType_IMG_TV(BaseViewHolder baseViewHolder, CollectBean collectBean) {

        List<String> array = collectBean.content_thumb;
        AppImageLoader.getInstance().displayImage(mContext,
                URLBuilder.getImagePath(AppUtils.parseImage(array)),
                (ImageView) baseViewHolder.getView(R.id.item_collect_img),
                Options.getListOption());
        setCommon(baseViewHolder, collectBean);

    }

    /***
     * 文字，组图
     *
     * @param baseViewHolder
     * @param collectBean
     */
    private void setNewType_ARRAY(BaseViewHolder baseViewHolder, CollectBean collectBean) {
        List<String> array = collectBean.content_thumb;
        // The three group views take their paths from content_thumb through parseImage,
        // parseTwoImage and parseThreeImage, for pic1, pic2 and pic3 in that order.
        AppImageLoader.getInstance().displayImage(mContext, URLBuilder.getImagePath(AppUtils.parseImage(array)), (ImageView) baseViewHolder.getView(R.id.pic1),
                Options.getListOption());
        AppImageLoader.getInstance().displayImage(mContext, URLBuilder.getImagePath(AppUtils.parseTwoImage(array)), (ImageView) baseViewHolder.getView(R.id.pic2),
                Options.getListOption());
        AppImageLoader.getInstance().displayImage(mContext, URLBuilder.getImagePath(AppUtils.parseThreeImage(array)), (ImageView) baseViewHolder.getView(R.id.pic3),
                Options.getListOption());
        setCommon(baseViewHolder, collectBean);

    }

    /**
     * 图文
     *
     * @param baseViewHolder
     * @param collectBean
     */
    private void setNewType_PICTURE(BaseViewHolder baseViewHolder, CollectBean collectBean) {

        // Picture rows use the first entry of zutu, not content_thumb, as the cover. They fall
        // back to an empty path when zutu is null or empty.
        List<PictureBean> thumbs = collectBean.zutu;
        if (thumbs != null && thumbs.size() > 0) {
            AppImageLoader.getInstance().displayImage(mContext,
                    URLBuilder.getImagePath(thumbs.get(0).zutupic),
                    (ImageView) baseViewHolder.getView(R.id.item_news_img),
                    Options.getVideoOption());
        } else {
            AppImageLoader.getInstance().displayImage(mContext,
                    "",
                    (ImageView) baseViewHolder.getView(R.id.item_news_img),
                    Options.getVideoOption());
        }

        // zutu_num is shown as the image count through the news_picture_num format string.
        baseViewHolder.setText(R.id.tv_news_picture_num, mContext.getString(R.string.news_picture_num,
                String.valueOf(collectBean.zutu_num)));
        setCommon(baseViewHolder, collectBean);
    }

    private void setCommon(BaseViewHolder baseViewHolder, CollectBean collectBean) {
        // The title passes through parseNull before display. The read count goes through
        // conventNumber into history_read_num2.
        baseViewHolder.setText(R.id.item_collect_title, AppUtils.parseNull(collectBean.content_title));
        baseViewHolder.setText(R.id.item_collect_comm,
                mContext.getString(R.string.history_read_num2, AppUtils.conventNumber(collectBean.pv)));
        // content_time is parsed as seconds and multiplied by 1000 because Date takes
        // milliseconds. For example, "1600000000" becomes 1600000000000.
        baseViewHolder.setText(R.id.item_collect_time, DateUtil.getTimeFormatText(
                new Date(AppUtils.parseLong(collectBean.content_time) * 1000)));

    }


    /**
     * Large-video rows bind their own title and time instead of calling setCommon. This lets the
     * middle text show video_count with search_play_count rather than the read count.
     */
    private void setNewType_VIDEO_BIG(BaseViewHolder baseViewHolder, CollectBean collectBean) {

        List<String> array = collectBean.content_thumb;
        AppImageLoader.getInstance().displayImage(mContext, URLBuilder.getImagePath(AppUtils.parseImage(array)),
                (ImageView) baseViewHolder.getView(R.id.item_collect_video_img),
                Options.getListOption());
        baseViewHolder.setText(R.id.item_collect_title, AppUtils.parseNull(collectBean.content_title));
        baseViewHolder.setText(R.id.item_collect_comm, mContext.getString(R.string.search_play_count,
                AppUtils.conventNumber(collectBean.video_count)));
        baseViewHolder.setText(R.id.item_collect_time,
                DateUtil.getTimeFormatText(new Date(AppUtils.parseLong(collectBean.content_time) * 1000)));
        // The duration label is removed when video_long is null or empty, and shown with its text
        // otherwise.
        if (TextUtils.isEmpty(collectBean.video_long)) {
            baseViewHolder.setGone(R.id.item_collect_video_time, false);
        } else {
            baseViewHolder.setGone(R.id.item_collect_video_time, true);
            baseViewHolder.setText(R.id.item_collect_video_time,
                    AppUtils.parseNull(collectBean.video_long));
        }


    }

    public boolean isEdit() {
        return isEdit;
    }
}
