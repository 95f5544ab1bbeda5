/*
 * Shows chat messages in a list, keeping them in a SparseArray keyed by keyId so list positions
 * follow ascending keyId order. getView asks getItemViewType for one of four row kinds (text or
 * picture, left or right), inflates and tags a holder when no row is recycled, then fills it with
 * the time label, avatar, emoji-spanned text or picture thumbnail, and sending and resend
 * indicators. Each sender's side is built up lazily inside getItemViewType, so the result depends
 * on which positions are queried first. Bitmaps go through the activity's dbHelper cache under
 * "[u]", "[c]" and "[e]" prefixed keys before falling back to a posted PicLoadTask or a download
 * thread.
 */
package com.pelnetia.tsc.view.acti;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils2;
import com.pelnetia.tsc.util.BitmapUtils;
import com.pelnetia.tsc.view.other.ChatMessage;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

/**
 * 聊天listview适配器
 */
class ChatListAdapter extends BaseAdapter {
	/**
	 * 当前适配器从属的聊天页面
	 */
	final ChatActivity activity;
	/**
	 * 消息集合
	 */
	private SparseArray items;
	/**
	 * 作为左右侧判定基准的消息id
	 */
	private int lastMsgId;
	/**
	 * keyId小于基准的新用户下一个分配的显示侧
	 */
	private int lowSideFlag;
	/**
	 * keyId大于基准的新用户下一个分配的显示侧
	 */
	private int highSideFlag;
	/**
	 * 用户id与界面显示侧（1左/2右）的映射
	 */
	private SparseIntArray userSides;

	/**
	 * 构造器
	 * 
	 * @param context
	 *            上下文
	 * @param items
	 *            消息集合
	 */
	public ChatListAdapter(ChatActivity activity, Context context, List items) {
		super();
		this.items = new SparseArray();
		// Zero means no baseline message has been chosen yet; getItemViewType sets it on its first
		// call.
		this.lastMsgId = 0;
		// Both flags start at 2, so the first unassigned sender found above the baseline and the
		// first found below it are each put on the right (2).
		this.lowSideFlag = 2;
		this.highSideFlag = 2;
		this.userSides = new SparseIntArray();
		this.activity = activity;
		// The list is copied into the SparseArray by keyId, so messages sharing a keyId collapse
		// to the last one in the list.
		for (Iterator ite = items.iterator(); ite.hasNext();) {
			ChatMessage chat = (ChatMessage) ite.next();
			this.items.put(chat.keyId, chat);
		}
	}

	/**
	 * 设置用户头像
	 * 
	 * @param bmp
	 *            图片
	 * @param imageView
	 *            显示图片的imageview
	 * @param picUrl
	 *            图片缓存键
	 * @param userId
	 *            用户id
	 * @param userType
	 *            消息的用户类型
	 */
	final void setPicture(Bitmap bmp, ImageView imageView, final String picUrl,
			final int userId, final int userType) {
		// The bitmap is stored under the given key even when it was just read from that key, then
		// shown; the click listener receives the message's user role and user id.
		activity.dbHelper.putBitmap(picUrl, bmp);
		imageView.setImageBitmap(bmp);
		imageView.setOnClickListener(new BitmapClickListener(this, userType,
				userId));
	}

	private void showPic(Bitmap bmp, ImageView imageView, final String picUrl,
			final String path) {
		// Works like setPicture, but the click listener carries a file path, which is null for the
		// broken-image placeholder.
		activity.dbHelper.putBitmap(picUrl, bmp);
		imageView.setImageBitmap(bmp);
		imageView.setOnClickListener(new UrlClickListener(this, path));
	}

