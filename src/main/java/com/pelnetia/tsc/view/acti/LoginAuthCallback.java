/*
 * Handles the outcome of third-party authorization on the login screen. Success changes the
 * progress text and hands the account to loginThirdParty; error shows a failure toast and closes
 * the progress dialog, and cancel only closes it, both after notifying the superclass.
 */
package com.pelnetia.tsc.view.acti;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.LoginListener;
import com.pelnetia.tsc.view.other.AccountInfo;

class LoginAuthCallback extends LoginListener
{
	final LoginActivity activity;
	
	LoginAuthCallback(LoginActivity act)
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
		//更新progress dialog状态
		activity.showProgressMessage(R.string.content_3_party_login_req_sending);
		
		//验证登陆
		activity.loginThirdParty(ai);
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
