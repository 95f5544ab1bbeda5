/*
 * Checks the typed phone number and then either shows a format error or hands it to the fragment's
 * update request.
 */
package com.pelnetia.tsc.view.fragment;

import android.view.View;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.InputValidator;

/**
 * 确认更新店铺电话按钮的侦听器
 */
class ConfirmShopTelClickListener implements View.OnClickListener
{
    final ShopInfoDialog fragment;

    ConfirmShopTelClickListener(ShopInfoDialog fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        // Leading and trailing spaces are removed before validation, so they never reach the
        // server.
        String tel = fragment.shopTelInput.getText().toString().trim();
        if (!InputValidator.isValidPhone(tel))
        {
            AppUtils.showToastById(fragment.shopSpaceActivity, R.string.err_format_phone);
        }
        else
        {
            fragment.updateTel(tel);
        }
    }
}
