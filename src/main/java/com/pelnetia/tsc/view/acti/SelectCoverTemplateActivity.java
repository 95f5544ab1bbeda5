/*
 * Shows cover template images in a two-column table and returns the chosen template's URL to the
 * caller. onCreate reads the stored user id and login key, checks the network, shows a processing
 * dialog and starts LoadCoverTemplatesTask. showCoverTemplates then builds the grid from the
 * loaded URLs and dismisses the dialog. Each image carries its URL as its view tag, and each cell
 * wrapper is kept in wrapperLayouts and handed to a CoverTemplateBinder. The selected view's tag
 * is what goes back as the AEKO_SELECTED_COVER_URL extra with RESULT_OK.
 */
package com.pelnetia.tsc.view.acti;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.BitmapUtils;
import com.pelnetia.tsc.util.NetworkUtil;
import com.pelnetia.tsc.view.other.DialogBuilder;
import com.pelnetia.tsc.view.other.ProcessingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class SelectCoverTemplateActivity extends ActionBarActivity {

	Activity hostActivity;
	int userId;
	String loginKey;
	/**
	 * Wrapper layouts of every template cell, in grid order. It is created empty in onCreate and
	 * filled by showCoverTemplates, so it is null until onCreate has run.
	 */
	List wrapperLayouts;
	private TableLayout templateTable;
	private ProcessingDialog loadingDialog;

	private void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * Template image chosen by the user, with the cover URL in its tag; while it is null,
	 * updateCoverUrl_P1 does nothing.
	 */
	View selectedView;

	public void updateCoverUrl_P1(View v) {
		if (selectedView != null) {
			// Without a connection the method only shows a toast and stays on this screen, so no
			// result is set.
			boolean isConnSucc = NetworkUtil.checkNetwork(hostActivity);
			if (!isConnSucc) {
				AppUtils.showToastById(hostActivity,
						R.string.err_network_unavailable);
				return;
			}
			final String url = (String) selectedView.getTag();
			Intent data = new Intent();
			data.putExtra("com.pelnetia.tsc.AEKO_SELECTED_COVER_URL", url);
			// The result is set before finish() so the caller gets the URL with RESULT_OK; the
			// update task is then started with that same URL on a new cached thread pool.
			setResult(Activity.RESULT_OK, data);
			finish();
			AppUtils.finishAfterDelay(hostActivity, loadingDialog);
			new UpdateCoverTask2(this)
					.executeOnExecutorCompat(Executors.newCachedThreadPool(),
							new String[]{url});
		}
	}

	void finishWithCover(String coverUrl) {
		AppUtils.showToastLong(hostActivity, coverUrl);
		// selectedView is read without a null check, so this must only run after a template was
		// selected. The returned extra is the selected tag, while coverUrl is only shown in a long
		// toast.
		String tag = (String) selectedView.getTag();
		Intent data = new Intent();
		data.putExtra("com.pelnetia.tsc.AEKO_SELECTED_COVER_URL", tag);
		setResult(Activity.RESULT_OK, data);
		finish();
	}

	void showCoverTemplates(String mustMatchUrl, final ArrayList array) {
		final int totalNum = array.size();
		// This is the ceiling of totalNum / 2. With 5 URLs, 5 / 2 + 5 % 2 = 3 rows, and index 5 in
		// the last row fails the bound check, which leaves one empty cell.
		final int rowNum = (totalNum / 2) + (totalNum % 2);
		for (int i = 0; i < rowNum; i++) {
			TableRow tableRow = new TableRow(hostActivity);
			for (int j = 0; j < 2; j++) {
				final int index = (i * 2) + j;
				if (index <= totalNum - 1) {
					final String url = (String) array.get(index);
					View v = LayoutInflater.from(hostActivity).inflate(
							R.layout.infl_cover_template, null);
					LinearLayout wrapperLayout = (LinearLayout) v
							.findViewById(R.id.ll_temp_wrapper);
					ImageView imageView = (ImageView) v
							.findViewById(R.id.iv_temp);
					tableRow.addView(v);

					wrapperLayouts.add(wrapperLayout);
					imageView.setTag(url);
					// Highlights the cell whose URL equals mustMatchUrl; TextUtils.equals treats
					// two nulls as equal and a null against a string as unequal.
					if (TextUtils.equals(url, mustMatchUrl)) {
						wrapperLayout
								.setBackgroundColor(hostActivity
										.getResources()
										.getColor(R.color.tsc_color_blue_dodger));
					}
					BitmapUtils.setImage(imageView, null, 5,
							url, hostActivity, null, null,
							new CoverTemplateBinder(this, imageView,
									wrapperLayout));
				}
			}
			templateTable.addView(tableRow);
			// A spacer row with a minimum height of 20 pixels goes between rows but not after the
			// last one, so 3 rows get 2 spacers.
			if (i != rowNum - 1) {
				TableRow emptyRow = new TableRow(hostActivity);
				emptyRow.setMinimumHeight(20);
				templateTable.addView(emptyRow);
			}
		}
		dismissLoading();
	}

	private void showLoading(boolean isShowProc, int msgResId) {
		DialogBuilder dialogBuilder = new DialogBuilder(hostActivity);
		if (isShowProc) {
			dialogBuilder.setProcessing(isShowProc)
					.setProcessingMessage(getString(msgResId));
		} else {
			dialogBuilder.setContent(getString(msgResId));
		}
		// Only one dialog is kept: the first call creates it, and later calls swap the new content
		// into it. show() runs only when the dialog is not already showing, so repeated calls do
		// not stack dialogs.
		if (loadingDialog == null) {
			loadingDialog = dialogBuilder.create();
		} else {
			loadingDialog.swapContentInto(dialogBuilder.create());
		}
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	private void loadTemplates() {
		new LoadCoverTemplatesTask(this)
				.executeOnExecutorCompat(Executors.newCachedThreadPool(), new Void[0]);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acti_select_cover_template);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		SharedPreferences preferences = getSharedPreferences("com.pelnetia.tsc.FILE_KEY",
				Context.MODE_PRIVATE);
		userId = preferences.getInt("com.pelnetia.tsc.USER_ID", 0);
		loginKey = preferences.getString("com.pelnetia.tsc.LOGIN_KEY", "");
		hostActivity = this;

		templateTable = (TableLayout) findViewById(R.id.tl_template);
		wrapperLayouts = new ArrayList();

		boolean isConnSucc = NetworkUtil.checkNetwork(hostActivity);
		if (isConnSucc == false) {
			AppUtils.showToastById(hostActivity,
					R.string.err_network_unavailable);
		} else {
			showLoading(true, R.string.content_searching);
			loadTemplates();
		}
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
