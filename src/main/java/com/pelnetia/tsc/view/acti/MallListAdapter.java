/*
 * Backs the mall selection list: addItems appends SimpleIdNameItem entries, and getView binds each
 * one to a row inflated from the select-mall layout. Rows are reused through a MallViewHolder kept
 * in the view tag, and each row's id is simply its position.
 */
package com.pelnetia.tsc.view.acti;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.view.other.SimpleIdNameItem;

import java.util.ArrayList;
import java.util.List;

/**
 * mall list adapter<br>
 */
class MallListAdapter extends BaseAdapter {
    /** 外部activity */
    final SelectMallActivity activity;

    /** item集合 */
    private List items;
    /** item id */
    private SparseIntArray itemIds;

    public MallListAdapter(final SelectMallActivity selectMallActivity, final Context mContext) {
        this.activity = selectMallActivity;

        this.items = new ArrayList();
        this.itemIds = new SparseIntArray();
    }

    /**
     * 添加items
     */
    public void addItems(final ArrayList newItems) {
        // Each element is cast to SimpleIdNameItem, so an element of any other type throws
        // ClassCastException; no notifyDataSetChanged call is made here.
        for (int i = 0; i < newItems.size(); i++) {
            items.add((SimpleIdNameItem) newItems.get(i));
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
        SimpleIdNameItem item = (SimpleIdNameItem) items.get(position);

        MallViewHolder viewHolder;
        // A row is inflated only when no recycled view is offered; a recycled row already carries
        // its holder in the tag, so findViewById runs once per row view.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(activity);

            convertView = inflater.inflate(R.layout.infl_listview_select_mall, null);
            viewHolder = new MallViewHolder(activity);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_mall_name);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MallViewHolder) convertView.getTag();
        }

        // The holder is rebound on every call because a recycled row may still hold another
        // position's item; itemIds maps position to id, e.g. position 3 showing mall id 57 stores
        // 3 -> 57.
        viewHolder.item = item;
        itemIds.put(position, item.id);
        viewHolder.nameView.setText(item.name);

        return convertView;
    }
}
