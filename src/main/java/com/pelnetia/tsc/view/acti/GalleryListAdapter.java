package com.pelnetia.tsc.view.acti;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.view.other.TextInfoBean;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Renders the activity's galleries list one row per entry, reusing rows through GalleryViewHolder.
 * Each row shows an image loaded from the entry's phone path, the code field as its name and the
 * remark field as its count. A click on the row opens that entry's photos through
 * GalleryItemClickListener.
 */
class GalleryListAdapter extends BaseAdapter {

    final GalleryListActivity activity;

    GalleryListAdapter(GalleryListActivity act) {
        activity = act;
    }

    public int getCount() {
        // Row count reads activity.galleries directly; the adapter keeps no copy of the list.
        return activity.galleries.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        GalleryViewHolder holder;
        if (convertView == null) {
            // New rows look up their four child views once and cache them in a holder stored as
            // the view tag; recycled rows read the holder back.
            convertView = LayoutInflater.from(activity.context).inflate(R.layout.infl_gallery_list, null);
            holder = new GalleryViewHolder(activity);
            holder.root = ((LinearLayout) convertView.findViewById(R.id.ll_root));
            holder.cover = ((ImageView) convertView.findViewById(R.id.iv_gallery));
            holder.name = ((TextView) convertView.findViewById(R.id.tv_gallery_name));
            holder.photoCount = ((TextView) convertView.findViewById(R.id.tv_photo_num));
            convertView.setTag(holder);
        } else
            holder = (GalleryViewHolder) convertView.getTag();
        ImageLoader.getInstance().displayImage("file://" + ((TextInfoBean) activity.galleries.get(position)).phone, holder.cover);
        holder.name.setText(((TextInfoBean) activity.galleries.get(position)).code);
        holder.photoCount.setText(((TextInfoBean) activity.galleries.get(position)).remark);
        // A fresh listener per bind captures the current position, so a recycled row opens the
        // entry it now shows.
        holder.root.setOnClickListener(new GalleryItemClickListener(this, position));
        return convertView;
    }
}
