/*
 * Submits a rating and its text to the rating service in the background, then reports the outcome
 * on the UI thread. createRate builds the request from the activity's user id, login key and
 * rateRank plus the chosen spinner rank, and returns the raw response or an empty string on
 * failure. onPostExecute hands that string to handleResult, which shows the service message on
 * success and otherwise dismisses the loading dialog and shows a toast.
 */
package com.pelnetia.tsc.view.acti;

import android.text.TextUtils;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.HttpHelper;
import com.pelnetia.tsc.view.other.CompatAsyncTask;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class CreateRateTask extends CompatAsyncTask
{
	final RateActivity activity;
	/**
	 * Rating text supplied by the caller; the rank and the ids are read from the activity later,
	 * during createRate.
	 */
	private final String content;
	
	CreateRateTask(RateActivity act, String content) //常规构造函数
	{
		activity = act;
		this.content = content;
	}
	
	@Override
	protected Object doInBackground(Object... objs) //后台工作线程
	{
		// execute must be given a Void[] array, otherwise this cast throws ClassCastException.
		Void[] params = (Void[])objs; //类型转换
		String response = createRate(params);
		return response;
	}
	
	@Override
	protected void onPostExecute(Object result) //UI工作线程
	{
		String jsonString = (String) result; //类型转换
		handleResult(jsonString);
	}
	
	
	
	
	
	
	/**
	 * Main Methods
	 */
	protected String createRate(Void... params)
	{
		//获取用户选择的评价等级
		int selectedRate = activity.rankSpinner.getSelectedItemPosition()+1;
		
		//调用service
		JSONObject jsonObj = new JSONObject();
    	String response = "";
		try 
		{
			//组装参数json
			jsonObj.put("user_id", activity.userId);
			jsonObj.put("login_key", activity.loginKey);
			jsonObj.put("first_reply_id", activity.rateRank);
			jsonObj.put("content", content);
			// rank is the spinner position plus one, so the first item sends 1 and the third item
			// sends 3.
			jsonObj.put("rank", selectedRate);
			
			//发送HTTP POST请求
			response = HttpHelper.postRequest("https://mall-api.example/api/customer/createRate", jsonObj.toString());
		} 
		catch (JSONException e) 
		{	
			e.printStackTrace();
			// A request-building failure is reported right here, and the empty return then also
			// sends handleResult into its empty-string branch.
			activity.dismissLoadingDialog(); //关闭进度条
        	AppUtils.showToastById(activity.context, R.string.err_system);
        	return "";
		}
		catch (IOException e) 
		{
			e.printStackTrace();
        	return ""; //由handleResult在UI线程关闭进度条并提示
		}
		
		//返回结果
		return response;
	}
	
	protected void handleResult(String jsonString)
	{
		// The base onPostExecute runs with the string before any result handling.
		super.onPostExecute(jsonString);
    	
    	if (TextUtils.isEmpty(jsonString)) //处理JSON错误或者没有web数据
    	{
	    	activity.dismissLoadingDialog(); //关闭进度条
	    	AppUtils.showToastById(activity.context, R.string.err_web_server_unavailable);
    	}
    	else //返回了正常数据
    	{
	    	try 
	    	{
	    		//解析返回的json
	    		JSONObject resJson = new JSONObject(jsonString);
				int errorCode = resJson.getInt("code");
				String msg = resJson.getString("msg");
				
				// Only code 1 counts as success; any other code shows the service's own msg text.
				if (errorCode == 1) //service已经返回数据
				{
					//调用结果UI
					activity.showMessage(msg);
		    	}
				else //service返回了错误
				{
					activity.dismissLoadingDialog(); //关闭进度条
					AppUtils.showToast(activity.context, msg);
				}
			} 
	    	catch (JSONException e) //没有返回数据
	    	{
				// Reached when the body is not JSON or lacks code or msg, since getInt and
				// getString throw on missing keys.
				e.printStackTrace();
				
				activity.dismissLoadingDialog(); //关闭进度条
	        	AppUtils.showToastById(activity.context, R.string.err_web_server_unavailable);	        	
			}
    	}
	}
}
