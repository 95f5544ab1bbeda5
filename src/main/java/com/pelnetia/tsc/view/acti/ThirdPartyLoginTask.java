/*
 * Logs in through a third-party account in the background, then applies the result on the UI
 * thread. thirdPartyLogin stores a random login serial in shared preferences and posts the
 * account's type, id, name, icon, token and that serial, returning the response or a marker string
 * on failure. handleLoginResult turns the markers and an empty body into toasts; on code 1 it
 * parses the user content, puts the user's name in the username field and calls onLoginSuccess.
 */
package com.pelnetia.tsc.view.acti;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.AppUtils2;
import com.pelnetia.tsc.util.HttpHelper;
import com.pelnetia.tsc.view.other.AccountInfo;
import com.pelnetia.tsc.view.other.CompatAsyncTask;
import com.pelnetia.tsc.view.other.UserInfo;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第三方账户登录
 */
class ThirdPartyLoginTask extends CompatAsyncTask
{
	final LoginActivity activity;
	private final AccountInfo thirdPartyAccount;
	
	ThirdPartyLoginTask(LoginActivity act, AccountInfo account) //常规构造函数
	{
		activity = act;
		thirdPartyAccount = account;
	}
	
	@Override
	protected Object doInBackground(Object... objs) //后台工作线程
	{
		// execute must be given an AccountInfo[] or this cast throws; the request is built from
		// the account given to the constructor.
		AccountInfo[] params = (AccountInfo[])objs; //类型转换
		String response = thirdPartyLogin(params);
		return response;
	}
	
	@Override
	protected void onPostExecute(Object result) //UI工作线程
	{
		String jsonString = (String) result; //类型转换
		handleLoginResult(jsonString);
	}
	
	
	
	
	
	
	
	
	/**
	 * Main Methods
	 */
	protected String thirdPartyLogin(AccountInfo... params)
	{
		//生成用户操作流水号
		int logining = AppUtils2.randomInt(0, Integer.MAX_VALUE);
		// Uses the same preference key as the site login, so each login attempt overwrites the
		// serial stored by the one before; commit stores it before the request is sent.
		SharedPreferences.Editor spEditor = activity.sharedPreferences.edit();
    	spEditor.putInt("com.pelnetia.tsc.bae_sp_who_is_logining", logining);
    	spEditor.commit();
    	
    	//调用service
    	JSONObject jsonObj = new JSONObject();
    	String response = "";
		try 
		{
			//组装参数json
			jsonObj.put("type", thirdPartyAccount.getType());
			jsonObj.put("id_3", thirdPartyAccount.getId());
			jsonObj.put("name_3", thirdPartyAccount.getName());
			jsonObj.put("pic_url_3", thirdPartyAccount.getIcon());
			jsonObj.put("token", thirdPartyAccount.getToken());
			// The serial is sent as an int here, while the site login sends it as a string.
			jsonObj.put("who_is_logining", logining);
			
			//发送HTTP POST请求
			response = HttpHelper.postRequest("https://mall-api.example/api/user/loginThirdParty", jsonObj.toString());
		} 
		catch (JSONException e) 
		{	
			e.printStackTrace();
			// These markers must match the literals that handleLoginResult compares against.
			return "com.pelnetia.tscerr_async_task_json";
		}
		catch (IOException e) 
		{
			e.printStackTrace();
			return "com.pelnetia.tscerr_async_task_web";
		}
		
		//返回结果
		return response;
	}
	
	protected void handleLoginResult(String jsonString)
	{
		super.onPostExecute(jsonString);
    	
    	// Markers are checked before the empty test and parsing, since they are not JSON.
    	if (TextUtils.equals(jsonString, "com.pelnetia.tscerr_async_task_json")) //处理JSON错误
    	{
    		activity.dismissProgressDialog(); //关闭进度条
        	AppUtils.showToastById(activity.context, R.string.err_system);
    	}
    	else if(TextUtils.equals(jsonString, "com.pelnetia.tscerr_async_task_web")) //处理web service错误
    	{
    		activity.dismissProgressDialog(); //关闭进度条
        	AppUtils.showToastById(activity.context, R.string.err_web_server_unavailable);
    	}
    	else if (TextUtils.isEmpty(jsonString)) //处理没有web数据
    	{
    		activity.dismissProgressDialog(); //关闭进度条
        	AppUtils.showToastById(activity.context, R.string.err_web_server_unavailable);
    	}
    	else
    	{
	    	try 
	    	{
	    		//解析返回的json
	    		JSONObject resJson = new JSONObject(jsonString);
				int errorCode = resJson.getInt("code");
				String msg = resJson.getString("msg");
				
				if (errorCode == 1) //service已经返回数据
				{
					//解析返回的用户数据
					JSONObject user = resJson.getJSONObject("content"); //用户主数据
					UserInfo u = new UserInfo();
					ArrayList others = new ArrayList(); //第三方信息
					// parseUserJson fills u and others in place; writing u.name into the username
					// field next fires the username watchers, which clear the password and reload
					// the icon when the trimmed text differs and is non-empty.
					activity.parseUserJson(user, u, others);

					//在登录界面显示用户名
					activity.usernameEdit.setText(u.name);
					
		    		//更新本地用户数据
		        	activity.onLoginSuccess(u, others);
		    	}
				else //service返回了错误
				{
					activity.dismissProgressDialog(); //关闭进度条
					AppUtils.showToast(activity.context, msg);
				}
			} 
	    	catch (JSONException e) //没有返回数据
	    	{
				// Also reached when a code 1 reply lacks content, since getJSONObject throws on a
				// missing key.
				e.printStackTrace();
				
				activity.dismissProgressDialog(); //关闭进度条
	        	AppUtils.showToastById(activity.context, R.string.err_web_server_unavailable);	        	
			}
    	}
	}
}
