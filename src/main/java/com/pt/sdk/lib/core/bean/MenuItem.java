/*
 * One entry of the game center menu. proxy names what a tap does, such as "action://logout".
 */
package com.pt.sdk.lib.core.bean;

public class MenuItem {

	private String icon;
	private String label;
	private String title;
	private String proxy;

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getProxy() {
		return proxy;
	}

	public void setProxy(String proxy) {
		this.proxy = proxy;
	}
}
