/*
 * Compound view that lets a user pick goods classes in rows, each row holding up to three
 * cascading Spinners for levels one to three. Each constructor inflates the layout into this view,
 * posts a task to the UI thread and starts a background thread. prepareData settles maxRows,
 * filters both id strings through the database and checks them against each other. It then loads
 * the first-level list and posts the row rebuild to the UI thread. Each row's tag holds its
 * deepest chosen class id, and getSelectedGCIdsStr joins these tags. Static helpers turn id
 * strings into display text.
 */
package com.pelnetia.tsc.view.other;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.database.DatabaseHelper;
import com.pelnetia.tsc.util.AppUtils2;
import com.pelnetia.tsc.util.TscDbAccess;

import java.util.ArrayList;

public class MyGoodsClassSelector extends LinearLayout {
	
	/** Log输出标签 */
	private static final String logTag = MyGoodsClassSelector.class.getSimpleName();
	
	/** 该View外层的LinearLayout，用于获取子View */
	private MyGoodsClassSelector selfView;
	
	/** 行容器以及底部栏 */
	LinearLayout rowsPanel,bottomBar;
	
	/** 当前行数 */
	int rowCount;
	Button addButton;
	private LayoutInflater inflater;
	private Activity activity;
	Context context;
	
	/* 属性 */
	/** 最大允许选择多少行，0表示使用系统值，<0都报错 */
	int maxRows = 0;
	/** 允许选择哪些商品分类？可以写底层分类，也可以写中间分类，也可以写成“1,2,3,4,5,6”这样 */
	private String availableGCIds = "";
	/** 已经选中的商品分类，写法格式同availableGCIds */
	String selectedGCIds = "";
	/**
	 * 最底层的商品分类所有共同祖先的ID，在available或selected初始加载或改变时进行查询更新
	 */
	String availableGCNames;
	/** 已经选中的商品分类2维数组：父分类、子分类、孙分类(number)，[number][3] */
	int[][] selectedIdGroups;
	
	/** 底层商品分类列表 */
	private ArrayList goodsClassList;
	
	/*** Design Time */
	public MyGoodsClassSelector(Context context) {
		// maxRows stays 0, which prepareData replaces with the system value, and both id strings
		// stay empty.
		super(context);
		initViews(context);
	}
	
	/*** Code Time */
	public MyGoodsClassSelector(Context context, int maxRows,
			String availableGCIds, String selectedGCIds) {
		super(context);
		// Values are stored before initViews so the work it starts sees them.
		this.maxRows = maxRows;
		this.availableGCIds = availableGCIds;
		this.selectedGCIds = selectedGCIds;
		initViews(context);
	}
	
	/*** XML Time */
	public MyGoodsClassSelector(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray styledAttributes =
				context.obtainStyledAttributes(attrs, R.styleable.MyGoodsClassSelector);
		// Attributes are read by index 0, 1 and 2 of the MyGoodsClassSelector styleable, so that
		// order must stay maxRows, available ids, selected ids.
		maxRows = styledAttributes.getInt(0, 0);
		availableGCIds = styledAttributes.getString(1);
		selectedGCIds = styledAttributes.getString(2);
		styledAttributes.recycle();
		// getString gives null for an attribute missing from the XML, and both strings are turned
		// into "" here.
		if (availableGCIds == null) {
			availableGCIds = "";
		}
		if (selectedGCIds == null) {
			selectedGCIds = "";
		}
		initViews(context);
	}
	
	/**
	 * 加载布局、获取子View引用，并在后台加载商品分类数据。
	 * @param context 必须是Activity
	 */
	private void initViews(Context context) {
		// runOnUiThread needs an Activity, so any other Context is rejected before any field is
		// set.
		if (!(context instanceof Activity))
			throw new IllegalStateException("构造" + logTag
					+ "时传入的Context必须是Activity！");
		// 构造参数检查合法...
		this.context = context;
		activity = (Activity) context;
		inflater = LayoutInflater.from(context);
		// With a non-null root, inflate attaches the layout to this view and returns that root, so
		// selfView is this same object.
		selfView = (MyGoodsClassSelector) inflater.inflate(
				R.layout.infl_goods_class_selector, this);
		addButton = (Button) selfView.findViewById(R.id.btn_add_gc);
		rowsPanel = (LinearLayout) selfView.findViewById(R.id.ll_add_gc_panel);
		bottomBar = (LinearLayout) selfView.findViewById(R.id.hls_bottom);
		rowCount = 0;
		// runOnUiThread runs the task at once when called on the UI thread and queues it
		// otherwise. The loader thread starts only after this line.
		activity.runOnUiThread(new GoodsClassSelectorRunnable(this));
		loadGoodsClasses();
	}
	
