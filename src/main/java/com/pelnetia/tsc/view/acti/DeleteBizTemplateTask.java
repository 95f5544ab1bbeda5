/*
 * Deletes one business template on the server and, on success, removes its row from the list
 * adapter. The template id is read from the adapter in the constructor, and the position is kept
 * so the row can be removed once the reply arrives. DeleteItemConfirmListener shows the loading
 * indicator before starting this task, and the post handler hides it first on every path.
 */
package com.pelnetia.tsc.view.acti;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.HttpHelper;
import com.pelnetia.tsc.view.other.BizNotice;
import com.pelnetia.tsc.view.other.CompatAsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteBizTemplateTask extends CompatAsyncTask<Void, Void, String> {

	final GuideBizTemplateListActivity activity;
	
	private int position;
	
	private int bizTemplateId;
	public DeleteBizTemplateTask(GuideBizTemplateListActivity a,int position) {
		activity = a;
		this.position = position; 
		BizNotice bizTemplate = (BizNotice) activity.adapter.getItem(position);
		this.bizTemplateId = bizTemplate.id;
	}
	
	/**
	 * Exceptions are printed and swallowed, so a failed request returns null and is reported as
	 * the server being unavailable.
	 */
	protected String requestDelete(Void... params) {
		java.lang.String response  = null;
		   try {
			JSONObject request_json = new JSONObject();
			request_json.put("user_id", activity.userId);
			request_json.put("login_key", activity.loginKey);
			request_json.put("biz_notice_id", bizTemplateId);
			response = HttpHelper.postRequest("http://api.example/api/guide/deleteBizTemplate", request_json.toString());				
		}catch (Exception e) {
			e.printStackTrace();
		}
		   return response;
	}
	
	protected void handleDeleteResponse(java.lang.String response) {
		super.onPostExecute(response);
		activity.dismissLoading();
		if (response != null) {
			try {
				JSONObject response_json = new JSONObject(response);
				int code = response_json.getInt("code");
				String msg = response_json.getString("msg");
				if (code == 1) {
					AppUtils.showToastShort(activity.activity, msg);
					// removeItem does not notify the list, so the next line is needed to redraw
					// it.
					activity.adapter.removeItem(position);
					activity.adapter.notifyDataSetChanged();
				} else {
					AppUtils.showToast(activity.activity, msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				AppUtils.showToastById(activity.activity,
						R.string.err_web_server_unavailable);
			}

		} else {
			AppUtils.showToastById(activity.activity,
					R.string.err_web_server_unavailable);
		}
		
	}
	@Override
	protected String doInBackground(Void... params) {
		return requestDelete(params);
	}
	@Override
	protected void onPostExecute(String result) {
		handleDeleteResponse(result);
	}
}
