/*
 * Handles clicks on the footer button by requesting older records.
 */
package com.pelnetia.tsc.view.fragment;

import android.view.View;

/**
 * 查看更多的折扣商家，direction = 1
 *
 */
class EarlierClickListener implements View.OnClickListener {

		private final SetupListenersRunnable setup;
		
		EarlierClickListener(SetupListenersRunnable setup) {
			this.setup = setup;
		}

		@Override
		public void onClick(View removed) {
			// The direction must be set before loading, because the fetch task and the button
			// helpers both read it.
			setup.fragment.direction = 1;
			setup.fragment.loadLimitSellList(false);
		}

	}