	/**
	 * 在后台线程中加载商品分类数据
	 */
	private void loadGoodsClasses() {
		// Every call starts a new thread, so each selector instance does its own loading.
		new Thread(new SelectorButtonBinder(this)).start();
	}
	
	/**
	 * 获取商品分类的名字，从最顶层分类到所选择的最子类，
	 * 例如西药/非处方药/感冒咳嗽。
	 * 各级分类之间使用斜杠/隔开，各组之间换行。
	 * @param context
	 * @param selectedGCIdsStr
	 * @return names 名称字符串
	 */
	public static String getGoodsClassNames(Context context, String selectedGCIdsStr) {
		// Null or empty input returns "" without touching the database. Example: paths [[A, B, C],
		// [D]] give "A/B/C", then \r\n, then "D". Null entries inside a path are skipped.
		if (!TextUtils.isEmpty(selectedGCIdsStr)) {
			GoodsClassItem[][] gcPaths = TscDbAccess.getGoodsClassPaths(context, selectedGCIdsStr);
			StringBuffer buffer = new StringBuffer();
			for (int i = 0; i < gcPaths.length; i++) {
				// 给每组分类加上换行符
				if (i != 0) {
					buffer.append("\r\n");
				}
				GoodsClassItem[] gcPath = gcPaths[i];
				for (int j = 0; j < gcPath.length; j++) {
					GoodsClassItem gcItem = gcPath[j];
					if (gcItem != null) {
						if (j == 0) {
							buffer.append(gcItem.name);
						} else {
							buffer.append("/").append(gcItem.name);
						}
					}
				}
			}
			return buffer.toString();
		} else {
			// 未选择任何分类返回空
			return "";
		}
	}
	
	/**
	 * 过滤ID字符串中不可选择的ID：去掉无效（status不等于1）的ID、四级及以下的分类ID，
	 * 以及还有子分类且不是三级分类的ID。
	 * @param aStrIds 以","分隔的ID字符串
	 * @return 过滤后以","分隔的ID字符串
	 */
	private String filterSelectableIds(String aStrIds) {
		// The ids are placed directly into the IN clause, so aStrIds must be a comma-separated
		// list of integers.
		if (!TextUtils.isEmpty(aStrIds)) {
			// Each call opens its own helper and connection. The finally block closes the cursors
			// and the database even though the try block returns.
			DatabaseHelper databaseHelper = new DatabaseHelper(context, "tsc.db", null, 1);
			SQLiteDatabase database = databaseHelper.getReadableDatabase();
			Cursor cursor = null, cursor2 = null, cursor3 = null;
			try {
			// 从传入参数ids中过滤掉记录状态不等于1的无效ID
			cursor = database.rawQuery("SELECT id FROM tsc_goods_class WHERE status = 1 "
					+ "AND id IN (" + aStrIds + ")", null);
			ArrayList list = new ArrayList();
			// The list follows the query's row order, which need not match the input order.
			while (cursor.moveToNext()) {
				list.add(cursor.getInt(0));
			}
			// 去掉四级及以下的分类ID
			String sql = "SELECT A3.id  FROM "
					+ "tsc_goods_class" + " AS A3, "
					+ "tsc_goods_class" + " AS A2, "
					+ "tsc_goods_class" + " AS A1"
					+ " WHERE A3.pid = A2.id"
					+ " AND A2.pid = A1.id"
					+ " AND A1.pid != 0 ";
			// This join returns every class whose grandparent is not top level, that is depth four
			// or more. For a chain 1(pid 0)→2→3→4, id 4 matches because A1 is 2 with pid 1. Id 3
			// does not match because A1 is 1 with pid 0.
			cursor2 = database.rawQuery(sql, null);
			while (cursor2.moveToNext()) {
				int value = cursor2.getInt(0);
				if(list.contains(value)) {
					// The value is boxed because remove(int) would delete by position rather than
					// by value.
					list.remove(Integer.valueOf(value));
				}
			}
			// 去掉还有子分类且不是三级分类的ID
			cursor3 = database.rawQuery("SELECT pid FROM tsc_goods_class WHERE "
					+ "pid IN (" + AppUtils2.joinList(",", list) + ") "
					+ " AND pid NOT IN (SELECT A3.id AS id FROM tsc_goods_class AS A3, tsc_goods_class AS A2, tsc_goods_class AS A1 WHERE A3.pid = A2.id AND A2.pid = A1.id AND A1.pid = 0 )GROUP BY pid",
					null);
			// These rows are parents of some class that are not third-level ids themselves. An id
			// with children is therefore dropped unless it sits at level three.
			while (cursor3.moveToNext()) {
				int value = cursor3.getInt(0);
				if(list.contains(value)) {
					list.remove(Integer.valueOf(value));
				}
			}

			return AppUtils2.joinList(",", list);
			} finally {
				// 关闭资源
				if (cursor != null) cursor.close();
				if (cursor2 != null) cursor2.close();
				if (cursor3 != null) cursor3.close();
				database.close();
			}
		} else {
			return "";
		}
	}
	
