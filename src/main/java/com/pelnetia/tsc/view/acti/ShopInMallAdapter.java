/*
 * Backs the in-mall shop list with a growing list of ShopInfo items. getView inflates a common row
 * only for new views, caches its widgets in a ShopViewHolder stored as the view tag, then binds
 * the picture, a truncated name, the guide count and the goods class names, the last loaded by a
 * GoodsClassNameTask. addShops appends later pages to the same list, whose size ShopListTask reads
 * as the next request offset.
 */
package com.pelnetia.tsc.view.acti;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils2;
import com.pelnetia.tsc.util.BitmapUtils;
import com.pelnetia.tsc.view.other.ShopInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executors;

class ShopInMallAdapter extends BaseAdapter
{
	final ListShopInMallActivity  activity;

	/**
	 * Holds the list passed to the constructor itself, so the caller and addShops share one list.
	 */
	private List                  shops; //商铺数据
	
	public ShopInMallAdapter(ListShopInMallActivity act, Context ctx, ArrayList a) //常规构造函数
	{
		activity = act;
		shops = a;
	}
	
	
	//后台线程获取商铺的常用商品种类名称
	private void loadGoodsClassNames(TextView tv, String goodsClassIds)
	{
		GoodsClassNameTask task = new GoodsClassNameTask(this, goodsClassIds, tv);
		// Each bind starts one task on a freshly created cached thread pool, so the lookup runs
		// again every time a row is rebound.
		task.executeOnExecutorCompat(Executors.newCachedThreadPool(), new Void[0]);
	}
	
	/**
	 * Appends in iteration order without filtering duplicates, and does not notify the adapter's
	 * observers itself.
	 */
	public void addShops(List more)
	{
		for(Iterator i=more.iterator(); i.hasNext(); )
		{
			ShopInfo shop = (ShopInfo)i.next();
			shops.add(shop);
		}
	}
	
	
	
	
	
	
	
	
	/**
	 * 标准override方法
	 */

    public int getCount() 
    {
		// Also read by ShopListTask as the offset for the next page, e.g. 20 loaded shops request
		// from offset 20.
		return shops.size();
	}

    public Object getItem(int position) 
    {
        return shops.get(position);
    }

    public long getItemId(int position) 
    {
        // Ids follow the row position rather than the shop's own id.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) 
    {      	
    	//取出数据
    	ShopInfo shop = (ShopInfo)shops.get(position);   
        
    	//设置convertView
    	ShopViewHolder holder;
        // Inflation and row setup happen only for new views; a recycled view keeps the visibility
        // and text size set below.
        if (convertView == null) 
        {
        	LayoutInflater layInf = LayoutInflater.from(activity);
            convertView = layInf.inflate(R.layout.adap_listview_common, null);
        
            //获取控件并保存到view holder
            holder = new ShopViewHolder(activity);
            holder.picture = (ImageView) convertView.findViewById(R.id.iv_pic);
            holder.title = (TextView) convertView.findViewById(R.id.tv_1);          
            holder.subtitle = (TextView) convertView.findViewById(R.id.tv_2);
            holder.buyCount = (TextView) convertView.findViewById(R.id.tv_rb);
            
            //将holder保存到convertView
            convertView.setTag(holder);

            //设置adapter列表格式
            LinearLayout ll_rt = (LinearLayout) convertView.findViewById(R.id.ll_rt);
            LinearLayout ll_rb = (LinearLayout) convertView.findViewById(R.id.ll_rb);            
            ll_rt.setVisibility(View.GONE); //不需要显示右上角view（可在layout xml里面统一设定为gone）           
            ll_rb.setVisibility(View.VISIBLE); //需要显示右下角的view           
            holder.title.setTextSize(18); //标题由小改大
        }
        else
        {
        	//如果出现缓存convertView，则直接获取holder
        	holder = (ShopViewHolder)convertView.getTag();
        }
        
        //绑定数据
        holder.shop = shop;
        BitmapUtils.setImage(holder.picture, null, 2, shop.picUrl, activity,
        		activity.activityHelper, shop.picUrl, new ShopImageCallback(this));
        // The shop name is shortened by truncateWithEllipsis with a limit of 13.
        holder.title.setText(AppUtils2.truncateWithEllipsis(shop.name, 13, true, false));
        // Until the task writes its result, a recycled row still shows the subtitle from its
        // previous binding.
        this.loadGoodsClassNames(holder.subtitle, shop.goodsClassIds); //可能要等待异步加载
        // The \r\n break puts the guide number on its own line under the label.
        holder.buyCount.setText("现有导购\r\n" + String.valueOf(shop.guideNum));
        
		return convertView;
    }
}
