/*
 * Shows one channel as a cover-flow carousel above a horizontal row of related items, with the
 * channel title as a link to that channel's full list. The channel arrives as the serialized "key"
 * argument and is read by initView, initData and the click handlers, so setArguments must run
 * before the view is built. initData starts requests on the presenter, which is created with this
 * fragment as its listener, and the listener methods below take the results to rebuild the
 * carousel and the row. Selecting a carousel item retitles the header and requests that item's
 * list. Tapping an item opens its video details.
 */
package com.garnoza.county.town.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.garnoza.county.R;
import com.garnoza.county.base.BaseMvpFragment;
import com.garnoza.county.home.bean.Channel;
import com.garnoza.county.town.adapter.CharacteristicCustomAdapter;
import com.garnoza.county.town.adapter.FancyCoverFlowSampleAdapter;
import com.garnoza.county.town.bean.CharacteristicCustomBean;
import com.garnoza.county.town.bean.CharacteristicListBean;
import com.garnoza.county.town.listener.CharacteristicListener;
import com.garnoza.county.town.presenter.CharacteristicPresenter;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.view.FancyCoverFlow;

import java.util.ArrayList;
import java.util.List;

public class CharacteristicFragmentHomu extends BaseMvpFragment<CharacteristicPresenter> implements CharacteristicListener {
    private FancyCoverFlow fancyCoverFlow;
    private FancyCoverFlowSampleAdapter flowSampleAdapter;
    private View inflate;
    private TextView tab_name;
    private RecyclerView tab_item;
    private CharacteristicCustomAdapter characteristicCustomAdapter;
    /**
     * Set only in setArguments; every method that reads column_name or column_id assumes it is
     * non-null by then.
     */
    private Channel key;
    private List<Channel> channel = new ArrayList<>();
    private List<String> list = new ArrayList<>();

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // Inflated without a parent, so the root's layout_* attributes from XML are not applied;
        // the view is kept in inflate so initView can find its children.
        inflate = inflater.inflate(R.layout.fragment_characteristic_fragment_homu, null);

