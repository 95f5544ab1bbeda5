/*
 * Fetches the next page of shops in a mall in the background and hands them to the list activity.
 * fetchShopList posts the user id, login key, mall id and the adapter's current count as offset,
 * returning the body or null on any exception. handleResponse turns code 1 replies into ShopInfo
 * objects for onListLoaded, while error codes, bad JSON and empty or null bodies show a toast and
 * call dismissProgress.
 */
package com.pelnetia.tsc.view.acti;

import android.net.Uri;
import android.text.TextUtils;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.HttpHelper;
import com.pelnetia.tsc.view.other.CompatAsyncTask;
import com.pelnetia.tsc.view.other.ShopInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ShopListTask extends CompatAsyncTask
{
	final ListShopInMallActivity activity;
	
	ShopListTask(ListShopInMallActivity act) //常规构造函数
	{
		activity = act;
	}
	
	@Override
	protected Object doInBackground(Object... objs) //后台工作线程
	{
		// execute must be given a Uri[] or this cast throws ClassCastException.
		Uri[] params = (Uri[])objs; //类型转换
		String response = fetchShopList(params);		
		return response;
	}
	
	@Override
	protected void onPostExecute(Object result) //UI工作线程
	{
		String jsonString = (String) result; //类型转换
		handleResponse(jsonString);
	}
	
	
	
	
	
	
	/**
	 * Main Methods
	 */
	protected String fetchShopList(Uri... params)
	{
		// Stays null when an exception happens before the request finishes, and TextUtils.isEmpty
		// treats null as empty in handleResponse.
		String jsonString = null;
		
		try
		{
			//组装请求参数
			JSONObject dataPacket = new JSONObject();
			dataPacket.put("user_id", activity.userId);
			dataPacket.put("login_key", activity.loginKey);
			dataPacket.put("mall_id", activity.mallId);
			// The offset is read on the worker thread; with 20 shops shown, the request asks for
			// items from offset 20.
			dataPacket.put("offset", activity.adapter.getCount());
			
			//发起请求
			jsonString = HttpHelper.postRequest("https://mall-api.example/api/get/shopInMallList", dataPacket.toString());
			
			//返回响应结果
			return jsonString;
		}
		catch (Exception e)
		{
			// Catches every exception, JSON building and IO alike, so both failures end in the
			// same empty-body branch.
			e.printStackTrace();
			return jsonString;
		}
	}
	
	protected void handleResponse(String jsonString)
	{
		super.onPostExecute(jsonString);
		
		if (!TextUtils.isEmpty(jsonString))
		{
			try
			{
				//解析Json
				JSONObject resJson = new JSONObject(jsonString);
				int errorCode = resJson.getInt("code");
				String msg = resJson.getString("msg");
				// Only code 1 is success; each content element needs all six fields, otherwise
				// getInt or getString throws and the whole page goes to the JSONException branch.
				if (errorCode == 1)
				{
					//service正常返回数据
					JSONArray contentList = resJson.getJSONArray("content");
					// A fresh list that holds only this page's shops.
					ArrayList shops = new ArrayList();
					
					for (int i = 0; i < contentList.length(); i++)
					{
						JSONObject o = contentList.getJSONObject(i);
						ShopInfo shop = new ShopInfo();
						shop.id = o.getInt("id");
						shop.name = o.getString("name");
						shop.picUrl = o.getString("pic_url");
						shop.managerId = o.getInt("manager_id");
						shop.goodsClassIds = o.getString("goods_class_ids");
						shop.guideNum = o.getInt("guide_num");
						
						shops.add(shop);
					}//end-for
					
					//显示结果
					activity.onListLoaded(shops);
				}
				else
				{
					//service返回错误信息
					AppUtils.showToast(activity.activity, msg); //显示错误
					activity.dismissProgress(); //停止刷新列表
				}
			}
			catch (JSONException e)
			{
				//service返回了乱码？
				e.printStackTrace();
				AppUtils.showToastById(activity.activity, R.string.err_web_server_unavailable); //显示错误
				activity.dismissProgress(); //停止刷新列表
			}
		}
		else
		{
			//没有返回数据，链接超时？
			AppUtils.showToastById(activity.activity, R.string.err_web_server_unavailable); //显示错误
			activity.dismissProgress(); //停止刷新列表
		}
	}
}
