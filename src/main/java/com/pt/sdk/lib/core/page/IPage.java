/*
 * Base Fragment for SDK pages. It inflates and caches its layout once, as the content base does,
 * and on first creation reads its "action" argument. Each onStart registers the page with the
 * SDKProxy singleton as the current page. Back, finish and close all go through
 * SDKProxy.finishPage: finish passes this page's action, while close calls the overload that takes
 * no arguments.
 */
package com.pt.sdk.lib.core.page;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pt.sdk.lib.Logger;
import com.pt.sdk.lib.core.SDKProxy;
import com.pt.sdk.lib.utils.AppContextHelper;
import com.pt.sdk.lib.utils.Utils;

public abstract class IPage extends Fragment implements View.OnTouchListener {

	/**
	 * The view is created once and reused, so its old parent has to be removed before it is
	 * returned again.
	 */
	private View view;
	private String action;

	protected abstract void init();

	protected abstract int getLayoutId();

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		if (view == null) {
			view = AppContextHelper.getLayoutInflater().inflate(getLayoutId(), container, false);
			view.setOnTouchListener(this);
			// The page must be created with an arguments Bundle, otherwise getArguments() returns
			// null and this throws. A missing "action" key leaves action null. The value is read
			// only once, so it stays fixed for as long as the cached view exists.
			action = getArguments().getString("action");
			Logger.d("IPage", "action = " + action);
			// Runs after action is set, so getAction() already works inside a subclass's init.
			init();
		}
		ViewGroup group = (ViewGroup) view.getParent();
		if (group != null) {
			group.removeView(view);
		}
		return view;
	}

	public View getContentView() {
		return view;
	}

	/**
	 * Returns null for an unknown id and throws before the first onCreateView, because view is
	 * still null then.
	 */
	public View findViewById(@IdRes int id) {
		return view.findViewById(id);
	}

	public Button findButton(@IdRes int id) {
		return (Button) findViewById(id);
	}

	public TextView findTextView(@IdRes int id) {
		return (TextView) findViewById(id);
	}

	public ImageView findImageView(@IdRes int id) {
		return (ImageView) findViewById(id);
	}

	public EditText findEditText(@IdRes int id) {
		return (EditText) findViewById(id);
	}

	public WebView findWebView(@IdRes int id) {
		return (WebView) findViewById(id);
	}

	public LinearLayout findLinearLayout(@IdRes int id) {
		return (LinearLayout) findViewById(id);
	}

	public RelativeLayout findRelativeLayout(@IdRes int id) {
		return (RelativeLayout) findViewById(id);
	}

	public FrameLayout findFrameLayout(@IdRes int id) {
		return (FrameLayout) findViewById(id);
	}

	public void setOnClickListener(@IdRes int id, View.OnClickListener onClickListener) {
		View view = findViewById(id);
		if (view != null) {
			view.setOnClickListener(onClickListener);
		}
	}

	/**
	 * Consumes all touches on the root, so taps do not reach views behind the page.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}

	public String getAction() {
		return action;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs every time the page starts, so the page that started most recently becomes
		// SDKProxy's current page.
		SDKProxy.getInstance().setPage(this);
	}

	/**
	 * 默认直接调用finish()，子页面可重写
	 */
	public void onBackPressed() {
		// Subclasses that do not override this close only this page by its action, not the whole
		// SDK UI.
		finish();
	}

	/**
	 * 处理屏幕方向变化
	 */
	public void orientationChange(int screenOrientation) {
		// The screenOrientation argument is not used. This only re-initializes Utils with the
		// application context.
		Utils.init(AppContextHelper.context());
	}

	/**
	 * 结束整个sdk页面
	 */
	public void close() {
		SDKProxy.getInstance().finishPage();
	}

	/**
	 * 结束本页面
	 */
	public void finish() {
		// Passes getAction(), which is null if the page was created without an "action" argument.
		SDKProxy.getInstance().finishPage(getAction());
	}
}
