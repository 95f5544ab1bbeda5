/*
 * Binds a list of Message2 records to the rows of BizListFragment's ListView. The fragment appends
 * pages with addItems or empties the list with clear, then calls notifyDataSetChanged. getView
 * recycles row views through a ViewHolder kept as the view tag. Each bind stores the current
 * message in that holder so the long-click handler can read it back. Avatars load through
 * BitmapUtils with an ItemImageLoadCallback, which can later make the avatar clickable.
 */
package com.pelnetia.tsc.view.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils2;
import com.pelnetia.tsc.util.BitmapUtils;
import com.pelnetia.tsc.view.other.Message2;

import java.util.ArrayList;
import java.util.List;

class BizListAdapter extends BaseAdapter {

    final BizListFragment fragment;
    private List items;

    /**
     * A non-null list is kept as the same object rather than copied, so clear and addItems also
     * change the caller's list; null starts with an empty list instead.
     */
    public BizListAdapter(BizListFragment fragment, final Context context, List list) {
        super();
        this.fragment = fragment;
        if (list == null) {
            this.items = new ArrayList<Message2>();
        } else {
            this.items = list;
        }
    }

    public void clear() {
        this.items.clear();
    }

    public void addItems(ArrayList appendList) {
        this.items.addAll(appendList);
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
        // The row position doubles as the id, so ids shift whenever the list is cleared or
        // appended to.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        final Message2 item = (Message2) items.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(fragment.activity).inflate(
                    R.layout.adap_listview_common, null);
            holder = new ViewHolder(fragment);
            holder.avatar = (ImageView) convertView.findViewById(R.id.iv_pic);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_1);
            holder.contentView = (TextView) convertView.findViewById(R.id.tv_2);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set on every bind, not only on inflate, because a recycled holder still points at the
        // message of the row it showed before.
        holder.item = item;
        // The prefix follows listType: 0 gets the first literal, any other value the second.
        String prefix = (fragment.listType == 0) ? "想买：" : "想问：";
        if (!TextUtils.isEmpty(item.senderPicUrl)) {
            BitmapUtils.setImage(holder.avatar,
                    null,
                    2,
                    holder.item.senderPicUrl,
                    fragment.activity,
                    fragment.dataLoader,
                    holder.item.senderPicUrl,
                    new ItemImageLoadCallback(this, holder, item));
        } else {
            // Clearing the drawable keeps a recycled row from still showing the previous sender's
            // avatar.
            holder.avatar.setImageDrawable(null);
        }

        holder.titleView.setText(AppUtils2.truncateWithEllipsis(
                prefix + item.senderName,
                13,
                true,
                false));
        // Goes through the same helper and limit argument as the title; the two calls differ only
        // in the last flag.
        holder.contentView.setText(AppUtils2.truncateWithEllipsis(
                item.info,
                13,
                true,
                true));
        // The single comma in the pattern becomes a line break, so 14:07 on the 5th of March shows
        // as "03月05日" above "14点07分".
        holder.timeView.setText(AppUtils2.formatTimestamp(item.createTime, "MM月dd日,HH点mm分").replace(",", "\r\n"));

        return convertView;
    }
}
