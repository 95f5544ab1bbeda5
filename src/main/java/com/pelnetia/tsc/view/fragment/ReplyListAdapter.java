package com.pelnetia.tsc.view.fragment;

import android.content.Context;
import android.text.TextUtils;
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
import com.pelnetia.tsc.view.other.Message2;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are Message2 items. Callers handle any header offset before indexing.
 */
class ReplyListAdapter extends BaseAdapter {
	private List items;
	final ReplyListFragment owner;

	public ReplyListAdapter(ReplyListFragment owner, Context context,
			List all_items) {
		super();
		this.owner = owner;
		// A null list becomes an empty one. A given list is used directly, so clear and addItems
		// also change the caller's list.
		if (all_items == null) {
			items = new ArrayList();
		} else {
			items = all_items;
		}
	}

	// 清空所有数据行
	public void clear() {
		items.clear();
	}

	// 增加一页数据行
	public void addItems(ArrayList items) {
		this.items.addAll(items);
	}

	// ***************************适配器默认接口*******************************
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
		// The row id is just the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Message2 item = (Message2) (this.items.get(position));
		ReplyItemViewHolder holder = null;

		if (convertView == null) {
			// 行布局的加载
			convertView = LayoutInflater.from(owner.activity).inflate(
					R.layout.adap_listview_common, null);
			// Layout visibility is set only for newly inflated rows, because recycled rows keep
			// these settings.
			holder = new ReplyItemViewHolder(owner);
			// —————————————————行布局公共区域—————————————————
			// 图片
			holder.avatar = (ImageView) convertView.findViewById(R.id.iv_pic);
			// 第一行数据
			holder.titleText = (TextView) convertView.findViewById(R.id.tv_1);
			// 第二行数据
			holder.contentText = (TextView) convertView.findViewById(R.id.tv_2);
			// 第三行数据
			holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
			
			// 未读和欲购标记图标
			holder.letterIcon = (ImageView) convertView.findViewById(R.id.iv_rb_gp_1);
			holder.markIcon = (ImageView) convertView.findViewById(R.id.iv_rb_gp_2);
			holder.thirdIcon = (ImageView) convertView.findViewById(R.id.iv_rb_gp_3);
			// 把holder与ConvertView绑定，以便取出
			convertView.setTag(holder);

			// ——————————————行布局差异区域—————————————————
			LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.ll_rb);
			// 标签外布局
			LinearLayout layoutTv = (LinearLayout) layout.findViewById(R.id.ll_rb_tv);
			// 图标外布局
			LinearLayout layoutIv = (LinearLayout) layout.findViewById(R.id.ll_rb_iv_gp);
			layout.setVisibility(View.VISIBLE);
			// 只显示图标区域
			layoutTv.setVisibility(View.GONE);
			layoutIv.setVisibility(View.VISIBLE);
			// 始终不显示第三个图标
			holder.thirdIcon.setVisibility(View.GONE);
		} else {
			holder = (ReplyItemViewHolder) convertView.getTag();
		}

		// —————————————正式填充各项数据——————————————
		// 重要！必须使holder和item一一对应
		holder.item = item;
		
		String replyTag = owner.listType == 0 ? "推荐：" : "回复：";
		// 设置图片
		if (!TextUtils.isEmpty(item.senderPicUrl)) {
			BitmapUtils.setImage(holder.avatar, null,
			2, item.senderPicUrl,
			owner.activity, owner.localStore, item.senderPicUrl, new ReplyItemLoadCallback(this, holder, item));
		}
		// The tag goes after the title before truncating at 13, e.g. title "abc" becomes "abc推荐：".
		holder.titleText.setText(AppUtils2.truncateWithEllipsis(item.senderName + replyTag, 13, true, false));
		
		holder.contentText.setText(AppUtils2.truncateWithEllipsis(item.info, 13, true, true));
		// The comma in the format becomes a line break, so the date and time show on two lines.
		holder.timeText.setText(AppUtils2.formatTimestamp(item.createTime, "MM月dd日,HH点mm分").replace(
				",", "\r\n"));
		
		// 未读显示信件图标
		if (item.isReaded == 1) {
			holder.letterIcon.setVisibility(View.GONE);
		} else {
			holder.letterIcon.setVisibility(View.VISIBLE);
			holder.letterIcon.setImageDrawable(owner.getResources().getDrawable(R.drawable.ic_letter));
		}
		
		// 标记欲购
		if (item.isFavorited == 1) {
			// Only isMarked 1 shows the want-to-buy icon.
			holder.markIcon.setVisibility(View.VISIBLE);
			holder.markIcon.setImageDrawable(owner.getResources().getDrawable(R.drawable.ic_mark_want_buy));
		} else {
			holder.markIcon.setVisibility(View.GONE);
		}
		return convertView;
	}
	// ***************************适配器默认接口*******************************
}
