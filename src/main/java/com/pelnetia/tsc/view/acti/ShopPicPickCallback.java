/*
 * Photo picker for the shop's front photo: each picked uri overwrites ShopSpaceActivity.coverPath
 * through the owning listener. Nothing is uploaded here.
 */
package com.pelnetia.tsc.view.acti;

import com.pelnetia.tsc.view.fragment.PhotoPickerDialog;

public class ShopPicPickCallback extends PhotoPickerDialog {

    final ShopPicChangeClickListener owner;

    ShopPicPickCallback(ShopPicChangeClickListener owner_) {
        owner = owner_;
    }

    @Override
    public void onPhotoPicked(String uri) {
        owner.activity.coverPath = uri;
    }

}
