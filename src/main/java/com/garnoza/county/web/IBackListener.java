package com.garnoza.county.web;

/**
 * Callback a web page host uses to leave the page.
 */
public interface IBackListener {

	void back();

}
