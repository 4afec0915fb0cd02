/*
 * The game center: one button per SDKProxy menu item; a proxy "action://X" opens action X above
 * this page. Close finishes the page.
 */
package com.pt.sdk.app.main.page;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pt.sdk.lib.core.SDKProxy;
import com.pt.sdk.lib.core.bean.MenuItem;
import com.pt.sdk.lib.core.page.IPage;
import com.pt.sdk.lib.utils.AppContextHelper;

public class GameCenterPage extends IPage {

	/**
	 * Marks a proxy that names an SDK action; an item whose proxy lacks it gets a button that does
	 * nothing when tapped.
	 */
	private static final String ACTION_PREFIX = "action://";

	@Override
	protected int getLayoutId() {
		return AppContextHelper.getContextIdentifier("sdk_page_game_center", "layout");
	}

	@Override
	protected void init() {
		LinearLayout menu = findLinearLayout(AppContextHelper.getId("sdk_game_center_menu"));
		// Adds one button per item to the menu layout, in list order; an empty list leaves only
		// the close button.
		for (final MenuItem item : SDKProxy.getInstance().getMenuItemList()) {
			Button button = new Button(getActivity());
			button.setText(item.getLabel());
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (item.getProxy().startsWith(ACTION_PREFIX)) {
						SDKProxy.getInstance().doAction(item.getProxy().substring(ACTION_PREFIX.length()));
					}
				}
			});
			menu.addView(button);
		}
		setOnClickListener(AppContextHelper.getId("sdk_game_center_close"), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
