/*
 * Greets the user who has just logged in.
 */
package com.pt.sdk.app.main.floater;

import com.pt.sdk.lib.core.SDKProxy;
import com.pt.sdk.lib.floater.IFloater;
import com.pt.sdk.lib.utils.AppContextHelper;
import com.pt.sdk.lib.utils.UIManager;

public class WelcomeView implements IFloater {

	@Override
	public void init() {
		// Shows a single toast at init, using the sdk_welcome string as the format pattern with
		// the current user's name.
		UIManager.toast(String.format(AppContextHelper.getString("sdk_welcome"),
				SDKProxy.getInstance().getUserInfo().getUserName()));
	}

	/**
	 * Nothing stays on screen after the toast, so display and the lifecycle calls below have
	 * nothing to do.
	 */
	@Override
	public void display(boolean isDisplay) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void destroy() {
	}

	@Override
	public void repaint() {
	}
}