        return inflate;
    }

    @Override
    protected void initView() {
        fancyCoverFlow = inflate.findViewById(R.id.community_viewpager);
        tab_name = inflate.findViewById(R.id.tab_name);
        tab_item = inflate.findViewById(R.id.tab_item);
        // Concatenating with "" turns a null column_name into the text "null" instead of passing
        // null to setText.
        tab_name.setText(key.column_name+"");
    }

    @Override
    protected void initData() {
        // Starts two presenter requests: the column with the fixed value "2", then the list for
        // this channel's id and the current user's id.
        mvpPresenter.setColumn("2");
        mvpPresenter.setList(key.column_id,UserManager.getInstance().getUserId());
        list.clear();
    }

    @Override
    protected void setListener() {
        // 点击栏目标题进入该栏目的分页列表
        tab_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), CharacteristicListActivity.class).putExtra("categoryid", key.column_id));
            }
        });
    }

    @Override
    protected CharacteristicPresenter createPresenter() {
        return new CharacteristicPresenter(this);
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            key = (Channel) args.getSerializable("key");
            // Logs key.column_name, or an empty message when the Bundle has no "key".
            Log.e("keyyyy", key == null ? "" : key.column_name + "");
        }
    }

    @Override
    public void setColumnData(List<Channel> channelList) {
        if (!isFinishing()) {
            if (channelList != null && channelList.size() > 0) {
            // Once any columns come back, the channel list is requested again with both ids as
            // strings; a null or empty column list requests nothing.
            mvpPresenter.setList(key.column_id+"", UserManager.getInstance().getUserId()+"");

            }
        }
    }

    @Override
    public void setCharacteristicCustomData(CharacteristicCustomBean bean) {
        // Logs the code, or null when no bean arrived; a null bean is then skipped below.
        Log.e("SSSSSSSS", "setColumnData: " + (bean != null ? bean.getCode() : null));
        if (!isFinishing()) {
            if (bean != null) {
                // getRes() and its data are assumed non-null here; data is final so the selection
                // and click listeners below can index into it by position.
                final List<CharacteristicCustomBean.ResBean.DataBean> data = bean.getRes().getData();
                List<Integer> listData = new ArrayList<>();
                listData.clear();
                for (int i = 0; i < data.size(); i++) {
                    listData.add(Integer.valueOf(data.get(i).getContentid()));
                }
                flowSampleAdapter = new FancyCoverFlowSampleAdapter(getActivity(), data, fancyCoverFlow);
                fancyCoverFlow.setAdapter(flowSampleAdapter);
                // Negative spacing lets neighbouring covers overlap, and unselected alpha and
                // saturation of 1.0 leave side items at full opacity and colour.
                fancyCoverFlow.setSpacing(-80);
                fancyCoverFlow.setScaleDownGravity(0.5f);
                fancyCoverFlow.setMaxRotation(65);
                fancyCoverFlow.setActionDistance(Integer.MAX_VALUE);
                fancyCoverFlow.setUnselectedAlpha(1.0f);
                fancyCoverFlow.setUnselectedSaturation(1.0f);

                // Centres the selection by integer division, for example 5 entries give 5 / 2 = 2,
                // the third item.
                if (list.size() > 0) {
                    int value = list.size() / 2;
                    fancyCoverFlow.setSelection(value);
                }
                fancyCoverFlow.setAdapter(flowSampleAdapter);
                fancyCoverFlow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        Log.e("TAG", "---------------------->: " + position);
                        // The carousel position indexes data directly, so the adapter must show
                        // data in the same order; that item's content id goes to the presenter as
                        // a string.
                        tab_name.setText(data.get(position).getTitle());
                        mvpPresenter.setListData(data.get(position).getContentid()+"");

                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                // Dian receives the tapped position from the adapter and opens the video details
                // screen with that item's content id.
                flowSampleAdapter.setImageItem(new FancyCoverFlowSampleAdapter.ImageItem() {
                    @Override
                    public void Dian(int pos) {
                        Intent intent = new Intent(getActivity(),CharacteristicVideoDetailsActivity.class);
                        intent.putExtra("contentid",data.get(pos).getContentid()+"");
                        Log.e("TAggggggg",data.get(pos).getContentid()+"");
                        startActivity(intent);
                    }
                });
            }
        }
    }

    @Override
    public void setColumnListData(CharacteristicListBean bean) {
  // bean must be non-null here, unlike in setCharacteristicCustomData; a new adapter is built on
  // every call instead of updating the old one.
  final List<CharacteristicListBean.DataBean> data = bean.getData();
        // Nested scrolling is off so the horizontal row does not take part in the enclosing
        // scroll.
        tab_item.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        // The cast below relies on RecyclerView's default item animator being a
        // DefaultItemAnimator; turning off change animations avoids the fade when an item is
        // updated.
        tab_item.setLayoutManager(layoutManager1);
        ((DefaultItemAnimator) tab_item.getItemAnimator()).setSupportsChangeAnimations(false);
        characteristicCustomAdapter = new CharacteristicCustomAdapter(getActivity(), data);
        tab_item.setAdapter(characteristicCustomAdapter);
        characteristicCustomAdapter.setDataItem(new CharacteristicCustomAdapter.DataItem() {
            @Override
            public void item(int id) {
                // id is the tapped position, and the details screen gets that item's getId() as
                // its content id, unlike the carousel, which sends getContentid().
                Log.d("Taggggg",data.get(id).getId()+"==+++++");
startActivity(new Intent(getActivity(),CharacteristicVideoDetailsActivity.class).putExtra("contentid",data.get(id).getId()+""));
            }
        });



    }

    /**
     * Accepted and ignored.
     */
    @Override
    public void setCharacteristicChanDataList(CharacteristicListBean bean) {

    }

}
