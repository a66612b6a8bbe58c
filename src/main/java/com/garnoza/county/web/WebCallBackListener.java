package com.garnoza.county.web;

import android.content.Intent;

/**
 * Lifecycle and key events a hosting screen forwards to an embedded web component.
 */
public interface WebCallBackListener {
	public void onResume();

	public void onPause();

	public boolean onKeyDown(int keyCode);
	
	public void onActivityResult(int requestCode, int resultCode, Intent data);
	
	public void onStop();
	
	public void onDestroy();
}
