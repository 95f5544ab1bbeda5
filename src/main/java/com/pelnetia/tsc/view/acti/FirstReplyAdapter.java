/*
 * Adapter for the first-reply list, backed by the list passed to its constructor, which clear and
 * addItems change in place. getView recycles rows through a FirstReplyViewHolder kept as the row
 * tag, binds the BizNotice at that position, loads the customer picture and fills the title,
 * subtitle and time texts.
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
import com.pelnetia.tsc.view.other.BizNotice;

import java.util.ArrayList;
import java.util.List;

class FirstReplyAdapter extends BaseAdapter {

    final GuideFirstReplyListActivity owner;
    /**
     * The caller's list is held by reference, so clear and addItems change that same list.
     */
    private List items;

    public FirstReplyAdapter(final GuideFirstReplyListActivity owner,
                             Context context,
                             ArrayList itemList) {
        this.owner = owner;
        this.items = itemList;
    }

    public void clear() {
        items.clear();
    }

    public void addItems(ArrayList newItems) {
        for (Object item : newItems) {
            items.add(item);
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
        // Ids are only positions, so they do not stay fixed across clearing and reloading.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final BizNotice item = (BizNotice) items.get(position);
        FirstReplyViewHolder holder;
        // Only a new row is inflated and has its views looked up; a recycled row reuses the holder
        // from its tag, which the item click listener also reads to find the tapped notice.
        if (convertView == null) {
            convertView = LayoutInflater.from(owner.activity).inflate(R.layout.adap_listview_common,
                    null);
            holder = new FirstReplyViewHolder(owner);
            holder.picView = (ImageView) convertView.findViewById(R.id.iv_pic);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_1);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.tv_2);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (FirstReplyViewHolder) convertView.getTag();
        }
        // The holder's item is replaced on every bind, so a recycled row points at the notice it
        // now shows.
        holder.item = item;
        // The callback gets this holder and item so it can make the picture open this row's
        // customer.
        BitmapUtils.setImage(holder.picView, null, 2,
                item.customerPicUrl, owner.activity, owner.store, item.customerPicUrl,
                new ImageLoadCallback2(this, holder, item));
        // The prefix string followed by the customer name is cut to 13 characters with an
        // ellipsis.
        holder.titleView.setText(AppUtils2.truncateWithEllipsis(owner.getString(R
                .string.content_whom_i_replied) + item.customerName, 13, true, false));
        holder.subtitleView.setText(AppUtils2.truncateWithEllipsis(item.info, 13, true, true));
        // Date and time go on separate lines.
        holder.timeView.setText(AppUtils2.formatTimestamp(item.createTime,
                "MM\u6708dd\u65e5,HH\u70b9mm\u5206").replace(",", "\r\n"));
        return convertView;
    }

}
