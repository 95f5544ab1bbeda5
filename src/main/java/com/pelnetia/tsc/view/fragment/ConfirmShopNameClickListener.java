/*
 * Checks the typed shop name and then either shows a format error or hands the name to the
 * fragment's update request.
 */
package com.pelnetia.tsc.view.fragment;

import android.view.View;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.InputValidator;

/**
 * 确认更新店铺名称按钮的侦听器
 */
class ConfirmShopNameClickListener implements View.OnClickListener
{
    final ShopSettingsDialog fragment;

    ConfirmShopNameClickListener(ShopSettingsDialog fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        // Leading and trailing spaces are removed before validation, so they never reach the
        // server.
        String name = fragment.shopNameInput.getText().toString().trim();
        if (!InputValidator.isValidName(name))
        {
            AppUtils.showToastById(fragment.shopSpaceActivity, R.string.err_format_shop_name);
        }
        else
        {
            fragment.updateName(name);
        }
    }
}
