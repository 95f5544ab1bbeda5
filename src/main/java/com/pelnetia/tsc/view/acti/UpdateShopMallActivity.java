/*
 * Changes the mall a shop belongs to. It hosts CitySettingFragment with action 3 (city and mall
 * search), asks for confirmation, sends the new mall through UpdateMallTask and returns the new
 * mall's id, name and picture to ShopSpaceActivity.
 */
package com.pelnetia.tsc.view.acti;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.view.fragment.CitySettingFragment;
import com.pelnetia.tsc.view.other.DialogBuilder;
import com.pelnetia.tsc.view.other.ProcessingDialog;

import java.util.concurrent.Executors;

public class UpdateShopMallActivity extends ActionBarActivity {

	/**
	 * Read from the login preferences in onCreate, with 0 and "" as fallbacks when absent.
	 */
	int userId;
	String loginKey;
	/** 店铺ID，必选 */
	int shopId;
	/** 店铺当前所属的商场ID */
	private int mallId;
	/**
	 * Set once to this activity and used wherever a Context is needed.
	 */
	UpdateShopMallActivity context;
	private ProcessingDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acti_update_shop_mall);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		Intent intent = getIntent();
		shopId = intent.getIntExtra("com.pelnetia.tsc.AEKI_SHOP_ID", 0);
		// A missing mall id defaults to 0; updateMall_pre compares the chosen mall with it to skip
		// an unchanged choice.
		mallId = intent.getIntExtra("com.pelnetia.tsc.AEKI_MALL_ID", 0);
		// Only the shop id is required; 0 counts as missing and throws.
		if (shopId == 0) {
			throw new IllegalArgumentException(getClass().getName() + "的输入参数必须包括："
					+ "com.pelnetia.tsc.AEKI_SHOP_ID" + "！");
		}

		SharedPreferences prefs = getSharedPreferences("com.pelnetia.tsc.FILE_KEY", MODE_PRIVATE);
		userId = prefs.getInt("com.pelnetia.tsc.USER_ID", 0);
		loginKey = prefs.getString("com.pelnetia.tsc.LOGIN_KEY", "");
		context = this;

		// The fragment is added only on a fresh start. After recreation the fragment manager
		// restores the existing one, and adding it again would stack a second copy.
		if (savedInstanceState == null) {
			// 动作3：选择城市和商场
			CitySettingFragment fragment = new CitySettingFragment();
			Bundle args = new Bundle();
			args.putInt("com.pelnetia.tsc.AEKI_FRAG_ACTION", 3);
			fragment.setArguments(args);
			getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
		}
	}

	/** 确认更改商场点击事件监听方法 */
	public void updateMall_pre(View view) {
		EditText etMallName = (EditText) findViewById(R.id.et_search_mall);
		// The chosen mall id travels as the tag of the mall search field; no tag means no mall has
		// been picked yet.
		if (etMallName.getTag() == null) {
			AppUtils.showToastById(context, R.string.err_select_mall);
			return;
		}

		// Unboxing cast: the tag must be an Integer, or this throws ClassCastException.
		int newMallId = (Integer) etMallName.getTag();
		// Picking the current mall closes the screen without a request, so the caller gets the
		// default canceled result.
		if (newMallId == mallId) {
			finish();
		} else {
			// In this dialog the negative button confirms and the positive button cancels, so
			// UpdateMallConfirmListener belongs on the negative side.
			new AlertDialog.Builder(context).setIcon(R.drawable.ic_help)
					.setTitle(R.string.title_confirm_update).setMessage(R.string.shops_content_update_mall_info)
					.setNegativeButton(R.string.btn_confirm, new UpdateMallConfirmListener(this, newMallId))
					.setPositiveButton(R.string.btn_cancel, new UpdateMallCancelListener(this)).show();
		}
	}

	/**
	 * Builds the submitting dialog once and reuses it; hideProgress only dismisses it.
	 */
	final void showProgress() {
		if (progressDialog == null) {
			DialogBuilder builder = new DialogBuilder(context);
			builder.setProcessing(true).setProcessingMessage(getResources().getString(R.string.content_submitting));
			progressDialog = builder.create();
		}
		progressDialog.show();
	}

	final void hideProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/** 发送更改商场请求 */
	final void updateMall(int newMallId) {
		// Runs UpdateMallTask for newMallId on a new cached thread pool with no task parameters.
		new UpdateMallTask(this, newMallId).executeOnExecutorCompat(Executors.newCachedThreadPool(), new Void[0]);
	}

	/** 更改成功：把新的商场交回店铺空间 */
	final void onMallUpdated(String msg, int newMallId, String mallName, String mallPicUrl) {
		hideProgress();
		AppUtils.showToastLong(context, msg);
		Intent data = new Intent();
		// The result carries the id, name and picture URL under the AEKO_ keys, paired with
		// RESULT_OK before finishing.
		data.putExtra("com.pelnetia.tsc.AEKO_MALL_ID", newMallId);
		data.putExtra("com.pelnetia.tsc.AEKO_MALL_NAME", mallName);
		data.putExtra("com.pelnetia.tsc.AEKO_MALL_PIC_URL", mallPicUrl);
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			FragmentManager fm = getSupportFragmentManager();
			// Up first pops a fragment back stack entry if there is one, and finishes only when
			// the stack is empty. Returning true keeps super from handling it.
			if (fm.getBackStackEntryCount() > 0) {
				fm.popBackStack();
			} else {
				finish();
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
