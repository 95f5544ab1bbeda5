/*
 * Handles third-party authorization but checks the returned account first: success with a non-null
 * account and a non-empty id changes the progress text and starts loginThirdParty, otherwise the
 * progress dialog is just closed. Error and cancel close the dialog after notifying the
 * superclass, and error also shows a failure toast.
 */
package com.pelnetia.tsc.view.acti;

import android.text.TextUtils;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.LoginListener;
import com.pelnetia.tsc.view.other.AccountInfo;

class LoginAuthCheckCallback extends LoginListener
{
	final LoginActivity activity;
	
	LoginAuthCheckCallback(LoginActivity act)
	{
		activity = act;
	}
	
	@Override
	public void onError() 
	{
		//通知父类
		super.onError();
		
		//显示错误消息
		AppUtils.showToastById(activity.context, R.string.content_third_party_auth_failure);
		activity.dismissProgressDialog();
	}
	
	@Override
	public void onSuccess(AccountInfo ai) 
	{
		if (ai != null && !TextUtils.isEmpty(ai.getId())) //账户信息有效
		{
			//更新progress dialog状态
			activity.showProgressMessage(R.string.content_3_party_login_req_sending);
			
			//验证登陆
			activity.loginThirdParty(ai);
		}
		else
		{
			//关闭dialog，不作任何操作
			activity.dismissProgressDialog();
		}
	}
	
	@Override
	public void onCancel() 
	{
		//通知父类
		super.onCancel();
		
		//关闭已经显示的progress dialog
		activity.dismissProgressDialog();
	}
}
