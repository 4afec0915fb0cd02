/*
 * The button that floats over the game after login, at the left edge a third of the way down the
 * screen; a tap opens the game center.
 */
package com.pt.sdk.app.main.floater;

import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.pt.sdk.lib.core.SDKProxy;
import com.pt.sdk.lib.floater.IFloater;
import com.pt.sdk.lib.utils.AppContextHelper;
import com.pt.sdk.lib.utils.Utils;

public class FloatButton implements IFloater {

	private Button button;
	/** What display last set, which resume restores. */
	private boolean displayed;

	@Override
	public void init() {
		button = new Button(AppContextHelper.activity());
		button.setText(AppContextHelper.getString("sdk_float_button"));
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SDKProxy.getInstance().openGameCenter();
			}
		});
		SDKProxy.getInstance().getRootView().addView(button);
		repaint();
	}

	@Override
	public void display(boolean isDisplay) {
		displayed = isDisplay;
		button.setVisibility(isDisplay ? View.VISIBLE : View.GONE);
	}

	@Override
	public void pause() {
		button.setVisibility(View.GONE);
	}

	@Override
	public void resume() {
		display(displayed);
	}

	@Override
	public void destroy() {
		SDKProxy.getInstance().getRootView().removeView(button);
	}

	@Override
	public void repaint() {
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT);
		lp.topMargin = Utils.SCREEN_HEIGHT / 3;
		button.setLayoutParams(lp);
	}
}
