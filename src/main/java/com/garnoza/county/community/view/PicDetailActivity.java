/*
 * Full-screen pager of community images that opens at a chosen index and closes on the back icon
 * or an image tap. open() wraps the item list in a CommunityListItem so the list can travel as the
 * Serializable extra "key", next to "position". initBindView unpacks both, and initData builds the
 * pager on them.
 */
package com.garnoza.county.community.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnoza.county.R;
import com.garnoza.county.base.SwipeBackBaseAcitivty;
import com.garnoza.county.community.adapter.PicDetailAdapter;
import com.garnoza.county.community.bean.CommunityListItem;
import com.garnoza.county.newsgraphic.listener.IImageClickListener;
import com.garnoza.county.view.ChildViewPager;

import java.util.List;

/**
 * 多图轮播
 */

public class PicDetailActivity extends SwipeBackBaseAcitivty implements IImageClickListener {

    private CommunityListItem thumb;
    private List<CommunityListItem> list;
    private PicDetailAdapter adapter;
    @BindView(R.id.icon_login_back)
    ImageView icon_login_back;
    @BindView(R.id.graphic_pager_img)
    ChildViewPager graphic_pager_img;
    private int position;

    public static void open(Context context, List<CommunityListItem> arrayList, int position) {
        CommunityListItem item = new CommunityListItem();
        item.setList(arrayList);
        Intent i = new Intent(context, PicDetailActivity.class);
        i.putExtra("position", position);
        i.putExtra("key", item);
        context.startActivity(i);
    }


    @Override
    public int setViewLayout() {
        return R.layout.activity_pic_detail;
    }

    @Override
    public void initBindView() {
        ButterKnife.bind(this);
        thumb = (CommunityListItem) getIntent().getSerializableExtra("key");
        // A missing position falls back to page 0, but the "key" extra is required, since
        // getList() is called straight on the result.
        position = getIntent().getIntExtra("position", 0);
        list=thumb.getList();
    }

    @Override
    public void initData() {
        adapter = new PicDetailAdapter(mContext, list);
        graphic_pager_img.setAdapter(adapter);
        adapter.setiImageClickListener(this);
        // The adapter is attached before setCurrentItem, so the requested page exists when the
        // pager jumps to it.
        graphic_pager_img.setCurrentItem(position);

        icon_login_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onImageClick() {
        onBackPressed();
    }
}
