// Stand-in for com.umeng.socialize.Config (Umeng share 6.x): the debug switch.
package com.umeng.socialize;

public class Config {
    public static boolean DEBUG = false;
}
