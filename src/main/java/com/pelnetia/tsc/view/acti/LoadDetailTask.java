/*
 * Background task that loads the saved draft of notice type 3 and, when the draft holds an entry,
 * fills the form with it and its picture list, then shows a long toast saying the content was
 * loaded.
 */
package com.pelnetia.tsc.view.acti;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.TscDbAccess;
import com.pelnetia.tsc.view.other.BizNotice;
import com.pelnetia.tsc.view.other.CompatAsyncTask;
import com.pelnetia.tsc.view.other.SerializableInfo;

import java.util.List;
import java.util.Map;

class LoadDetailTask extends
		CompatAsyncTask<Void, Integer, Map> {

	final GuideLimitSellCActivity activity;

	LoadDetailTask(GuideLimitSellCActivity activity){
		this.activity = activity;
	}
	
	protected Map loadDetail(Void... args) {

		// The database read runs on the worker thread through doInBackground.
		return TscDbAccess.getDraftBizNotice(activity.activity,
				3);
		
	}

	protected void handleDetail(Map result) {

		// The call goes to the base class's onPostExecute; calling this class's own onPostExecute
		// would loop back into this method.
		super.onPostExecute(result);

		// The map returned must be non-null; only a non-null "entry" value causes the form to be
		// filled and the toast to show.
		if (result.get("entry") != null) {

			final BizNotice entry = (BizNotice) result.get("entry");
			@SuppressWarnings("unchecked")
			final List<SerializableInfo> urlList = (List<SerializableInfo>) result.get("picList");
			
			activity.fillForm(entry, urlList);

			AppUtils.showToastByIdLong(activity.activity,
					R.string.content_auto_loaded);

		}
		
	}

	@Override
	protected Map doInBackground(Void... params) {
		return loadDetail(params);
	}

	@Override
	protected void onPostExecute(Map result) {
		handleDetail(result);
	}

}
