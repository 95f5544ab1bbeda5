/*
 * Runs one shop-name search off the UI thread. doInBackground posts a JSON query with the
 * fragment's user id, login key and city id plus the typed name. onPostExecute parses the reply
 * into ShopInfo items and hands them to the fragment's showSuggestions. A request exception, an
 * empty reply, a non-1 code or unparsable JSON only logs a warning and shows nothing.
 */
package com.pelnetia.tsc.view.fragment;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.pelnetia.tsc.util.HttpHelper;
import com.pelnetia.tsc.view.other.CompatAsyncTask;
import com.pelnetia.tsc.view.other.ShopInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SearchShopTask extends CompatAsyncTask {
	
	final SearchShopFragment fragment;
	
	private final String name;
	
	SearchShopTask(SearchShopFragment fragment, String name) {
		this.fragment = fragment;
		this.name = name;
	}
	
	/**
	 * 向Server查询联想词条
	 */
	protected String queryShops(Uri... params) {
		// res stays null if building or sending the request throws, and handleResponse treats that
		// as an empty reply.
		String res = null;
		
		try {
			JSONObject jo = new JSONObject();
			jo.put("user_id", this.fragment.userId);
			jo.put("login_key", this.fragment.loginKey);
			// All numeric fields except user_id are sent as strings; for example, city id 12 goes
			// out as "12".
			jo.put("match_type", String.valueOf(1));
			jo.put("city_id", String.valueOf(this.fragment.cityId));
			jo.put("name", this.name);
			jo.put("offset", String.valueOf(0));
			res = HttpHelper.postRequest("https://server.example/api/search/shop", jo.toString());
		} catch (Exception e) {
			e.printStackTrace();
			//打印Log
			Log.w(SearchShopFragment.TAG, "AutoComplete向Server查询店铺名称时产生Exception！");
		}
		
		return (res);
	}
	
	/**
	 * 处理Server传回来的联想词条
	 */
	protected void handleResponse(String res) {
		super.onPostExecute(res);
		
		//处理Server返回的结果
		if(!TextUtils.isEmpty(res)) {
			try {
				JSONObject jo = new JSONObject(res);
				int code = jo.getInt("code");
				// Only code 1 counts as success; any other value is logged and no suggestions are
				// shown.
				if(code==1) {
					JSONArray ja = jo.getJSONArray("content");
					ShopInfo tmp_si = null;
					ArrayList<ShopInfo> list = new ArrayList<ShopInfo>();
					// Every element needs id and name, or getInt or getString throws JSONException
					// and the whole list is discarded.
					for(int i=0; i<ja.length(); i++) {
						JSONObject tmp = ja.getJSONObject(i);
						
						tmp_si = new ShopInfo();
						tmp_si.id = tmp.getInt("id");
						tmp_si.name = tmp.getString("name");
						list.add(tmp_si);
					}
					//展示AutoComplete联想词条
					this.fragment.showSuggestions(list);
				} else {
					Log.w(SearchShopFragment.TAG, "AutoComplete向Server查询店铺名称时，Server返回失败！");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				//打印Log
				Log.w(SearchShopFragment.TAG, "AutoComplete向Server查询店铺名称时，Server返回无法解析！");
			}
		} else {
			//打印Log
			Log.w(SearchShopFragment.TAG, "AutoComplete向Server查询店铺名称时，Server返回空！");
		}
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		// The empty Uri array from searchShops passes straight through, and queryShops does not
		// read it.
		return this.queryShops( (Uri[]) params );
	}
	
	@Override
	protected void onPostExecute(Object result) {
		this.handleResponse( (String) result );
	}
	
}
