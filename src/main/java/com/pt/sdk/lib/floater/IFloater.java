/*
 * A view that floats over the game (the float button, the welcome view), driven by SDKProxy.
 */
package com.pt.sdk.lib.floater;

public interface IFloater {

	void init();

	void display(boolean isDisplay);

	void pause();

	void resume();

	void destroy();

	void repaint();
}
