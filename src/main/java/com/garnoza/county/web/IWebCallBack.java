package com.garnoza.county.web;

/**
 * Receives page title, load completion and 0–100 progress from CommonWebView.
 */
public interface IWebCallBack {

	void finished(String title);
	void pageFinished();
	void onProgressChanged(int newProgress);
}
