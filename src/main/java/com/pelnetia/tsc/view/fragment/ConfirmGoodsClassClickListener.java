/*
 * Validates the goods-class selection when confirm is tapped and, if it passes, asks the fragment
 * to send it for the activity's shop.
 */
package com.pelnetia.tsc.view.fragment;

import android.view.View;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.InputValidator;

/**
 * 确认商品类目按钮的侦听器
 */
class ConfirmGoodsClassClickListener implements View.OnClickListener
{
    final ShopDialogFragment fragment;

    ConfirmGoodsClassClickListener(ShopDialogFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        String selectedGoodsClassIds = fragment.goodsClassSelector.getSelectedGCIdsStr();
        // An invalid selection only shows a toast, and the dialog stays open so the user can
        // change it.
        if (!InputValidator.isValidCategoryIds(selectedGoodsClassIds))
        {
            AppUtils.showToastById(fragment.shopSpaceActivity, R.string.err_select_goods_class);
        }
        else
        {
            // Stored before the request so that onGoodsClassUpdated can copy it into the activity
            // once the server accepts it.
            fragment.selectedGoodsClassIds = selectedGoodsClassIds;
            int shopId = fragment.shopSpaceActivity.getShopId();
            fragment.updateGoodsClass(shopId,selectedGoodsClassIds);
        }
    }
}
