/*
 * One city search result with province, city, district and area id, all kept as strings.
 */
package com.garnoza.county.home.bean;

import java.io.Serializable;

public class CitySearchBean implements Serializable {

    public String district;
    public String city;
    public String area_id;
    public String province;

    /**
     * Takes province first and area id last, which is not the order the fields are declared in.
     */
    public CitySearchBean(String province,String city,String district,String area_id) {
        this.province = province;
        this.city = city;
        this.district = district;
        this.area_id = area_id;
    }
}
