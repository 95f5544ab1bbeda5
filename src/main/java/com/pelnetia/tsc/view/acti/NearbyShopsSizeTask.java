/*
 * Sets padding to 5% of the content view's smaller side, e.g. 400x600 gives 20, before initLayout;
 * unmeasured views report 0.
 */
package com.pelnetia.tsc.view.acti;

class NearbyShopsSizeTask implements Runnable
{
	final NearbyShopsActivity activity;
	
	NearbyShopsSizeTask(NearbyShopsActivity act)
	{
		activity = act;
	}

	@Override
	public void run() 
	{
		//计算控件padding
		int width = activity.contentView.getWidth();
		int height = activity.contentView.getHeight();
		activity.padding = (int)(Math.min(width, height) * 0.05);
		
		//初始化布局
		activity.initLayout();
	}
}
