/*
 * Backs the shop selection list. addItems appends ShopInfo entries, and getView binds each one to
 * a row from the select-shop layout, reusing rows through a ShopViewHolder2 kept in the view tag.
 * Each row's id is its position.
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
import com.pelnetia.tsc.view.other.ShopInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * shop list adapter<br>
 */
class ShopListAdapter extends BaseAdapter {
    /** 外部activity */
    final SelectShopActivity activity;
    
    /** item集合 */
    private List items;
    /** item id */
    private SparseIntArray itemIds;

    public ShopListAdapter(final SelectShopActivity selectShopActivity, final Context mContext) {
        this.activity = selectShopActivity;
        
        this.items = new ArrayList();
        this.itemIds = new SparseIntArray();
    }

    /**
     * 添加items
     */
    public void addItems(final List newItems) {
        // Each element is cast to ShopInfo, so an element of any other type throws
        // ClassCastException; no notifyDataSetChanged call is made here.
        for (int i = 0; i < newItems.size(); i++) {
            items.add((ShopInfo) newItems.get(i));
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null; the click handler reads the ShopInfo from the row's ShopViewHolder2
        // instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShopInfo item = (ShopInfo) items.get(position);

        ShopViewHolder2 viewHolder;
        // A row is inflated only when no recycled view is offered; a reused row keeps its holder
        // in the tag, so the name view is looked up once per row view.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(activity);

            convertView = inflater.inflate(R.layout.infl_listview_select_shop, null);
            viewHolder = new ShopViewHolder2(activity);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_shop_name);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ShopViewHolder2) convertView.getTag();
        }

        // The holder is rebound on every call because a reused row may still point at another
        // position's shop; itemIds records position to id, e.g. position 0 with shop id 8 stores 0
        // -> 8.
        viewHolder.item = item;
        itemIds.put(position, item.id);
        viewHolder.nameView.setText(item.name);

        return convertView;
    }
}
