/*
 * Backs the blacklist list view with an in-memory list of UserInfo rows and handles removing them.
 * getView binds each row and tags its remove button with the row index. RemoveClickListener and
 * RemoveConfirmListener read that tag and call removeItem, which starts a RemoveFromBlacklistTask.
 * On a success code the task calls handleRemoveResult to drop the row. The items list is shared
 * with RemoveFromBlacklistTask, which reads it by index, and LoadBlacklistTask uses getCount as
 * its paging offset.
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
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.AppUtils2;
import com.pelnetia.tsc.util.BitmapUtils;
import com.pelnetia.tsc.util.NetworkUtil;
import com.pelnetia.tsc.view.other.UserInfo;

import java.util.ArrayList;
import java.util.concurrent.Executors;

class BlacklistAdapter extends BaseAdapter {

    final SettingBlacklistActivity activity;

    /**
     * Assigned by reference, not copied, so rows added or removed here are seen by whoever passed
     * the list in.
     */
    ArrayList<UserInfo> items;

    /**
     * ctx is not stored; layout inflation and toasts go through activity.activity instead.
     */
    public BlacklistAdapter(SettingBlacklistActivity activity_, Context ctx, ArrayList<UserInfo> users) {
        activity = activity_;
        items = users;
    }

    void removeItem(int position) {
        // Without a network the request is never started and no progress dialog is shown.
        if (!NetworkUtil.checkNetwork(activity.activity)) {
            AppUtils.showToastById(activity.activity, R.string.err_network_unavailable);
            return;
        }
        activity.showProgress(true, R.string.content_deleting);
        // The position is captured by the task's constructor; the Integer array passed here is not
        // read by the task's doInBackground.
        new RemoveFromBlacklistTask(this, position).executeOnExecutorCompat(Executors.newCachedThreadPool(),
                new Integer[]{position});
    }

    // RemoveFromBlacklistTask APP端代码处理

    final void handleRemoveResult(int position, String msg) {
        // Removes by index, so the row dropped is whatever sits at position when the server reply
        // arrives.
        activity.dismissProgress();
        AppUtils.showToastShort(activity.activity, msg);
        items.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Does not call notifyDataSetChanged, so the list view shows the new row only after a later
     * refresh is triggered.
     */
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
        // Ids are just positions, so they shift after a removal.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserInfo item = items.get(position);
        BlacklistViewHolder holder;
        // Views are inflated and looked up once per new row; recycled rows reuse the holder stored
        // in the view's tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity.activity).inflate(R.layout.adap_listview_common, null);
            holder = new BlacklistViewHolder(activity);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_pic);
            holder.name = (TextView) convertView.findViewById(R.id.tv_1);
            holder.subtitle = (TextView) convertView.findViewById(R.id.tv_2);
            holder.removeButton = (TextView) convertView.findViewById(R.id.tv_rb);
            convertView.setTag(holder);
            ((LinearLayout) convertView.findViewById(R.id.ll_rt)).setVisibility(View.GONE);
            ((LinearLayout) convertView.findViewById(R.id.ll_rb)).setVisibility(View.VISIBLE);
            // Hiding ll_rt, showing ll_rb and setting the button text and color happen only at
            // inflation, because recycled views keep these settings.
            holder.removeButton.setText("移除");
            holder.removeButton.setTextColor(activity.getResources().getColor(R.color.tsc_color_mt));
        } else {
            holder = (BlacklistViewHolder) convertView.getTag();
        }
        // recycled rows must carry their current position
        holder.removeButton.setTag(position);
        holder.item = item;

        // initialize data in UI control(s)
        BitmapUtils.setImage(holder.icon, null, 2, item.picUrl, activity.activity, activity.helper,
                item.picUrl, new GuideImageLoadCallback2(this, holder, item));
        // Name and shop name are both cut by AppUtils2.truncateWithEllipsis with a limit of 13;
        // only the last flag differs between the two calls.
        holder.name.setText(AppUtils2.truncateWithEllipsis(item.name, 13, true, false));
        holder.subtitle.setText(AppUtils2.truncateWithEllipsis(item.shopName, 13, true, true));

        // set on click listener
        holder.removeButton.setOnClickListener(new RemoveClickListener(this));

        return convertView;
    }

}
