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
    SparseBooleanArray checkedStates;
    int selectedCount;

    public GalleryAllPhotosAdapter(GalleryAllPhotosActivity paramGalleryAllPhotosActivity, Context paramContext, ArrayList paramArrayList) {
        activity = paramGalleryAllPhotosActivity;
        this.inflater = LayoutInflater.from(activity.context);
        if (paramArrayList == null)
            paramArrayList = new ArrayList();
        this.photos = paramArrayList;
        this.checkedStates = new SparseBooleanArray();
        this.selectedCount = 0;
    }

    public ArrayList getSelectedPaths() {
        ArrayList localArrayList = new ArrayList();
        for (int i = 0; i < this.photos.size(); i++)
            if (this.checkedStates.get(i))
                localArrayList.add(((TextInfoBean) this.photos.get(i)).phone);
        return localArrayList;
    }

    public int getCount() {
        return activity.photos.size();
    }

    public Object getItem(int paramInt) {
        return null;
    }

    public long getItemId(int paramInt) {
        return paramInt;
    }

    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        PhotoViewHolder localPhotoViewHolder;
        if (paramView == null) {
            paramView = this.inflater.inflate(R.layout.infl_gallery_all_photos, null);
            localPhotoViewHolder = new PhotoViewHolder(activity);
            localPhotoViewHolder.checkBox = ((CheckBox) paramView.findViewById(R.id.cb_photo));
            localPhotoViewHolder.imageView = ((ImageView) paramView.findViewById(R.id.iv_photo));
            paramView.setTag(localPhotoViewHolder);
        } else
            localPhotoViewHolder = (PhotoViewHolder) paramView.getTag();
        ImageLoader.getInstance().displayImage("file://" + ((TextInfoBean) activity.photos.get(paramInt)).phone,
                localPhotoViewHolder.imageView, new GalleryPhotoLoadingListener(this));
        localPhotoViewHolder.checkBox.setTag(Integer.valueOf(paramInt));
        localPhotoViewHolder.checkBox.setChecked(this.checkedStates.get(paramInt));
        localPhotoViewHolder.checkBox.setOnCheckedChangeListener(new PhotoCheckedListener(this));
        localPhotoViewHolder.imageView.setOnClickListener(new PhotoClickListener2(this, paramInt));
        return paramView;
    }
}
