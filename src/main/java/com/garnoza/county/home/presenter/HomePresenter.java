/*
 * Builds the home screen's channel tabs by merging the server's column list with the user's saved
 * selection, which is kept as JSON in preferences under "explore_title_selected" and
 * "explore_title_unselected". getChannel fetches columns and keeps the saved channels that still
 * exist on the server. It then takes those channels out of the server list, so that list becomes
 * the unselected remainder, and stores both lists. An empty or failed response restores both lists
 * from the stored strings instead. The view gets the selected list through setChannelData, and the
 * two list fields hold the current state for the getters.
 */
package com.garnoza.county.home.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.home.bean.Channel;
import com.garnoza.county.home.bean.ColumnBean;
import com.garnoza.county.home.listener.HomeListener;
import com.garnoza.county.home.mode.HomeModelImpl;
import com.garnoza.county.home.mode.IHomeModel;
import com.garnoza.county.net.bean.SystemDataManage;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

public class HomePresenter extends BasePresenter<HomeListener> {

    /**
     * Selected channels shown as tabs; setChannel refills this same instance, so a reference
     * already handed to the view sees each update, and updateCity serializes it.
     */
    private List<Channel> list = new ArrayList<>();
    /**
     * Channels not selected; getChannel replaces this reference rather than refilling it, so
     * callers must call getUnSelectedDatas again after a load.
     */
    private List<Channel> unSelectedDatas = new ArrayList<>();
    //首页model
    private IHomeModel iHomeModel = new HomeModelImpl();
    /**
     * Set by getChannel and deleteNewsHistory; the callback checks it with isFinishing before
     * touching the view.
     */
    private Activity mContext;
    private String province;
    private String city;
    private String district;

    public HomePresenter(HomeListener mvpView) {
        super(mvpView);
    }

    /**
     * Asynchronous: results arrive through the ResListener, and nothing is stored or shown if the
     * activity is finishing by then.
     */
    public void getChannel(Activity context) {
        mContext = context;
        iHomeModel.getColumnList2(context, new ResListener<ColumnBean>() {
            @Override
            public void onSuccess(ColumnBean o) {
                if (!isFinishing(mContext)) {
                    // A null or empty server list takes the same path as a failure, so the stored
                    // lists are used.
                    if (o != null && o.res != null && o.res.size() > 0) {
                        List<Channel> Datas = o.res;
                        Gson gson = new Gson();
                        //得到已添加数据
                        String data1 = PreferenceHelper.getInstance().getStringShareData("explore_title_selected", "");
                        // First run: with no saved selection every server channel becomes
                        // selected, and unSelectedDatas keeps its current value (empty after
                        // construction).
                        if (TextUtils.isEmpty(data1)) {
                            setChannel(Datas);
                            String data1Gson = gson.toJson(Datas);
                            PreferenceHelper.getInstance().storeStringShareData("explore_title_selected", data1Gson);
                        } else {
                            List<Channel> selecteData = null;
                            if (!TextUtils.isEmpty(data1)) {
                                selecteData = new Gson().fromJson(data1, new TypeToken<List<Channel>>() {
                                }.getType());
                            }
                            //判断 接口返回的数据在 已添加数据是否包含
                            if (null != selecteData && selecteData.size() > 0) {
                                // isChannelExist also copies the server's name onto the saved
                                // channel, so this loop both filters and renames.
                                boolean isChannelExist = false;
                                for (int i = 0; i < selecteData.size(); i++) {
                                    Channel channel1 = selecteData.get(i);
                                    isChannelExist = isChannelExist(channel1, Datas);
                                    // Saved channels missing from the server are dropped unless
                                    // column_id is "1232"; i-- undoes the shift after remove.
                                    // Example: saved [A,X,B] and the server lacks X, so at i=1 X
                                    // is removed, i goes back to 0, and the loop then reads B at
                                    // index 1.
                                    if (!isChannelExist && !"1232".equals(channel1.column_id)) {
                                        selecteData.remove(i);
                                        i--;
                                    }
                                }
                            }

                            //与获取的数据同步
                            for (int i = 0; i < selecteData.size(); i++) {
                                Channel unselecteBean = selecteData.get(i);
                                for (int j = 0; j < Datas.size(); j++) {
                                    Channel listDataBean = Datas.get(j);
                                    if (unselecteBean.column_id.equals(listDataBean.column_id)) {
                                        Datas.remove(j);
                                    }
                                }
                            }
                            setChannel(selecteData);
                            // unSelectedDatas now shares the Datas instance that is marked by
                            // checkNewChannel and stored below.
                            unSelectedDatas = Datas;
                            // Stored after filtering, so dropped and renamed channels persist.
                            PreferenceHelper.getInstance().storeStringShareData("explore_title_selected", gson.toJson(selecteData));
                            // checkNewChannel compares against the old unselected list stored under
                            // this key, so the new list is saved after it.
                            checkNewChannel(Datas);
                            PreferenceHelper.getInstance().storeStringShareData("explore_title_unselected", gson.toJson(Datas));
                        }
                    } else {
                        errorContent("");
                    }
                }
            }

            // Also called directly from onSuccess for empty responses; it falls back to the last
            // stored lists. If nothing is stored, setChannel gets null and the current tabs stay
            // as they are.
            @Override
            public void errorContent(String errorContent) {
                super.errorContent(errorContent);
                String data1 = PreferenceHelper.getInstance().getStringShareData("explore_title_selected", "");
                List<Channel> selecteData = null;
                if (!TextUtils.isEmpty(data1)) {
                    selecteData = new Gson().fromJson(data1, new TypeToken<List<Channel>>() {
                    }.getType());
                }
                setChannel(selecteData);
                //得到未添加数据
                String data2 = PreferenceHelper.getInstance().getStringShareData("explore_title_unselected", "");
                if (!TextUtils.isEmpty(data2)) {
                    unSelectedDatas = new Gson().fromJson(data2, new TypeToken<List<Channel>>() {
                    }.getType());
                }

            }
        });

    }

