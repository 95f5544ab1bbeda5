/*
 * Backs the limit-sell ListView with a SparseArray keyed by notice id, so adding a notice whose id
 * is already present replaces it instead of duplicating it. Rows are served in reverse key order,
 * so the largest id sits at position 0. getView reuses row views through LimitSellViewHolder and
 * reads the fragment's loadStage to skip setting images while it is 1.
 */
package com.pelnetia.tsc.view.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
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
import com.pelnetia.tsc.view.other.BizNotice;

import java.util.ArrayList;

class LimitSellAdapter extends BaseAdapter {

	final LimitSellListFragment fragment;

	/**
	 * The key is BizNotice.id and the value the BizNotice; SparseArray keeps its keys sorted in
	 * ascending order.
	 */
	SparseArray items = new SparseArray();

	public LimitSellAdapter(LimitSellListFragment fragment, Context context,
			ArrayList list) {
		this.fragment = fragment;
	}

	public BizNotice getBizNotice(int position) {
		// Reverses the sorted order: with ids 5, 9 and 12, position 0 gives 12 and position 2
		// gives 5. The position must lie within 0 to size minus 1.
		return (BizNotice) items.valueAt((items.size() - 1) - position);
	}

	public void clear() {
		items.clear();
	}

	public void addBizNotices(ArrayList newItems) {
		for (Object element : newItems)
			items.put(((BizNotice) element).id, element);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.getBizNotice(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the item id, so ids shift whenever notices are added.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BizNotice notice = getBizNotice(position);

		LimitSellViewHolder holder = null;
		if (convertView != null) {
			holder = (LimitSellViewHolder) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(fragment.activity).inflate(
					R.layout.adap_listview_common, null);

			holder = new LimitSellViewHolder(fragment);
			holder.picView = (ImageView) convertView.findViewById(R.id.iv_pic);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_1);
			holder.priceView = (TextView) convertView.findViewById(R.id.tv_2);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			holder.shopLogoView = (ImageView) convertView
					.findViewById(R.id.iv_rb_gp_1);
			holder.regionView = (ImageView) convertView
					.findViewById(R.id.iv_rb_gp_2);
			holder.wantBuyView = (ImageView) convertView
					.findViewById(R.id.iv_rb_gp_3);

			// Storing the holder as the view's tag lets a recycled convertView hand it back
			// without repeating the findViewById lookups.
			convertView.setTag(holder);

			LinearLayout rbLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_rb);
			LinearLayout tvLayout = (LinearLayout) rbLayout
					.findViewById(R.id.ll_rb_tv);
			LinearLayout ivGroupLayout = (LinearLayout) rbLayout
					.findViewById(R.id.ll_rb_iv_gp);
			// In the ll_rb block the text part is hidden and the icon group shown, for every row
			// this adapter creates.
			rbLayout.setVisibility(View.VISIBLE);
			tvLayout.setVisibility(View.GONE);
			ivGroupLayout.setVisibility(View.VISIBLE);
		}

		// This is a reference comparison, true only when this recycled row last showed this very
		// BizNotice object.
		boolean sameNotice = holder.bizNotice == notice;
		holder.bizNotice = notice;

		// 加载图片资源
		if (fragment.loadStage != 1) {
			if (!TextUtils.isEmpty(notice.firstPicUrl)) {
				BitmapUtils.setImage(holder.picView, null, 3, notice.firstPicUrl,
						fragment.activity, fragment.bitmapCache, notice.firstPicUrl, null);
			} else {
				holder.picView.setImageDrawable(this.fragment.getResources()
						.getDrawable(R.drawable.ic_help));
			}
		}

		// 加载文字资源
		if (fragment.loadStage == 1) {
			// 如果同一条公告已有文字则不再重新设置
			if (!sameNotice || TextUtils.isEmpty(holder.titleView.getText())) {
				// Builds a title such as "[cityName] 谁？：info" while the guide name is still empty,
				// then passes it to truncateWithEllipsis with 13 and two true flags.
				String city = "[" + fragment.getCityName(notice.cityId) + "]";
				String guideName = (TextUtils.isEmpty(notice.guideName)) ? "谁？"
						: notice.guideName;
				holder.titleView.setText(AppUtils2
						.truncateWithEllipsis(city + " " + guideName + "："
								+ notice.info, 13, true, true));
			}
		} else {
			String city = "[" + fragment.getCityName(notice.cityId) + "]";
			String guideName = (TextUtils.isEmpty(notice.guideName)) ? "谁？" : notice.guideName;
			holder.titleView.setText(AppUtils2
					.truncateWithEllipsis(city + " " + guideName + "："
							+ notice.info, 13, true, true));
		}

		// goodsClassId is text and must parse as an int, or parseInt throws NumberFormatException
		// while the row is drawn; a valid row reads like "[className] 120元 ".
		holder.priceView.setText("["
				+ fragment.getGoodsClassName(Integer.parseInt(notice.goodsClassId))
				+ "] " + notice.minPrice + "元 ");
		// Status 1 appends buyingTime formatted as a duration plus "后结束", status 2 appends
		// waitingTime plus "后开始"; status 3 and any other value set only the status text.
		if (notice.status == 1) {
			holder.timeView.setText(fragment.statusBuying);
			holder.priceView.append("\r\n"
					+ AppUtils2.formatDuration(notice.buyingTime) + "后结束");
		} else if (notice.status == 2) {
			holder.timeView.setText(fragment.statusWaiting);
			holder.priceView.append("\r\n"
					+ AppUtils2.formatDuration(notice.waitingTime) + "后开始");
		} else if (notice.status == 3) {
			holder.timeView.setText(fragment.statusFinished);
		} else {
			holder.timeView.setText(fragment.statusUnknown);
		}

		// 加载图片资源
		if (fragment.loadStage != 1) {
			if (!TextUtils.isEmpty(notice.shopLogoUrl)) {
				BitmapUtils.setImage(holder.shopLogoView, null, 2, notice.shopLogoUrl,
						fragment.activity, fragment.bitmapCache, notice.shopLogoUrl, null);
			} else {
				holder.shopLogoView.setImageDrawable(this.fragment.getResources()
						.getDrawable(R.drawable.ic_shop));
			}
		}

		// 判断应该加载哪一个指示器
		switch (notice.scope) {
		case 1:
			holder.regionView.setVisibility(View.GONE);
			break;
		case 2:
			holder.regionView.setVisibility(View.VISIBLE);
			holder.regionView.setImageDrawable(this.fragment.getResources()
					.getDrawable(R.drawable.ic_china));
			break;
		default:
			holder.regionView.setVisibility(View.GONE);
			break;
		}
		// Only an isFavorited value of 2 shows the want-buy mark; hiding it in every other case
		// clears a recycled row.
		if (notice.isFavorited == 2) {
			holder.wantBuyView.setVisibility(View.VISIBLE);
			holder.wantBuyView.setImageDrawable(this.fragment.getResources()
					.getDrawable(R.drawable.ic_mark_want_buy));
		} else {
			holder.wantBuyView.setVisibility(View.GONE);
		}

		return convertView;
	}
}
