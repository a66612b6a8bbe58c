/*
 * Serializable holder whose only field is a private, self-typed data reference.
 */
package com.garnoza.county.home.bean;

import java.io.Serializable;

public class CityBaseBean implements Serializable {

    private CityBaseBean data;

}
