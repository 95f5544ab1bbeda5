/*
 * Shows the limit-sell list with a refresh button as the header and an earlier-records button as
 * the footer, and loads its data in two requests. loadLimitSellList starts LimitSellFetchTask. Its
 * result goes to applyLimitSellList, which sets loadStage to 1, adds the rows and starts
 * BizNoticeFetchTask with the returned ids. applyBizNoticeDetails then fills in guide names and
 * image URLs and sets loadStage to 2. The listeners, the fetch tasks and the button helpers share
 * the direction field, which must be set before each load. City and goods-class names are cached
 * per id.
 */
package com.pelnetia.tsc.view.fragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.BitmapCache;
import com.pelnetia.tsc.util.NetworkUtil;
import com.pelnetia.tsc.util.TscDbAccess;
import com.pelnetia.tsc.view.acti.GuideLimitSellListActivity;
import com.pelnetia.tsc.view.other.BizNotice;
import com.pelnetia.tsc.view.other.DialogBuilder;
import com.pelnetia.tsc.view.other.ProcessingDialog;

import java.util.ArrayList;
import java.util.concurrent.Executors;

public class LimitSellListFragment extends Fragment {

	GuideLimitSellListActivity activity;
	private LinearLayout rootView;

	ListView listView;
	Button refreshButton, earlierButton;
	LimitSellAdapter adapter;

	BitmapCache bitmapCache;
	/**
	 * Holds the total item count at the last scroll-triggered load, which ScrollListener uses to
	 * avoid loading again at the same point; refresh resets it to 0.
	 */
	int lastScrollPosition;
	/**
	 * 0 before any reply, 1 after the list request, 2 after the detail request; the adapter skips
	 * images while it is 1.
	 */
	int loadStage;
	/**
	 * 2 is a fresh load from the header button; 1 loads older records from the footer button or
	 * from scrolling.
	 */
	int direction;
	int userId;
	int queryType;
	String loginKey;

	// 缓存使用到的城市名称
	private SparseArray cityNames;
	// 缓存使用到的消费类别名称
	private SparseArray goodsClassNames;

	String statusBuying, statusWaiting, statusFinished, statusUnknown;

	private ProcessingDialog processingDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The root view is built once and kept, so later calls reuse it and the arguments check,
		// the listener setup and the first load run only on the first call.
		if (rootView == null) {
			rootView = (LinearLayout) inflater.inflate(
					R.layout.acti_listview_common, container, false);

			// The arguments must hold AEKI_FRAG_TYPE as "0", "1" or "2"; a missing bundle, a
			// missing key or any other value throws IllegalArgumentException. For example, "1"
			// gives queryType 1.
			Bundle bundle = this.getArguments();
			if (bundle != null) {
				String a = bundle.getString("com.pelnetia.tsc.AEKI_FRAG_TYPE");
				if (a == null) {
					throw new IllegalArgumentException("必须传入参数com.pelnetia.tsc.AEKI_FRAG_TYPE！");
				} else {
					if (TextUtils.equals(a, "0")) {
						queryType = 0;
					} else if (TextUtils.equals(a, "1")) {
						queryType = 1;
					} else if (TextUtils.equals(a, "2")) {
						queryType = 2;
					} else {
						throw new IllegalArgumentException("参数com.pelnetia.tsc.AEKI_FRAG_TYPE值只能为0、1、2！");
					}
				}
			} else {
				throw new IllegalArgumentException("必须传入参数com.pelnetia.tsc.AEKI_FRAG_TYPE！");
			}

			// 得到缓存使用到的资源
			this.activity = (GuideLimitSellListActivity) getActivity();
			bitmapCache = new BitmapCache(activity);
			cityNames = new SparseArray();
			goodsClassNames = new SparseArray();

			// 读取用户身份信息
			SharedPreferences sharedPreferences = activity.getSharedPreferences(
					"com.pelnetia.tsc.FILE_KEY", Activity.MODE_PRIVATE);
			// Without stored credentials, userId is 0 and loginKey is empty, and these values are
			// sent as they are.
			userId = sharedPreferences.getInt("com.pelnetia.tsc.USER_ID", 0);
			loginKey = sharedPreferences.getString("com.pelnetia.tsc.LOGIN_KEY", "");

			listView = (ListView) rootView.findViewById(R.id.lv_list);

			refreshButton = (Button) inflater.inflate(
					R.layout.infl_btn_get_more, null);
			refreshButton.setText(getString(R.string.btn_click_refresh));
			earlierButton = (Button) inflater.inflate(
					R.layout.infl_btn_get_more, null);
			earlierButton.setText(getString(R.string.btn_earlier));
			// This header and footer offset list positions by one from adapter positions.
			listView.addHeaderView(refreshButton);
			listView.addFooterView(earlierButton);

			adapter = new LimitSellAdapter(this, activity,
					new ArrayList<BizNotice>());
			listView.setAdapter(adapter);

			lastScrollPosition = 0;
			// The first load is a fresh one, so it drives the refresh button.
			direction = 2;
			loadStage = 0;

			statusBuying = activity
					.getString(R.string.sm_rb_limit_sell_status_2);
			statusWaiting = activity
					.getString(R.string.sm_rb_limit_sell_status_3);
			statusFinished = activity
					.getString(R.string.sm_rb_limit_sell_status_4);
			statusUnknown = activity
					.getString(R.string.sm_rb_limit_sell_status_5);

			setupListeners();
			loadLimitSellList(false);
		}

