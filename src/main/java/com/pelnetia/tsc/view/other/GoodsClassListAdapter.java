/*
 * Adapts a list of GoodsClassItem to spinner rows for a MyGoodsClassSelector, using the selector's
 * context to inflate each row.
 */
package com.pelnetia.tsc.view.other;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnetia.tsc.R;

import java.util.ArrayList;

class GoodsClassListAdapter extends BaseAdapter {
        private ArrayList<GoodsClassItem> items;

        final MyGoodsClassSelector selector;

        public GoodsClassListAdapter(MyGoodsClassSelector selector,
                                     ArrayList<GoodsClassItem> data) {
            super();
            this.selector = selector;
            this.items = data;
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public Object getItem(int position) {
            return this.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is the goods class id, not the list position.
            return this.items.get(position).id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated only when no recycled view is passed in; otherwise the old
            // view is rewritten.
            if (convertView == null) {
                convertView = LayoutInflater.from(this.selector.context)
                        .inflate(R.layout.adap_spinner_select_goods_class, null);
            }
            GoodsClassItem category = items.get(position);
            // The inflated layout's root must be a TextView for this cast. The item is stored as
            // the view's tag, which the spinner listeners read back through getTag().
            TextView textView = (TextView) convertView;
            textView.setText(category.name);
            textView.setTag(category);
            return convertView;
        }

    }
