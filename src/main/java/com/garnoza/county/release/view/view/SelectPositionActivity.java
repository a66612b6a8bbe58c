/*
 * Shows nearby points of interest from the location service so the user can pick one as the place
 * for a post, and returns the choice to the calling screen. initData connects the list to poi_list
 * through the adapter and starts initPermissions. initPermissions either asks for both location
 * permissions or goes straight to getLocation. Once permission is given, onPermissionsGranted also
 * calls getLocation. The location callback appends each POI to poi_list, then on the UI thread
 * puts a preselected entry for not showing a place at index 0 and refreshes the list. Tapping any
 * row, including that first entry, returns its name and closes.
 */
package com.garnoza.county.release.view.view;

import android.Manifest;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.Poi;
import com.garnoza.county.R;
import com.garnoza.county.base.BaseAcitivty;
import com.garnoza.county.common.location.IGetLocationCompletedListener;
import com.garnoza.county.common.location.LocalLocationManager;
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.release.view.adapter.UserPositionAdapter;
import com.garnoza.county.release.view.bean.PositionPoiBean;
import com.garnoza.county.util.PermissionUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectPositionActivity extends BaseAcitivty implements PermissionUtil.OnRequestPermissionsResultCallbacks {

    /**
     * Passed to setResult as the result code together with the chosen name, so the caller receives
     * 10010 rather than RESULT_OK.
     */
    public int result_key=10010;
    /**
     * Request code that links the permission request to the check in onPermissionsGranted.
     */
    private final int SDK_PERMISSION_REQUEST=127;
    @BindView(R.id.btn_circle_finish)
    TextView btn_circle_finish;
    @BindView(R.id.position_listview)
    ListView position_listview;

    private UserPositionAdapter adapter;
    /**
     * Backing list shared by the adapter, the location callback and the click handler; row
     * positions index straight into it.
     */
    private ArrayList<PositionPoiBean> poi_list=new ArrayList<>();
    private LocalLocationManager localLocationManager;

    @Override
    public int setViewLayout() {
        return R.layout.activity_select_position;
    }

    @Override
    public void initBindView() {
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        btn_circle_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        adapter = new UserPositionAdapter(context,poi_list);
        position_listview.setAdapter(adapter);
        initPermissions();
        position_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent();
                // The position indexes poi_list directly, so tapping row 0 returns the text of the
                // no-location entry inserted by the callback.
                intent.putExtra("position",poi_list.get(position).getName());
                setResult(result_key, intent);
                finish();
            }
        });
    }

    private void initPermissions() {
        String[] permissionList = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION};
        // Both fine and coarse location are required; when either is missing, the outcome comes
        // back through onPermissionsGranted or onPermissionsDenied.
        if (!PermissionUtil.hasPermissons(this, permissionList)) {
            PermissionUtil.requestPerssions(this, SDK_PERMISSION_REQUEST, permissionList);
        } else {
            getLocation();
        }
    }

    private void getLocation() {
        // The manager and its listener are created once; later calls only restart the search on
        // the existing manager.
        if (localLocationManager==null){
            //获取当前地址poi
            localLocationManager = new LocalLocationManager(new IGetLocationCompletedListener() {
                @Override
                public void onLocationCompletedPoi(List<Poi> list) {
                    super.onLocationCompletedPoi(list);
                    // A null list adds no POIs, but the no-location entry is still added below.
                    if (list!=null) {
                        for (Poi p : list) {
                            PositionPoiBean bean = new PositionPoiBean();
                            bean.setSelect(false);
                            bean.setName(p.getName());
                            Log.d("onLocationCompletedPoi", "p.getName():" + p.getName());
                            poi_list.add(bean);
                        }
                    }else{
                        Log.d("onLocationCompletedPoi","list==null");
                    }
                    // runOnUiThread makes the list change and notifyDataSetChanged run on the main
                    // thread, as Android requires for adapter updates; inserting at index 0 after
                    // the POIs keeps the no-location entry on top.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                           //不显示位置信息的item
                            PositionPoiBean bean = new PositionPoiBean();
                            bean.setSelect(true);
                            bean.setName("不显示位置");
                            poi_list.add(0,bean);
                            adapter.notifyDataSetChanged();
                        }
                    });

                }
            });
        }else{
            localLocationManager.startFindLoacation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms, boolean isAllGranted) {
        if (requestCode == SDK_PERMISSION_REQUEST) {
            // perms holds the granted permissions; locating starts only when both requested ones
            // were granted, and a partial grant shows the location error.
            if (perms.size() == 2) {
                //定位
                getLocation();
            } else {
                DMG.showNoamlToast(getString(R.string.location_error));
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms, boolean isAllDenied) {
        // The error toast is skipped when the activity is already finishing.
        if (!isFinishing()) {
            DMG.showNoamlToast(getString(R.string.location_error));
        }
    }
}
