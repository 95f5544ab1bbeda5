/*
 * Forwards the outcome of one transfer back to ChatActivity, tagged with the chat item index given
 * at construction.
 */
package com.pelnetia.tsc.view.acti;

import android.util.SparseArray;

import com.pelnetia.tsc.util.TransferCallback;

/**
 * ChatActivity回调类<br>
 */
class ChatRequestCallback extends TransferCallback {
    /**	外部activity */
    final ChatActivity activity;
	
	private final int index;
	
	ChatRequestCallback(final ChatActivity chatActivity, final int index) {
	    this.activity = chatActivity;
	    
		this.index = index;
	}
	
	@Override
	public void onResult(SparseArray result) {
		// Key 0 of the result is read as the response text; the constant 2 and the index are
		// passed through unchanged.
		activity.submitMessage(2, (String) result.get(0), index);
	}
	
	@Override
	public void onFailure(Exception... e) {
	    activity.setItemFlags(index);
	}

}
