/*
 * Base Fragment that inflates its layout once, using the inflater from AppContextHelper, and keeps
 * the result. On later onCreateView calls it returns the same view. Subclasses supply the layout
 * id and an init step. The find helpers look up and cast children of that cached view.
 */
package com.pt.sdk.lib.core.content;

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

import com.pt.sdk.lib.utils.AppContextHelper;

public abstract class IContent extends Fragment implements View.OnTouchListener{

	/**
	 * The cached root view, which is null until the first onCreateView. Calling a find helper
	 * before then throws a NullPointerException.
	 */
	private View view;

	protected abstract void init();

	protected abstract int getLayoutId();

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		// Inflation and init run only once. When the view is recreated, subclass state and
		// listeners set in init are kept and are not set up a second time.
		if(view == null){
			// Uses AppContextHelper's inflater instead of the one passed in. attachToRoot is false
			// because the fragment framework attaches the returned view itself.
			view = AppContextHelper.getLayoutInflater().inflate(getLayoutId(), container, false);
			view.setOnTouchListener(this);
			// init runs after view is assigned, so subclasses can call findViewById and the other
			// helpers inside it.
			init();
		}
		// A View can have only one parent. A cached view still attached to its old container would
		// throw an IllegalStateException when the framework adds it again, so it is detached
		// first.
		ViewGroup group = (ViewGroup)view.getParent();
		if(group != null){
			group.removeView(view);
		}
		return view;
	}

	public View getContentView(){
		return view;
	}
	
	/**
	 * Returns null for an unknown id. The typed helpers below also throw a ClassCastException if
	 * the view has a different type.
	 */
	public View findViewById(@IdRes int id){
		return view.findViewById(id);
	}
	
	public Button findButton(@IdRes int id){
		return (Button) findViewById(id);
	}
	
	public TextView findTextView(@IdRes int id){
		return (TextView) findViewById(id);
	}
	
	public ImageView findImageView(@IdRes int id){
		return (ImageView) findViewById(id);
	}
	
	public EditText findEditText(@IdRes int id){
		return (EditText) findViewById(id);
	}
	
	public WebView findWebView(@IdRes int id){
		return (WebView) findViewById(id);
	}
	
	public LinearLayout findLinearLayout(@IdRes int id){
		return (LinearLayout) findViewById(id);
	}
	
	public RelativeLayout findRelativeLayout(@IdRes int id){
		return (RelativeLayout) findViewById(id);
	}
	
	public FrameLayout findFrameLayout(@IdRes int id){
		return (FrameLayout) findViewById(id);
	}
	
	/**
	 * An unknown id is silently ignored rather than causing a failure.
	 */
	public void setOnClickListener(@IdRes int id, View.OnClickListener onClickListener){
		View view = findViewById(id);
		if(view != null){
			view.setOnClickListener(onClickListener);
		}
	}

	/**
	 * Returning true consumes every touch that reaches the root, so touches do not pass through to
	 * views underneath this fragment.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
