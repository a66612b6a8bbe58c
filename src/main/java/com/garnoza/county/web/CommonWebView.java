/*
 * Wraps an inflated layout that holds a WebView and a progress bar, and sets up the WebView only
 * when the first non-empty URL is loaded. loadUrl stores mUrl, runs initWebView once (mInited
 * guards this), shows the bar and starts the load. The chrome client then moves the bar and passes
 * title and progress to the IWebCallBack. The page client unblocks network images as each page
 * finishes. The WebCallBackListener lifecycle methods pass through to the WebView, and the hosting
 * screen must call them.
 */
package com.garnoza.county.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.garnoza.county.R;
import com.garnoza.county.util.AppUtils;

/**
 * 公共WEB页
 */
public class CommonWebView implements WebCallBackListener {

	private static final String TAG = "CommonWebView";
	public View mMainView;
	private WebView mWebView;
	private ProgressBar pb;
	private String mUrl = null;
	private XWebChromeClient mXwebchromeclient;
	public boolean mInited = false;

	private IWebCallBack mIWebCallBack = null;
	private IBackListener mBackListener = null;
	private boolean mMarket = false;

	/**
	 * true selects layout_web and false selects layout_web2. Both layouts must contain the ids
	 * webview and pb, because the views are used right after lookup.
	 */
	public CommonWebView(Context context, boolean isWrapContent) {
		if (isWrapContent) {
			mMainView = LayoutInflater.from(context).inflate(R.layout.layout_web, null);
		} else {
			mMainView = LayoutInflater.from(context).inflate(R.layout.layout_web2, null);
		}
		mWebView = (WebView) mMainView.findViewById(R.id.webview);
		pb = (ProgressBar) mMainView.findViewById(R.id.pb);
		// A max of 100 matches the 0–100 progress that WebChromeClient reports, so values are set
		// on the bar unchanged.
		pb.setMax(100);
		pb.setVisibility(View.GONE);
	}

	/**
	 * 加载连接
	 * 
	 * @param url
	 *            URL连接
	 */
	public void loadUrl(String url) {
		// A null or empty URL is ignored, leaving mUrl, the bar and the current page as they were.
		if (!TextUtils.isEmpty(url)) {
			mUrl = url;
			// mUrl must already be set at this point, because initWebView skips all setup while
			// mUrl is empty.
			if (!mInited) {
				initWebView();
			}
			pb.setVisibility(View.VISIBLE);
			Log.i(TAG, "loadUrl = " + mUrl);
			mWebView.loadUrl(mUrl);
		}
	}

	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	private void initWebView() {
		// mInited is set before the settings are applied, so setup runs at most once per instance.
		if (!mInited && !TextUtils.isEmpty(mUrl)) {
			mInited = true;
			mXwebchromeclient = new XWebChromeClient();
			mWebView.setWebChromeClient(mXwebchromeclient);
			mWebView.setWebViewClient(new MyWebViewClient());
			mWebView.setVerticalScrollBarEnabled(false);
			mWebView.setHorizontalScrollBarEnabled(false);

			WebSettings webSettings = mWebView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webSettings.setBuiltInZoomControls(true);
			webSettings.setAppCacheEnabled(true);// 设置启用或禁用缓存  
			webSettings.setDomStorageEnabled(true);  // 设置DOM存储API是否可用。
			webSettings.setAllowFileAccess(true);// 允许访问文件

			// The cache mode is chosen only once, at setup. When online it always fetches fresh
			// pages, and when offline it falls back to the cache. Later loads never re-check the
			// network.
			if (AppUtils.isNetwork(mWebView.getContext())) {
				webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); 
			} else {
				webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);  
			}

			webSettings.setDisplayZoomControls(false);
			webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
			webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
			webSettings.setUseWideViewPort(true);
			webSettings.setLoadWithOverviewMode(true);
			webSettings.setSupportZoom(true);
			mWebView.getSettings().setDatabaseEnabled(true);// 设置启用或禁用数据库
			// 图片在页面加载完成后再加载
			webSettings.setBlockNetworkImage(true);
		}
	}

	/**
	 * 刷新WEB页面
	 */
	public void reload() {
		if (mWebView != null) {
			mWebView.reload();
		}
	}

	/**
	 * 是否能返回上一个页面
	 * 
	 * @return
	 */
	public boolean canBack() {
		// Returns false when there is no WebView to ask.
		return mWebView != null ? mWebView.canGoBack() : false;
	}

	/**
	 * 返回上一个页面
	 * 
	 * @return
	 */
	public boolean back() {
		// true means the step back happened inside the web history. false tells the caller to
		// handle back itself.
		if (canBack()) {
			mWebView.goBack();
			return true;
		}
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onResume() {
		if (mWebView != null) {
			mWebView.onResume();
		}
	}

	@Override
	public void onPause() {
		if (mWebView != null) {
			mWebView.onPause();
		}
	}

	@Override
	public void onStop() {
		// Stopping reloads the current page rather than pausing it, so loading and progress
		// callbacks start again.
		if (mWebView != null) {
			mWebView.reload();
		}
	}

	@Override
	public void onDestroy() {
		if (mWebView != null) {
			mWebView.destroy();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode) {
		return false;
	}

	public void setIWebCallBack(IWebCallBack webCallBack) {
		this.mIWebCallBack = webCallBack;
	}

	public void setIBackListener(IBackListener backListener) {
		this.mBackListener = backListener;
	}

	public WebView getWebView() {
		return mWebView;
	}

	private class MyWebViewClient extends WebViewClient {

		@Override
		public void onPageFinished(WebView view, String url) {
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.getSettings().setBuiltInZoomControls(true);
			// Images were blocked during setup. Unblocking them here lets them load after each
			// page's content has finished.
			mWebView.getSettings().setBlockNetworkImage(false);
			super.onPageFinished(view, url);
			// pageFinished is sent after the base class has handled the event.
			if (mIWebCallBack != null) {
				mIWebCallBack.pageFinished();
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			mWebView.getSettings().setJavaScriptEnabled(true);
			mWebView.getSettings().setBuiltInZoomControls(true);
			super.onPageStarted(view, url, favicon);
		}

	}

	public class XWebChromeClient extends WebChromeClient {

		public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
			return super.onJsAlert(view, url, message, result);
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
			return super.onJsConfirm(view, url, message, result);
		}

		@Override
		public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
			return super.onJsPrompt(view, url, message, defaultValue, result);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			if (mIWebCallBack != null) {
				// The received page title is passed on through finished(title).
				mIWebCallBack.finished(title);
			}
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			if (mIWebCallBack != null) {
				mIWebCallBack.onProgressChanged(newProgress);
			}
			// The bar hides only at exactly 100. Only loadUrl makes it visible again, so a
			// navigation started inside the page updates the bar's progress without showing it.
			pb.setProgress(newProgress);
			if (newProgress == 100) {
				pb.setVisibility(View.GONE);
			}
			super.onProgressChanged(view, newProgress);
		}
	}

}
