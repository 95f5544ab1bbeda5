/*
 * Dialog for changing the shop's contact phone. onCreateDialog reads the user id and login key
 * from shared preferences, inflates the tel layout, and wires confirm and cancel. Confirm
 * validates the input and calls updateTel, which shows a progress dialog and runs
 * UpdateShopTelTask with this fragment. The task reads userId, loginKey and the activity's shop
 * id, and finishes in either onTelUpdated or hideProgress. The host must be a ShopSpaceActivity.
 */
package com.pelnetia.tsc.view.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.view.acti.ShopSpaceActivity;
import com.pelnetia.tsc.view.other.DialogBuilder;
import com.pelnetia.tsc.view.other.ProcessingDialog;
import com.pelnetia.tsc.util.AppUtils;

import java.util.concurrent.Executors;

/**
 * 设置店铺联系电话的DialogFragment
 */
public class ShopInfoDialog extends DialogFragment
{
    ShopSpaceActivity shopSpaceActivity;
    DialogFragment dialog;
    /**
     * Read from preferences on each dialog creation. Defaults to 0 when absent.
     */
    int userId;
    /**
     * Defaults to "" when absent, and is sent to the server unchanged.
     */
    String loginKey;

    /**
     * Read by ConfirmShopTelClickListener when confirm is tapped.
     */
    EditText shopTelInput;
    private TextView confirmButton;
    private TextView cancelButton;

    private ProcessingDialog progressDialog;

    /**
     * Creates the progress dialog on first use and reuses it on later submits.
     */
    private void showProgress()
    {
        if (progressDialog == null)
        {
            DialogBuilder dialogBuilder = new DialogBuilder(shopSpaceActivity);
            dialogBuilder.setProcessing(true)
                    .setProcessingMessage(getResources().getString(R.string.content_submitting));
            progressDialog = dialogBuilder.create();
        }
        progressDialog.show();
    }

    /**
     * Shows progress before starting the task on a fresh cached thread pool. The outcome returns
     * through UpdateShopTelTask.handleResult.
     */
    final void updateTel(String newTel)
    {
        showProgress();
        UpdateShopTelTask loginTask = new UpdateShopTelTask(this,newTel);
        loginTask.executeOnExecutorCompat(Executors.newCachedThreadPool()
                , new Void[0]);
    }

    /**
     * Runs only for a reply with code 1. It hides progress, closes the dialog, toasts the server
     * message, and shows the number that was sent in the activity's tel view.
     */
    final void onTelUpdated(String msg,String newTel)
    {
        hideProgress();
        dialog.dismiss();
        AppUtils.showToastLong(shopSpaceActivity, msg);
        shopSpaceActivity.getTelView().setText(newTel);

    }

    /**
     * Does nothing if no progress dialog was ever created.
     */
    final void hideProgress()
    {
        if (progressDialog != null)
        {
            progressDialog.dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // Throws ClassCastException if the host activity is not a ShopSpaceActivity.
        shopSpaceActivity = (ShopSpaceActivity) getActivity();
        dialog = this;

        // 从SharedPreferences中获取用户Id和登录密钥
        SharedPreferences sp = shopSpaceActivity.getSharedPreferences("com.pelnetia.tsc.FILE_KEY",
                Context.MODE_PRIVATE);
        userId = sp.getInt("com.pelnetia.tsc.USER_ID", 0);
        loginKey = sp.getString("com.pelnetia.tsc.LOGIN_KEY", "");

        // 创建AlertDialog.Builder对象
        AlertDialog.Builder builder = new AlertDialog.Builder(shopSpaceActivity);

        // 初始化dialog布局
        LayoutInflater inflater = LayoutInflater.from(shopSpaceActivity);
        View dialogLayout = inflater.inflate(R.layout.infl_dialog_update_shop_tel, null);
        builder.setView(dialogLayout);

        // The returned AlertDialog is what is shown, while the field dialog holds the fragment
        // that onTelUpdated dismisses.
        final AlertDialog dialog = builder.create();

        shopTelInput = (EditText) dialogLayout.findViewById(R.id.et_shop_tel);
        confirmButton = (TextView) dialogLayout.findViewById(R.id.tv_btn_confirm);
        cancelButton = (TextView) dialogLayout.findViewById(R.id.tv_btn_cancel);

        // 确认更新店铺电话
        confirmButton.setOnClickListener(new ConfirmShopTelClickListener(this));

        // 取消更新店铺电话
        cancelButton.setOnClickListener(new CancelShopTelClickListener(this));

        return dialog;
    }

}
