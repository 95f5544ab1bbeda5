package com.pelnetia.tsc.view.acti;

import com.pelnetia.tsc.view.fragment.PhotoPickerDialog;

class UploadPhotoPickerDialog extends PhotoPickerDialog {

    final UploadPhotoClickListener3 owner;

    UploadPhotoPickerDialog(final UploadPhotoClickListener3 owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onPicked(String photoPath) {
        owner.owner.owner.picPaths.put(owner.owner.owner.nextIndex(owner.owner.owner.picPaths),
                photoPath);
    }

}
