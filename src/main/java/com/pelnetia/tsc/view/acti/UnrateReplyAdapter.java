/*
 * Feeds BizNotice rows to the unrated first-reply list of CustomerListUnrateFirstReplyActivity and
 * caches row views in UnrateViewHolder tags. Each bind records the item in the holder, loads the
 * guide picture with a callback that links it to the guide space, and fills in the title, info and
 * time. It also points the rating area at RateActivity through RateClickListener.
 * UnrateReplyLoadTask sends this adapter's item count as the paging offset.
 */
package com.pelnetia.tsc.view.acti;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils2;
import com.pelnetia.tsc.util.BitmapUtils;
import com.pelnetia.tsc.view.other.BizNotice;

import java.util.ArrayList;
import java.util.List;

class UnrateReplyAdapter extends BaseAdapter {

    final CustomerListUnrateFirstReplyActivity activity;

    /**
     * The caller's list is kept by reference, so clear and addAll change that list directly.
     */
    private List items;

    public UnrateReplyAdapter(CustomerListUnrateFirstReplyActivity activity, Context context,
            ArrayList items) {
        this.activity = activity;
        this.items = items;
    }

    public void clear() {
        items.clear();
    }

    public void addAll(ArrayList items) {
        for (Object object : items) {
            this.items.add(object);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BizNotice item = (BizNotice) items.get(position);
        UnrateViewHolder holder;
        // A new row gets its view lookups done once, and its rating area is shown with its label
        // text and color set. Recycled rows keep all of these.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity.activity).inflate(
                    R.layout.adap_listview_common, null);
            holder = new UnrateViewHolder(activity);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.iv_pic);
            holder.title = (TextView) convertView.findViewById(R.id.tv_1);
            holder.subtitle = (TextView) convertView.findViewById(R.id.tv_2);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.replyText = (TextView) convertView.findViewById(R.id.tv_rb);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.ll_rb);
            convertView.setTag(holder);
            holder.layout.setVisibility(View.VISIBLE);
            holder.replyText.setText("评价");
            holder.replyText.setTextColor(activity.getResources().getColor(
                    R.color.tsc_color_mt));
        } else {
            holder = (UnrateViewHolder) convertView.getTag();
        }
        // Set on every bind, because a recycled row may still hold an earlier item.
        holder.item = item;
        BitmapUtils.setImage(holder.thumbnail, null, 2,
                item.guidePicUrl, activity.activity, activity.helper, item.guidePicUrl,
                new UnrateImageLoadCallback(this, holder, item));
        holder.title.setText(AppUtils2.truncateWithEllipsis(
                item.guideName, 13, true, false));
        holder.subtitle.setText(AppUtils2.truncateWithEllipsis(item.info, 13, true, true));
        // The time stays on one line, unlike in the guide reply list.
        holder.time.setText(AppUtils2.formatTimestamp(item.createTime, "MM-dd HH:mm"));
        // Replaced on every bind so the rating area always targets the item in this row.
        holder.layout.setOnClickListener(new RateClickListener(this, item));
        return convertView;
    }
}