	/**
	 * 格式化商品分类名列表。只有一项时直接返回该项；多项时每项前加序号“n.”，
	 * 各项之间用\n分隔，n从1开始。
	 * @param nameList
	 * @return
	 */
	public static String formatNameList(ArrayList nameList) {
		// Example: ["A"] gives "A", ["A", "B"] gives "1.A\n2.B", and an empty list gives "". Each
		// element is cast to String.
		StringBuilder sb = new StringBuilder();
		if (nameList.size() == 1) {
			sb.append((String) nameList.get(0));
		} else {
			for (int i = 0; i < nameList.size(); i++) {
				if (i == 0) {
					sb.append(i + 1).append(".").append((String) nameList.get(i));
				} else {
					sb.append("\n").append(i + 1).append(".").append((String) nameList.get(i));
				}
			}
		}
		return sb.toString();
	}
	
	/**
	 * 添加一行，并按给定的三级分类ID设置各Spinner的选中项。
	 * @param ids 一、二、三级分类ID，0表示没有该级
	 */
	void addRowWithSelection(int[] ids) {
		// ids needs at least three entries. Each nonzero level fills its Spinner and selects the
		// matching item, falling back to position 0 when the id is not found.
		LinearLayout rowView = (LinearLayout) inflater.inflate(R.layout.infl_goods_class_selector_row, null);
		rowsPanel.addView(rowView);
		// 加载视图中的Spinner引用
		Spinner gcSpinner1 = (Spinner) rowView.findViewById(R.id.sp_gc_1);
		Spinner gcSpinner2 = (Spinner) rowView.findViewById(R.id.sp_gc_2);
		Spinner gcSpinner3 = (Spinner) rowView.findViewById(R.id.sp_gc_3);
		
		// 给视图中的删除按钮添加监听器
		View  rightButton = rowView.findViewById(R.id.btn_delete_gc);
		rightButton.setOnClickListener(new RemoveSelectedItemClickListener3(this, rowView));
		
		// 获得默认的各个选中项
		int id1 = ids[0];
		int id2 = ids[1];
		int id3 = ids[2];

		if (id1 != 0) {
			fillSpinner(gcSpinner1, goodsClassList);
			int pos = 0;
			for (int i = 0, length = goodsClassList.size(); i < length; i++) {
				if (((GoodsClassItem)goodsClassList.get(i)).id == id1) {
					pos = i;
					break;
				}
			}
			gcSpinner1.setSelection(pos);
			// Each deeper level overwrites the tag, so the row ends tagged with its deepest
			// nonzero id. Example: {5, 12, 0} leaves tag 12.
			rowView.setTag(id1);
		}
		if (id2 != 0) {
			// The second-level list holds the children of id1, limited by availableGCNames. The
			// third level does the same with id2.
			ArrayList list = TscDbAccess.getGoodsClasses(context, id1, availableGCNames);
			fillSpinner(gcSpinner2, list);
			int pos = 0;
			for (int i = 0, length = list.size(); i < length; i++) {
				if (((GoodsClassItem)list.get(i)).id == id2) {
					pos = i;
					break;
				}
			}
			gcSpinner2.setSelection(pos);
			rowView.setTag(id2);
		}
		if (id3 != 0) {
			ArrayList list = TscDbAccess.getGoodsClasses(context, id2, availableGCNames);
			fillSpinner(gcSpinner3, list);
			int pos = 0;
			for (int i = 0, length = list.size(); i < length; i++) {
				if (((GoodsClassItem)list.get(i)).id == id3) {
					pos = i;
					break;
				}
			}
			gcSpinner3.setSelection(pos);
			rowView.setTag(id3);
		}
		
		// Posting defers the refresher until the UI thread's queue reaches it, after the
		// selections above are set.
		gcSpinner3.post(
				new SelectorSpinnersRefresher(this, gcSpinner1, gcSpinner2, gcSpinner3));

		rowCount += 1;
		
		// The bottom bar is shown once the panel has a row, and clearRows does not hide it again.
		if (rowCount > 0) bottomBar.setVisibility(View.VISIBLE);
	}
	
