/*
 * Resolves a shop's goods class ids to display names off the UI thread and writes them into a
 * given TextView. doInBackground asks the class selector, using the adapter's activity, and
 * onPostExecute sets the returned string on the view.
 */
package com.pelnetia.tsc.view.acti;

import android.widget.TextView;

import com.pelnetia.tsc.view.other.CompatAsyncTask;
import com.pelnetia.tsc.view.other.MyGoodsClassSelector;

class GoodsClassNameTask extends CompatAsyncTask
{
	final ShopInMallAdapter  adapter; //模仿非静态内部类
	private final String     classIds;
	private final TextView   view;
	
	GoodsClassNameTask(ShopInMallAdapter ada, final String ids, final TextView tv) //常规构造函数
	{
		adapter = ada;
		classIds = ids;
		view = tv;
	}
	
	@Override
	protected Object doInBackground(Object... objs) //后台工作线程
	{
		Void[] params = (Void[])objs; //类型转换
		String classNames = queryGoodsClassName(params);
		return classNames;
	}
	
	@Override
	protected void onPostExecute(Object result) //UI工作线程
	{
		String classNames = (String) result; //类型转换
		showGoodsClassName(classNames);
	}
	
	
	
	
	
	
	
	/**
	 * MAIN METHODS
	 */
	protected String queryGoodsClassName(Void... params)
	{
		// Runs on the worker thread; the activity is reached through the adapter that created this
		// task.
		String classNames = MyGoodsClassSelector.getGoodsClassIdNames(adapter.activity, classIds);		
		return classNames;
	}
	
	protected void showGoodsClassName(String classNames)
	{
		super.onPostExecute(classNames);
		
		view.setText(classNames);
	}
}
