/*
 * Handles a finger lifted on the end drawable of the shop-name box. With a non-empty trimmed name
 * and a working network, it opens SelectShopActivity for a keyword search in the fragment's city.
 * Otherwise it shows a toast saying which condition failed.
 */
package com.pelnetia.tsc.view.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.AppUtils2;
import com.pelnetia.tsc.util.NetworkUtil;
import com.pelnetia.tsc.view.acti.SelectShopActivity;

class ShopNameTouchListener implements View.OnTouchListener {

	final SearchShopFragment fragment;
	
	ShopNameTouchListener(SearchShopFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if( !(v instanceof TextView) ) {
			throw new ClassCastException("onTouch(View v, MotionEvent event)中的View必须为TextView类型！");
		}
		
		//行为为抬起则处理
		if(event.getAction()==MotionEvent.ACTION_UP) {
			// Passing the TextView check does not make this cast safe to assume; the view must be
			// an AutoCompleteTextView.
			AutoCompleteTextView target = (AutoCompleteTextView) v;
			String name = target.getText().toString().trim();
			
			//如果点击的是DrawableEnd
			if(AppUtils2.isDrawableEndClicked(target, event)) {
				//如果输入的店铺名称不为空
				if( !TextUtils.isEmpty(name) ) {
					//如果网络可用
					if(NetworkUtil.checkNetwork(this.fragment.activity)) {
						//让店铺名称组件丧失焦点
						this.fragment.shopNameView.clearFocus();
						
						//跳转到按关键字选择店铺的Activity
						Intent intent = new Intent(this.fragment.activity,SelectShopActivity.class);
						//设置参数
						intent.putExtra("com.pelnetia.tsc.AEKI_SHOP_NAME", name);
						intent.putExtra("com.pelnetia.tsc.AEKI_CITY_ID", this.fragment.cityId);
						
						// SearchShopFragment.onActivityResult matches request code 4 to read back
						// the chosen shop id and name.
						this.fragment.startActivityForResult(intent, 4);
					} else {
						AppUtils.showToastById(this.fragment.activity, R.string.err_network_unavailable);
					}
				} else {
					AppUtils.showToastById(this.fragment.activity, R.string.err_empty_shop_name);
				}
			}
		}
		
		// Returning false leaves the event unconsumed, so the box still handles the touch
		// normally.
		return false;
	}

}