	/** 该方法将以","分隔的商品分类ID字符串转换为以","分隔的分类名字符串 */
	public static String getGoodsClassIdNames(Context context, String idsStr) {
		// Example: "3,7" gives the names of classes 3 and 7 joined by a comma. Each id must parse
		// as an int, or parseInt throws NumberFormatException.
		if (!TextUtils.isEmpty(idsStr)) {
			StringBuilder sb = new StringBuilder();
			String[] ids = AppUtils2.splitString(",", idsStr);
			for (int i = 0; i < ids.length; i++) {
				GoodsClassItem clazz = TscDbAccess.getGoodsClass(context, Integer.parseInt(ids[i]));
				if (i != 0) {
					sb.append(",");
				}
				sb.append(clazz.name);
			}
			return sb.toString();
		} else {
			return "";
		}
	}
	
	/** 该方法用于绑定第一个Spinner（这里是1级分类）的联动监听器 */
	final void bindFirstSpinner(final Spinner sp_gc_1, final Spinner sp_gc_2, final Spinner sp_gc_3) {
		// The listener receives the two lower Spinners of the same row.
		sp_gc_1.setOnItemSelectedListener(new ThreeLevelSpinnerListener(this, sp_gc_2, sp_gc_3));
	}
	
	/** 该方法填充一个Spinner的数据为参数提供的数据列表，列表为空时隐藏该Spinner */
	void fillSpinner(Spinner spinner, ArrayList gcList) {
		// Visibility matters beyond display, because getSelectedGCNameList reads only the levels
		// whose Spinner is VISIBLE.
		if (gcList != null && gcList.size() != 0) {
			spinner.setAdapter(new GoodsClassListAdapter(this, gcList));
			spinner.setVisibility(VISIBLE);
		} else {
			spinner.setVisibility(GONE);
		}
	}
	
	/** 该方法用于绑定第二个Spinner（这里是2级分类）的联动监听器 */
	final void bindSecondSpinner(final Spinner sp_gc_1, final Spinner sp_gc_2, final Spinner sp_gc_3) {
		// Only the third-level Spinner is handed to the second-level listener.
		sp_gc_2.setOnItemSelectedListener(new TwoLevelSpinnerListener(this, sp_gc_3));
	}
	
	/** 该方法用于绑定第三个Spinner（这里是3级分类）的监听器 */
	final void bindThirdSpinner(final Spinner sp_gc_1, final Spinner sp_gc_2, final Spinner sp_gc_3) {
		sp_gc_3.setOnItemSelectedListener(new LeafSpinnerListener(this));
	}

	/**
	 * 处理最大行数：小于0时警告并使用系统值，等于0时使用系统值。
	 */
	private int resolveMaxRows(int maxRows) {
		// Example: -1 logs a warning, posts the error task and takes the
		// MAX_SELECTABLE_GOODS_CLASS config value. 0 takes that value without a warning, and 4
		// stays 4. A non-numeric config value makes Integer.valueOf throw.
		if (maxRows < 0) {
			Log.w(logTag, "aMaxRows不能小于0（等于0时使用系统默认值）！将使用系统默认值代替错误值");
			activity.runOnUiThread(new ShowGcSelectorErrorTask(this));
			maxRows = Integer.valueOf(TscDbAccess.getSysConfig(context, "MAX_SELECTABLE_GOODS_CLASS"));
		} else if (maxRows == 0) {
			maxRows = Integer.valueOf(TscDbAccess.getSysConfig(context, "MAX_SELECTABLE_GOODS_CLASS"));
		}
		return maxRows;
	}
	
