/*
 * Shows the user's saved addresses, lets one be picked, and opens the editor to add or change one.
 * On start it reads a mode from the launching intent and fetches the list; the result fills a
 * vertical RecyclerView or, when there are none, the rl layout instead. The list and its adapter
 * live in fields that an EventBus handler later uses, so the editor screen can ask for a full
 * reload or for one row to be dropped. Bus registration happens while views are bound and is
 * undone in onDestroy.
 */
package com.garnoza.county.server.view;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garnoza.county.R;
import com.garnoza.county.base.ApiService;
import com.garnoza.county.base.BaseMvpActivity;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.server.EventMessage.EventMessageLoad;
import com.garnoza.county.server.EventMessage.EventMessageSelect;
import com.garnoza.county.server.adapter.AddressListRecycleAdapter;
import com.garnoza.county.server.bean.AddressListBean;
import com.garnoza.county.town.listener.ServerAddressListener;
import com.garnoza.county.town.presenter.ServerAddressPresenter;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ServerAddressActivity extends BaseMvpActivity<ServerAddressPresenter> implements ServerAddressListener, View.OnClickListener {
    private ImageView close;
    private ImageView btn_new_address;
    private RecyclerView recycle_address_list;
    private TextView tv_mine_address;
    private RelativeLayout rl;
    private AddressListRecycleAdapter addressListRecycleAdapter;
    /**
     * Rows from the latest successful load; null until the first response arrives.
     */
    private List<AddressListBean.DataBean> data;
    /**
     * Launch mode from the "from" extra, 0 when absent; the value 4 turns off picking and changes
     * the heading.
     */
    private int from;

    @Override
    protected ServerAddressPresenter createPresenter() {
        return new ServerAddressPresenter(this);
    }
    @Override
    public int setViewLayout() {
        return R.layout.activity_server_address;
    }

    @Override
    public void initBindView() {
        // The guard keeps a repeated call from registering the same subscriber twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        close = (ImageView) findViewById(R.id.close);
        btn_new_address = (ImageView) findViewById(R.id.btn_new_address);
        recycle_address_list = (RecyclerView) findViewById(R.id.recycle_address_list);
        tv_mine_address = (TextView) findViewById(R.id.tv_mine_address);
        rl = (RelativeLayout) findViewById(R.id.rl);
        close.setOnClickListener(this);
        btn_new_address.setOnClickListener(this);
        recycle_address_list.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
    }

    /**
     * Delivered on the main thread because it touches the list and the adapter. For example, a
     * message carrying 2 removes the third row of the last loaded list and redraws, while 999
     * refetches everything from the server.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddressesChanged(EventMessageLoad eventMessageLoad) {
        // 999 asks for a reload; any other value is the position of a deleted address
        int refresh = eventMessageLoad.getRefresh();
        if(refresh==999){
            loadAddressList();
        }else{
            data.remove(refresh);
            addressListRecycleAdapter.notifyDataSetChanged();
        }


    }
    @Override
    public void initData() {
        Intent intent = getIntent();
        if(intent!=null){
            from = intent.getIntExtra("from",0);
        }
        // Only mode 4 swaps the heading text; every other value keeps the layout's default.
        if(from==4){
            tv_mine_address.setText(R.string.tv_2229);
        }
        loadAddressList();
    }

    @Override
    public void loadAddressList() {
        // Posts with no parameters; the body is parsed with Gson in the parse step and the bean
        // reaches onResponse. onError is empty, so a failed request leaves the screen as it was.
        ApiService.Instance().post(URLBuilder.getAddressList(), null, new Callback<AddressListBean>() {

            @Override
            public AddressListBean parseNetworkResponse(Response response, int i) throws Exception {
                Gson gson = new Gson();
                AddressListBean addressListBean = gson.fromJson(response.body().string(), AddressListBean.class);
                return addressListBean;
            }

            @Override
            public void onError(Call call, Exception e, int i) {

            }

            @Override
            public void onResponse(AddressListBean addressListBean, int i) {

                data = addressListBean.getData();
                // A null or empty list hides the RecyclerView and shows rl; only a non-empty list
                // gets a new adapter.
                if(data!=null&&data.size()>0){
                    recycle_address_list.setVisibility(View.VISIBLE);
                    rl.setVisibility(View.GONE);
                    setAddressAdapter(data);
                }else{
                    recycle_address_list.setVisibility(View.GONE);
                    rl.setVisibility(View.VISIBLE);
                }
            }
        });


    }

    @Override
    public void setAddressAdapter(final List<AddressListBean.DataBean> data) {

        // A fresh adapter is built on each load, replacing the previous one along with its
        // listeners.
        addressListRecycleAdapter = new AddressListRecycleAdapter(data);
        recycle_address_list.setAdapter(addressListRecycleAdapter);
        // In mode 4 no item click is wired, so rows can still be edited but not chosen.
        if(from!=4){
            addressListRecycleAdapter.setOnItemClickListener(new AddressListRecycleAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int Position) {
                    // Sends the whole list plus the tapped index to any subscriber waiting for a
                    // selection, then closes this screen.
                    EventBus.getDefault().post(new EventMessageSelect(data, Position));

                    finish();
                }
            });
        }

        addressListRecycleAdapter.setOnUpdateClickListener(new AddressListRecycleAdapter.OnUpdateClickListener() {
            @Override
            public void onUpdateClick(View v, int Position) {
                String user_adr_name = data.get(Position).getUser_adr_name();
                String user_adr_phone = data.get(Position).getUser_adr_phone();
                String user_adr_province = data.get(Position).getUser_adr_province();
                String user_adr_detail = data.get(Position).getUser_adr_detail();
                String user_adr_id = data.get(Position).getUser_adr_id();
                // Opens the editor in mode 2 with the row's fields and its index; the index comes
                // back in a delete message and drives the removal in onAddressesChanged.
                startActivity(new Intent(ServerAddressActivity.this, ServerBuildAddressActivity.class).putExtra("address", 2).putExtra("user_adr_name", user_adr_name).putExtra("user_adr_phone", user_adr_phone).putExtra("user_adr_province", user_adr_province).putExtra("user_adr_detail", user_adr_detail).putExtra("user_adr_id", user_adr_id).putExtra("pos",Position));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.btn_new_address:
                // Mode 1 opens a blank editor; a successful save there posts a reload message back
                // to this screen.
                startActivity(new Intent(ServerAddressActivity.this, ServerBuildAddressActivity.class).putExtra("address", 1));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the bus would keep a reference to the finished activity and keep delivering
        // events to it.
        EventBus.getDefault().unregister(this);
    }
}
