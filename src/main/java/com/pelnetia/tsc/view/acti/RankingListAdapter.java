/*
 * List adapter for the guide ranking screen. It holds the UserInfo rows that ranking results are
 * appended to and binds each row to a recycled view through RankingViewHolder. getView inflates
 * and configures the layout once per new view. Then, on every call, it rebinds the picture, the
 * name and shop name shortened by truncateWithEllipsis with a limit of 13, the rank number in the
 * emphasis colour, and fresh click handlers, because a recycled view may have shown another row.
 */
package com.pelnetia.tsc.view.acti;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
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
import java.util.List;

class RankingListAdapter extends BaseAdapter {
    /**
     * Holds the very list passed to the constructor, not a copy, so addItems changes the caller's
     * list too.
     */
    private List items;
    final ListGuideRankingActivity activity;

    public RankingListAdapter(ListGuideRankingActivity activity, Context context, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }

    /**
     * Appends items in their order without notifying observers. The list view shows them only
     * after notifyDataSetChanged is called.
     */
    public void addItems(List items) {
        for (Object item : items) {
            this.items.add(item);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids change whenever rows are inserted or removed
        // ahead of a row.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        RankingViewHolder holder;
        UserInfo item = (UserInfo) items.get(i);
        // Check if an existing view is being reused, otherwise inflate the view
        if (view == null) {
            view = LayoutInflater.from(activity.activity).inflate(R.layout.adap_listview_common, null);
            holder = new RankingViewHolder(activity);
            holder.picView = (ImageView) view.findViewById(R.id.iv_pic);
            holder.nameView = (TextView) view.findViewById(R.id.tv_1);
            holder.shopView = (TextView) view.findViewById(R.id.tv_2);
            holder.rankView = (TextView) view.findViewById(R.id.tv_rb);
            view.setTag(holder);

            // Only the bottom-right box is shown and the rank text is set to 20 sp, here rather
            // than per bind, since these settings are the same for every row.
            LinearLayout topBox = (LinearLayout) view.findViewById(R.id.ll_rt);
            LinearLayout bottomBox = (LinearLayout) view.findViewById(R.id.ll_rb);
            topBox.setVisibility(View.GONE);
            bottomBox.setVisibility(View.VISIBLE);
            holder.rankView.setTextSize(20);
        } else {
            holder = (RankingViewHolder) view.getTag();
        }

        // The holder records the item it currently shows, replacing whatever row the recycled view
        // held before.
        holder.item = item;
        BitmapUtils.setImage(holder.picView, null, 2,
                item.picUrl, activity.activity, activity.dbHelper, item.picUrl,
                new RankingImageCallback(this, holder, item));
        holder.nameView.setText(AppUtils2.truncateWithEllipsis(item.name, 13, true, false));
        holder.shopView.setText(AppUtils2.truncateWithEllipsis(item.shopName, 13, true, true));
        // Example: ranking 3 becomes the text "3", coloured over its whole length from 0 to 1.
        Spannable span = new SpannableString(String.valueOf(item.ranking));
        span.setSpan(new ForegroundColorSpan(
                activity.activity.getResources().getColor(R.color.tsc_color_mt_emphasis)),
                0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.rankView.setText(span);
        // A new listener per bind captures the current item, so a recycled view never opens the
        // shop of a row it showed earlier.
        holder.shopView.setOnClickListener(new RankingShopClickListener(this, item));

        return view;
    }
}
