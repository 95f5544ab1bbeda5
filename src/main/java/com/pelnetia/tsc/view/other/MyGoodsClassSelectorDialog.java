/*
 * TextView that shows the chosen goods classes as text instead of holding selector rows itself.
 * Each constructor stores maxRows and the two id strings, wraps them in a DialogSelectCallback
 * data model and starts a background thread. showSelector posts a hint task when nothing is
 * selected. Otherwise it builds a MyGoodsClassSelector with the same values, runs its prepareData
 * on the calling thread and posts UpdateDialogTextTask with it. The setters keep the fields and
 * the data model in step.
 */
package com.pelnetia.tsc.view.other;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.view.fragment.ClassSelectDialogBase;

public class MyGoodsClassSelectorDialog extends TextView {
	
	MyGoodsClassSelectorDialog selfView;
	TextView dialogTextView;
	Context context;
	private Activity activity;
	private static final String logTag = MyGoodsClassSelectorDialog.class.getSimpleName();
	ClassSelectDialogBase dataModel;
	
	/* Selector属性 */
	/** 最大允许选择多少行，0表示使用系统值，<0都报错 */
	private int maxRows = 0;
	/**
	 * 允许选择哪些商品分类，该域存储底层分类ids。<br>
	 * Params：可以写底层分类，也可以写中间或顶层分类，也可以写成“1,2,3,4,5,6”这样
	 */
	private String availableGCIds = "";
	/** 已经选中的商品分类，该域是选定的商品分类的最子类域。写法格式同availableGCIds。 */
	private String selectedGCIds = "";
	
	/*** Design Time */
	public MyGoodsClassSelectorDialog(Context context) {
		super(context);
		initDialog(context);
	}
	
	/*** Code Time */
	public MyGoodsClassSelectorDialog(Context context, int maxRows,
			String availableGCIds, String selectedGCIds) {
		super(context);
		// Values are stored before initDialog so the data model is built from them.
		this.maxRows = maxRows;
		this.availableGCIds = availableGCIds;
		this.selectedGCIds = selectedGCIds;
		initDialog(context);
	}
	
	/*** XML Time */
	public MyGoodsClassSelectorDialog(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray styledAttributes =
				context.obtainStyledAttributes(attrs, R.styleable.MyGoodsClassSelector);
		// The same styleable and indexes as MyGoodsClassSelector are used, so one set of XML
		// attributes serves both views.
		maxRows = styledAttributes.getInt(0, 0);
		availableGCIds = styledAttributes.getString(1);
		selectedGCIds = styledAttributes.getString(2);
		styledAttributes.recycle();
		if (availableGCIds == null) {
			availableGCIds = "";
		}
		if (selectedGCIds == null) {
			selectedGCIds = "";
		}
		initDialog(context);
	}
	
	/**
	 * 初始化选择对话框的数据模型，并在后台加载数据。
	 * @param context 必须是Activity
	 */
	private void initDialog(Context context) {
		// runOnUiThread in showSelector needs an Activity, so any other Context throws here.
		if (!(context instanceof Activity))
			throw new IllegalStateException("构造" + logTag
					+ "时传入的Context必须是Activity！");
		this.selfView = this;
		this.context = context;
		activity = (Activity)context;
		dialogTextView = (TextView) this;
		// The data model is created before the background thread starts, and later setters forward
		// their changes to it.
		dataModel = new DialogSelectCallback(this, context, maxRows, availableGCIds, selectedGCIds);
		loadInBackground();
	}
	
	/**
	 * 在后台线程中加载数据。
	 */
	private void loadInBackground() {
		new Thread(new SelectorDialogOpenBinder(selfView)).start();
	}
	
	/**
	 * 根据已选商品分类准备数据，并在UI线程中更新显示的文字。
	 */
	public void showSelector() {
		// Both empty and "0" count as no selection, so "0" posts the hint without building a
		// selector.
		if (TextUtils.isEmpty(selectedGCIds) || TextUtils.equals("0", selectedGCIds)) {
			// 未选择任何商品分类
			activity.runOnUiThread(new SetSelectorHintTask(this));
		} else {
			// 初始化商品分类选择器
			MyGoodsClassSelector goodsClassSelector =
					new MyGoodsClassSelector(context, maxRows, availableGCIds, selectedGCIds);
			// The selector is not added to any layout here. Its constructor starts its own loader
			// thread, and prepareData queries the database on this thread.
			goodsClassSelector.prepareData();
			activity.runOnUiThread(new UpdateDialogTextTask(this, goodsClassSelector));
		}
	}
	
	/**
	 * 获得所选择的所有行的商品分类ID集合的字符串。
	 * 该域是选定的商品分类的最子类域。<br>
	 * @return idsStr ID字符串
	 */
	public String getSelectedGCIdsStr() {
		// Returns the stored string, as set by the constructor or setSelectedGCIds, rather than
		// choices read back from a selector.
		return selectedGCIds;
	}
	
	/** 设置可供选择的商品分类IDs字符串，它设定了分类的最大范围。 */
	public void setAvailableGCIds(String availableGCIds) {
		// Each setter updates its field and passes the same value to the data model.
		this.availableGCIds = availableGCIds;
		dataModel.setGcIds(availableGCIds);
	}

	/** 设置ClassSelector的最大可选商品分类数量 */
	public void setMaxRows(int maxRows) {
		this.maxRows = maxRows;
		dataModel.setGcType(maxRows);
	}
	
	/** 设置该View是否可用 */
	public void setPickerEnabled(boolean enabled) {
		// dialogTextView is this view, so this enables or disables the TextView itself.
		dialogTextView.setEnabled(enabled);
	}

	/** 设置已经选中的商品分类IDs字符串。 */
	public void setSelectedGCIds(String selectedGCIds) {
		this.selectedGCIds = selectedGCIds;
		dataModel.setGcNames(selectedGCIds);
	}
}
