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

class GalleryListAdapter extends BaseAdapter {

    final GalleryListActivity activity;

    GalleryListAdapter(GalleryListActivity paramGalleryListActivity) {
        activity = paramGalleryListActivity;
    }

    public int getCount() {
        return activity.galleries.size();
    }

    public Object getItem(int paramInt) {
        return null;
    }

    public long getItemId(int paramInt) {
        return paramInt;
    }

    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        GalleryViewHolder localGalleryViewHolder;
        if (paramView == null) {
            paramView = LayoutInflater.from(activity.context).inflate(R.layout.infl_gallery_list, null);
            localGalleryViewHolder = new GalleryViewHolder(activity);
            localGalleryViewHolder.root = ((LinearLayout) paramView.findViewById(R.id.ll_root));
            localGalleryViewHolder.cover = ((ImageView) paramView.findViewById(R.id.iv_gallery));
            localGalleryViewHolder.name = ((TextView) paramView.findViewById(R.id.tv_gallery_name));
            localGalleryViewHolder.photoCount = ((TextView) paramView.findViewById(R.id.tv_photo_num));
            paramView.setTag(localGalleryViewHolder);
        } else
            localGalleryViewHolder = (GalleryViewHolder) paramView.getTag();
        ImageLoader.getInstance().displayImage("file://" + ((TextInfoBean) activity.galleries.get(paramInt)).phone, localGalleryViewHolder.cover);
        localGalleryViewHolder.name.setText(((TextInfoBean) activity.galleries.get(paramInt)).code);
        localGalleryViewHolder.photoCount.setText(((TextInfoBean) activity.galleries.get(paramInt)).remark);
        localGalleryViewHolder.root.setOnClickListener(new GalleryItemClickListener(this, paramInt));
        return paramView;
    }
}
