/*
 * Item click listener for the chat list that holds its ChatActivity; its handler body is empty, so
 * taps trigger nothing here.
 */
package com.pelnetia.tsc.view.acti;

import android.view.View;
import android.widget.AdapterView;

class ChatItemClickListener implements AdapterView.OnItemClickListener {
	
	final ChatActivity activity;
	
	
	ChatItemClickListener(ChatActivity ca){
		this.activity = ca;
		
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
 	}
	 

}
