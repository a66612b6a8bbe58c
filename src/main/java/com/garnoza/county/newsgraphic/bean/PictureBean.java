/*
 * One gallery picture: the image key fills zutupic and describe fills zutudesc. NewsDetail holds a
 * list of these.
 */
package com.garnoza.county.newsgraphic.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PictureBean implements Serializable {
    @SerializedName("image")
    public String zutupic;
    @SerializedName("describe")
    public String zutudesc;
}
