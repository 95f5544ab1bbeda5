/*
 * A shop manager's list of guides waiting to join the shop. Pages come from GuideListTask through
 * the footer button or by scrolling to the end; tapping a row or its agree button asks for a
 * confirm and then sends AgreeJoinTask, whose success removes the row.
 */
package com.pelnetia.tsc.view.acti;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ListView;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.BitmapCache;
import com.pelnetia.tsc.view.other.DialogBuilder;
import com.pelnetia.tsc.view.other.ProcessingDialog;
import com.pelnetia.tsc.view.other.UserInfo;

import java.util.ArrayList;
import java.util.concurrent.Executors;

public class GuideApproveActivity extends ActionBarActivity {
	Activity context;
	int userId;
	String loginKey;

	ListView listView;
	/** 列表底部的“查看更多”按钮 */
	Button approveButton;
	GuideMemberAdapter adapter;
	BitmapCache imageCache;
	/** 上次滚动到底部时加载的位置，同一位置只加载一次 */
	int lastLoadOffset;
	private ProcessingDialog processingDialog;

	final void loadGuideList() {
		new GuideListTask(this).executeOnExecutorCompat(Executors.newCachedThreadPool(), new Void[0]);
	}

	/** 查询期间禁用底部按钮 */
	final void onApproveClick() {
		approveButton.setText(getResources().getString(R.string.btn_searching));
		approveButton.setEnabled(false);
	}

	final void showGuideList(ArrayList guides) {
		for (Object guide : guides) {
			adapter.addItem((UserInfo) guide);
		}
		adapter.notifyDataSetChanged();
		approveButton.setText(getResources().getString(guides.isEmpty() ? R.string.btn_no_more : R.string.btn_get_more));
		approveButton.setEnabled(!guides.isEmpty());
	}

	final void onLoadFailed() {
		approveButton.setText(getResources().getString(R.string.btn_get_more));
		approveButton.setEnabled(true);
	}

	final void showApproveDialog(int position, UserInfo entry) {
		new AlertDialog.Builder(this).setIcon(R.drawable.ic_help)
				.setTitle("同意" + entry.name + "加入本店？")
				.setPositiveButton(R.string.btn_confirm, new ApproveConfirmListener(this, position, entry))
				.setNegativeButton(R.string.btn_cancel, new ApproveCancelListener(this)).show();
	}

	final void approveMember(int position, UserInfo entry) {
		if (processingDialog == null) {
			processingDialog = new DialogBuilder(context).setProcessing(true)
					.setProcessingMessage(getResources().getString(R.string.content_submitting)).create();
		}
		processingDialog.show();
		new AgreeJoinTask(this, entry, position).executeOnExecutorCompat(Executors.newCachedThreadPool(), new Integer[0]);
	}

	/** 审批成功：移除该行 */
	final void addMember(int position, String msg) {
		processingDialog.dismiss();
		adapter.removeItem(position);
		adapter.notifyDataSetChanged();
		AppUtils.showToast(context, msg);
	}

	final void onRequestFailed() {
		processingDialog.dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acti_listview_common);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		SharedPreferences prefs = getSharedPreferences("com.pelnetia.tsc.FILE_KEY", MODE_PRIVATE);
		userId = prefs.getInt("com.pelnetia.tsc.USER_ID", 0);
		loginKey = prefs.getString("com.pelnetia.tsc.LOGIN_KEY", "");
		context = this;
		imageCache = new BitmapCache(this);

		listView = (ListView) findViewById(R.id.lv_list);
		approveButton = (Button) LayoutInflater.from(this).inflate(R.layout.infl_btn_get_more, null);
		listView.addFooterView(approveButton);
		adapter = new GuideMemberAdapter(this, this, new ArrayList());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ApproveItemClickListener(this));
		lastLoadOffset = 0;

		new Thread(new GuideApproveInitRunnable(this)).start();
		onApproveClick();
		loadGuideList();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
}
