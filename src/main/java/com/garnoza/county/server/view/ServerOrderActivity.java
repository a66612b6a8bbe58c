/*
 * Lists the service orders whose order_pt_status is "1" and opens ServerDataActivity for a tapped
 * order. initData asks ServerOrderPresenter for the orders. The result comes back through
 * setOrderListener, which fills chooseList and shows either the list or the empty layout rl.
 */
package com.garnoza.county.server.view;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.garnoza.county.R;
import com.garnoza.county.base.BaseMvpActivity;
import com.garnoza.county.server.adapter.ServerOrderAdapter;
import com.garnoza.county.server.bean.ServerOrderBean;
import com.garnoza.county.server.listener.ServerOrderListener;
import com.garnoza.county.server.presenter.ServerOrderPresenter;

import java.util.ArrayList;
import java.util.List;

public class ServerOrderActivity extends BaseMvpActivity<ServerOrderPresenter> implements ServerOrderListener {

    private RecyclerView recyclerView;
    /**
     * Holds the filtered orders. The adapter and the click handler both read it by position, so it
     * must stay in step with the adapter's rows.
     */
    private List<ServerOrderBean.DataBean> chooseList = new ArrayList<>();
    private RelativeLayout rl;

    @Override
    public int setViewLayout() {
        return R.layout.activity_server_order;
    }

    @Override
    public void initBindView() {
        findViewById(R.id.retreat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.rec);
        rl = (RelativeLayout) findViewById(R.id.rl);
        // Nested scrolling is turned off for the list, and change animations are off so updated
        // rows are not cross-faded.
        recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager1);
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

    }

    @Override
    public void initData() {
       mvpPresenter.setOrderData();
    }

    @Override
    protected ServerOrderPresenter createPresenter() {
        return new ServerOrderPresenter(this);
    }

    @Override
    public void setOrderListener(ServerOrderBean bean) {
        // Nothing is drawn once the activity is finishing. A null bean leaves the screen
        // unchanged, and a null or empty order list shows the empty layout.
        if (!isFinishing()) {
            if (bean != null) {

                List<ServerOrderBean.DataBean> data = bean.getData();
                Log.d("nnn", "" + (data != null ? data.size() : 0));
                if (data != null && data.size() > 0) {
                    // The list is cleared before filtering, so a second callback replaces the
                    // earlier orders instead of adding to them. Example: of three orders with
                    // statuses "1", "2" and "1", two are kept; if none has "1", the empty layout
                    // is shown.
                    chooseList.clear();
                    for (int i = 0; i < data.size(); i++) {

                        if (data.get(i).getOrder_pt_status().equals("1")) {
                            ServerOrderBean.DataBean dataBean = data.get(i);
                            chooseList.add(dataBean);
                        }
                    }
                    if (chooseList.size() > 0 && chooseList != null) {
                        rl.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        // A new adapter is made for each callback. A tap sends the order id as a
                        // string under "order_id", read from chooseList at the tapped position.
                        final ServerOrderAdapter serverOrderAdapter = new ServerOrderAdapter(this, chooseList);
                        recyclerView.setAdapter(serverOrderAdapter);
                        serverOrderAdapter.setDataItem(new ServerOrderAdapter.DataItem() {
                            @Override
                            public void item(int pos) {
                                Intent intent = new Intent(ServerOrderActivity.this, ServerDataActivity.class);
                                intent.putExtra("order_id", "" + chooseList.get(pos).getOrder_id());
                                startActivity(intent);
                            }
                        });
                    } else {
                        rl.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }

                } else {
                    rl.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }


            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        chooseList.clear();
        chooseList = null;
    }
}
