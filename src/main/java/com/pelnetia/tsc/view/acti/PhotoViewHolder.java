/*
 * Caches a photo cell's checkbox and image so GalleryAllPhotosAdapter can rebind recycled cells.
 */
package com.pelnetia.tsc.view.acti;

import android.widget.CheckBox;
import android.widget.ImageView;

class PhotoViewHolder {

    public CheckBox checkBox;
    public ImageView imageView;
    final GalleryAllPhotosActivity activity;

    PhotoViewHolder(GalleryAllPhotosActivity act) {
        activity = act;
    }
}
