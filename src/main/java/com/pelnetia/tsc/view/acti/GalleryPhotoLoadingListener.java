/*
 * Image-loading listener for the all-photos adapter that overrides no callback of
 * SimpleImageLoadingListener and only keeps the adapter reference.
 */
package com.pelnetia.tsc.view.acti;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class GalleryPhotoLoadingListener extends SimpleImageLoadingListener {
    final GalleryAllPhotosAdapter adapter;

    GalleryPhotoLoadingListener(GalleryAllPhotosAdapter photosAdapter) {
        adapter = photosAdapter;
    }
}
