/*
 * Both selector actions, primary and secondary, trigger the same chat update request through the
 * activity's chat adapter, passing 0L as the second argument.
 */
package com.pelnetia.tsc.view.acti;

import com.pelnetia.tsc.view.other.SelectorCallback;

class ChatActionListener implements SelectorCallback
{
	final ChatActivity activity;
	
	ChatActionListener(ChatActivity act)
	{
		activity = act;
	}

	@Override
	public void onPrimaryAction() 
	{		
		//发起会话请求
		activity.startUpdate(activity.chatAdapter, 0L);
	}
	

	@Override
	public void onSecondaryAction() 
	{		
		//发起会话请求
		activity.startUpdate(activity.chatAdapter, 0L);
	}
}
