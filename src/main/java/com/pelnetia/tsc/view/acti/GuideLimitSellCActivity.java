/*
 * Builds, saves and sends a limit-sell notice form made of price, goods classes, description,
 * begin and end time and pictures. The intent extra read into unsyncBizId picks the mode: 0 gives
 * an editable draft, where submit stores it through SaveDraftTask and leaving with content asks
 * whether to save. A value below -100 shows a stored record with its inputs disabled, a delete
 * menu, and a submit that uploads local pictures through ImageUploader and then posts JSON through
 * SubmitLimitSellTask. The SparseArray picPaths is the shared state behind the picture views, the
 * local database rows and the upload. Times are shown as "yyyy年MM月dd日 HH点mm分" text and converted
 * to epoch seconds whenever they are stored or sent.
 */
package com.pelnetia.tsc.view.acti;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.database.DatabaseHelper;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.AppUtils2;
import com.pelnetia.tsc.util.BitmapUtils;
import com.pelnetia.tsc.util.ImageUploader;
import com.pelnetia.tsc.util.InputValidator;
import com.pelnetia.tsc.util.NetworkUtil;
import com.pelnetia.tsc.util.TscDbAccess;
import com.pelnetia.tsc.view.other.BizNotice;
import com.pelnetia.tsc.view.other.DateTimePickerHelper;
import com.pelnetia.tsc.view.other.DialogBuilder;
import com.pelnetia.tsc.view.other.ImageItem;
import com.pelnetia.tsc.view.other.MyGoodsClassSelectorDialog;
import com.pelnetia.tsc.view.other.ProcessingDialog;
import com.pelnetia.tsc.view.other.SerializableInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for creating a limit-sell notice, used in two modes chosen by the intent extra
 * com.pelnetia.tsc.AEKI_UNSYNC_BIZ_ID. When the extra is 0, it creates a new draft that can be
 * edited and filled from a template. When it is below -100, it shows a saved local record
 * read-only, which can be resent or deleted. Any other value throws in onCreate.
 */
public class GuideLimitSellCActivity extends ActionBarActivity {

	/**
	 * Tag used for the Log warning and debug messages below.
	 */
	static final String logTag = GuideLimitSellCActivity.class
			.getSimpleName();

	// /////////////////////////////////////////////////////
	// 关于登录的成员变量
	// ///////////////////////////////////////////////////
	private SharedPreferences sharedPrefs;
	/**
	 * Read with a default of 0; sent as both user_id and guide_id when submitting, and written as
	 * guide_id in the local row.
	 */
	int userId;
	/**
	 * Read with a default of ""; passed to the network check and sent as login_key.
	 */
	String loginKey;

	/**
	 * Goods class ids the guide may pick from, handed to the selector as its available set;
	 * saveGuideGoodsClassIds keeps it and the preference in step.
	 */
	private String guideGoodsClassIds;

	/**
	 * Receives only the local (non-http) paths in uploadPicsThenSubmit and reports back to
	 * PhotoUploadCallback2.
	 */
	private ImageUploader picUploader;
	GuideLimitSellCActivity activity;
	/**
	 * Maps picture keys to either a local file path or an http URL, told apart by isHttpUrl. Its
	 * index order gives the seq column in saveUnsyncBiz and the order of pic_url_list.
	 */
	SparseArray<String> picPaths;
	/**
	 * Suffix shown after the number in the description counter.
	 */
	String unitWord;

	private LinearLayout templatePanel;
	Button selectTemplateButton;
	private TextView priceTitleView;
	private EditText priceInput;
	private TextView goodsClassTitleView;
	MyGoodsClassSelectorDialog goodsClassSelector;
	private TextView goodsDescTitleView;
	TextView goodsDescCounterView;
	EditText goodsDescInput;
	DateTimePickerHelper datePickerHelper;
	private TextView beginTimeTitleView;
	TextView beginTimeView;
	private TextView endTimeTitleView;
	TextView endTimeView;
	TextView uploadPicView;
	LinearLayout picListLayout;
	TextView hlsPicsView;
	private Button submitButton;

	private ProcessingDialog progressDialog;

	/**
	 * 0 selects draft creation; any value below -100 selects a stored record; every other value,
	 * positive ones included, makes onCreate throw.
	 */
	int unsyncBizId; // 如果用户手动传入了此参数，则是缓存发送
	/**
	 * Last template returned for request code 8.
	 */
	BizNotice bizTemplate;
	/**
	 * Set to unsyncBizId just before a resend starts uploading.
	 */
	int savedBizId;

