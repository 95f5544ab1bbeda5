/*
 * Mirrors a confirmed favorite change into the local message store for the activity's replyId:
 * status 2 stores 1 and any other status stores 0, so an unfavorite request sent with 1 stores 0.
 */
package com.pelnetia.tsc.view.acti;

import com.pelnetia.tsc.util.TscDbAccess;

class MarkFavoriteRefreshRunnable implements Runnable {
	
	final MarkFavoriteTask task;
	private final int favoriteStatus;
	
	MarkFavoriteRefreshRunnable(MarkFavoriteTask task, int favoriteStatus) {
		this.task = task;
		this.favoriteStatus = favoriteStatus;
	}
	
	@Override
	public void run() {
		if (favoriteStatus == 2)
			TscDbAccess
					.setMsgFavorited(
							task.activity.activity,
							task.activity.replyId, 1);
		else
			TscDbAccess
					.setMsgFavorited(
							task.activity.activity,
							task.activity.replyId, 0);
	}

}
