/*
 * Handles clicks on the header button by reloading the list from scratch with direction 2.
 */
package com.pelnetia.tsc.view.fragment;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

		private final SetupListenersRunnable setup;
		
		RefreshClickListener(SetupListenersRunnable setup) {
			this.setup = setup;
		}

		@Override
		public void onClick(View removed) {
			setup.fragment.direction = 2;
			// The adapter is emptied before loading, so the reply replaces the old rows instead of
			// merging into them.
			setup.fragment.adapter.clear();
			setup.fragment.loadLimitSellList(false);
		}
	}
