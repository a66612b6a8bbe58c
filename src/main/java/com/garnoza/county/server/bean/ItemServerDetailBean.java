/*
 * Declares a public class with no fields or methods beyond the default constructor.
 */
package com.garnoza.county.server.bean;

public class ItemServerDetailBean {
}
