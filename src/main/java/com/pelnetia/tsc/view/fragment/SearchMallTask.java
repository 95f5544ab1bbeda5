/*
 * Sends the typed mall name to the mall search service off the main thread and turns the JSON
 * reply into suggestions for SearchMallFragment. A failed request, an empty reply, a non-success
 * code or unparsable JSON is only logged, and no suggestions are shown.
 */
package com.pelnetia.tsc.view.fragment;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.pelnetia.tsc.util.HttpHelper;
import com.pelnetia.tsc.view.other.CompatAsyncTask;
import com.pelnetia.tsc.view.other.SimpleIdNameItem;

class SearchMallTask extends CompatAsyncTask {

	final SearchMallFragment owner;
	private final String name;

	SearchMallTask(SearchMallFragment owner, String name) {
		this.owner = owner;
		this.name = name;
	}

	@Override
	protected String doInBackground(Object... params) {
		String result = null;
		try {
			JSONObject json = new JSONObject();
			json.put("user_id", this.owner.userId);
			json.put("login_key", this.owner.loginKey);
			// Match type, city id and offset are sent as strings, while user_id is sent as a
			// number.
			json.put("match_type", String.valueOf(1));
			json.put("city_id", String.valueOf(this.owner.cityId));
			json.put("name", this.name);
			json.put("offset", String.valueOf(0));
			result = HttpHelper.postRequest("https://api.example/api/search/mall", json.toString());
		} catch (Exception e) {
			e.printStackTrace();
			Log.w(SearchMallFragment.TAG, "AutoComplete向Server查询商场名称时产生Exception！");
		}
		// Stays null when the request throws, and onPostExecute treats that like an empty reply.
		return result;
	}

	@Override
	protected void onPostExecute(Object o) {
		super.onPostExecute(o);
		String result = (String) o;
		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject json = new JSONObject(result);
				int code = json.getInt("code");
				// Only code 1 counts as success; its "content" array holds objects with "id" and
				// "name".
				if (code == 1) {
					JSONArray jsonArray = json.getJSONArray("content");
					ArrayList<SimpleIdNameItem> results = new ArrayList<SimpleIdNameItem>();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonItem = jsonArray.getJSONObject(i);
						SimpleIdNameItem item = new SimpleIdNameItem();
						item.id = jsonItem.getInt("id");
						item.name = jsonItem.getString("name");
						results.add(item);
					}
					// An empty array still reaches showSuggestions, while a bad entry anywhere
					// discards the whole list through the JSONException branch.
					this.owner.showSuggestions(results);
				} else {
					Log.w(SearchMallFragment.TAG, "AutoComplete向Server查询商场名称时，Server返回失败！");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Log.w(SearchMallFragment.TAG, "AutoComplete向Server查询商场名称时，Server返回无法解析！");
			}
		} else {
			Log.w(SearchMallFragment.TAG, "AutoComplete向Server查询商场名称时，Server返回空！");
		}
	}

}