		ViewGroup parent = (ViewGroup) rootView.getParent();
		// A kept root view may still belong to the previous container, and Android refuses to add
		// a view that already has a parent, so it is detached first.
		if (parent != null) {
			parent.removeView(rootView);
		}

		return rootView;
	}

	public void refresh(boolean showDialog) {
		// Scroll tracking is reset as well, so loading on scroll works again for the new list.
		adapter.clear();
		adapter.notifyDataSetChanged();
		lastScrollPosition = 0;
		this.loadLimitSellList(showDialog);
	}

	void loadLimitSellList(boolean showDialog) {
		if (!NetworkUtil.checkNetwork(activity)) {
			AppUtils.showToastById(activity, R.string.err_network_unavailable);
		} else {
			// The current direction picks which button shows the searching state; with no network
			// nothing is sent and both buttons stay as they are.
			this.setButtonSearching(direction);

			if (showDialog)
				showProcessingDialog();

			LimitSellFetchTask thread = new LimitSellFetchTask(this);
			// Each load creates a new cached thread pool to run its task.
			thread.executeOnExecutorCompat(Executors.newCachedThreadPool(), new Uri[0]);
		}
	}

	/**
	 * 第二次请求：根据第一次返回的bizIds读取导购名称和图片地址
	 */
	private void requestBizDetails(boolean showDialog, String bizIds) {
		if (!NetworkUtil.checkNetwork(activity)) {
			AppUtils.showToastById(activity, R.string.err_network_unavailable);
		} else {
			if (showDialog)
				showProcessingDialog();

			BizNoticeFetchTask thread = new BizNoticeFetchTask(this, bizIds);
			thread.executeOnExecutorCompat(Executors.newCachedThreadPool(), new Uri[0]);
		}
	}

	/**
	 * 第二次读取完成后，补充导购名称和图片地址
	 */
	void applyBizNoticeDetails(ArrayList l) {
		// loadStage is set before the merge so that the redraw loads images.
		loadStage = 2;
		dismissProcessingDialog();

		// An empty detail list throws IllegalArgumentException.
		if (l.size() == 0) {
			throw new IllegalArgumentException("获得限时卖第二步时，服务器返回list不应该为空！");
		} else {
			for (Object element : l) {
				BizNotice another = (BizNotice) element;

				// Looks up each detail by notice id. Ids no longer in the adapter are skipped.
				BizNotice notice = (BizNotice) adapter.items
						.get(another.id);
				if (notice == null)
					continue;
				notice.firstPicUrl = another.firstPicUrl;
				notice.guideName = another.guideName;
				notice.shopLogoUrl = another.shopLogoUrl;
				// The list is redrawn after each merged notice.
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 第一次读取完成后更新列表，再读取详情
	 */
	void applyLimitSellList(ArrayList l, String bizIds) {
		// Stage 1 makes the adapter skip images until the details arrive.
		this.loadStage = 1;
		dismissProcessingDialog();
		// Idles the button for the direction in effect when the reply arrives.
		setButtonIdle(direction);

		if (l.size() != 0) {
			adapter.addBizNotices(l);
			adapter.notifyDataSetChanged();
		}

		// With empty bizIds no detail request is sent, and loadStage stays 1.
		if (!TextUtils.isEmpty(bizIds))
			this.requestBizDetails(false, bizIds);
	}

	private void setButtonSearching(int dir) {
		// Any direction other than 2 acts on the earlier button.
		if (dir == 2) {
			refreshButton.setText(this.getResources().getString(
					R.string.btn_searching));
			refreshButton.setEnabled(false);
		} else {
			earlierButton.setText(this.getResources().getString(
					R.string.btn_searching));
			earlierButton.setEnabled(false);
		}
	}

	void setButtonIdle(int dir) {
		if (dir == 2) {
			refreshButton.setText(getResources().getString(
					R.string.btn_click_refresh));
			refreshButton.setEnabled(true);
		} else {
			earlierButton.setText(getResources().getString(R.string.btn_earlier));
			earlierButton.setEnabled(true);
		}
	}

	final void dismissProcessingDialog() {
		if (this.processingDialog != null)
			processingDialog.dismiss();
	}

	// 显示加载中的提示框
	private void showProcessingDialog() {
		// The dialog is built on first use and reused by later calls.
		if (processingDialog == null) {
			DialogBuilder builder = new DialogBuilder(activity);
			builder.setProcessing(true).setProcessingMessage(
					this.getResources().getString(R.string.content_searching));
			processingDialog = builder.create();
		}
		processingDialog.show();
	}

	final String getGoodsClassName(int classId) {
		// Each id queries the database once; an id whose name comes back null is queried again on
		// later calls.
		if (goodsClassNames.get(classId) == null) {
			goodsClassNames.put(classId, TscDbAccess.getGoodsClass(activity, classId).name);
		}
		return (String) goodsClassNames.get(classId);
	}

	final String getCityName(int cityId) {
		if (cityNames.get(cityId) == null) {
			cityNames.put(cityId, TscDbAccess.getCityById(activity, cityId).name);
		}
		return (String) cityNames.get(cityId);
	}

	private void setupListeners() {
		// SetupListenersRunnable attaches the refresh, earlier, scroll and item-click listeners.
		Thread thread = new Thread(new SetupListenersRunnable(this));
		thread.start();
	}
}
