/*
 * Picker dialog that stores each picked photo path in the form activity's picPaths under the key
 * nextKey returns for that map.
 */
package com.pelnetia.tsc.view.acti;

import com.pelnetia.tsc.view.fragment.PhotoPickerDialog;

public class UploadPhotoPickerDialog extends PhotoPickerDialog {

    final UploadPhotoClickListener3 owner;

    UploadPhotoPickerDialog(final UploadPhotoClickListener3 owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onPhotoPicked(String photoPath) {
        owner.owner.activity.picPaths.put(owner.owner.activity.nextKey(owner.owner.activity.picPaths),
                photoPath);
    }

}
