/*
 * Backs the unsynced notice list. It keeps the list passed in, appends pages through addItems,
 * empties it through clearItems, and draws each BizNotice as a time plus a shortened info text.
 * Rows are recycled through a ViewHolder stored as the view's tag, which UnsyncItemClickListener
 * later reads.
 */
package com.pelnetia.tsc.view.acti;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils2;
import com.pelnetia.tsc.view.other.BizNotice;

import java.util.ArrayList;
import java.util.List;

class UnsyncListAdapter2 extends BaseAdapter {

    final GuideBizTemplateListUnsyncActivity activity;

    /**
     * The constructor stores the caller's list itself, so clearItems and addItems change that same
     * list object.
     */
    private List items = null;

    public UnsyncListAdapter2(GuideBizTemplateListUnsyncActivity hostActivity,
                              Context context, ArrayList unsyncTemplates) {
        this.activity = hostActivity;
        items = unsyncTemplates;
    }

    public void clearItems() {
        items.clear();
    }

    /**
     * Items are appended in order after the existing ones. Neither this method nor clearItems
     * notifies observers, so the list view only changes when notification happens elsewhere.
     */
    public void addItems(ArrayList news) {
        for (Object item : news) {
            items.add(item);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int arg0) {
        return items.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The position doubles as the id, so an id refers to whatever item currently sits at that
        // position.
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final BizNotice notice = (BizNotice) items.get(position);
        ViewHolder selfHolder = null;
        // A null convertView means there is no recycled row to reuse. In that case a row is
        // inflated and its two text views are cached in a new holder; otherwise the holder is read
        // back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity.activity).inflate(
                    R.layout.adap_listview_unsync_common, null);
            selfHolder = new ViewHolder(activity);
            selfHolder.infoView = (TextView) convertView.findViewById(R.id.tv_1);
            selfHolder.timeView = (TextView) convertView.findViewById(R.id.tv_time);

            convertView.setTag(selfHolder);
        } else {
            selfHolder = (ViewHolder) convertView.getTag();
        }

        // The holder's notice is reset on every bind, so a recycled row hands the click listener
        // the current item rather than the previous one.
        selfHolder.notice = notice;
        String formatTime = AppUtils2.formatTimestamp(notice.createTime,
                "MM\u6708dd\u65e5,HH\u70b9mm\u5206").replace(",", "\r\n");
        selfHolder.timeView.setText(formatTime);
        // Shortens info through truncateWithEllipsis with a length argument of 13, passing both
        // flags as true.
        String info = AppUtils2.truncateWithEllipsis(notice.info, 13, true, true);
        selfHolder.infoView.setText(info);
        return convertView;
    }
}
