/*
 * Callback base for location results with empty default bodies, so a subclass overrides only the
 * variants it needs: full coordinates with an address, an error code with region names, or a list
 * of points of interest.
 */
package com.garnoza.county.common.location;

import com.baidu.location.Poi;

import java.util.List;

public abstract class IGetLocationCompletedListener {

    public void onLocationCompleted(double latitude, double longitude, String addr, String province,
                                    String city, String district, String street) {

    }
    public void onLocationCompleted(int errorCode, String province,
                                    String city, String district) {

    }
    public void onLocationCompletedPoi(List<Poi> list) {

    }
}
