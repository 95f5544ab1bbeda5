/*
 * Lists malls matching a name within a city, page by page, and lets the user pick one or go on to
 * apply for a new mall. onCreate requires the mall name extra, reads stored login data, adds three
 * footers to the list, starts MallListInitTask and requests the first page. loadMalls checks the
 * network, puts the get-more button into its searching state and starts SearchMallTask.
 * onMallsLoaded appends each page to the adapter and sets the button to get-more or no-more. The
 * modal loading dialog appears only for the first page.
 */
package com.pelnetia.tsc.view.acti;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.NetworkUtil;
import com.pelnetia.tsc.view.other.DialogBuilder;
import com.pelnetia.tsc.view.other.ProcessingDialog;

import java.util.ArrayList;
import java.util.concurrent.Executors;

public class SelectMallActivity extends ActionBarActivity {

	String mallName;
	String loginKey;
	int userId;
	int cityId;
	int pageNo = 0;
	int lastScrollEnd;
	ListView mallListView;
	SelectMallActivity activity;
	MallListAdapter mallAdapter;
	Button getMoreButton;
	Button notFoundButton;
	private ProcessingDialog loadingDialog;
	private String tag = getClass().getSimpleName();

	/**
	 * The dialog is built once and reused; dismissLoading only hides it, so it can be shown again
	 * later.
	 */
	private void showLoading() {
		if (loadingDialog == null) {
			DialogBuilder dialogBuilder = new DialogBuilder(activity);
			dialogBuilder
					.setProcessing(true)
					.setProcessingMessage(
							getResources().getString(R.string.content_searching));
			loadingDialog = dialogBuilder.create();
		}
		loadingDialog.show();
	}

	void onMallsLoaded(ArrayList array) {
		int length = array.size();
		// An empty page marks the end of the results: nothing is added and the button goes to its
		// disabled no-more state. The item click listener is set again for each non-empty page.
		if (length != 0) {
			mallAdapter.addItems(array);
			mallAdapter.notifyDataSetChanged();
			mallListView.setOnItemClickListener(new MallItemClickListener(
					SelectMallActivity.this));
			showGetMoreState();
		} else {
			showNoMoreState();
		}
		dismissLoading();
	}

	/**
	 * The cityId and mallName parameters shadow the fields of the same name. Only isFirstPage
	 * decides whether the modal dialog appears; later pages show progress on the button alone.
	 * Each call creates a new cached thread pool for its task.
	 */
	void loadMalls(boolean isFirstPage, int cityId, String mallName) {
		boolean isConnSucc = NetworkUtil.checkNetwork(activity);
		if (isConnSucc == false) {
			AppUtils.showToastById(activity,
					R.string.err_network_unavailable);
		} else {
			showSearchingState();
			if (isFirstPage) {
				showLoading();
			}
			new SearchMallTask(this, cityId, mallName)
					.executeOnExecutorCompat(Executors.newCachedThreadPool(), new Uri[0]);
		}
	}

	void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	private void preloadCities() {
		new MallListInitTask(this)
				.executeOnExecutorCompat(Executors.newCachedThreadPool(), new Void[0]);
	}


	private void showSearchingState() {
		getMoreButton.setText(getResources().getString(R.string.btn_searching));
		getMoreButton.setEnabled(false);
	}

	private void showGetMoreState() {
		getMoreButton.setText(getResources().getString(R.string.btn_get_more));
		getMoreButton.setEnabled(true);
	}

	private void showNoMoreState() {
		getMoreButton.setText(getResources().getString(R.string.btn_no_more));
		getMoreButton.setEnabled(false);
	}

	/**
	 * Passes the current city id on and finishes, so going back from the apply screen skips this
	 * list.
	 */
	public void gotoApplyCreateMall(View v) {
		Intent intent = new Intent(SelectMallActivity.this,
				ApplyCreateMallActivity.class);
		intent.putExtra("com.pelnetia.tsc.AEKI_CITY_ID", cityId);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acti_select_mall);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		Intent intent = getIntent();
		// A missing city id falls back to 0 and is not checked. A missing mall name throws
		// IllegalArgumentException before the rest of the screen is set up.
		int cityId = intent.getIntExtra("com.pelnetia.tsc.AEKI_CITY_ID", 0);
		String mallName = intent.getStringExtra("com.pelnetia.tsc.AEKI_MALL_NAME");

		if (mallName == null) {
			throw new IllegalArgumentException(new StringBuilder(tag)
					.append("的输入参数必须包括：").append("com.pelnetia.tsc.AEKI_MALL_NAME").append("！")
					.toString());
		}

		SharedPreferences sharedPreferences = getSharedPreferences("com.pelnetia.tsc.FILE_KEY",
				Context.MODE_PRIVATE);
		userId = sharedPreferences.getInt("com.pelnetia.tsc.USER_ID", 0);
		loginKey = sharedPreferences.getString("com.pelnetia.tsc.LOGIN_KEY", "");

		this.cityId = cityId;
		this.mallName = mallName;
		this.activity = this;
		mallListView = (ListView) findViewById(R.id.lv_mall_list);

		LayoutInflater inflater = LayoutInflater.from(this);
		getMoreButton = (Button) inflater.inflate(R.layout.infl_btn_get_more,
				null);
		notFoundButton = (Button) inflater.inflate(R.layout.infl_btn_not_found,
				null);
		View emptyLinearLayout = inflater.inflate(
				R.layout.infl_vls_4_btn_not_found, null);
		// Footers are added before setAdapter, which older ListView versions require. Only the
		// get-more button stays selectable; the other two footers are added with isSelectable
		// false.
		mallListView.addFooterView(getMoreButton);
		mallListView.addFooterView(notFoundButton, null, false);
		mallListView.addFooterView(emptyLinearLayout, null, false);

		mallAdapter = new MallListAdapter(this, activity);
		mallListView.setAdapter(mallAdapter);

		preloadCities();
		loadMalls(true, cityId, mallName);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
}
