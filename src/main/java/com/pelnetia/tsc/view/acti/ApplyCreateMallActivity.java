/*
 * Lets the user request a new mall by name for the city id passed in the intent. Input is trimmed
 * and validated, and the network is checked. ApplyMallTask then submits the name in the background
 * while a processing dialog shows. showResultDialog puts a result message into that same dialog
 * and closes the activity after a delay.
 */
package com.pelnetia.tsc.view.acti;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.InputValidator;
import com.pelnetia.tsc.util.NetworkUtil;
import com.pelnetia.tsc.view.other.DialogBuilder;
import com.pelnetia.tsc.view.other.ProcessingDialog;

import java.util.concurrent.Executors;

public class ApplyCreateMallActivity extends ActionBarActivity {

    Activity activity;
    private EditText mallNameInput;
    String loginKey;
    int cityId;
    int userId;
    private ProcessingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.acti_apply_create_mall);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        // The city id is 0 when the caller gives none.
        int argCityId = intent.getIntExtra("com.pelnetia.tsc.AEKI_CITY_ID", 0);

        SharedPreferences prefs = getSharedPreferences("com.pelnetia.tsc.FILE_KEY", Context.MODE_PRIVATE);
        // User id and login key come from shared preferences; they are 0 and empty when absent.
        userId = prefs.getInt("com.pelnetia.tsc.USER_ID", 0);
        loginKey = prefs.getString("com.pelnetia.tsc.LOGIN_KEY", "");

        cityId = argCityId;

        activity = this;

        mallNameInput = (EditText) findViewById(R.id.et_mall_name);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the activity, but every item is still passed to the base class.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Checks run in order, format first and then network, so a badly formed name is reported even
     * when offline.
     */
    public void subApplyMall(View view) {
        String input = mallNameInput.getText().toString().trim();
        if (!InputValidator.isValidLabel(input)) {
            AppUtils.showErrorHint(mallNameInput, activity, R.string.err_format_mall_name);
        } else if (!NetworkUtil.checkNetwork(activity)) {
            AppUtils.showToastById(activity, R.string.err_network_unavailable);
        } else {
            submitMallName(input);
        }
    }

    /**
     * The dialog is built lazily once and reused on later submits.
     */
    private void showLoadingDialog() {
        if (loadingDialog == null) {
            DialogBuilder builder = new DialogBuilder(activity);
            builder.setProcessing(true)
                    .setProcessingMessage(getResources().getString(R.string.content_submitting));
            loadingDialog = builder.create();
        }
        loadingDialog.show();
    }

    private void submitMallName(String name) {
        showLoadingDialog();
        // The dialog is shown before the task starts; each submit uses a new cached thread pool.
        new ApplyMallTask(this, name).executeOnExecutorCompat(Executors.newCachedThreadPool(), new Void[0]);
    }

    final void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Requires showLoadingDialog to have run first, since loadingDialog is used here without a
     * null check.
     */
    final void showResultDialog(String msg) {
        DialogBuilder builder = new DialogBuilder(activity);
        builder.setContent(msg);
        ProcessingDialog newDialog = builder.create();
        // The new result dialog is not shown itself; it is passed to the loading dialog already on
        // screen, which then drives the delayed finish.
        loadingDialog.swapContentInto(newDialog);

        AppUtils.finishAfterDelay(activity, loadingDialog);
    }
}
