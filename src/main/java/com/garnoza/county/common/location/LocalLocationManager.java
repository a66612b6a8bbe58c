package com.garnoza.county.common.location;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.location.Poi;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the device location (the app used the Baidu location SDK, which is not rebuilt
 * here). The position is not measured: it comes from system properties, or from a test's own call
 * to {@link #setTestLocation}, which wins over the properties:
 * <ul>
 * <li>county.location.province, county.location.city, county.location.district,
 * county.location.street, county.location.address</li>
 * <li>county.location.latitude, county.location.longitude (decimal degrees)</li>
 * <li>county.location.pois: nearby place names, separated by ';'</li>
 * </ul>
 * A position is known when at least a province or city is given. Each lookup answers on the main
 * thread, after the call that started it: with a known position, the full
 * onLocationCompleted(latitude, ...), then onLocationCompleted(LOCATION_SUCCESS, ...), then
 * onLocationCompletedPoi; without one, onLocationCompleted(LOCATION_FAILED, null, null, null)
 * and onLocationCompletedPoi(null).
 */
public class LocalLocationManager {

    public static final int LOCATION_SUCCESS = 0;
    public static final int LOCATION_FAILED = -1;

    private static Location testLocation;

    private IGetLocationCompletedListener listener;
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 创建即开始定位
     */
    public LocalLocationManager(IGetLocationCompletedListener listener) {
        this.listener = listener;
        startFindLoacation();
    }

    /**
     * 开始（重新）定位
     */
    public void startFindLoacation() {
        handler.removeCallbacks(locateTask);
        handler.post(locateTask);
    }

    /**
     * 停止定位：还没送出的结果不再回调
     */
    public void removeLocationManager() {
        handler.removeCallbacks(locateTask);
    }

    private Runnable locateTask = new Runnable() {
        @Override
        public void run() {
            if (listener == null) {
                return;
            }
            Location location = testLocation != null ? testLocation : Location.fromSystemProperties();
            if (location == null) {
                listener.onLocationCompleted(LOCATION_FAILED, null, null, null);
                listener.onLocationCompletedPoi(null);
                return;
            }
            listener.onLocationCompleted(location.latitude, location.longitude, location.address,
                    location.province, location.city, location.district, location.street);
            listener.onLocationCompleted(LOCATION_SUCCESS, location.province, location.city, location.district);
            listener.onLocationCompletedPoi(new ArrayList<>(location.pois));
        }
    };

    /**
     * Sets the position that every later lookup reports, as a test's own setting;
     * clearTestLocation makes the system properties apply again.
     */
    public static void setTestLocation(double latitude, double longitude, String address, String province,
                                       String city, String district, String street, List<Poi> pois) {
        Location location = new Location();
        location.latitude = latitude;
        location.longitude = longitude;
        location.address = address;
        location.province = province;
        location.city = city;
        location.district = district;
        location.street = street;
        if (pois != null) {
            location.pois.addAll(pois);
        }
        testLocation = location;
    }

    public static void clearTestLocation() {
        testLocation = null;
    }

    private static class Location {
        double latitude;
        double longitude;
        String address;
        String province;
        String city;
        String district;
        String street;
        List<Poi> pois = new ArrayList<>();

        static Location fromSystemProperties() {
            String province = System.getProperty("county.location.province");
            String city = System.getProperty("county.location.city");
            if (TextUtils.isEmpty(province) && TextUtils.isEmpty(city)) {
                return null;
            }
            Location location = new Location();
            location.province = province;
            location.city = city;
            location.district = System.getProperty("county.location.district");
            location.street = System.getProperty("county.location.street");
            location.address = System.getProperty("county.location.address");
            location.latitude = parseDouble(System.getProperty("county.location.latitude"));
            location.longitude = parseDouble(System.getProperty("county.location.longitude"));
            String pois = System.getProperty("county.location.pois");
            if (!TextUtils.isEmpty(pois)) {
                int index = 0;
                for (String name : pois.split(";")) {
                    if (!TextUtils.isEmpty(name.trim())) {
                        location.pois.add(new Poi(String.valueOf(index), index, name.trim()));
                        index++;
                    }
                }
            }
            return location;
        }

        private static double parseDouble(String value) {
            try {
                return TextUtils.isEmpty(value) ? 0 : Double.parseDouble(value.trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }
}
