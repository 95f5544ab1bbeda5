/*
 * Opens a SearchMallFragment in the host activity's container when the watched view gains focus.
 * It passes the city id chosen so far and a ResultCallback built around this listener. The swap is
 * added to the back stack, so pressing back returns to the previous screen. Losing focus does
 * nothing.
 */
package com.pelnetia.tsc.view.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.pelnetia.tsc.R;

/**
 * 获取焦点时浮现SearchMallFragment的侦听器
 */
class CityPickerFocusListener implements View.OnFocusChangeListener
{
    final CreateShopFragment host;

    CityPickerFocusListener(CreateShopFragment host)
    {
        this.host = host;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        if (hasFocus)
        {
            SearchMallFragment searchMallFragment = new SearchMallFragment();
            // 传递用户选择的“城市”，通过Bundle传递给SearchMallFragment
            Bundle args = new Bundle();
            // The city id is read at focus time, so a city changed afterwards is only picked up
            // the next time the view gains focus.
            args.putInt("com.pelnetia.tsc.AEKI_CITY_ID", host.activity.getCityId());
            searchMallFragment.setArguments(args);

            // 设置SearchMallFragment的结果回调
            searchMallFragment.setResultListener(new ResultCallback(this));

            // 浮现SearchMallFragment并将其添加到后退栈中
            FragmentTransaction ft = host.activity.getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.container, searchMallFragment);
            ft.addToBackStack(null);
            ft.commit();
        }
    }
}
