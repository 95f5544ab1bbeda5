/*
 * Posts a prepared shop application body to the server in the background and reports the outcome
 * through the fragment. A reply with code 1 shows the server's msg in a dialog. Any other code
 * hides the loading indicator and shows msg as a toast.
 */
package com.pelnetia.tsc.view.fragment;

import android.text.TextUtils;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.HttpHelper;
import com.pelnetia.tsc.view.other.CompatAsyncTask;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class ShopCreateTask extends CompatAsyncTask {

	final CreateShopFragment fragment;
	private final JSONObject requestBody;

	ShopCreateTask(CreateShopFragment f, JSONObject r) {
		fragment = f;
		requestBody = r;
	}

	protected String postShopCreate(Void... params) {
		String response;
		try {
			// 通过HTTP提交申请店铺信息
			response = HttpHelper.postRequest("http://shopserver.example/api/shop/create", requestBody.toString());
		} catch (IOException e) {
			e.printStackTrace();
			fragment.hideLoading();
			// A network failure becomes null, which the result handler treats like an empty reply.
			response = null;
		}
		return response;
	}

	protected void handleShopCreateResult(final String res) {
		super.onPostExecute(res);
		// 根据访问网络的结果，执行相应的操作。
		if (!TextUtils.isEmpty(res)) {
			try {
				JSONObject resJson = new JSONObject(res);
				int code = resJson.getInt("code");
				String msg = resJson.getString("msg");
				if (code == 1) {
					fragment.showMessageDialog(msg);
				} else {
					fragment.hideLoading();
					AppUtils.showToast(fragment.activity, msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// A reply that is not JSON or lacks code or msg ends in the server-unavailable
				// toast.
				fragment.hideLoading();
				AppUtils.showToastById(fragment.activity,
						R.string.err_web_server_unavailable);
			}
		} else {
			// Null or empty replies get the same server-unavailable toast.
			fragment.hideLoading();
			AppUtils.showToastById(fragment.activity,
					R.string.err_web_server_unavailable);
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		return postShopCreate((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleShopCreateResult((String) result);
	}
}
