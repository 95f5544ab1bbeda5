/*
 * Photo picker for the shop logo: each picked photo's uri overwrites ShopSpaceActivity.imagePath,
 * reached through the listener that created it. Nothing is uploaded here.
 */
package com.pelnetia.tsc.view.acti;

import com.pelnetia.tsc.view.fragment.PhotoPickerDialog;

public class ShopLogoPickCallback extends PhotoPickerDialog {

    final ShopLogoChangeClickListener owner;

    ShopLogoPickCallback(ShopLogoChangeClickListener owner_) {
        owner = owner_;
    }

    @Override
    public void onPhotoPicked(String uri) {
        owner.activity.imagePath = uri;
    }

}
