/*
 * Builds a goods-category picker dialog around a MyGoodsClassSelector created from the type, ids
 * and names held in the fields. onCreateDialog inflates the layout, inserts the selector, posts
 * GoodsClassSelectorLayoutTask and wires the three buttons to listener classes. Those listeners
 * read the package-visible activity, selector and dialog fields. Subclasses get the result through
 * onGoodsClassSelected. The setters only affect the selector if they are called before
 * onCreateDialog, because that is the only place the fields are read.
 */
package com.pelnetia.tsc.view.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.view.other.MyGoodsClassSelector;

import java.util.ArrayList;

/**
 * 商品类别选择对话框
 */
public abstract class ClassSelectDialogBase extends DialogFragment {
    /**
     * These three fields are package-visible so the listener classes can reach them; they are null
     * until onCreateDialog runs.
     */
    Activity activity;
    MyGoodsClassSelector selector;
    DialogFragment dialog;
    private TextView confirmButton;
    private TextView cancelButton;
    private TextView noSelectButton;
    private int gcType;
    private String gcIds;
    private String gcNames;

    public ClassSelectDialogBase(Context context, int type, String ids, String names) {
        super();
        gcType = type;
        gcIds = ids;
        gcNames = names;
    }

    public void setGcType(int gcType) {
        this.gcType = gcType;
    }

    public void setGcIds(String ids) {
        this.gcIds = ids;
    }

    // 选择内容的回调
    public abstract void onGoodsClassSelected(String ids, ArrayList gcNames);

    public void setGcNames(String titles) {
        this.gcNames = titles;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        activity = getActivity();
        // The listeners dismiss through this fragment, so closing goes through
        // DialogFragment.dismiss rather than the AlertDialog.
        dialog = this;
        // 1.Create dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        // 2.Get the layout inflater
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.infl_dialog_goods_class_selector, null);
        builder.setView(view);
        AlertDialog ad = builder.create();
        LinearLayout layoutParent = (LinearLayout) view.findViewById(R.id.ll_add_gc_selector_here);
        // The selector takes the type, ids and names as they stand at this moment; later setter
        // calls do not reach it.
        selector = new MyGoodsClassSelector(activity, gcType, gcIds, gcNames);
        layoutParent.addView(selector);
        // 在UI线程中等待布局后再加载数据并调整selector尺寸
        selector.post(new GoodsClassSelectorLayoutTask(this));
        confirmButton = (TextView) view.findViewById(R.id.tv_btn_confirm);
        cancelButton = (TextView) view.findViewById(R.id.tv_btn_cancel);
        noSelectButton = (TextView) view.findViewById(R.id.tv_btn_no_select);
        confirmButton.setOnClickListener(new GoodsClassConfirmListener(this));
        cancelButton.setOnClickListener(new GoodsClassDismissListener(this));
        noSelectButton.setOnClickListener(new GoodsClassClearListener(this));
        // The buttons are wired after create(), which works because they belong to the same view
        // instance already set on the builder.
        return ad;
    }
}