	/**
	 * 已选择分类的数量大于最大行数时警告并清除已选择分类。
	 */
	private void checkMaxRows() {
		if (!TextUtils.isEmpty(selectedGCIds)) {
			// Example: "3,5,9" with maxRows 2 gives 3 > 2, so the whole selection is cleared, not
			// just the excess.
			int selectedNumber = AppUtils2.splitString(",", selectedGCIds).length;
			if (selectedNumber > maxRows) {
				Log.w(logTag, "aSelectedGCIds的数量不能大于aMaxRows！将清除aSelectedGCIds");
				selectedGCIds = "";
				activity.runOnUiThread(new ShowGcSelectorErrorTask2(this));
			}
		}
	}
	
	/**
	 * 已选择分类不是允许分类集合的子集时警告并清除已选择分类。
	 */
	private void checkAvailableIds() {
		// The check is skipped when either string is empty, so an empty available set accepts any
		// selection.
		if (!TextUtils.isEmpty(selectedGCIds) && !TextUtils.isEmpty(availableGCIds)) {
			if (!AppUtils2.containsAll(AppUtils2.splitString(",", selectedGCIds),
					AppUtils2.splitString(",", availableGCIds))) {
				Log.w(logTag, "aSelectedGCIds必须是aAvailableGCIds的子集！将清除aSelectedGCIds");
				selectedGCIds = "";
				activity.runOnUiThread(new ShowGcSelectorErrorTask3(this));
			}
		}
	}
	
	/** 重置并重建已经选中项数据行 */
	private void refreshSpinners() {
		activity.runOnUiThread(new ResetAndRebuildSelectedTask(this));
	}

	/** 添加一个空行，只显示一级分类下拉框 */
	final void addEmptyRow() {
		// This row gets no adapter, no Spinner listeners and no tag, so getSelectedGCIdsStr skips
		// it.
		LinearLayout rowView = (LinearLayout) inflater.inflate(R.layout.infl_goods_class_selector_row, null);
		rowsPanel.addView(rowView);
		// 加载视图中的Spinner引用
		Spinner gcSpinner1 = (Spinner) rowView.findViewById(R.id.sp_gc_1);
		Spinner gcSpinner2 = (Spinner) rowView.findViewById(R.id.sp_gc_2);
		Spinner gcSpinner3 = (Spinner) rowView.findViewById(R.id.sp_gc_3);
		gcSpinner1.setVisibility(VISIBLE);
		gcSpinner2.setVisibility(GONE);
		gcSpinner3.setVisibility(GONE);
		
		// 给视图中的删除按钮添加监听器
		View  rightButton = rowView.findViewById(R.id.btn_delete_gc);
		rightButton.setOnClickListener(new RemoveSelectedItemClickListener(this, rowView));

		rowCount += 1;
		
		if (rowCount > 0) bottomBar.setVisibility(View.VISIBLE);
	}
	
	/** 添加一行带联动监听器的数据行 */
	final void addRowWithListeners() {
		// Unlike addEmptyRow, this row gets the cascading listeners and the first-level list. No
		// tag is set in this method.
		LinearLayout rowView = (LinearLayout) inflater.inflate(R.layout.infl_goods_class_selector_row, null);
		rowsPanel.addView(rowView);
		// 加载视图中的Spinner引用
		Spinner gcSpinner1 = (Spinner) rowView.findViewById(R.id.sp_gc_1);
		Spinner gcSpinner2 = (Spinner) rowView.findViewById(R.id.sp_gc_2);
		Spinner gcSpinner3 = (Spinner) rowView.findViewById(R.id.sp_gc_3);
		
		// 给视图中的删除按钮添加监听器
		View  rightButton = rowView.findViewById(R.id.btn_delete_gc);
		rightButton.setOnClickListener(new RemoveSelectedItemClickListener2(this, rowView));
		
		// 设置第一个Spinner（这里是1级分类）的联动监听器
		bindFirstSpinner(gcSpinner1, gcSpinner2, gcSpinner3);
		// 设置第二个Spinner（这里是2级分类）的联动监听器
		bindSecondSpinner(gcSpinner1, gcSpinner2, gcSpinner3);
		// 设置第三个Spinner（这里是3级分类）的监听器
		bindThirdSpinner(gcSpinner1, gcSpinner2, gcSpinner3);
		
		// 装载一级分类数据
		fillSpinner(gcSpinner1, goodsClassList);
		
		// 当前行号自增1
		rowCount += 1;
		
		if (rowCount > 0) bottomBar.setVisibility(View.VISIBLE);
	}

