/*
 * Background task that loads the notice unsyncBizId of type 3 from the database and fills the form
 * with its entry and picture list, without showing a toast.
 */
package com.pelnetia.tsc.view.acti;

import com.pelnetia.tsc.util.TscDbAccess;
import com.pelnetia.tsc.view.other.BizNotice;
import com.pelnetia.tsc.view.other.CompatAsyncTask;
import com.pelnetia.tsc.view.other.SerializableInfo;

import java.util.List;
import java.util.Map;

class LoadEntryTask extends CompatAsyncTask<Void, Integer, Map> {

	final GuideLimitSellCActivity activity;

	LoadEntryTask(GuideLimitSellCActivity activity){
		this.activity = activity;
	}
	
	protected Map loadEntry(Void... args) {
		return TscDbAccess.getBizNoticeDetail(activity.activity,
				3,
				activity.unsyncBizId);
	}

	protected void handleEntry(Map result) {

		// The call goes to the base class's onPostExecute, avoiding the override that delegates
		// back here.
		super.onPostExecute(result);

		// When the map has no "entry", the form is left as it is.
		if (result.get("entry") != null) {

			final BizNotice entry = (BizNotice) result.get("entry");
			@SuppressWarnings("unchecked")
			final List<SerializableInfo> urlList = (List<SerializableInfo>) result.get("picList");
			
			activity.fillForm(entry, urlList);
			
		}

	}

	@Override
	protected Map doInBackground(Void... params) {
		return loadEntry(params);
	}

	@Override
	protected void onPostExecute(Map result) {
		handleEntry(result);
	}

}
