/*
 * Caches one list row's widgets and its bound shop so getView can rebind a recycled row without
 * repeating findViewById; the adapter fills the public fields directly.
 */
package com.pelnetia.tsc.view.acti;

import android.widget.ImageView;
import android.widget.TextView;

import com.pelnetia.tsc.view.other.ShopInfo;

class ShopViewHolder
{
	final ListShopInMallActivity  activity;  //模仿非静态内部类
	
    public ShopInfo               shop;
    public ImageView              picture;
    public TextView               title;
    public TextView               subtitle;
    public TextView               buyCount;

    ShopViewHolder(ListShopInMallActivity act)
    {
    	activity = act;
    }
}