	/**
	 * 数据初始化：校验参数，查询分类数据，然后在UI线程中重建数据行。
	 */
	public void prepareData() {
		// Order matters here. maxRows must be resolved before checkMaxRows compares against it,
		// and both strings are filtered before the count and subset checks so those see only
		// selectable ids.
		maxRows = resolveMaxRows(maxRows);
		availableGCIds = filterSelectableIds(availableGCIds);
		selectedGCIds = filterSelectableIds(selectedGCIds);
		// 若已选分类数量超过了最大数的限制则清空
		checkMaxRows();
		// 若已选分类没有包含在可选分类中，则清空已选分类
		checkAvailableIds();
		if (!TextUtils.isEmpty(availableGCIds)) {
			// The result limits both the first-level list below and the child lists built in
			// addRowWithSelection.
			availableGCNames = TscDbAccess.getGoodsClassAncestorIds(context, availableGCIds);
		} else {
			availableGCNames = "";
		}
		// When nothing is selected, selectedIdGroups keeps its earlier value, which is null on
		// first use.
		if (!TextUtils.isEmpty(selectedGCIds)) {
			// 获取选中的商品分类数据
			selectedIdGroups = TscDbAccess.getGoodsClassIdPaths(context, selectedGCIds);
		}
		// The database queries run on the calling thread, and only the row rebuild is posted to
		// the UI thread.
		goodsClassList = TscDbAccess.getGoodsClassesByIds(context, availableGCNames);
		refreshSpinners();
	}
	
	/**
	 * 清除所有数据（行）
	 */
	public void clearRows() {
		// Resetting rowCount keeps getSelectedGCNameList, which loops up to rowCount, in step with
		// the emptied panel.
		rowsPanel.removeAllViews();
		rowCount = 0;
	}
	
	/**
	 * 获得所有行选中的商品分类ID，以","分隔。
	 * @return
	 */
	public String getSelectedGCIdsStr() { 
		StringBuilder sb = new StringBuilder();
		// This local count shadows the field and comes from the panel's actual children. Example:
		// rows tagged 12, untagged and 40 give "12,40".
		int rowCount = rowsPanel.getChildCount();
		for (int i = 0; i < rowCount; i++) {
			Object id = rowsPanel.getChildAt(i).getTag();
			// 没有Tag的行未选择任何分类，跳过
			if (id != null) {
				if (sb.length() > 0) {
					sb.append(",");
				}
				sb.append(id);
			}
		}
		return sb.toString();
	}
	
	/** 根据Row的View获得所选择的商品分类名（共3个）包装到ArrayList中 */
	public ArrayList getSelectedGCNameList() {
		ArrayList nameList = new ArrayList();
		// The loop runs to the field rowCount, so that value must match the panel's child count.
		// Each row yields a path such as "A/B/C" that stops at the first hidden level, and a
		// hidden first Spinner adds "".
		for (int i = 0; i < rowCount; i++) {
			LinearLayout rowView = (LinearLayout) rowsPanel.getChildAt(i);
			Spinner spinner1 = (Spinner) rowView.findViewById(R.id.sp_gc_1);
			Spinner spinner2 = (Spinner) rowView.findViewById(R.id.sp_gc_2);
			Spinner spinner3 = (Spinner) rowView.findViewById(R.id.sp_gc_3);
			StringBuilder sb = new StringBuilder();
			if (spinner1.getVisibility() == VISIBLE) {
				sb.append(((GoodsClassItem)spinner1.getSelectedItem()).name);
				if (spinner2.getVisibility() == VISIBLE) {
					GoodsClassItem gcItem = (GoodsClassItem)spinner2.getSelectedItem();
					sb.append("/").append(gcItem.name);
					if (spinner3.getVisibility() == VISIBLE) {
						gcItem = (GoodsClassItem)spinner3.getSelectedItem();
						sb.append("/").append(gcItem.name);
					}
				}
			}
			nameList.add(sb.toString());
		}
		return nameList;
	}

	/**
	 * These setters only store values, which take effect on the next prepareData, where they are
	 * filtered and checked.
	 */
	public void setAvailableGCIds(String availableGCIds) {
		this.availableGCIds = availableGCIds;
	}

	public void setMaxRows(int maxRows) {
		this.maxRows = maxRows;
	}

	public void setSelectedGCIds(String selectedGCIds) {
		this.selectedGCIds = selectedGCIds;
	}
	
}
