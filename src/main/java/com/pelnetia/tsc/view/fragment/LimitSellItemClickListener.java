/*
 * Opens the detail activity for the clicked row and passes the notice id as an extra.
 */
package com.pelnetia.tsc.view.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelnetia.tsc.view.acti.GuideLimitSellRActivity;
import com.pelnetia.tsc.view.other.BizNotice;

// 点击进入
class LimitSellItemClickListener implements AdapterView.OnItemClickListener {

		private final SetupListenersRunnable setup;
		
		LimitSellItemClickListener(SetupListenersRunnable setup) {
			this.setup = setup;
		}

		@Override
		public void onItemClick(AdapterView removed, View removed2, int id,
				long removed3) {
			// The click position counts the refresh header, so the header views are subtracted:
			// with one header, position 3 maps to adapter position 2.
			BizNotice notice = setup.fragment.adapter
					.getBizNotice(id - setup.fragment.listView.getHeaderViewsCount());
			
			Intent intent = new Intent(setup.fragment.activity, GuideLimitSellRActivity.class);
			intent.putExtra("com.pelnetia.tsc.AEKI_LIMIT_SELL_ID", notice.id);
			setup.fragment.startActivity(intent);
		}
	}
