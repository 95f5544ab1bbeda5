/*
 * Dialog for changing the shop's goods classes. onCreateDialog reads the user id and login key
 * from shared preferences, seeds the selector with the activity's current class ids, loads
 * selector data on a background thread, and wires the confirm and cancel buttons. Confirm leads to
 * updateGoodsClass, which shows a progress dialog and runs UpdateGoodsClassTask. That task reads
 * userId and loginKey from this fragment and ends in either onGoodsClassUpdated or hideProgress.
 * The host must be a ShopSpaceActivity.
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
import android.widget.TextView;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.view.acti.ShopSpaceActivity;
import com.pelnetia.tsc.view.other.DialogBuilder;
import com.pelnetia.tsc.view.other.MyGoodsClassSelector;
import com.pelnetia.tsc.view.other.ProcessingDialog;
import com.pelnetia.tsc.util.AppUtils;

import java.util.concurrent.Executors;

/**
 * 设置店铺所属类目的DialogFragment
 */
public class ShopDialogFragment extends DialogFragment
{
    ShopSpaceActivity shopSpaceActivity;
    DialogFragment dialog;
    /**
     * Read from preferences on each dialog creation and sent by the update task. Defaults to 0
     * when no id is stored.
     */
    int userId;
    /**
     * Defaults to "" when no key is stored, and is sent to the server as is.
     */
    String loginKey;

    MyGoodsClassSelector goodsClassSelector;
    private TextView confirmButton;
    private TextView cancelButton;
    /**
     * Set by the confirm listener just before the request, and copied to the activity only after a
     * successful reply.
     */
    String selectedGoodsClassIds;

    private ProcessingDialog progressDialog;

    /**
     * Builds the progress dialog once and reuses it afterwards, so repeated submits show the same
     * instance.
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
     * Shows progress first, then runs the task on a newly created cached thread pool. The reply
     * comes back through the task's handleResult.
     */
    final void updateGoodsClass(int shopId, String selectedGoodsClassIds)
    {
        showProgress();
        UpdateGoodsClassTask loginTask = new UpdateGoodsClassTask(this,shopId,selectedGoodsClassIds);
        loginTask.executeOnExecutorCompat(Executors.newCachedThreadPool()
                , new Void[0]);
    }

    /**
     * Called only when the server replies with code 1. It hides progress, closes this dialog,
     * toasts the server message, and then pushes the saved ids to the activity.
     */
    final void onGoodsClassUpdated(String msg)
    {
        hideProgress();
        dialog.dismiss();
        AppUtils.showToastLong(shopSpaceActivity, msg);
        shopSpaceActivity.setGoodsClassIds(selectedGoodsClassIds);
    }

    /**
     * Does nothing if showProgress never ran; the task also calls it on every failure branch.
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
        // Throws ClassCastException if the host is not a ShopSpaceActivity.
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
        View dialogLayout = inflater.inflate(R.layout.infl_dialog_update_shop_goods_class, null);
        builder.setView(dialogLayout);

        // This local AlertDialog is returned and shown, while the field dialog keeps the fragment
        // that the listeners and callbacks dismiss.
        final AlertDialog dialog = builder.create();

        goodsClassSelector = (MyGoodsClassSelector) dialogLayout.findViewById(R.id.mgcs_gc_selector);
        confirmButton = (TextView) dialogLayout.findViewById(R.id.tv_btn_confirm);
        cancelButton = (TextView) dialogLayout.findViewById(R.id.tv_btn_cancel);

        // This local variable is used only to seed the selector. The field of the same name stays
        // unset until confirm is tapped.
        String selectedGoodsClassIds = shopSpaceActivity.getGoodsClassIds();
        goodsClassSelector.setMaxRows(0);
        goodsClassSelector.setAvailableGCIds("");
        goodsClassSelector.setSelectedGCIds(selectedGoodsClassIds);

        // 后台线程准备类目选择器的数据
        new Thread(new GoodsClassLoaderTask(this)).start();

        // 确认更新类目
        confirmButton.setOnClickListener(new ConfirmGoodsClassClickListener(this));

        // 取消更新商品类目
        cancelButton.setOnClickListener(new CancelGoodsClassClickListener(this));

        return dialog;
    }

}
