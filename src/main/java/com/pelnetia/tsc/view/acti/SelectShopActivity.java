/*
 * Lists shops matching a name within a city, page by page, and lets the user pick one or go on to
 * create a shop. onCreate requires a non-zero city id and a shop name, reads stored login data,
 * adds three footers to the list, starts ShopListenerSetup on a separate thread and requests the
 * first page. loadShops checks the network, puts the get-more button into its searching state and
 * starts SearchShopTask. onShopsLoaded appends the results and sets the button to get-more or
 * no-more.
 */
package com.pelnetia.tsc.view.acti;

import android.app.Activity;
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

public class SelectShopActivity extends ActionBarActivity {

	String shopName;
	String loginKey;
	int cityId;
	int userId;
	int pageNo = 0;
	int lastScrollPos;
	ListView shopListView;
	Activity activity;
	ShopListAdapter shopAdapter;
	Button getMoreButton;
	Button notFoundButton;
	private ProcessingDialog loadingDialog;

	private String tag = getClass().getSimpleName();

	/**
	 * The dialog is built on first use, and the same instance is shown on every later call.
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

	void onShopsLoaded(ArrayList array) {
		int length = array.size();
		// An empty result ends paging and turns the button into a disabled no-more button. A
		// non-empty page is appended to the earlier ones, not swapped in, and the item click
		// listener is set again.
		if (length != 0) {
			shopAdapter.addItems(array);
			shopAdapter.notifyDataSetChanged();
			shopListView.setOnItemClickListener(new ShopItemClickListener2(
					SelectShopActivity.this));
			showGetMoreState();
		} else {
			showNoMoreState();
		}
		dismissLoading();
	}

	/**
	 * count acts as the first-page flag: when it is true, the modal dialog is shown as well as the
	 * button state. Each call creates a new cached thread pool for the task.
	 */
	void loadShops(boolean count, int cityId, String name) {
		boolean isConnSucc = NetworkUtil.checkNetwork(activity);
		if (!isConnSucc) {
			AppUtils.showToastById(activity, R.string.err_network_unavailable);
		} else {
			showSearchingState();
			if (count) {
				showLoading();
			}
			new SearchShopTask(this, cityId, name).executeOnExecutorCompat(
					Executors.newCachedThreadPool(), new Uri[0]);
		}
	}

	void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * Runs ShopListenerSetup on a plain thread rather than a task executor, alongside the first
	 * search that onCreate starts right after it.
	 */
	private void startWorkerThread() {
		Thread thread = new Thread(new ShopListenerSetup(
				SelectShopActivity.this));
		thread.start();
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

	public void gotoCreateShop(View v) {
		SharedPreferences preferences = getSharedPreferences("com.pelnetia.tsc.FILE_KEY",
				Context.MODE_PRIVATE);
		// The user id is read from preferences again into a local variable that shadows the field;
		// it is 0 if none is stored.
		int userId = preferences.getInt("com.pelnetia.tsc.USER_ID", 0);
		Intent intent = new Intent(SelectShopActivity.this,
				CreateShopActivity.class);
		intent.putExtra("com.pelnetia.tsc.AEKI_USER_ID", userId);
		intent.putExtra("com.pelnetia.tsc.AEKI_CITY_ID", cityId);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acti_select_shop);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		Intent intent = getIntent();
		int cityId = intent.getIntExtra("com.pelnetia.tsc.AEKI_CITY_ID", 0);
		String shopName = intent.getStringExtra("com.pelnetia.tsc.AEKI_SHOP_NAME");

		// Both extras are required here. A city id of 0 counts as missing because 0 is the
		// getIntExtra default.
		if (cityId == 0 || shopName == null) {
			throw new IllegalArgumentException(new StringBuilder(tag)
					.append("的输入参数必须包括：").append("com.pelnetia.tsc.AEKI_CITY_ID").append("、")
					.append("com.pelnetia.tsc.AEKI_SHOP_NAME").append("！").toString());
		}

		SharedPreferences sharedPreferences = getSharedPreferences("com.pelnetia.tsc.FILE_KEY",
				Context.MODE_PRIVATE);
		userId = sharedPreferences.getInt("com.pelnetia.tsc.USER_ID", 0);
		loginKey = sharedPreferences.getString("com.pelnetia.tsc.LOGIN_KEY", "");

		this.cityId = cityId;
		this.shopName = shopName;
		this.activity = this;
		shopListView = (ListView) findViewById(R.id.lv_shop_list);

		LayoutInflater inflater = LayoutInflater.from(this);
		getMoreButton = (Button) inflater.inflate(R.layout.infl_btn_get_more,
				null);
		notFoundButton = (Button) inflater.inflate(R.layout.infl_btn_not_found,
				null);
		View emptyLinearLayout = inflater.inflate(
				R.layout.infl_vls_4_btn_not_found, null);
		// Footers go in before setAdapter, as older ListView versions require; only the get-more
		// button can be selected.
		shopListView.addFooterView(getMoreButton);
		shopListView.addFooterView(notFoundButton, null, false);
		shopListView.addFooterView(emptyLinearLayout, null, false);

		shopAdapter = new ShopListAdapter(this, activity);
		shopListView.setAdapter(shopAdapter);

		startWorkerThread();

		loadShops(true, cityId, shopName);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Up navigation just closes this screen, and super is still called for every item.
		case android.R.id.home:
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
}
