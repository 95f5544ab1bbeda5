/*
 * Feeds BizNotice rows to the list of CustomerListGuideReply4OneActivity and reuses row views
 * through GuideViewHolder tags. getView inflates a row only once. On every bind it stores the item
 * in the holder, loads the guide and first images through BitmapUtils.setImage with callbacks that
 * attach click handlers, and fills in the texts. GuideReplyItemClickListener reads the holder's
 * item when a row is tapped, so that item must be set on every bind.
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

class GuideListAdapter extends BaseAdapter {

    final CustomerListGuideReply4OneActivity activity;

    /**
     * The list is kept by reference, not copied, so clear and addAll change the list the caller
     * passed in.
     */
    private List items;

    public GuideListAdapter(CustomerListGuideReply4OneActivity activity, Context context,
            ArrayList items) {
        this.activity = activity;
        this.items = items;
    }

    public void clear() {
        items.clear();
    }

    /**
     * Appends in order and keeps duplicates. Neither this method nor clear calls
     * notifyDataSetChanged, so callers must call it.
     */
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
        // The position doubles as the id, so ids shift whenever the list is cleared or refilled.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BizNotice item = (BizNotice) items.get(position);
        GuideViewHolder holder;
        // Only a newly inflated row needs the view lookups and the fixed layout setup below. A
        // recycled row already carries its holder in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity.activity).inflate(
                    R.layout.adap_listview_common, null);
            holder = new GuideViewHolder(activity);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.iv_pic);
            holder.title = (TextView) convertView.findViewById(R.id.tv_1);
            holder.subtitle = (TextView) convertView.findViewById(R.id.tv_2);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.replyIcon = (ImageView) convertView.findViewById(R.id.iv_rb);
            convertView.setTag(holder);
            LinearLayout leftLayout = (LinearLayout) convertView.findViewById(R.id.ll_rb);
            LinearLayout layoutTv = (LinearLayout) leftLayout.findViewById(R.id.ll_rb_tv);
            LinearLayout layoutIv = (LinearLayout) leftLayout.findViewById(R.id.ll_rb_iv);
            // The right-hand area shows its image part and hides its text part. This is done once
            // per inflated row, because recycled rows keep these visibility states.
            leftLayout.setVisibility(View.VISIBLE);
            layoutTv.setVisibility(View.GONE);
            layoutIv.setVisibility(View.VISIBLE);
        } else {
            holder = (GuideViewHolder) convertView.getTag();
        }
        // Set again on every bind; otherwise a recycled row would keep its previous item for the
        // row-tap handler.
        holder.item = item;
        // A new callback is made on each bind and tied to this holder and item, so a thumbnail
        // click opens the guide of the row now shown.
        BitmapUtils.setImage(holder.thumbnail, null, 2,
                item.guidePicUrl, activity.activity, activity.helper, item.guidePicUrl,
                new GuideImageLoadCallback(this, holder, item));
        // The title is a fixed prefix plus the guide name, cut to 13 by truncateWithEllipsis.
        holder.title.setText(AppUtils2.truncateWithEllipsis(
                "导购：" + item.guideName, 13, true, false));
        holder.subtitle.setText(AppUtils2.truncateWithEllipsis(item.info, 13, true, true));
        // The comma between the date and time parts of the pattern is replaced by a line break, so
        // the date and time appear on two lines.
        holder.time.setText(AppUtils2.formatTimestamp(item.createTime, "MM月dd日,HH点mm分")
                .replace(",", "\r\n"));
        // The second image is loaded from the first picture URL. Its callback makes the icon open
        // the shop space screen.
        BitmapUtils.setImage(holder.replyIcon, null, 2,
                item.firstPicUrl, activity.activity, activity.helper, item.firstPicUrl,
                new RateIconLoadCallback(this, holder, item));
        return convertView;
    }
}