	/**
	 * Order matters here: preferences and picPaths exist before views are filled, the selector
	 * gets its available ids before any fill, and saved state is restored before the mode branch,
	 * which then loads a draft or record only when savedInstanceState is null so a recreated
	 * screen keeps its restored input.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acti_guide_limit_sell_c);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Defaults to 0 when the extra is absent, so a plain launch opens draft creation.
		unsyncBizId = getIntent().getIntExtra(
				"com.pelnetia.tsc.AEKI_UNSYNC_BIZ_ID", 0);
		// ///////////////////////////////////////////////////
		// 1. 加载登录信息以及本地的导购可导购商品类别
		sharedPrefs = getSharedPreferences(
				"com.pelnetia.tsc.FILE_KEY", MODE_PRIVATE);
		userId = sharedPrefs.getInt("com.pelnetia.tsc.USER_ID", 0);
		loginKey = sharedPrefs.getString(
				"com.pelnetia.tsc.LOGIN_KEY", "");
		guideGoodsClassIds = sharedPrefs
				.getString(
						"com.pelnetia.tsc.GUIDE_GOODS_CLASS_IDS",
						"");
		// picPaths must be created here, before fillForm can run further down.
		activity = this;
		picUploader = new ImageUploader(activity);
		picPaths = new SparseArray<String>();

		// /////////////////////////////////////////////////////
		// 2. 加载控件
		templatePanel = (LinearLayout) findViewById(R.id.ll_select_from_biz_template_panel);
		selectTemplateButton = (Button) findViewById(R.id.btn_select_from_biz_template);
		priceTitleView = (TextView) findViewById(R.id.tv_input_title_price);
		priceInput = (EditText) findViewById(R.id.et_price);
		goodsDescTitleView = (TextView) findViewById(R.id.tv_input_title_goods_desc);
		goodsDescCounterView = (TextView) findViewById(R.id.tv_goods_desc_rwn);
		goodsClassTitleView = (TextView) findViewById(R.id.tv_input_title_goods_class);
		goodsClassSelector = (MyGoodsClassSelectorDialog) findViewById(R.id.mgcs_gc_selector);
		goodsDescInput = (EditText) findViewById(R.id.et_goods_desc);
		datePickerHelper = new DateTimePickerHelper(activity);
		beginTimeTitleView = (TextView) findViewById(R.id.tv_select_begin_time);
		beginTimeView = (TextView) findViewById(R.id.tv_begin_time_selected);
		endTimeTitleView = (TextView) findViewById(R.id.tv_select_end_time);
		endTimeView = (TextView) findViewById(R.id.tv_end_time_selected);
		uploadPicView = (TextView) findViewById(R.id.tv_upload_goods_pic);
		picListLayout = (LinearLayout) findViewById(R.id.ll_goods_pic_list);
		hlsPicsView = (TextView) findViewById(R.id.tv_hls_pics);
		submitButton = (Button) findViewById(R.id.btn_submit_new_limit_sell);
		// 设置控件本地数据
		goodsClassSelector.setAvailableGCIds(guideGoodsClassIds);
		// Read once and reused for the counter text.
		unitWord = getString(R.string.content_word);
		// 必填标记“*”标红
		int indexToRed;
		SpannableString tempStr;
		ForegroundColorSpan redLabel;
		// 1)价格
		tempStr = new SpannableString(priceTitleView.getText());
		indexToRed = priceTitleView.getText().toString().indexOf("*");
		redLabel = new ForegroundColorSpan(activity.getResources().getColor(
				R.color.tsc_color_mt_emphasis));
		tempStr.setSpan(redLabel, indexToRed, indexToRed + 1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		priceTitleView.setText(tempStr);
		// 2)商品描述
		tempStr = new SpannableString(goodsDescTitleView.getText());
		indexToRed = goodsDescTitleView.getText().toString().indexOf("*");
		redLabel = new ForegroundColorSpan(activity.getResources().getColor(
				R.color.tsc_color_mt_emphasis));
		tempStr.setSpan(redLabel, indexToRed, indexToRed + 1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		goodsDescTitleView.setText(tempStr);
		// 3)开始时间
		tempStr = new SpannableString(beginTimeTitleView.getText());
		indexToRed = beginTimeTitleView.getText().toString().indexOf("*");
		redLabel = new ForegroundColorSpan(activity.getResources().getColor(
				R.color.tsc_color_mt_emphasis));
		tempStr.setSpan(redLabel, indexToRed, indexToRed + 1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		beginTimeTitleView.setText(tempStr);
		// 4)结束时间
		tempStr = new SpannableString(endTimeTitleView.getText());
		indexToRed = endTimeTitleView.getText().toString().indexOf("*");
		redLabel = new ForegroundColorSpan(activity.getResources().getColor(
				R.color.tsc_color_mt_emphasis));
		tempStr.setSpan(redLabel, indexToRed, indexToRed + 1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		endTimeTitleView.setText(tempStr);
		// 5)商品类别（可导购商品）
		tempStr = new SpannableString(goodsClassTitleView.getText());
		indexToRed = goodsClassTitleView.getText().toString().indexOf("*");
		redLabel = new ForegroundColorSpan(activity.getResources().getColor(
				R.color.tsc_color_mt_emphasis));
		tempStr.setSpan(redLabel, indexToRed, indexToRed + 1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		goodsClassTitleView.setText(tempStr);
		// 设置提示字段
		goodsDescCounterView.setText("" + 120
				+ unitWord);

		// /////////////////////////////////////////////////////
		// 3. 后台线程加载
		startBackgroundLoad();
		// Reads back what onSaveInstanceState wrote. Missing ints come back as 0 and missing
		// strings as null, mapped to ""; fillForm then skips a price or time of 0.
		if (savedInstanceState != null) {
			BizNotice savedBN = new BizNotice();
			savedBN.minPrice = savedInstanceState.getInt("price");
			savedBN.goodsClassIds = savedInstanceState.getString("gcId") == null ? ""
					: savedInstanceState.getString("gcId");
			savedBN.info = savedInstanceState.getString("info") == null ? ""
					: savedInstanceState.getString("info");
			savedBN.beginTime = savedInstanceState.getInt("beginTime");
			savedBN.endTime = savedInstanceState.getInt("endTime");
			List<String> paths = savedInstanceState
					.getStringArrayList("picList");
			// Each saved path is wrapped as a SerializableInfo keyword, the same shape templates
			// and stored records use.
			List<SerializableInfo> picToFill = new ArrayList<SerializableInfo>();
			if (paths != null) {
				int size = paths.size();
				for (int i = 0; i < size; i++) {
					SerializableInfo si = new SerializableInfo();
					si.keyword = paths.get(i);
					picToFill.add(si);
				}
			}
			fillForm(savedBN, picToFill);
		}
		// /////////////////////////////////////////////////////
		// 4. 根据是否是编辑草箱记录判断不同的显示逻辑
		loadGuideInfo();
		if (unsyncBizId == 0) {
			// 草箱（手动发送）新建记录（可选择模板、可编辑）
			if (savedInstanceState == null) {
				// 4.1 加载上一次的草箱记录
				loadExistingDraft();
			}
			// 4.2 检查网络和异地登录状况
			AppUtils.checkGuideNetwork(activity, userId, loginKey, userId,
					getClass().getSimpleName());
		} else {
			// 查看已写好的本地或者已同步的记录（不可编辑、无模板选择、有删除功能）
			if (unsyncBizId >= -100) {
				// 草箱保存的记录id规则：< -100
				throw new IllegalArgumentException(
						"打开限时卖创建界面，传入了错误的com.pelnetia.tsc.AEKI_UNSYNC_BIZ_ID！");
			}
			// Record mode: template panel hidden, every input and the class picker disabled, and
			// submit relabeled as resend.
			templatePanel.setVisibility(View.GONE);
			priceInput.setEnabled(false);
			goodsDescInput.setEnabled(false);
			beginTimeView.setEnabled(false);
			endTimeView.setEnabled(false);
			uploadPicView.setEnabled(false);
			goodsClassSelector.setPickerEnabled(false);
			submitButton.setText(R.string.btn_resend);
			// Only on first creation; after recreation the form comes from the bundle above.
			if (savedInstanceState == null) {
				loadUnsyncDraft();
			}
		}
	}

	/**
	 * The delete menu is inflated only in record mode; returning true lets the menu show.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (unsyncBizId != 0) {
			// 未同步的记录：创建删除菜单
			getMenuInflater().inflate(R.menu.settings_delete, menu);
		}
		return true;
	}

	/**
	 * Up in draft mode with content opens the save-draft dialog and keeps the screen; with no
	 * content it deletes the type-3 draft, the same type saveUnsyncBiz writes, before finishing.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean returnValue = false;
		switch (item.getItemId()) {
			case android.R.id.home :
				if (unsyncBizId == 0) {
					// 草箱创建
					if (hasUnsavedContent()) {
						showSaveDraftDialog();
						returnValue = true;
					} else {
						TscDbAccess.deleteDraftBizNotice(activity, 3);
						finish();
					}
				} else {
					// 未同步的记录（不需要保存草箱）
					finish();
				}
				break;
			// The confirm button sits in the negative slot with ConfirmSellListener and cancel in
			// the positive slot with DismissClickListener5.
			case R.id.item_delete :
				if (unsyncBizId != 0) {
					AlertDialog confirmDelete = new AlertDialog.Builder(
							activity)
							.setIcon(R.drawable.ic_help)
							.setTitle(R.string.title_confirm_delete)
							.setNegativeButton(R.string.btn_confirm,
									new ConfirmSellListener(GuideLimitSellCActivity.this))
							.setPositiveButton(R.string.btn_cancel,
									new DismissClickListener5(GuideLimitSellCActivity.this))
							.show();
				}
				break;
			default :
				returnValue = super.onOptionsItemSelected(item);
		}
		return returnValue;
	}

	/**
	 * Mirrors the up-button handling for the back key; returning true consumes the press so the
	 * screen stays while the dialog is open, otherwise super handles it.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnValue = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (unsyncBizId == 0) {
				// 草箱创建
				if (hasUnsavedContent()) {
					showSaveDraftDialog();
					returnValue = true;
				} else {
					TscDbAccess.deleteDraftBizNotice(activity, 3);
					returnValue = super.onKeyDown(keyCode, event);
				}
			} else {
				// 未同步的记录（不需要保存草箱）
				returnValue = super.onKeyDown(keyCode, event);
			}
		} else {
			returnValue = super.onKeyDown(keyCode, event);
		}
		return returnValue;
	}

	/**
	 * Writes a key only for a non-empty field, so onCreate's defaults mark the absent ones.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// /////////////////////////////////////////////////////
		// 1. price
		String priceStr = priceInput.getText().toString().trim();
		// Text outside int range such as "99999999999", or non-numeric text, throws
		// NumberFormatException and the price is simply left out.
		if (!TextUtils.isEmpty(priceStr)) {
			try {
				outState.putInt("price", Integer.valueOf(priceStr));
			} catch (NumberFormatException e) {
				Log.w(logTag, "price out of int range, not saved: " + priceStr);
			}
		}
		// /////////////////////////////////////////////////////
		// 2. gcId对应的商品类别
		String gcIdsStr = goodsClassSelector.getSelectedGCIdsStr();
		if (!TextUtils.isEmpty(gcIdsStr))
			outState.putString("gcId", gcIdsStr);
		// /////////////////////////////////////////////////////
		// 3. 商品描述 // 可以为空
		String info = goodsDescInput.getText().toString().trim();
		if (!TextUtils.isEmpty(info))
			outState.putString("info", info);
		// /////////////////////////////////////////////////////
		// 4. 开始时间// 可以为空
		String beginTimeTxt = beginTimeView.getText().toString().trim();
		if (!TextUtils.isEmpty(beginTimeTxt)) {
			// Stored as whole seconds cast to int; a parsed value of 1,000,000,000,000 ms becomes
			// 1,000,000,000.
			int beginTime = (int) (AppUtils2.parseDate(beginTimeTxt,
					"yyyy年MM月dd日 HH点mm分").getTime() / 1000);
			outState.putInt("beginTime", beginTime);
		}
		// /////////////////////////////////////////////////////
		// 5. 结束时间// 可以为空
		String endTimeTxt = endTimeView.getText().toString().trim();
		if (!TextUtils.isEmpty(endTimeTxt)) {
			int endTime = (int) (AppUtils2.parseDate(endTimeTxt,
					"yyyy年MM月dd日 HH点mm分").getTime() / 1000);
			outState.putInt("endTime", endTime);
		}
		// /////////////////////////////////////////////////////
		// 6. 图片 // 可以为空
		ArrayList<String> pathes = new ArrayList<String>();
		int size = picPaths.size();
		for (int i = 0; i < size; i++)
			pathes.add(picPaths.get(picPaths.keyAt(i)));
		if (pathes.size() > 0) {
			outState.putStringArrayList("picList", pathes);
		}
	}

	// /////////////////////////////////////////////////////
	// 1. 加载在线的限时卖
	private void loadBizNotice(int bizNoticeId) {
		// Runs BizNoticePicsTask for the given id on a new cached thread pool with an empty Uri
		// array.
		new BizNoticePicsTask(GuideLimitSellCActivity.this, bizNoticeId)
				.executeOnExecutorCompat(Executors.newCachedThreadPool(),
						new Uri[0]);
	}

	// /////////////////////////////////////////////////////
	// 2. 保存限时卖至本地数据库
	void saveUnsyncBiz(int bizId, int goodsPicState) {
		// Opens tsc.db at version 1, inserts one tsc_biz_notice row under the given id with type
		// 3, then one tsc_rl_biz_notice_pic row per picture.
		DatabaseHelper helper = new DatabaseHelper(activity, "tsc.db",
				null, 1);
		SQLiteDatabase database = helper.getWritableDatabase();
		// biz_notice 表
		ContentValues bizTable = new ContentValues();
		bizTable.put("_id", bizId);
		bizTable.put("type", 3);
		bizTable.put("guide_id", userId);
		bizTable.put("goods_class_ids",
				goodsClassSelector.getSelectedGCIdsStr());
		bizTable.put("info",
				goodsDescInput.getText().toString().trim());
		// Stored as the trimmed text, not parsed to a number.
		bizTable.put("min_price",
				priceInput.getText().toString().trim());
		// Creation time in seconds since epoch.
		Calendar now = Calendar.getInstance();
		bizTable.put("create_time", now
				.getTimeInMillis() / 1000);
		// Begin and end columns are written only when their text is present.
		if (!TextUtils.isEmpty(beginTimeView.getText()))
			bizTable.put("begin_time",
					AppUtils2
							.parseDate(beginTimeView.getText().toString(),
									"yyyy年MM月dd日 HH点mm分")
							.getTime() / 1000);
		if (!TextUtils.isEmpty(endTimeView.getText()))
			bizTable.put("end_time",
					AppUtils2
							.parseDate(endTimeView.getText().toString(),
									"yyyy年MM月dd日 HH点mm分")
							.getTime() / 1000);
		database.insert("tsc_biz_notice", null, bizTable);
		// rl_biz_notice_pic 表
		for (int i = 0; i < picPaths.size(); i++) {
			ContentValues picTable = new ContentValues();
			picTable.put("type", goodsPicState);
			picTable.put("biz_notice_id", bizId);
			picTable.put("seq", i + 1);
			picTable.put("pic_url", picPaths.valueAt(i));
			database.insert("tsc_rl_biz_notice_pic", null,
					picTable);
		}
		database.close();
		ContentResolver resolver = getContentResolver();
		Uri uri = Uri
				.parse("content://tsc/unsync_limit_sell/created");
		resolver.notifyChange(uri, null);
	}

	// /////////////////////////////////////////////////////
	// 3. 添加图片视图
	private void addPicView(int pathFlag, int key, String path) {
		// The picture header is made visible whenever a picture view is added.
		hlsPicsView.setVisibility(View.VISIBLE);
		View goodsPicView = LayoutInflater.from(activity).inflate(
				R.layout.infl_goods_pic_for_create, null);
		picListLayout.addView(goodsPicView);
		// 图片框区域
		LinearLayout picRoot = (LinearLayout) goodsPicView
				.findViewById(R.id.ll_root);
		// 商品图片
		ImageView picView = (ImageView) goodsPicView
				.findViewById(R.id.iv_goods_pic);
		// 删除控件
		TextView deleteText = (TextView) goodsPicView
				.findViewById(R.id.tv_delete);
		// 实现布局的精髓所在：自适应长宽
		DisplayMetrics dpMetrics = AppUtils2.getDisplayMetrics(activity);
		// Each tile is a third of the screen width with a 10% inset; a 1080 px wide screen gives
		// tile 360, margin 36 and a 324x324 image.
		int size = dpMetrics.widthPixels / 3;
		int margin = (int) (size * 0.1);
		picRoot.getLayoutParams().width = size;
		int view_size = size - margin;
		ViewGroup.LayoutParams lp = picView.getLayoutParams();
		lp.width = lp.height = size - margin;
		// set图片一
		if (pathFlag == 1) {
			// 1.直接设置本地获得的图片路径：处理压缩图片
			boolean inflateSuccess = AppUtils2.loadImageFromPath(picView, path,
					view_size, view_size);
			// Only a successfully decoded local image gets the preview click; on failure a toast
			// is shown while the view and its picPaths entry remain.
			if (inflateSuccess) {
				setPicClickListener(picView, path);
			} else {
				AppUtils.showToastByIdLong(activity, R.string.err_img_path);
			}
		} else {
			// 2.加载远程图片
			BitmapUtils.setImage(picView, null,
					3, path, activity,
					null, null, new ImageLoadCallback5(GuideLimitSellCActivity.this,
							picView, path));
		}
		// In draft mode the delete listener gets both the view and its key so they can be removed
		// together; in record mode the delete text is removed from the inflated root.
		if (unsyncBizId == 0) {
			// 创建状态可删除
			deleteText.setOnClickListener(new DeleteClickListener(
					GuideLimitSellCActivity.this, goodsPicView, key));
		} else {
			// 不可删除
			((ViewGroup) goodsPicView).removeView(deleteText);
		}
	}

	// /////////////////////////////////////////////////////
	// 4. 获得Key
	int nextKey(SparseArray<String> sa) {
		// SparseArray keeps keys ascending, so keyAt(size-1) is the largest and the result is one
		// past it; keys {0,1,4} give 5 and an empty array gives 0.
		int size = sa.size();
		int result = 0;
		if (size == 0) {
			result = 0;
		} else {
			int key = sa.keyAt(size - 1);
			result = key + 1;
		}
		return result;
	}

	// /////////////////////////////////////////////////////
	// 5. 显示回复消息并重新加载限时卖
	void showMessageAndRefresh(int resultType, String responseMsg) {
		// Starts SaveDraftRunnable on a new thread and then toasts responseMsg.
		new Thread(
				new SaveDraftRunnable(GuideLimitSellCActivity.this)).start();
		AppUtils.showToastShort(activity, responseMsg);
	}

	// /////////////////////////////////////////////////////
	// 6. set图片一点击预览
	void setPicClickListener(ImageView picView, final String path) {
		// Clicking a local picture opens a preview through GalleryClickListener with its path.
		picView.setOnClickListener(new GalleryClickListener(GuideLimitSellCActivity.this, path));
	}

	// /////////////////////////////////////////////////////
	// 8. 限时卖信息填充
	void fillForm(BizNotice template, List<SerializableInfo> picToFill) {
		// ////////////////////////////////////////////////////
		//// 卸去之前的设置（不同模板）//
		// ////////////////////////////////////////////////////
		priceInput.setText("");
		// Price, description and pictures are reset so a second template replaces them; the time
		// views and the class selection keep their previous values when the template leaves them
		// at 0 or empty.
		goodsDescInput.setText("");
		// picPaths is cleared together with the views removed below so keys and views stay paired.
		picPaths.clear();
		// 删除对应子视图
		picListLayout.removeAllViews();
		// ////////////////////////////////////////////////////
		// 1. price
		if (template.minPrice > 0)
			priceInput.setText(String.valueOf(template.minPrice));
		// ////////////////////////////////////////////////////
		// 2. gcId对应的商品类别
		if (!TextUtils.isEmpty(template.goodsClassIds)) {
			// Selection changes only for a non-empty class string.
			goodsClassSelector.setSelectedGCIds(template.goodsClassIds);
		}
		// 在后台形成本地树
		new Thread(
				new RefreshRunnable2(
						GuideLimitSellCActivity.this)).start();
		// ////////////////////////////////////////////////////
		// 3. 商品描述
		goodsDescInput.setText(template.info);
		// ////////////////////////////////////////////////////
		// 4. 开始时间
		if (template.beginTime != 0)
			beginTimeView.setText(AppUtils2.formatTimestamp(template.beginTime,
					"yyyy年MM月dd日 HH点mm分"));
		// ////////////////////////////////////////////////////
		// 5. 结束时间
		if (template.endTime != 0)
			endTimeView.setText(AppUtils2.formatTimestamp(template.endTime,
					"yyyy年MM月dd日 HH点mm分"));
		// ////////////////////////////////////////////////////
		// 6.图片 //// 包含reset功能
		// ////////////////////////////////////////////////////
		// 填充图片一
		if (picToFill.size() == 0) {
			// No pictures hides the picture header.
			hlsPicsView.setVisibility(View.GONE);
		} else {
			for (int i = 0; i < picToFill.size(); i++) {
				SerializableInfo si = picToFill.get(i);
				// 1：本地图片，2：远程图片
				int flag = 1;
				// An empty keyword throws IllegalStateException and stops the fill; otherwise an
				// http URL gives flag 2 and anything else flag 1.
				if (TextUtils.isEmpty(si.keyword)) {
					throw new IllegalStateException(
							"显示草稿/未同步记录时，从APP_DB中读取的pic_url不应该为空字符串！请检查存入时的状态！");
				} else {
					flag = AppUtils2.isHttpUrl(si.keyword) ? 2
							: 1;
				}
				// Keys are the list positions, so later calls to nextKey continue from the list
				// size.
				int key = i;
				picPaths.put(key, si.keyword);
				addPicView(flag, key, si.keyword);
			}
		}
	}

	// /////////////////////////////////////////////////////
	// 9. 保存商品类别选择数据至SPF并重建本地树
	void saveGuideGoodsClassIds(String bnGuideGoodsClassIds) {
		// Does nothing when the ids are unchanged, two nulls counting as equal; otherwise the
		// preference is committed synchronously, the field and selector are updated, and
		// ReloadRunnable3 runs on a new thread.
		if (!TextUtils.equals(guideGoodsClassIds, bnGuideGoodsClassIds)) {
			SharedPreferences.Editor editor = sharedPrefs.edit();
			editor.putString("com.pelnetia.tsc.GUIDE_GOODS_CLASS_IDS",
					bnGuideGoodsClassIds);
			editor.commit();
			Log.d(logTag, "获得server导购gc_ids[" + "旧："
					+ guideGoodsClassIds + "，新：" + bnGuideGoodsClassIds
					+ "]成功，并已更新至SP文件。");
			guideGoodsClassIds = bnGuideGoodsClassIds;
			goodsClassSelector.setAvailableGCIds(guideGoodsClassIds);
			// 重建本地树
			new Thread(
					new ReloadRunnable3(
							GuideLimitSellCActivity.this)).start();
		}
	}

	// /////////////////////////////////////////////////////
	// 10. 发布限时卖至服务器
	private void submitToServer(JSONObject userBizNotice) {
		// Runs SubmitLimitSellTask with the built JSON on a new cached thread pool.
		new SubmitLimitSellTask(GuideLimitSellCActivity.this, userBizNotice)
				.executeOnExecutorCompat(Executors.newCachedThreadPool(),
						new Void[0]);
	}

	// /////////////////////////////////////////////////////
	// 11. 显示处理中/消息的对话框
	private void showProgressDialog(boolean isProcessing, int msgIn) {
		// A processing dialog shows getString(msgIn) as its processing message; otherwise it is
		// plain content.
		DialogBuilder builder = new DialogBuilder(activity);
		if (isProcessing) {
			builder.setProcessing(isProcessing).setProcessingMessage(
					getString(msgIn));
		} else {
			builder.setContent(getString(msgIn));
		}
		// 已有对话框时替换其内容
		if (progressDialog == null) {
			progressDialog = builder.create();
		} else {
			progressDialog.swapContentInto(builder.create());
		}
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	// /////////////////////////////////////////////////////
	// 12. 关闭处理中/消息的对话框
	final void dismissProgressDialog() {
		// Guards against a dismiss before any dialog has been created.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	// /////////////////////////////////////////////////////
	// 13. 后台加载其他数据
	private void startBackgroundLoad() {
		// Runs ViewSetupRunnable on its own thread.
		new Thread(new ViewSetupRunnable(
				GuideLimitSellCActivity.this)).start();
	}

	// /////////////////////////////////////////////////////
	// 14. 如果有内容会弹出保存草稿对话框
	private void showSaveDraftDialog() {
		// Yes sits in the negative slot with CancelSellListener, no in the neutral slot with
		// CloseDialogListener2, and cancel in the positive slot with DismissDialogListener; the
		// message view is fetched from the shown dialog to set its size to 15 sp.
		TextView messageText = (TextView) new AlertDialog.Builder(
				GuideLimitSellCActivity.this)
				.setIcon(R.drawable.ic_help)
				.setTitle(R.string.title_confirm_save_draft)
				.setMessage(R.string.content_save_draft_tip)
				.setNegativeButton(R.string.btn_yes, new CancelSellListener(
						GuideLimitSellCActivity.this))
				.setNeutralButton(R.string.btn_no, new CloseDialogListener2(
						GuideLimitSellCActivity.this))
				.setPositiveButton(R.string.btn_cancel,
						new DismissDialogListener(GuideLimitSellCActivity.this)).show()
				.findViewById(android.R.id.message);
		// 消息提示字号设置
		messageText
				.setTextSize(15.0F);
	}

	// /////////////////////////////////////////////////////
	// 15. 加载存在的草稿
	private void loadExistingDraft() {
		// Runs LoadDetailTask on a new cached thread pool; called only in draft mode on first
		// creation.
		new LoadDetailTask(GuideLimitSellCActivity.this)
				.executeOnExecutorCompat(Executors.newCachedThreadPool(),
						new Void[0]);
	}

	// /////////////////////////////////////////////////////
	// 16. 加载未同步记录
	private void loadUnsyncDraft() {
		// Runs LoadEntryTask on a new cached thread pool; called only in record mode on first
		// creation.
		new LoadEntryTask(GuideLimitSellCActivity.this)
				.executeOnExecutorCompat(Executors.newCachedThreadPool(),
						new Void[0]);
	}

	// /////////////////////////////////////////////////////
	// 17. 草箱创建是否存在未保存的内容：
	private boolean hasUnsavedContent() {
		// Returns true at the first field holding content; text is trimmed, so whitespace alone
		// counts as empty, and any picture counts.
		if (!TextUtils.isEmpty(priceInput.getText().toString().trim()))
			return true;
		if (!TextUtils.isEmpty(goodsClassSelector.getSelectedGCIdsStr()))
			return true;
		if (!TextUtils.isEmpty(goodsDescInput.getText().toString().trim()))
			return true;
		if (!TextUtils.isEmpty(beginTimeView.getText().toString().trim()))
			return true;
		if (!TextUtils.isEmpty(endTimeView.getText().toString().trim()))
			return true;
		if (picPaths.size() != 0)
			return true;
		return false;
	}

	// /////////////////////////////////////////////////////
	// 18. 保存至草箱
	private void submitDraft() {
		// Runs SaveDraftTask on a new cached thread pool.
		new SaveDraftTask(GuideLimitSellCActivity.this)
				.executeOnExecutorCompat(Executors.newCachedThreadPool(),
						new Void[0]);
	}

	// /////////////////////////////////////////////////////
	// 19. 草箱发送第一步：上传图片
	final void uploadPicsThenSubmit() {
		// A message dialog is shown and handed to finishAfterDelay before the network is checked.
		showProgressDialog(false, R.string.content_save_draft_bg_sending);
		AppUtils.finishAfterDelay(activity, progressDialog);
		if (NetworkUtil.checkNetwork(activity)) {
			// Collects only local paths and keeps their original keys; http URLs are already
			// remote and are not uploaded.
			SparseArray<String> sa = new SparseArray<String>();
			// 只上传本地图片
			int size = picPaths.size();
			for (int i = 0; i < size; i++) {
				int key = picPaths.keyAt(i);
				String path = picPaths.valueAt(i);
				if (!AppUtils2.isHttpUrl(path))
					sa.put(key, path);
			}
			// With no local pictures the notice is built and sent at once; otherwise
			// PhotoUploadCallback2 is registered before the upload starts.
			if (sa.size() == 0) {
				buildAndSubmit();
			} else {
				picUploader.setPicPaths(sa)
						.setOnUploadedListener(
								new PhotoUploadCallback2(GuideLimitSellCActivity.this))
						.startUpload();
			}
		} else {
			AppUtils.showToastById(activity, R.string.err_network_unavailable);
		}
	}

	// /////////////////////////////////////////////////////
	// 20. 限时卖本身数据发送
	final void buildAndSubmit() {
		// Every picPaths value, in key order, becomes an object of the form {"url": path}.
		JSONArray pic_url_list = new JSONArray();
		try {
			for (int i = 0; i < picPaths.size(); i++) {
				int key = picPaths.keyAt(i);
				String npath = (String) picPaths.get(key);
				JSONObject object = new JSONObject();
				object.put("url", npath);
				pic_url_list.put(object);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			AppUtils.showToastById(activity, R.string.err_submit);
			return;
		}
		JSONObject userBizNotice = new JSONObject();
		try {
			Date beginTime = AppUtils2.parseDate(beginTimeView.getText()
					.toString(), "yyyy年MM月dd日 HH点mm分");
			Date endTime = AppUtils2.parseDate(endTimeView.getText().toString(),
					"yyyy年MM月dd日 HH点mm分");
			// userId fills both user_id and guide_id; price goes as trimmed text, times as epoch
			// seconds, and goods_class_id carries the whole selected-ids string.
			userBizNotice.put("user_id", userId);
			userBizNotice.put("login_key", loginKey);
			userBizNotice.put("guide_id", userId);
			userBizNotice.put("price", priceInput.getText().toString()
					.trim());
			userBizNotice.put("begin_time", beginTime.getTime() / 1000);
			userBizNotice.put("end_time", endTime.getTime() / 1000);
			userBizNotice.put("info", goodsDescInput.getText().toString()
					.trim());
			userBizNotice.put("goods_class_id",
					goodsClassSelector.getSelectedGCIdsStr());
			userBizNotice.put("pic_url_list", pic_url_list);
		} catch (JSONException e) {
			e.printStackTrace();
			AppUtils.showToastById(activity, R.string.err_system);
			return;
		}
		submitToServer(userBizNotice);
	}

	// /////////////////////////////////////////////////////
	// 21. 加载导购信息
	private void loadGuideInfo() {
		// Runs GcIdsTask on a new cached thread pool.
		new GcIdsTask(GuideLimitSellCActivity.this)
				.executeOnExecutorCompat(Executors.newCachedThreadPool(),
						new Void[0]);
	}

	// /////////////////////////////////////////////////////
	// 23. 新建限时卖提交前的参数检测
	public void createLimitSell_pre(View view) {
		// 1.1 price
		String priceStr = priceInput.getText().toString();
		// Checks run in order and stop at the first failure with a toast, leaving the submit
		// button enabled; the price is checked untrimmed.
		if (!InputValidator.isPositiveInteger(priceStr)) {
			AppUtils.showToastById(activity,
					R.string.err_format_price);
			return;
		}
		// 1.2 商品类别
		String gcIdsStr = goodsClassSelector.getSelectedGCIdsStr();
		// At least one goods class must be selected.
		if (!InputValidator.isNonNullNotBlank(gcIdsStr)) {
			AppUtils.showToastById(activity,
					R.string.err_select_goods_class);
			return;
		}
		// 1.3 描述是否合法
		String desc = goodsDescInput.getText().toString();
		if (!InputValidator.isValidText(desc)) {
			AppUtils.showToastById(activity,
					R.string.err_format_goods_desc);
			return;
		}
		// 1.4 时间：合法性 && 大小顺序
		String strBeginTime = beginTimeView.getText().toString().trim();
		String strEndTime = endTimeView.getText().toString().trim();
		// Both texts are parsed with the pattern used to display them; checkTimeRange writes the
		// message shown on failure into errMessage.
		Date beginTime = AppUtils2.parseDate(strBeginTime,
				"yyyy年MM月dd日 HH点mm分");
		Date endTime = AppUtils2.parseDate(strEndTime,
				"yyyy年MM月dd日 HH点mm分");
		StringBuilder errMessage = new StringBuilder();
		if (!InputValidator.checkTimeRange(beginTime, endTime, errMessage)) {
			AppUtils.showToast(activity, errMessage.toString());
			return;
		}
		// 禁止重复点击
		submitButton.setEnabled(false);
		// 2 图片：若不合法 移除图片
		// 2.1 待删除的序号列表
		List<Integer> invalidKeyList = new ArrayList<Integer>();
		// Only local paths are decode-checked. The list holds indexes, not keys; with keys {0,3,7}
		// and key 3 failing, index 1 is stored. Removing from the back keeps the earlier indexes
		// valid.
		int size = picPaths.size();
		for (int i = 0; i < size; i++) {
			String path = picPaths.valueAt(i);
			if (!AppUtils2.isHttpUrl(path)) {
				if (!BitmapUtils.canDecodePath(path)) {
					AppUtils.showToastById(activity,
							R.string.err_img_path);
					invalidKeyList.add(i);
				}
			}
		}
		// 2.2 从后往前逐个删除，避免序号错位
		for (int k = invalidKeyList.size() - 1; k >= 0; k--)
			picPaths.remove(picPaths.keyAt(invalidKeyList.get(k)));
		// Draft mode shows the processing dialog and saves the draft. Record mode needs the
		// network before uploading; offline it re-enables the button so the user can retry.
		if (unsyncBizId == 0) {
			// 保存至草箱
			showProgressDialog(true, R.string.content_submitting);
			submitDraft();
		} else {
			if (NetworkUtil.checkNetwork(activity)) {
				savedBizId = unsyncBizId;
				// 上传图片
				uploadPicsThenSubmit();
			} else {
				AppUtils.showToastById(activity,
						R.string.err_network_unavailable);
				submitButton.setEnabled(true);
			}
		}
	}

	// /////////////////////////////////////////////////////
	// 24. 获取到数据的接口（系统相机/系统相册/本地相册/从模板中填表）
	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent extras) {
		// Request code 8 is a template fill, 18 a camera shot, 20 a multi-photo pick.
		super.onActivityResult(requestCode, resultCode, extras);
		switch (requestCode) {
			case 8 :
				// 从模板中填表
				if (resultCode == RESULT_OK) {
					// With RESULT_OK the returned intent must carry the template under
					// com.pelnetia.tsc.AEKO_JSON_BIZ_TEMPLATE.
					Bundle bundle = extras.getExtras();
					bizTemplate = (BizNotice) bundle.getSerializable(
							"com.pelnetia.tsc.AEKO_JSON_BIZ_TEMPLATE");
					List<SerializableInfo> picToFill = new ArrayList<SerializableInfo>();
					// Only the template's first picture URL is filled; when it is empty the list
					// stays empty and fillForm hides the header.
					if (!TextUtils.isEmpty(bizTemplate.firstPicUrl)) {
						SerializableInfo si = new SerializableInfo();
						si.keyword = bizTemplate.firstPicUrl;
						picToFill.add(si);
					}
					fillForm(bizTemplate, picToFill);
					// 重建本地商品树
					if (!TextUtils.isEmpty(bizTemplate.guideGoodsClassIds)) {
						saveGuideGoodsClassIds(bizTemplate.guideGoodsClassIds);
					}
				}
				break;
			case 18 : {
				// 拍照：最后一项为临时图片路径
				int lastIndex = picPaths.size() - 1;
				// The last picPaths entry must already hold the temporary camera path, so at least
				// one entry is required.
				int key = picPaths.keyAt(lastIndex);
				String picPathTemp = picPaths.valueAt(lastIndex);
				// The thumbnail path replaces the temporary path under the same key before its
				// view is added; a null thumbnail only shows a toast.
				if (resultCode == RESULT_OK) {
					// 将图片封装至最小尺寸且容易加载的程度
					ImageItem item = BitmapUtils.createThumbnail(activity,
							picPathTemp);
					if (item != null) {
						String path = item.file.getAbsolutePath();
						picPaths.put(key, path);
						addPicView(1,
								key,
								path);
					} else {
						AppUtils.showToastById(activity,
								R.string.err_upload_img);
					}
				} else if (resultCode == RESULT_CANCELED) {
					// On cancel the temporary file is deleted and its entry removed; any other
					// result code leaves the entry.
					File file = new File(picPathTemp);
					boolean deleted = file.delete();
					if (!deleted) {
						Log.w(logTag, "取消拍照，但无法删除原图！");
					}
					picPaths.remove(picPaths.keyAt(lastIndex));
				}
				break;
			}
			case 20 :
				if (resultCode == RESULT_OK) {
					// Reads up to three paths from extras ending in _0, _1, _2, stopping at the
					// first missing path or failed thumbnail. Each gets nextKey, so existing keys
					// {0,1} make the new ones 2, 3 and 4.
					for (int i = 0; i < 3; i++) {
						int key = nextKey(picPaths);

						String path = extras
								.getStringExtra("com.pelnetia.tsc.AEKO_SELECTED_PHOTO_PATH_"
										+ i);
						if (path == null)
							break;
						// 将图片封装至最小尺寸且容易加载的程度
						ImageItem item = BitmapUtils.createThumbnail(activity,
								path);
						if (item != null) {
							path = item.file.getAbsolutePath();
							picPaths.put(key, path);
							addPicView(1,
									key,
									path);
						} else {
							AppUtils.showToastById(activity,
									R.string.err_upload_img);
							break;
						}
					}
				}
				break;
			default :
				break;
		}
	}

}
