/*
 * Upload callback that records each uploaded picture's path in the database and in picPaths, then
 * submits the notice when all uploads report their result.
 */
package com.pelnetia.tsc.view.acti;

import android.util.SparseArray;

import com.pelnetia.tsc.util.TransferCallback;
import com.pelnetia.tsc.util.TscDbAccess;

class PhotoUploadCallback2 extends TransferCallback {

	final GuideLimitSellCActivity activity;

	PhotoUploadCallback2(GuideLimitSellCActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onStatus(int key, String path) {

		// Keys are zero-based and database positions are one-based, so key 0 updates picture 1 of
		// savedBizId.
		TscDbAccess.updateBizNoticePicUrl(activity.activity, path,
				3, activity.savedBizId,
				key + 1);
		activity.picPaths.put(key, path);
		
	}

	@Override
	public void onResult(SparseArray result) {

		// Submission waits for onResult, so it runs only after the uploads have reported.
		activity.buildAndSubmit();
		
	}

}
