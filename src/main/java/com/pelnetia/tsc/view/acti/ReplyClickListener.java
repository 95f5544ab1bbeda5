/*
 * Click handler that hands question submission to the activity through the reply panel that owns
 * it.
 */
package com.pelnetia.tsc.view.acti;

import android.view.View;

class ReplyClickListener implements View.OnClickListener {

	final ReplyPanel holder;

	ReplyClickListener(ReplyPanel holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		holder.activity.submitQuestion();
	}

}
