package com.pelnetia.tsc.view.acti;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.view.other.TextInfoBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class GalleryAllPhotosAdapter extends BaseAdapter {

    final GalleryAllPhotosActivity activity;
    private LayoutInflater inflater;
    private ArrayList photos;
    /**
     * Checked flags keyed by cell position; positions never set read as false.
     */
    SparseBooleanArray checkedStates;
    /**
     * Number of boxes currently checked, changed only by PhotoCheckedListener and compared against
     * the activity's maxPickNum.
     */
    int selectedCount;

    public GalleryAllPhotosAdapter(GalleryAllPhotosActivity act, Context context, ArrayList photos) {
        activity = act;
        this.inflater = LayoutInflater.from(activity.context);
        if (photos == null)
            photos = new ArrayList();
        this.photos = photos;
        this.checkedStates = new SparseBooleanArray();
        this.selectedCount = 0;
    }

    /**
     * Walks positions 0 to size-1 of the constructor list and keeps those flagged in
     * checkedStates, in position order; with flags at 0 and 2 of three entries the result holds
     * the paths of entries 0 and 2.
     */
    public ArrayList getSelectedPaths() {
        ArrayList paths = new ArrayList();
        for (int i = 0; i < this.photos.size(); i++)
            if (this.checkedStates.get(i))
                paths.add(((TextInfoBean) this.photos.get(i)).phone);
        return paths;
    }

    /**
     * Cell count comes from activity.photos, not from the list stored in this adapter.
     */
    public int getCount() {
        return activity.photos.size();
    }

    public Object getItem(int position) {
        // Always null; getView and the listeners read entries from activity.photos by position
        // instead.
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoViewHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.infl_gallery_all_photos, null);
            holder = new PhotoViewHolder(activity);
            holder.checkBox = ((CheckBox) convertView.findViewById(R.id.cb_photo));
            holder.imageView = ((ImageView) convertView.findViewById(R.id.iv_photo));
            convertView.setTag(holder);
        } else
            holder = (PhotoViewHolder) convertView.getTag();
        ImageLoader.getInstance().displayImage("file://" + ((TextInfoBean) activity.photos.get(position)).phone,
                holder.imageView, new GalleryPhotoLoadingListener(this));
        // Tagging the checkbox with its position lets the shared PhotoCheckedListener know which
        // cell changed.
        holder.checkBox.setTag(Integer.valueOf(position));
        // Restores this cell's own state, since a recycled view still shows the previous cell's
        // tick.
        holder.checkBox.setChecked(this.checkedStates.get(position));
        holder.checkBox.setOnCheckedChangeListener(new PhotoCheckedListener(this));
        holder.imageView.setOnClickListener(new PhotoClickListener2(this, position));
        return convertView;
    }
}
