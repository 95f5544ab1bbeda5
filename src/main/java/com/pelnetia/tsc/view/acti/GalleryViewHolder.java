/*
 * Caches the four views of one gallery list row so GalleryListAdapter can rebind a recycled row
 * without looking them up again.
 */
package com.pelnetia.tsc.view.acti;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class GalleryViewHolder {

    public ImageView cover;
    public TextView name;
    public TextView photoCount;
    public LinearLayout root;
    final GalleryListActivity activity;

    GalleryViewHolder(GalleryListActivity act) {
        activity = act;
    }
}