	/**
	 * 设置时间标签
	 * 
	 * @param chat
	 *            消息
	 * @param timeLabel
	 *            时间显示框
	 */
	private void setTimeLabel(ChatMessage chat, TextView timeLabel) {
		// 昨天和今天的消息只在各时段的首条消息上显示时段和时刻，其余隐藏；更早的消息显示日期时间。
		timeLabel.setVisibility(View.VISIBLE);
		Calendar cal = Calendar.getInstance();
		// Today's date at 23:59:59 in the device time zone; the leftover milliseconds are dropped
		// by the integer division below.
		cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
				cal.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
		int todayEndInSec = (int) (cal.getTimeInMillis() / 1000);
		// chat.time is in seconds, so it is scaled to milliseconds before the calendar fields are
		// read.
		cal.setTimeInMillis(chat.time * 1000l);
		// The three constants add up to 172799 s (48 h minus 1 s), so the lower bound is 00:00:00
		// yesterday; with today ending at T, a message at T − 172800 or one after T gets a full
		// date.
		if (chat.time < todayEndInSec - 169200 - 3540 - 59
				|| chat.time > todayEndInSec) {
			// 消息不在昨天0点到今天最后1秒内，显示日期+时刻
			int month = cal.get(Calendar.MONTH);
			int day = cal.get(Calendar.DAY_OF_MONTH);
			int hour = cal.get(Calendar.HOUR_OF_DAY);
			int minute = cal.get(Calendar.MINUTE);
			// Calendar.MONTH is zero-based, hence the +1; minutes are not zero-padded, so 9:05
			// shows as 9点5分.
			timeLabel.setText(new StringBuilder().append(month + 1).append("月")
					.append(day).append("日 ").append(hour).append("点")
					.append(minute).append("分").toString());
		} else {
			int hour = cal.get(Calendar.HOUR_OF_DAY);
			int minute = cal.get(Calendar.MINUTE);
			// Only messages whose keyId the activity recorded for one of the ten yesterday or
			// today periods get a label; the keys are compared in turn and the first match wins.
			if (chat.keyId == activity.timeLabelKeys.yesterdayDawnKey) {
				timeLabel.setText("昨天凌晨 " + hour + "点" + minute + "分");
			} else if (chat.keyId == activity.timeLabelKeys.yesterdayMorningKey) {
				timeLabel.setText("昨天上午 " + hour + "点" + minute + "分");
			} else if (chat.keyId == activity.timeLabelKeys.yesterdayNoonKey) {
				timeLabel.setText("昨天中午 " + hour + "点" + minute + "分");
			} else if (chat.keyId == activity.timeLabelKeys.yesterdayAfternoonKey) {
				timeLabel.setText("昨天下午 " + hour + "点" + minute + "分");
			} else if (chat.keyId == activity.timeLabelKeys.yesterdayEveningKey) {
				timeLabel.setText("昨天晚上 " + hour + "点" + minute + "分");
			} else if (chat.keyId == activity.timeLabelKeys.todayDawnKey) {
				timeLabel.setText("今天凌晨 " + hour + "点" + minute + "分");
			} else if (chat.keyId == activity.timeLabelKeys.todayMorningKey) {
				timeLabel.setText("今天上午 " + hour + "点" + minute + "分");
			} else if (chat.keyId == activity.timeLabelKeys.todayNoonKey) {
				timeLabel.setText("今天中午 " + hour + "点" + minute + "分");
			} else if (chat.keyId == activity.timeLabelKeys.todayAfternoonKey) {
				timeLabel.setText("今天下午 " + hour + "点" + minute + "分");
			} else if (chat.keyId == activity.timeLabelKeys.todayEveningKey) {
				timeLabel.setText("今天晚上 " + hour + "点" + minute + "分");
			} else {
				// Any other message inside the two-day window shows no label at all.
				timeLabel.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 获取最大的消息keyId，没有消息时返回0
	 * 
	 * @return
	 */
	public int getMaxKey() {
		// SparseArray keeps its keys sorted ascending, so the last key is the largest.
		return items.size() == 0 ? 0 : items.keyAt(items.size() - 1);
	}

	/**
	 * 获取指定位置的消息
	 * 
	 * @param position
	 * @return
	 */
	public ChatMessage getItemAt(int position) {
		// Position n maps to the n-th smallest keyId.
		return (ChatMessage) items.get(items.keyAt(position));
	}

	/**
	 * 添加一个消息
	 * 
	 * @param chat
	 */
	public void addItem(ChatMessage chat) {
		// A message whose keyId is already present replaces the earlier one; nothing here calls
		// notifyDataSetChanged.
		items.put(chat.keyId, chat);
	}

	/**
	 * 添加若干消息
	 * 
	 * @param chats
	 */
	public void addItems(List chats) {
		for (Iterator ite = chats.iterator(); ite.hasNext();) {
			ChatMessage chat = (ChatMessage) ite.next();
			items.put(chat.keyId, chat);
		}
	}

	/**
	 * 根据消息的keyId获取消息
	 * 
	 * @param key
	 * @return
	 */
	public ChatMessage getItemByKey(int key) {
		// Returns null when no message has that key.
		return (ChatMessage) items.get(key);
	}

	/**
	 * 移除某个消息
	 * 
	 * @param key
	 *            消息的keyId
	 */
	public void removeItem(int key) {
		// Deleting a key that is not present does nothing.
		items.delete(key);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever messages are added or removed
		// ahead of a row.
		return position;
	}

	/**
	 * 获取指定位置的消息类型
	 * 
	 * @param position
	 * @return
	 */
	@Override
	public int getItemViewType(int position) {
		ChatMessage chat = (ChatMessage) items.get(items.keyAt(position));
		// The first message ever queried becomes the baseline, and its sender is put on the left
		// (1); which message that is depends on the order in which the list asks for positions.
		if (lastMsgId == 0) {
			lastMsgId = chat.keyId;
			userSides.put(chat.userId, 1);
		}
		// 若消息的keyId不同于基准消息的keyId，则为尚未分配的用户确定其左右侧
		if (chat.keyId != lastMsgId) {
			if (chat.keyId > lastMsgId) {
				if (userSides.get(chat.userId) == 0) {
					userSides.put(chat.userId, highSideFlag);
					highSideFlag = highSideFlag == 1 ? 2 : 1;
				}
			} else {
				if (userSides.get(chat.userId) == 0) {
					userSides.put(chat.userId, lowSideFlag);
					lowSideFlag = lowSideFlag == 1 ? 2 : 1;
				}
			}
		}
		// Type 1 is a text message and maps to 0 (left) or 1 (right); any other type is a picture
		// and maps to 2 or 3. SparseIntArray.get returns 0 for a user with no side, which leads to
		// the exceptions.
		if (chat.type == 1) {
			if (userSides.get(chat.userId) == 1) {
				return 0;
			} else if (userSides.get(chat.userId) == 2) {
				return 1;
			} else {
				throw new RuntimeException("使用mmUserIdLeftOrRightSA[userId:"
						+ chat.userId + "]时，还未对其初始化！");
			}
		} else {
			if (userSides.get(chat.userId) == 1) {
				return 2;
			} else if (userSides.get(chat.userId) == 2) {
				return 3;
			} else {
				throw new RuntimeException("使用mmUserIdLeftOrRightSA[userId:"
						+ chat.userId + "]时，还未对其初始化！");
			}
		}
	}

	/**
	 * 获取消息视图类型的数量
	 */
	@Override
	public int getViewTypeCount() {
		// This must match the four values getItemViewType returns, so a recycled row is always of
		// the same kind and its tag cast holds.
		return 4;
	}

	@Override
	public boolean isEnabled(int position) {
		// Every row is disabled, so rows are not selectable or clickable as list items; click
		// listeners set on child views act on their own.
		return false;
	}

	@Override
	public View getView(int position, View conView, ViewGroup parent) {
		ChatMessage chat = getItemAt(position);
		// Queried again here, so side assignment can also happen while rows are being built.
		int itemViewType = getItemViewType(position);
		// A row is inflated only when none is recycled; the holder stored as its tag is reused on
		// later binds of the same view type.
		if (conView == null) {
			switch (itemViewType) {
			case 0: // 左侧的文本消息
			{
				conView = LayoutInflater.from(activity.activity).inflate(
						R.layout.adap_listview_chat_word_left, null);
				LeftTextHolder holder = new LeftTextHolder(this);
				holder.tvTime = (TextView) conView.findViewById(R.id.tv_time);
				holder.ivUserPic = (ImageView) conView.findViewById(R.id.iv_user_pic);
				holder.tvWord = (TextView) conView.findViewById(R.id.tv_word);
				holder.pbSending = (ProgressBar) conView.findViewById(R.id.pb_sending);
				holder.ivResend = (ImageView) conView
						.findViewById(R.id.iv_resend);
				// The tag carries the holder so later binds skip findViewById.
				conView.setTag(holder);
				break;
			}
			case 2: // 左侧的图片消息
			{
				conView = LayoutInflater.from(activity.activity).inflate(
						R.layout.adap_listview_chat_pic_left, null);
				LeftPicHolder holder = new LeftPicHolder(this);
				holder.tvTime = (TextView) conView.findViewById(R.id.tv_time);
				holder.ivUserPic = (ImageView) conView.findViewById(R.id.iv_user_pic);
				holder.ivPic = (ImageView) conView.findViewById(R.id.iv_pic);
				holder.pbSending = (ProgressBar) conView.findViewById(R.id.pb_sending);
				holder.ivResend = (ImageView) conView
						.findViewById(R.id.iv_resend);
				holder.pbGetting = (ProgressBar) conView.findViewById(R.id.pb_getting);
				conView.setTag(holder);
				break;
			}
			case 1: // 右侧的文本消息
			{
				conView = LayoutInflater.from(activity.activity).inflate(
						R.layout.adap_listview_chat_word_right, null);
				RightTextHolder holder = new RightTextHolder(this);
				holder.tvTime = (TextView) conView.findViewById(R.id.tv_time);
				holder.ivUserPic = (ImageView) conView.findViewById(R.id.iv_user_pic);
				holder.tvWord = (TextView) conView.findViewById(R.id.tv_word);
				holder.pbSending = (ProgressBar) conView.findViewById(R.id.pb_sending);
				holder.ivResend = (ImageView) conView
						.findViewById(R.id.iv_resend);
				conView.setTag(holder);
				break;
			}
			case 3: // 右侧的图片消息
			{
				conView = LayoutInflater.from(activity.activity).inflate(
						R.layout.adap_listview_chat_pic_right, null);
				RightPicHolder holder = new RightPicHolder(this);
				holder.tvTime = (TextView) conView.findViewById(R.id.tv_time);
				holder.ivUserPic = (ImageView) conView.findViewById(R.id.iv_user_pic);
				holder.ivPic = (ImageView) conView.findViewById(R.id.iv_pic);
				holder.pbSending = (ProgressBar) conView.findViewById(R.id.pb_sending);
				holder.ivResend = (ImageView) conView
						.findViewById(R.id.iv_resend);
				holder.pbGetting = (ProgressBar) conView.findViewById(R.id.pb_getting);
				conView.setTag(holder);
				break;
			}
			// Not reached, since getItemViewType returns 0 to 3 or throws.
			default:
				break;
			}
		}
		final String picUrl = chat.userPicUrl;
		// sendKey is the path handed to the thumbnail loader for the avatar, while the cache key
		// is "[u]" plus the URL.
		final String sendKey = AppUtils2.getFilePath(2, picUrl);
		switch (itemViewType) {
		case 0: // 左侧的文本消息
		{
			LeftTextHolder holder = (LeftTextHolder) conView.getTag();
			// Cleared first so a recycled row does not keep the previous message's avatar while
			// the new one loads.
			holder.ivUserPic.setImageBitmap(null);
			setTimeLabel(chat, holder.tvTime);
			Bitmap bmp = null;
			bmp = activity.dbHelper.getBitmap(
					new StringBuilder().append("[u]").append(picUrl).toString());
			if (bmp != null) {
				setPicture(bmp, holder.ivUserPic, new StringBuilder().append("[u]")
						.append(picUrl).toString(), chat.userId, chat.userRole);
			} else {
				// On a cache miss the load is posted to the avatar view, so it runs later on the
				// UI thread, where PicLoadTask reads the view's size.
				holder.ivUserPic.post(new PicLoadTask(this, sendKey, holder, picUrl,
						chat));
			}

			SpannableString text = null;
			if (!TextUtils.isEmpty(chat.content)) {
				// Each code point that has a resource id gets an ImageSpan; j advances one per
				// code point, plus one more when a span covers a supplementary code point's two
				// chars. For example, with "a" followed by U+1F600 that has an id, the span covers
				// chars 1 to 3 (exclusive) and j ends at 3.
				int[] codePoints = AppUtils2.toCodePoints(chat.content);
				text = new SpannableString(chat.content);
				int j = 0;
				for (int cp : codePoints) {
					int id = activity.appInstance.getResourceId(cp);
					if (id != 0) {
						{
							// Emoji bitmaps are cached under "[e]" plus the resource id and
							// decoded only on a miss.
							bmp = activity.dbHelper.getBitmap(new StringBuilder().append("[e]")
									.append(id).toString());
							if (bmp == null) {
								bmp = BitmapFactory.decodeResource(
										activity.getResources(), id);
								activity.dbHelper.putBitmap(
										new StringBuilder().append("[e]").append(id)
												.toString(), bmp);
							}
						}
						ImageSpan span = new ImageSpan(activity.activity, bmp);
						// 辅助平面字符占两个char
						if (cp >= Character.MIN_SUPPLEMENTARY_CODE_POINT) {
							text.setSpan(span, j, j + 2,
									Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							j++;
						} else {
							text.setSpan(span, j, j + 1,
									Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
					}
					j++;
				}
			}
			// text stays null for empty content, which clears the view.
			holder.tvWord.setText(text);
			// Both indicators are set on every bind because the row may be recycled from a message
			// in another state.
			if (chat.sending) {
				holder.pbSending.setVisibility(View.VISIBLE);
			} else {
				holder.pbSending.setVisibility(View.GONE);
			}
			if (chat.sendFailed) {
				holder.ivResend.setVisibility(View.VISIBLE);
				// A new listener is bound on each bind so resend acts on this row's message.
				holder.ivResend.setOnClickListener(new ChatResendListener(this,
						holder, chat));
			} else {
				holder.ivResend.setVisibility(View.GONE);
			}
			break;
		}
		// Same steps as the left text row, on the right-hand layout.
		case 1: // 右侧的文本消息
		{
			RightTextHolder holder = (RightTextHolder) conView.getTag();
			holder.ivUserPic.setImageBitmap(null);
			setTimeLabel(chat, holder.tvTime);
			Bitmap bmp = null;
			// 先查询，再下载
			bmp = activity.dbHelper.getBitmap(
					new StringBuilder().append("[u]").append(picUrl).toString());
			if (bmp != null) {
				setPicture(bmp, holder.ivUserPic, new StringBuilder().append("[u]")
						.append(picUrl).toString(), chat.userId, chat.userRole);
			} else {
				holder.ivUserPic.post(new PicLoadTask(this, sendKey, holder,
						picUrl, chat));
			}

			SpannableString text = null;
			if (!TextUtils.isEmpty(chat.content)) {
				int[] codePoints = AppUtils2.toCodePoints(chat.content);
				text = new SpannableString(chat.content);
				int j = 0;
				for (int cp : codePoints) {
					int id = activity.appInstance.getResourceId(cp);
					if (id != 0) {
						// Unlike the left text row, each emoji here is decoded from resources on
						// every bind without the "[e]" cache.
						bmp = BitmapFactory
								.decodeResource(activity.getResources(), id);
						ImageSpan span = new ImageSpan(activity.activity, bmp);
						if (cp >= Character.MIN_SUPPLEMENTARY_CODE_POINT) {
							text.setSpan(span, j, j + 2,
									Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							j++;
						} else {
							text.setSpan(span, j, j + 1,
									Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
					}
					j++;
				}
			}
			holder.tvWord.setText(text);
			if (chat.sending) {
				holder.pbSending.setVisibility(View.VISIBLE);
			} else {
				holder.pbSending.setVisibility(View.GONE);
			}
			if (chat.sendFailed) {
				holder.ivResend.setVisibility(View.VISIBLE);
				holder.ivResend.setOnClickListener(new ChatResendListener(this,
						holder, chat));
			} else {
				holder.ivResend.setVisibility(View.GONE);
			}
			break;
		}
		case 2: // 左侧的图片消息
		{
			LeftPicHolder holder = (LeftPicHolder) conView.getTag();
			holder.ivUserPic.setImageBitmap(null);
			// Both image views are cleared so a recycled row shows nothing stale.
			holder.ivPic.setImageBitmap(null);
			setTimeLabel(chat, holder.tvTime);
			Bitmap bmp = null;
			bmp = activity.dbHelper.getBitmap(
					new StringBuilder().append("[u]").append(picUrl).toString());
			if (bmp != null) {
				setPicture(bmp, holder.ivUserPic, new StringBuilder().append("[u]")
						.append(picUrl).toString(), chat.userId, chat.userRole);
			} else {

				holder.ivUserPic.post(new PicLoadTask(this, sendKey, holder,
						picUrl, chat));
			}

			// For picture messages, content holds the thumbnail URL; cachePath is the local path
			// when there is no URL, and otherwise the path derived from the URL.
			final String thumbUrl = chat.content;
			final String cachePath = TextUtils.isEmpty(thumbUrl) ? chat.localPicPath
					: AppUtils2.getFilePath(4, thumbUrl);
			// Sources are tried in order: a local picture (cache key "[c]" plus cachePath), a
			// remote thumbnail (key "[c]" plus the URL, then the file at cachePath, then a
			// download thread), or a broken-image placeholder.
			if (!TextUtils.isEmpty(chat.localPicPath)) {
				bmp = activity.dbHelper.getBitmap(
						new StringBuilder().append("[c]").append(cachePath)
								.toString());
				if (bmp != null) {
					holder.pbGetting.setVisibility(View.GONE);
					showPic(bmp, holder.ivPic,
							new StringBuilder().append("[c]").append(cachePath)
									.toString(), cachePath);
				} else {
					holder.pbGetting.setVisibility(View.VISIBLE);
					// Decoded synchronously on the UI thread at 100 by 100; if no bitmap comes
					// back, the spinner is left showing.
					bmp = BitmapUtils.getThumbnailBySize(cachePath, 100, 100);
					if (bmp != null) {
						holder.pbGetting.setVisibility(View.GONE);
						showPic(bmp, holder.ivPic,
								new StringBuilder().append("[c]")
										.append(cachePath).toString(), cachePath);
					}
				}
			} else if (!TextUtils.isEmpty(chat.content)) {
				bmp = activity.dbHelper.getBitmap(
						new StringBuilder().append("[c]").append(thumbUrl)
								.toString());
				if (bmp != null) {
					holder.pbGetting.setVisibility(View.GONE);
					showPic(bmp, holder.ivPic,
							new StringBuilder().append("[c]").append(thumbUrl)
									.toString(), cachePath);
				} else {
					holder.pbGetting.setVisibility(View.VISIBLE);
					bmp = BitmapUtils.getThumbnailBySize(cachePath, 100, 100);
					if (bmp != null) {
						holder.pbGetting.setVisibility(View.GONE);
						showPic(bmp, holder.ivPic, new StringBuilder().append("[c]")
								.append(thumbUrl).toString(), cachePath);
					} else {
						final String picUrl2 = thumbUrl;
						// Neither the cache nor the file holds the thumbnail, so ChatPicDownloader
						// runs on its own thread with the URL and the message, while this bind
						// leaves the spinner visible.
						new Thread(new ChatPicDownloader(this, picUrl2, chat))
								.start();
					}
				}
			} else {
				holder.pbGetting.setVisibility(View.GONE);
				// With neither a local path nor a URL, a placeholder is shown; its cache key uses
				// the drawable's resource id, and the click listener gets a null path.
				bmp = BitmapUtils.getThumbnailFromResource(
						activity.activity.getResources(),
						R.drawable.ic_photo_break_w_320x320, 100, 100);
				showPic(bmp, holder.ivPic,
						new StringBuilder().append("[c]")
								.append(R.drawable.ic_photo_break_w_320x320)
								.toString(), null);
			}
			if (chat.sending) {
				holder.pbSending.setVisibility(View.VISIBLE);
			} else {
				holder.pbSending.setVisibility(View.GONE);
			}
			if (chat.sendFailed) {
				holder.ivResend.setVisibility(View.VISIBLE);
				holder.ivResend.setOnClickListener(new ChatResendListener(this,
						holder, chat));
			} else {
				holder.ivResend.setVisibility(View.GONE);
			}
			break;
		}
		// Same steps as the left picture row, on the right-hand layout.
		case 3: // 右侧的图片消息
		{
			RightPicHolder holder = (RightPicHolder) conView.getTag();
			holder.ivUserPic.setImageBitmap(null);
			holder.ivPic.setImageBitmap(null);
			setTimeLabel(chat, holder.tvTime);
			Bitmap bmp = null;
			bmp = activity.dbHelper.getBitmap(
					new StringBuilder().append("[u]").append(picUrl).toString());
			if (bmp != null) {
				setPicture(bmp, holder.ivUserPic, new StringBuilder().append("[u]")
						.append(picUrl).toString(), chat.userId, chat.userRole);
			} else {

				holder.ivUserPic.post(new PicLoadTask(this, sendKey, holder,
						picUrl, chat));
			}

			final String thumbUrl = chat.content;
			final String cachePath = TextUtils.isEmpty(thumbUrl) ? chat.localPicPath
					: AppUtils2.getFilePath(4, thumbUrl);
			if (!TextUtils.isEmpty(chat.localPicPath)) {
				bmp = activity.dbHelper.getBitmap(
						new StringBuilder().append("[c]").append(cachePath)
								.toString());
				if (bmp != null) {
					holder.pbGetting.setVisibility(View.GONE);
					showPic(bmp, holder.ivPic,
							new StringBuilder().append("[c]").append(cachePath)
									.toString(), cachePath);
				} else {
					holder.pbGetting.setVisibility(View.VISIBLE);
					bmp = BitmapUtils.getThumbnailBySize(cachePath, 100, 100);
					if (bmp != null) {
						holder.pbGetting.setVisibility(View.GONE);
						showPic(bmp, holder.ivPic,
								new StringBuilder().append("[c]")
										.append(cachePath).toString(), cachePath);
					}
				}

			} else if (!TextUtils.isEmpty(chat.content)) {
				bmp = activity.dbHelper.getBitmap(
						new StringBuilder().append("[c]").append(thumbUrl)
								.toString());
				if (bmp != null) {
					holder.pbGetting.setVisibility(View.GONE);
					showPic(bmp, holder.ivPic,
							new StringBuilder().append("[c]").append(thumbUrl)
									.toString(), cachePath);
				} else {
					holder.pbGetting.setVisibility(View.VISIBLE);
					bmp = BitmapUtils.getThumbnailBySize(cachePath, 100, 100);
					if (bmp != null) {
						holder.pbGetting.setVisibility(View.GONE);
						showPic(bmp, holder.ivPic, new StringBuilder().append("[c]")
								.append(thumbUrl).toString(), cachePath);
					} else {
						final String picUrl2 = thumbUrl;
						new Thread(new ChatPicDownloader(this, picUrl2,
								chat)).start();
					}
				}
			} else {
				holder.pbGetting.setVisibility(View.GONE);
				bmp = BitmapUtils.getThumbnailFromResource(
						activity.activity.getResources(),
						R.drawable.ic_photo_break_w_320x320, 100, 100);
				showPic(bmp, holder.ivPic,
						new StringBuilder().append("[c]")
								.append(R.drawable.ic_photo_break_w_320x320)
								.toString(), null);
			}
			if (chat.sending) {
				holder.pbSending.setVisibility(View.VISIBLE);
			} else {
				holder.pbSending.setVisibility(View.GONE);
			}
			if (chat.sendFailed) {
				holder.ivResend.setVisibility(View.VISIBLE);
				holder.ivResend.setOnClickListener(new ChatResendListener(this,
						holder, chat));
			} else {
				holder.ivResend.setVisibility(View.GONE);
			}
			break;
		}
		}
		return conView;
	}
}
