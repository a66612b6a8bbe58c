/*
 * Serializable class with no fields or methods.
 */
package com.garnoza.county.user.bean;

import java.io.Serializable;

public class UserVideoBean implements Serializable {

}
