/*
 * List adapter for the customer's want-buy notices. It works on the list passed to its constructor
 * and recycles rows through a WantBuyViewHolder kept as the row tag. Each row shows goods class
 * names, the shortened request text, reply state, creation time, and status and scope icons. Goods
 * class names come from the local database and are cached in the activity's positionMap, so each
 * id is looked up only while it is missing from that map.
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
import com.pelnetia.tsc.util.TscDbAccess;
import com.pelnetia.tsc.view.other.BizNotice;

import java.util.ArrayList;
import java.util.List;

class WantBuyListAdapter extends BaseAdapter {

	private List items;

	final CustomerWantBuyListActivity activity;

	public WantBuyListAdapter(CustomerWantBuyListActivity activity,
			Context context, ArrayList entries) {
		this.activity = activity;
		this.items = entries;
	}

	/**
	 * Turns a comma-separated id string into comma-separated names: "3,7" yields the names for ids
	 * 3 and 7 joined by a comma. Each part must parse as an int, otherwise Integer.parseInt
	 * throws.
	 */
	private void bindGoodsClassText(TextView nameView, String gcIdStr) {

		String[] gcIds = AppUtils2.splitString(",", gcIdStr);

		StringBuilder gcNames = new StringBuilder();
		for (int i = 0; i < gcIds.length; i++) {
			if (i > 0) {
				gcNames.append(",");
			}
			final int gcId = Integer.parseInt(gcIds[i]);

			// cache goods class names looked up from the database
			if (activity.positionMap.get(gcId) == null) {
				activity.positionMap.put(gcId, TscDbAccess.getGoodsClass(activity.activity,
						gcId).name);
			}
			gcNames.append((String) activity.positionMap.get(gcId));
		}

		nameView.setText(gcNames.toString());

	}

	public void clearItems() {
		items.clear();
	}

	public void addItems(ArrayList entries) {
		for (BizNotice info : (ArrayList<BizNotice>) entries) {
			items.add(info);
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

		final BizNotice wantBuy = (BizNotice) items.get(position);

		WantBuyViewHolder holder;

		if (convertView == null) {// first time create

			convertView = LayoutInflater.from(activity.activity).inflate(
					R.layout.adap_listview_want_buy, null);
			holder = new WantBuyViewHolder(activity);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tv_gc_name);
			holder.infoView = (TextView) convertView
					.findViewById(R.id.tv_want_buy_info);
			holder.hasReplyLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_has_reply);
			holder.noReplyLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_no_reply);
			holder.replyCountView = (TextView) convertView
					.findViewById(R.id.tv_replied_guide_num);
			holder.createTimeView = (TextView) convertView
					.findViewById(R.id.tv_create_time);
			holder.statusIcon = (ImageView) convertView
					.findViewById(R.id.iv_want_buy_status);
			holder.scopeIcon = (ImageView) convertView
					.findViewById(R.id.iv_scope);

			convertView.setTag(holder);

		} else {// already created view, use viewholder

			holder = (WantBuyViewHolder) convertView.getTag();

		}

		// Stored so that code holding the row tag can reach the notice the row shows.
		holder.item = wantBuy;

		bindGoodsClassText(holder.nameView, wantBuy.goodsClassIds);

		// The prefix counts toward the length of 13 passed to truncateWithEllipsis, since it is
		// joined before truncation.
		holder.infoView.setText(AppUtils2.truncateWithEllipsis("我想买："
				+ wantBuy.info, 13, true, true));

		// Both layouts are set on every bind, so a recycled row never keeps the previous notice's
		// reply state.
		if (wantBuy.replyCount > 0) {
			holder.replyCountView.setText(String.valueOf(wantBuy.replyCount));
			holder.hasReplyLayout.setVisibility(View.VISIBLE);
			holder.noReplyLayout.setVisibility(View.GONE);
		} else {
			holder.hasReplyLayout.setVisibility(View.GONE);
			holder.noReplyLayout.setVisibility(View.VISIBLE);
		}

		holder.createTimeView.setText(AppUtils2.formatTimestamp(
				wantBuy.createTime, "MM-dd HH:mm").replace(",", "\r\n"));

		// Status 1, 2 and 3 pick the buying, done and cancelled icons. Any other value hides the
		// icon, which also clears an icon left on a recycled row.
		switch (wantBuy.status) {
		case 1:
			holder.statusIcon.setVisibility(View.VISIBLE);
			holder.statusIcon.setImageDrawable(activity.buyingIcon);
			break;
		case 2:
			holder.statusIcon.setVisibility(View.VISIBLE);
			holder.statusIcon.setImageDrawable(activity.doneIcon);
			break;
		case 3:
			holder.statusIcon.setVisibility(View.VISIBLE);
			holder.statusIcon.setImageDrawable(activity.cancelIcon);
			break;
		default:
			holder.statusIcon.setVisibility(View.GONE);
			break;
		}

		// Only scope 2 shows the icon; scope 1 and unknown values hide it.
		switch (wantBuy.scope) {
		case 1:
			holder.scopeIcon.setVisibility(View.GONE);
			break;
		case 2:
			holder.scopeIcon.setVisibility(View.VISIBLE);
			holder.scopeIcon.setImageDrawable(activity.chinaIcon);
			break;
		default:
			holder.scopeIcon.setVisibility(View.GONE);
			break;
		}

		return convertView;
	}

}
