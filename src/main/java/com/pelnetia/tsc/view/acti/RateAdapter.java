/*
 * Backs the rating list with a single row layout, recycling rows through a RateViewHolder kept in
 * each view's tag. Each DetailedItem comes from RateListTask, which puts the rating text in name,
 * the customer name in address, the avatar URL in phone, the creation time in status and the
 * customer id in id. getView shows these as text, a formatted time and an avatar loaded through
 * BitmapUtils with a RateViewCallback.
 */
package com.pelnetia.tsc.view.acti;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils2;
import com.pelnetia.tsc.util.BitmapUtils;
import com.pelnetia.tsc.view.other.DetailedItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class RateAdapter extends BaseAdapter {
    final ListRateActivity activity;

    public RateAdapter(final ListRateActivity listrateactivity, final Context context,
            final ArrayList arraylist) {
        super();
        activity = listrateactivity;
        
        items = arraylist;
    }

    private List items;

    /**
     * Appends each entry, cast to DetailedItem, to the same list that was given to the
     * constructor.
     */
    public void addItems(final List list) {
        for (Iterator iterator = list.iterator(); iterator.hasNext();) {
            DetailedItem rateItem = (DetailedItem) iterator.next();
            items.add(rateItem);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(final int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup viewgroup) {
        final DetailedItem shop = (DetailedItem) items.get(position);
        
        RateViewHolder viewholder = null;
        // Any non-null view is reused as it is, since all rows share one layout.
        if(view != null )
            viewholder=(RateViewHolder)view.getTag();
        if(view == null) {
            view = LayoutInflater.from(activity.activity).inflate(R.layout.adap_listview_rate,null);
            viewholder = new RateViewHolder(activity);
            viewholder.timeView = (TextView) view.findViewById(R.id.tv_time);
            viewholder.wordView = (TextView) view.findViewById(R.id.tv_word);
            viewholder.userPicView = (ImageView) view.findViewById(R.id.iv_user_pic);
            
            view.setTag(viewholder);
        }
        //异步获取bitmap
        BitmapUtils.setImage(viewholder.userPicView, null, 2, shop.phone, activity.activity, activity.activityHelper, shop.phone, new RateViewCallback(this,viewholder,shop));
        
        // Shows the customer name, a colon, then the rating text.
        viewholder.wordView.setText((new StringBuilder(String.valueOf(shop.address)))
              .append("：").append(shop.name).toString());
        // status carries the create_time integer from the response.
        viewholder.timeView.setText(AppUtils2.formatRelativeTime(shop.status, "yyyy年MM月dd日 HH点mm分"));
       
        
        return view;
    }
}
