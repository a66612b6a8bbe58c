/*
 * A Dialog configured by a nested Builder. The builder records layout, theme, animation, gravity
 * and behaviour flags, build passes it to the builder constructor, and onCreate applies it when
 * the dialog is first created. show can schedule a dismissal three seconds later on a Handler, and
 * getChildById looks views up in the inflated layout.
 */
package com.garnoza.county.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.garnoza.county.R;

public class SimpleDialog extends Dialog {

	public SimpleDialog(Context context) {
		super(context);
	}


	public SimpleDialog(Context context, int themeResId) {
		super(context, themeResId);
	}

	protected SimpleDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}


	/**
	 * Focus is made possible and requested before asking the input method to show, since
	 * showSoftInput acts on the focused view; a null field does nothing.
	 */
	public void showKeyboard(EditText e) {
		if (e != null) {
			e.setFocusable(true);
			e.setFocusableInTouchMode(true);
			e.requestFocus();
			InputMethodManager imm = (InputMethodManager) e.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(e, 0);
		}
	}

	//////////////////////////////////////////////////////////////

	public static class Builder {
		int layoutId;
		int themeId = R.style.DialogSimpleStyle_Empty;
		/**
		 * -1 means keep the theme's window animation; onCreate overrides it only when another id
		 * is set.
		 */
		int animId = -1;
		boolean dismissDelay;		//延时自动消失
		boolean touchCancle;		//触摸外部取消
		boolean backClickEnable;	//外部触摸传递给下层窗口
		boolean fullScreen;		//宽度全屏, 高度自适应
		int gravity = Gravity.CENTER;


		public int getLayoutId() {
			return layoutId;
		}

		public Builder setLayoutId(int layoutId) {
			this.layoutId = layoutId;
			return this;
		}

		public int getThemeId() {
			return themeId;
		}

		public Builder setThemeId(int themeId) {
			this.themeId = themeId;
			return this;
		}

		public Builder setDismissDelay(boolean dismissDelay) {
			this.dismissDelay = dismissDelay;
			return this;
		}

		public boolean isTouchCancle() {
			return touchCancle;
		}

		public Builder setTouchCancle(boolean touchCancle) {
			this.touchCancle = touchCancle;
			return this;
		}

		public Builder setBackClickEnable(boolean enable) {
			this.backClickEnable = enable;
			return this;
		}

		public boolean isFullScreen() {
			return fullScreen;
		}

		public Builder setFullScreen(boolean fullScreen) {
			this.fullScreen = fullScreen;
			return this;
		}

		public Builder setGravity(int gravity) {
			this.gravity = gravity;
			return this;
		}

		public Builder setAnim(int anim) {
			this.animId = anim;
			return this;
		}

		public SimpleDialog build(Context context) {
			return new SimpleDialog(context, this);
		}
	}
	
	/////////////////////////////////////////////////////////////

	private View root;
	private Handler handler;
	private Builder builder;

	public SimpleDialog(Context context, Builder builder) {
		// The builder's theme id goes to the Dialog super constructor, so it must be set before
		// build.
		super(context, builder.themeId);
		this.builder = builder;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		root = LayoutInflater.from(getContext()).inflate(builder.layoutId, null);
		setContentView(root);
		setCanceledOnTouchOutside(builder.touchCancle);

		// Removing the decor padding lets the inflated layout reach the window edges.
		getWindow().getDecorView().setPadding(0,0,0,0);
		if (builder.backClickEnable) {
			// FLAG_NOT_TOUCH_MODAL passes touches outside the dialog to the windows behind it.
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		}

		if (builder.fullScreen) {
			WindowManager.LayoutParams params = getWindow().getAttributes();
			// -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with height fitting the
			// content.
			params.width = -1;
			params.height = -2;
			getWindow().setAttributes(params);
		}
		setCanceledOnTouchOutside(builder.touchCancle);
		getWindow().setGravity(builder.gravity);
		if (builder.animId != -1)
			getWindow().setWindowAnimations(builder.animId);
	}

	@Override
	public void show() {
		if (builder.dismissDelay) {
			if (handler == null)
				handler = new Handler();
			// Removing any pending task first makes a repeated show restart the three-second timer
			// instead of queuing a second dismissal.
			handler.removeCallbacks(disTask);
			handler.postDelayed(disTask, 3000);
		}
		// Skipping super.show when the dialog is already visible lets show be called again just to
		// extend the timer.
		if (!isShowing())
			super.show();
	}

	public void cancleDelayTask() {
		if (handler != null)
			handler.removeCallbacks(disTask);
	}

	private Runnable disTask = new Runnable() {
		@Override
		public void run() {
			SimpleDialog.this.dismiss();
		}
	};

	/**
	 * root is set only in onCreate, so lookups work only after the dialog has been created, for
	 * example after its first show.
	 */
	public View getChildById(int id) {
		return root.findViewById(id);
	}
}
