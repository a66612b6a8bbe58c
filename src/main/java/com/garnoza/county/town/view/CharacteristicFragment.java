/*
 * Fragment with a row of channel tabs over a pager, and a horizontal strip of content cards below
 * it. initData checks the network: when offline it shows the img placeholder and hides ll. When
 * online it ties the TabLayout to the NoHuaDong pager and calls the presenter's setColumn and
 * setColumnRural with "2" and "3". Pull-to-refresh repeats that setup. Results come in through the
 * listener methods. setColumnData builds one CharacteristicFragmentHomu page and one custom tab
 * per channel. setColumnRuralData asks for the list of the first rural column.
 * setCharacteristicCustomRuralData fills the strip, and a tap on a card opens
 * CharacteristicVideoDetailsActivity.
 */
package com.garnoza.county.town.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.garnoza.county.R;
import com.garnoza.county.base.BaseMvpFragment;
import com.garnoza.county.home.bean.Channel;
import com.garnoza.county.town.adapter.CharacteristicCustomAdapter;
import com.garnoza.county.town.adapter.MyVpAdapter;
import com.garnoza.county.town.bean.CharacteristicCustomBean;
import com.garnoza.county.town.bean.NoHuaDong;
import com.garnoza.county.town.listener.CharacteristicRuralListener;
import com.garnoza.county.town.presenter.CharacteristicRuralPresenter;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class CharacteristicFragment extends BaseMvpFragment<CharacteristicRuralPresenter> implements CharacteristicRuralListener {

     @BindView(R.id.home_channel)
     TabLayout home_channel;
     @BindView(R.id.myViewPager)
     NoHuaDong myViewPager;
     @BindView(R.id.community_search_topic)
     ImageView community_search_topic;
     @BindView(R.id.img)
     ImageView img;
     @BindView(R.id.scwang)
     SmartRefreshLayout scwang;
     @BindView(R.id.ll)
     LinearLayout ll;
     @BindView(R.id.rl)
     RelativeLayout rl;
     /**
      * Replaced with a new adapter each time rural data arrives with at least one item.
      */
     private CharacteristicCustomRuralAdapter characteristicCustomRuralAdapter;
     private ArrayList<Channel> channel = new ArrayList<>();
     @BindView(R.id.item_rural)
     RecyclerView item_rural;
     private CharacteristicCustomAdapter characteristicCustomAdapter;
     /**
      * Pager pages; cleared and refilled on each non-empty setColumnData call.
      */
     private ArrayList<Fragment> tabfragments = new ArrayList<>();
     @Override
     protected CharacteristicRuralPresenter createPresenter() {
          return new CharacteristicRuralPresenter(this);
     }

     @Override
     protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
          return inflater.inflate(R.layout.activity_characteristic, null);
     }

     @Override
     protected void initView() {
          // Every @BindView field stays null until this bind runs against rootView.
          ButterKnife.bind(this,rootView);
          // A tap on the rl bar opens the search screen.
          rl.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), CharacteristicCustomSearchActivity.class);
                    startActivity(intent);
               }
          });
     }

     @Override
     protected void initData() {
          // With no network, img is shown and ll is hidden, and no column request is made until a
          // refresh finds a connection.
          if (!AppUtils.isNetwork(mContext)) {
               img.setVisibility(View.VISIBLE);
               ll.setVisibility(View.GONE);
          }else {
               img.setVisibility(View.GONE);
               ll.setVisibility(View.VISIBLE);
               home_channel.setTabMode(TabLayout.MODE_SCROLLABLE);
               home_channel.setSelectedTabIndicatorHeight(0);
               // Once tied to the pager, the TabLayout rebuilds its tabs from the pager adapter.
               // That is why setColumnData sets the adapter before it looks up tabs with getTabAt.
               home_channel.setupWithViewPager(myViewPager);
               myViewPager.setScanScroll(false);
               mvpPresenter.setColumn("2");
               mvpPresenter.setColumnRural("3");


          }
          // Only pull-down refresh is enabled; there is no load-more at the bottom.
          scwang.setEnableLoadMore(false);
          scwang.setEnableRefresh(true);
          scwang.setOnRefreshListener(new OnRefreshListener() {
               @Override
               public void onRefresh(RefreshLayout refreshlayout) {
                    // The refresh indicator closes after a 2000 ms delay, whether or not the new
                    // data has arrived.
                    refreshlayout.finishRefresh(2000);
                    // Only the visibility switch depends on the network here; the setup below runs
                    // even when offline.
                    if (AppUtils.isNetwork(mContext)) {
                         img.setVisibility(View.GONE);
                         ll.setVisibility(View.VISIBLE);
                    }
                    home_channel.setTabMode(TabLayout.MODE_SCROLLABLE);
                    home_channel.setSelectedTabIndicatorHeight(0);
                    home_channel.setupWithViewPager(myViewPager);
                    myViewPager.setScanScroll(false);
                    mvpPresenter.setColumn("2");
                    mvpPresenter.setColumnRural("3");

               }
          });
     }

     @Override
     protected void setListener() {

     }
     // 绑定自定义tab页
     private void addTab(String column_name,int i,int index,List<Channel> channel) {

          TabLayout.Tab customView = home_channel.getTabAt(i);
          customView.setCustomView(R.layout.item_tab_characteristic);
          TextView tabText = (TextView) customView.getCustomView().findViewById(R.id.tab_text);
          if (i==index){
               tabText.setSelected(true);
               tabText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_15sp));
               tabText.setBackgroundResource(R.drawable.item_characteristic_top_tab_select);
          }else {
               tabText.setBackgroundResource(R.drawable.item_characteristic_top_tab);
          }
          tabText.setText(column_name);

     }

     @Override
     public void setColumnData(final List<Channel> channel) {
          // Results that arrive while the fragment is finishing are dropped, and a null or empty
          // list leaves the current pages in place.
          if (!isFinishing()) {
               if (channel != null && channel.size() > 0) {
                    tabfragments.clear();
                    for (int i = 0; i < channel.size(); i++) {
                         CharacteristicFragmentHomu characteristicFragmentHomu = new CharacteristicFragmentHomu();
                         Bundle bundle = new Bundle();
                         // Each page gets its Channel as a Serializable argument under "key".
                         bundle.putSerializable("key", channel.get(i));
                         characteristicFragmentHomu.setArguments(bundle);
                         tabfragments.add(characteristicFragmentHomu);
                    }
                    MyVpAdapter adpter = new MyVpAdapter(getFragmentManager(), tabfragments);
                    myViewPager.setAdapter(adpter);

                    for (int i = 0; i < adpter.getCount(); i++) {
                         TabLayout.Tab customView = home_channel.getTabAt(i);
                         customView.setCustomView(R.layout.item_tab_characteristic);
                         TextView tabText = (TextView) customView.getCustomView().findViewById(R.id.tab_text);
                         // Only the first tab starts out selected at 15sp. The others keep the
                         // layout's default size until onTabUnselected sets them to 12sp.
                         if (i == 0) {
                              tabText.setSelected(true);
                              tabText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_15sp));
                              tabText.setBackgroundResource(R.drawable.item_characteristic_top_tab_select);
                         } else {
                              tabText.setBackgroundResource(R.drawable.item_characteristic_top_tab);
                         }
                         tabText.setText(channel.get(i).column_name);


                    }
                    // Keeps tab styling in step with selection: the selected tab gets 15sp and the
                    // select background, the deselected tab gets 12sp and the plain one, and a
                    // reselect changes nothing.
                    home_channel.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                         @Override
                         public void onTabSelected(TabLayout.Tab tab) {
                              View customView = tab.getCustomView();
                              // Tabs without a custom view are skipped.
                              if (customView != null) {
                                   TextView tabText = (TextView) customView.findViewById(R.id.tab_text);
                                   tabText.setSelected(true);
                                   tabText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_15sp));
                                   tabText.setBackgroundResource(R.drawable.item_characteristic_top_tab_select);
                              }
                         }

                         @Override
                         public void onTabUnselected(TabLayout.Tab tab) {
                              View customView = tab.getCustomView();
                              if (customView != null) {
                                   TextView tabText = (TextView) customView.findViewById(R.id.tab_text);
                                   tabText.setSelected(false);
                                   tabText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_12sp));
                                   tabText.setBackgroundResource(R.drawable.item_characteristic_top_tab);
                              }
                         }

                         @Override
                         public void onTabReselected(TabLayout.Tab tab) {

                         }
                    });
               }
          }

     }

     @Override
     public void setColumnRuralData(List<Channel> rurals) {
          if (!isFinishing()) {
               // Only the first rural column is used. Its id and the user id are sent as strings,
               // e.g. column 7 and user 12 become "7" and "12".
               if (rurals != null && rurals.size() > 0) {
                    Log.e("qwea",""+rurals.get(0).column_id);
                    mvpPresenter.setListRural(rurals.get(0).column_id+"", UserManager.getInstance().getUserId() + "");

               }
          }
     }

     @Override
     public void setCharacteristicCustomRuralData(CharacteristicCustomBean characteristicCustomBean) {

          List<CharacteristicCustomBean.ResBean.DataBean> data = characteristicCustomBean.getRes().getData();
          // An empty or null list leaves the previous adapter in place.
          if (data != null && data.size() > 0) {
               item_rural.setNestedScrollingEnabled(false);
                // Cards scroll horizontally inside the page, and nested scrolling is off so they
                // don't pass scrolls to the parent layout.
                LinearLayoutManager layoutManager1= new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false);
               item_rural.setLayoutManager(layoutManager1);
               ((DefaultItemAnimator) item_rural.getItemAnimator()).setSupportsChangeAnimations(false);
               characteristicCustomRuralAdapter= new CharacteristicCustomRuralAdapter(getActivity(),data);
               item_rural.setAdapter(characteristicCustomRuralAdapter);
               item_rural.setNestedScrollingEnabled(false);
               // Tells the RecyclerView its size doesn't depend on its contents, so item changes
               // don't trigger a relayout of the view itself.
               item_rural.setHasFixedSize(true);
               characteristicCustomRuralAdapter.setDataItem(new CharacteristicCustomRuralAdapter.DataItem() {
                    @Override
                    public void item(int id, String contentid) {
                         Log.e("dianji",id+"---------------------------");
                         // Only the content id is passed to the details screen; the row position
                         // is just logged.
                         startActivity(new Intent(getActivity(), CharacteristicVideoDetailsActivity.class)
                                 .putExtra("contentid",contentid));

                    }
               });

          }
     }
}
