/*
 * Previews an image set. It reads the BigArrayItemBean passed as the "key" extra and pages through
 * its items with BigArrayImgAdapter. A caption line reading position/total plus the current item's
 * text stays in step with the selected page. Share forwards the whole bean, wrapped in a
 * ManuscriptInfo of type "3", to ColumnSelectionActivity.
 */
package com.garnoza.county.release.view.view;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnoza.county.R;
import com.garnoza.county.base.BaseAcitivty;
import com.garnoza.county.base.EventAction;
import com.garnoza.county.release.view.adapter.BigArrayImgAdapter;
import com.garnoza.county.release.view.bean.BigArrayItemBean;
import com.garnoza.county.release.view.bean.ManuscriptInfo;
import com.garnoza.county.view.ChildViewPager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BigArrayImgActivity extends BaseAcitivty implements View.OnClickListener {
    @BindView(R.id.graphic_pager_img)
    ChildViewPager graphic_pager_img;
    @BindView(R.id.icon_login_back)
    ImageView icon_login_back;
    @BindView(R.id.btn_share)
    TextView btn_share;
    @BindView(R.id.tv)
    TextView tv;
    private BigArrayImgAdapter adapter;
    private List<BigArrayItemBean> list;
    /**
     * Zero-based page index; the caption shows it plus one.
     */
    private int index = 0;
    private BigArrayItemBean bean;

    @Override
    public int setViewLayout() {
        return R.layout.activity_big_array_img;
    }

    @Override
    public void initBindView() {
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // The extra must be present and must hold an item list, because initData hands list to the
        // adapter and calls size on it.
        bean = (BigArrayItemBean) getIntent().getSerializableExtra("key");
        list = bean.getItem_list();
        icon_login_back.setOnClickListener(this);
        btn_share.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(EventAction actiontag) {
        if (("Finishing").equalsIgnoreCase(actiontag.getMessageTag()) && !isFinishing()) {
            finish();
        }
    }

    @Override
    public void initData() {
        adapter = new BigArrayImgAdapter(context, list);
        graphic_pager_img.setAdapter(adapter);
        // With 6 items at index 0, the caption reads "1/6. " followed by the first item's text; an
        // empty list leaves the caption unchanged.
        if (list.size() > 0) {
            tv.setText(index + 1 + "/" + list.size() + ". " + list.get(index).getText());
        }

        graphic_pager_img.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each page change stores the new position and rewrites the caption for it.
                index = position;
                tv.setText(position + 1 + "/" + list.size() + ". " + list.get(position).getText());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_login_back:
                this.finish();
                break;
            case R.id.btn_share:
                // The whole original bean is forwarded, title and every item included, not just
                // the page currently shown.
                ManuscriptInfo info = new ManuscriptInfo();
                info.setBigArrayItemBean(bean);
                info.setType("3");
                this.start(ColumnSelectionActivity.class, info);
                break;
        }
    }
}
