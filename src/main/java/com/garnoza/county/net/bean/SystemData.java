package com.garnoza.county.net.bean;

/**
 * Device and user fields serialized to JSON as client metadata.
 */
public class SystemData {
    public String uid;//用户id
    public String versions;//app版本名
    public String phone_system;//设备类型（Android和iphone）：
    public String phone_os;//系统版本名
    public String phone_brand;//设备哪家公司的产品
    public String version_number; // app版本号
    public String mac_address; // MAC地址
    public String imei; // IMEI
    public String location_address;

}
