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
import com.pelnetia.tsc.view.other.UserInfo;

import java.util.ArrayList;

/**
 * List adapter over UserInfo rows with an agree button; rows are recycled through MemberViewHolder
 * tags.
 */
class GuideMemberAdapter extends BaseAdapter {
    final GuideApproveActivity activity;
    private ArrayList items;

    public GuideMemberAdapter(GuideApproveActivity guideApproveActivity, Context context, ArrayList items) {
        this.activity = guideApproveActivity;
        this.items = items;
    }

    /**
     * These only change the backing list; the list redraws after the caller calls
     * notifyDataSetChanged.
     */
    public void removeItem(int position) {
        items.remove(position);
    }

    public void addItem(UserInfo user) {
        items.add(user);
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
        // The row id is the position, so ids shift when an item is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final UserInfo entry = (UserInfo) items.get(position);
        MemberViewHolder holder;
        // One-time setup for a freshly inflated row; recycled rows keep the hidden ll_rt, visible
        // ll_rb and button label.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity.context).inflate(R.layout.adap_listview_common, null);
            holder = new MemberViewHolder(activity);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_pic);
            holder.title = (TextView) convertView.findViewById(R.id.tv_1);
            holder.subtitle = (TextView) convertView.findViewById(R.id.tv_2);
            holder.actionButton = (TextView) convertView.findViewById(R.id.tv_rb);
            convertView.setTag(holder);

            LinearLayout llRt = (LinearLayout) convertView.findViewById(R.id.ll_rt);
            llRt.setVisibility(View.GONE);
            LinearLayout llRb = (LinearLayout) convertView.findViewById(R.id.ll_rb);
            llRb.setVisibility(View.VISIBLE);

            holder.actionButton.setText("同意");
            holder.actionButton.setTextColor(activity.getResources().getColor(R.color.tsc_color_mt));
        } else {
            holder = (MemberViewHolder) convertView.getTag();
        }
        // Reset on every bind, because a recycled holder still points at its previous row's entry
        // and click listeners read it.
        holder.entry = entry;

        BitmapUtils.setImage(holder.icon, null, 2, entry.picUrl, activity.context, activity.imageCache,
                entry.picUrl, new MemberImageLoadCallback(this, holder, entry));
        holder.title.setText(AppUtils2.truncateWithEllipsis(entry.name, 13, true, false));
        holder.subtitle.setText(AppUtils2.truncateWithEllipsis(entry.shopName, 13, true, true));

        // A new listener per bind keeps the captured position matching the row now shown.
        holder.actionButton.setOnClickListener(new ApproveButtonClickListener(this, position, holder));

        return convertView;
    }
}
