/*
 * Shows a URL passed in the launch Intent inside a CommonWebView. initBindView reads the extras,
 * sets up the optional title bar, then creates the web wrapper, attaches its view and loads the
 * URL. Resume, pause and destroy are passed on to the wrapper so the WebView follows the activity
 * lifecycle.
 */
package com.garnoza.county.web;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnoza.county.R;
import com.garnoza.county.base.SwipeBackBaseAcitivty;

public class WebDetailActivity extends SwipeBackBaseAcitivty implements IBackListener {

	/**
	 * Intent extra keys that callers use to pass the title text, the URL and whether to show the
	 * title bar.
	 */
	public static final String TITLE = "title";
	public static final String URL = "url";
	public static final String SHOW_BAR = "show_bar";
	private CommonWebView mWidgetWeb;
	private String mTitle;
	private String mUrl;
	
	private TextView tv_title;
	private RelativeLayout web;
	private boolean showTitleBar = false;

	@Override
	public int setViewLayout() {
		return (R.layout.activity_web_detail);
	}

	@Override
	public void initBindView() {
		// getData must run first, because initTitle and initViews read the fields it fills.
		getData();
		initTitle();
		initViews();
	}

	/**
	 * 获得上个页面传递过来的参数
	 */
	private void getData() {
		mTitle = getIntent().getStringExtra(TITLE);
		mUrl = getIntent().getStringExtra(URL);
		// The title bar stays hidden unless SHOW_BAR is explicitly true.
		showTitleBar = getIntent().getBooleanExtra(SHOW_BAR, false);
	}

	/**
	 * 初始化Title
	 */
	private void initTitle() {
		LinearLayout ll_app_title = (LinearLayout) findViewById(R.id.ll_app_title);
		if (showTitleBar) {
			ll_app_title.setVisibility(View.VISIBLE);
		} else {
			ll_app_title.setVisibility(View.GONE);
		}
		ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_title = (TextView) findViewById(R.id.tv_title);
		if (!TextUtils.isEmpty(mTitle)) {
			tv_title.setText(mTitle);
		} else {
			tv_title.setText("");
		}
	}

	/**
	 * 声明控件
	 */
	private void initViews() {
		web = (RelativeLayout) findViewById(R.id.web);
		// false selects the layout_web2 layout inside CommonWebView.
		mWidgetWeb = new CommonWebView(this, false);
		mWidgetWeb.setIBackListener(this);
		mWidgetWeb.setIWebCallBack(new IWebCallBack() {
			@Override
			public void finished(String title) {
				
			}

			@Override
			public void pageFinished() {
				if (isFinishing()) {
					return;
				}
			}

			@Override
			public void onProgressChanged(int newProgress) {
				
			}
		});
		// The two -1 values are MATCH_PARENT for width and height, so the web view fills the
		// container.
		web.addView(mWidgetWeb.mMainView, -1, -1);
		// Without a URL extra the page stays blank.
		if (!TextUtils.isEmpty(mUrl)) {
			mWidgetWeb.loadUrl(mUrl);
		}
	}

	@Override
	public void initData() {

	}

	@Override
	public void back() {
		finish();
	}

	@Override
	protected void onResume() {
		if (mWidgetWeb != null) {
			mWidgetWeb.onResume();
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		if (mWidgetWeb != null) {
			mWidgetWeb.onPause();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (mWidgetWeb != null) {
			mWidgetWeb.onDestroy();
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// CommonWebView.onKeyDown always returns false, so back always finishes the activity
		// instead of stepping back in web history. If mWidgetWeb is null, back does nothing.
		if (mWidgetWeb != null && !mWidgetWeb.onKeyDown(KeyEvent.KEYCODE_BACK)) {
			finish();
		}
	}
	
}