    /**
     * Ignores null or empty input, so a failed load never blanks the existing tabs.
     */
    private void setChannel(List<Channel> columns) {
        if (columns != null && columns.size() > 0) {
            list.clear();
            list.addAll(columns);
            mvpView.setChannelData(list);
        }
    }

    /**
     * Returns true when a server channel has the same column_id, and then copies that channel's
     * column_name onto channel1 unless the id is "1". Channels with column_sign 4 count as
     * existing without any lookup, so they are neither dropped nor renamed here.
     */
    private boolean isChannelExist(Channel channel1, List<Channel> channels) {
        boolean isChannelExist = false;
        if (channel1.column_sign != 4) {
            for (Channel channel2 : channels) {
                if (channel1.column_id.equals(channel2.column_id)) {
                    isChannelExist = true;
                    if (!"1".equals(channel2.column_id)) {
                        channel1.column_name = channel2.column_name;
                    }
                    break;
                }
            }
        } else {
            isChannelExist = true;
        }
        return isChannelExist;
    }

    //判断是否有新增栏目
    private void checkNewChannel(List<Channel> datas) {
        List<Channel> selecteData = null;
        String data2 = PreferenceHelper.getInstance().getStringShareData("explore_title_unselected", "");
        if (!TextUtils.isEmpty(data2)) {

            selecteData = new Gson().fromJson(data2, new TypeToken<List<Channel>>() {
            }.getType());
        }

        // Compares each new unselected channel against the previously stored unselected list. A
        // channel absent from it is marked IsAdd "no" and triggers channelUp once per such
        // channel, so several new channels call it several times. Nothing is marked when no
        // previous list is stored.
        if (selecteData != null && selecteData.size() > 0) {
            boolean idSelecteData = false;
            for (Channel unselecteBean : datas) {
                for (Channel listDataBean : selecteData) {
                    if (unselecteBean.column_id.equals(listDataBean.column_id)) {
                        idSelecteData = true;
                        break;
                    } else {
                        // Reset on every mismatch; only a break on a match leaves the flag true.
                        idSelecteData = false;
                    }
                }
                if (!idSelecteData) {
                    unselecteBean.IsAdd = "no";
                    mvpView.channelUp();
                } else {
                    unselecteBean.IsAdd = "yes";
                }
            }
        }
    }

    /**
     * The rename reaches storage only if channel is an element of list, because list is what gets
     * serialized.
     */
    public void updateCity(Channel channel, String province1, String city1, String district1) {
        if (channel != null) {
            channel.column_name = district1;
            PreferenceHelper.getInstance().storeStringShareData("explore_title_selected", new Gson().toJson(list));
        }
        // The location keys are written and the address refreshed even when channel is null.
        PreferenceHelper.getInstance().storeStringShareData("location_province", province1);
        PreferenceHelper.getInstance().storeStringShareData("location_city", city1);
        PreferenceHelper.getInstance().storeStringShareData("location_district", district1);
        SystemDataManage.Instance().refreshAddress(district1);
    }


    public void deleteNewsHistory(Activity context) {
        mContext = context;
        // Runs on a plain thread and reads mContext only when the thread starts, so a later call
        // that sets mContext can change which context it uses.
        new Thread(new Runnable() {

            @Override
            public void run() {
                iHomeModel.deleteNewsHistory(mContext, 14);
            }
        }).start();

    }


    public List<Channel> getListDatas() {
        return list;
    }

    //得到未添加数据
    public List<Channel> getUnSelectedDatas() {
        return unSelectedDatas;
    }

    /**
     * Held in memory only; unlike updateCity, nothing is persisted here.
     */
    public void setCity(String province1, String city1, String district1) {
        this.province = province1;
        this.city = city1;
        this.district = district1;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
