/*
 * Holds the host Activity that SDKProxy.init was given, its layout inflater, and the package that
 * the SDK's resources are looked up in by name.
 */
package com.pt.sdk.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class AppContextHelper {

	public static String PKG_RESOURCE;

	private static Activity activity;
	private static LayoutInflater layoutInflater;

	public static void init(Context context) {
		activity = (Activity) context;
	}

	public static Context context() {
		return activity.getApplicationContext();
	}

	public static Activity activity() {
		return activity;
	}

	public static LayoutInflater getLayoutInflater() {
		return layoutInflater;
	}

	public static void setLayoutInflater(LayoutInflater inflater) {
		layoutInflater = inflater;
	}

	/**
	 * The id of resource name of the given type ("layout", "id", "string", "anim"), 0 if missing.
	 */
	public static int getContextIdentifier(String name, String type) {
		return context().getResources().getIdentifier(name, type, PKG_RESOURCE);
	}

	public static String getString(String name) {
		return context().getString(getContextIdentifier(name, "string"));
	}

	/**
	 * The id of the view named name in the SDK's layouts.
	 */
	public static int getId(String name) {
		return getContextIdentifier(name, "id");
	}

	public static int generateViewId() {
		return View.generateViewId();
	}
}
