/*
 * Reports the mall in a tapped suggestion row to the fragment's result listener, using the item
 * that MallAdapter.getView stored in the row's ItemHolder tag.
 */
package com.pelnetia.tsc.view.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class MallItemClickListener implements AdapterView.OnItemClickListener {

	final SearchMallFragment owner;

	MallItemClickListener(SearchMallFragment owner) {
		this.owner = owner;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Rows must be the TextViews that MallAdapter builds, since the holder is read from their
		// tag.
		if (!(view instanceof TextView)) {
			throw new IllegalArgumentException(owner.activity.getClass().getName() + "：传入的View必须是TextView！");
		}
		TextView tv = (TextView) view;
		ItemHolder holder = (ItemHolder) tv.getTag();
		owner.resultListener.onMallSelected(holder.extra.id, holder.extra.name);
	}

}
