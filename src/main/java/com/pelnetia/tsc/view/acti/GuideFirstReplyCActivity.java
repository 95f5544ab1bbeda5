/*
 * Lets a user write a first reply to a want-buy request, with a description, an optional price and
 * pictures, or resend a stored unsynced reply in read-only form. The intent must carry exactly one
 * of two ids, and that choice decides the mode throughout: which menu items appear, what back
 * does, and which submit path runs. Pictures live in picPaths, keyed by slot, and each one is
 * mirrored by a thumbnail view in picListLayout; fillFromTemplate resets both and refills them. A
 * new reply is submitted through a background task. A resend first uploads any local pictures, and
 * then buildAndPostReply posts a JSON payload. saveToDatabase writes the reply and its picture
 * rows to local tables and notifies a content URI.
 */
package com.pelnetia.tsc.view.acti;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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
import com.pelnetia.tsc.view.other.BizNotice;
import com.pelnetia.tsc.view.other.DialogBuilder;
import com.pelnetia.tsc.view.other.ImageItem;
import com.pelnetia.tsc.view.other.ProcessingDialog;
import com.pelnetia.tsc.view.other.SerializableInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 业者对求购作首刷，或重新发送一条未同步的首刷记录。
 */
public class GuideFirstReplyCActivity extends ActionBarActivity {

	/**
	 * Tag for the warning logged when a cancelled capture's file cannot be deleted.
	 */
	private static final String logTag = GuideFirstReplyCActivity.class.getSimpleName();

	/**
	 * Set to this in onCreate and used as the Context for dialogs, toasts, the database and the
	 * helper objects.
	 */
	GuideFirstReplyCActivity activity;
	/**
	 * Raw SparseArray holding String values: each key is a picture slot and each value is a local
	 * file path or an http URL. Keys stay in ascending order, so the last key is the largest, and
	 * valueAt order sets upload order and the stored seq numbers.
	 */
	SparseArray picPaths;

	/** 求购ID */
	int wantBuyId;
	/** 未同步记录ID（或称草稿ID） */
	int unsyncBizId;
	/**
	 * Read from private preferences and defaulting to 0 and an empty string when absent; both are
	 * sent in the reply JSON.
	 */
	int userId;
	String loginKey;

	private LinearLayout templatePanel; // 模板面板
	Button selectTemplateButton;
	private TextView goodsDescTitle; // 输入框标题
	TextView goodsDescCounter; // 输入框计数器
	EditText goodsDescInput;
	private EditText priceInput;
	TextView uploadPicLabel;
	LinearLayout picListLayout;
	TextView picsHint;
	private Button submitButton;

	/**
	 * Unit suffix appended to the character counter text.
	 */
	String wordUnit;

	private ProcessingDialog loadingDialog;
	private ImageUploader picUploader;
	/** 选择模板时，从中获取有关记录 */
	BizNotice template;
	/**
	 * Set to unsyncBizId just before a resend uploads its pictures.
	 */
	int unsyncId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acti_guide_first_reply_c);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		Intent intent = getIntent();
		// Both extras default to 0, so a missing extra counts as zero.
		wantBuyId = intent.getIntExtra("com.pelnetia.tsc.AEKI_WANT_BUY_ID", 0);
		unsyncBizId = intent.getIntExtra("com.pelnetia.tsc.AEKI_UNSYNC_BIZ_ID", 0);
		// @formatter:off
		if ((wantBuyId == 0 && unsyncBizId == 0)
				|| (wantBuyId != 0 && unsyncBizId != 0)) {
			// Exactly one id must be nonzero: ids 5 and 0 pass, while 0 and 0 or 5 and 7 throw,
			// which aborts onCreate.
			throw new IllegalArgumentException(
					"com.pelnetia.tsc.AEKI_WANT_BUY_ID、com.pelnetia.tsc.AEKI_UNSYNC_BIZ_ID有且仅有一个为零、同时另一个不为零！");
		}
		// @formatter:on

		SharedPreferences sp = getSharedPreferences("com.pelnetia.tsc.FILE_KEY", Context.MODE_PRIVATE);
		userId = sp.getInt("com.pelnetia.tsc.USER_ID", 0);
		loginKey = sp.getString("com.pelnetia.tsc.LOGIN_KEY", "");

		activity = this;
		picUploader = new ImageUploader(activity);

		templatePanel = (LinearLayout) findViewById(R.id.ll_select_from_biz_template_panel);
		selectTemplateButton = (Button) findViewById(R.id.btn_select_from_biz_template);
		goodsDescTitle = (TextView) findViewById(R.id.tv_input_title_goods_desc);
		goodsDescCounter = (TextView) findViewById(R.id.tv_goods_desc_rwn);
		goodsDescInput = (EditText) findViewById(R.id.et_goods_desc);
		priceInput = (EditText) findViewById(R.id.et_price);
		uploadPicLabel = (TextView) findViewById(R.id.tv_upload_goods_pic);
		picListLayout = (LinearLayout) findViewById(R.id.ll_goods_pic_list);
		picsHint = (TextView) findViewById(R.id.tv_hls_pics);
		submitButton = (Button) findViewById(R.id.btn_submit);

		// Created before restoring state, because fillFromTemplate clears and refills this array.
		picPaths = new SparseArray<String>();

		wordUnit = getString(R.string.content_word);
		Spannable spanned = new SpannableString(goodsDescTitle.getText());
		// Colours the fifth character of the title (index 4 up to 5); a title shorter than five
		// characters would make setSpan throw IndexOutOfBoundsException.
		spanned.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.tsc_color_mt_emphasis)), 4, 5,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		goodsDescTitle.setText(spanned);
		// The counter starts at 120, for example "120" followed by wordUnit.
		goodsDescCounter.setText(String.valueOf(120) + wordUnit);

		startBackgroundWork();

		// On recreation the form is rebuilt from the bundle: pid and info (null becomes an empty
		// string) go into a fresh BizNotice, and each saved path becomes a SerializableInfo
		// keyword. The price is set only after fillFromTemplate, because that method clears the
		// price field.
		if (savedInstanceState != null) {
			BizNotice savedTemplate = new BizNotice();
			savedTemplate.pid = savedInstanceState.getInt("pid");
			savedTemplate.info = savedInstanceState.getString("info") == null ? "" : savedInstanceState
					.getString("info");
			// The list is stored only when pictures existed, so it is null otherwise.
			ArrayList<String> unsyncPicPathList = savedInstanceState.getStringArrayList("picList");
			List<SerializableInfo> unsyncPicList = new ArrayList<SerializableInfo>();
			if (unsyncPicPathList != null) {
				for (int i = 0, len = unsyncPicPathList.size(); i < len; i++) {
					SerializableInfo info = new SerializableInfo();
					info.keyword = unsyncPicPathList.get(i);
					unsyncPicList.add(info);
				}
			}
			// This also puts pid back on the submit button tag, which getTargetId reads after a
			// restore.
			fillFromTemplate(savedTemplate, unsyncPicList);
			String savedPrice = savedInstanceState.getString("price");
			if (savedPrice != null) {
				priceInput.setText(savedPrice);
			}
		}

		// Resend mode locks every input, hides the template panel and relabels the button. The
		// stored record is fetched only on a fresh start, because a restored bundle has already
		// refilled the form.
		if (wantBuyId != 0) {
			AppUtils.checkGuideNetwork(activity, userId, loginKey, userId, getClass().getSimpleName());
		} else if (unsyncBizId != 0) {
			templatePanel.setVisibility(View.GONE);
			goodsDescInput.setEnabled(false);
			priceInput.setEnabled(false);
			uploadPicLabel.setEnabled(false);
			submitButton.setText(R.string.btn_resend);
			if (savedInstanceState == null)
				fetchUnsyncRecord();
		} else {
			// @formatter:off
			throw new IllegalArgumentException(
					"com.pelnetia.tsc.AEKI_WANT_BUY_ID、com.pelnetia.tsc.AEKI_UNSYNC_BIZ_ID有且仅有一个为零、同时另一个不为零！");
			// @formatter:on
		}
	}

	private void startBackgroundWork() {
		// Runs FirstReplySetupRunnable on a plain new thread each time onCreate runs.
		new Thread(new FirstReplySetupRunnable(this)).start();
	}

	private void fetchUnsyncRecord() {
		// Creates a new cached thread pool on every call.
		new FirstReplyEntryLoadTask(activity).executeOnExecutorCompat(Executors.newCachedThreadPool(), new Void[0]);
	}

	/**
	 * Click handler for the submit button. It checks the description first, then the price, which
	 * may be empty or must satisfy isPositiveNumber, and it shows one toast per failing check.
	 */
	public void createFirstReply_pre(View view) {
		if (!InputValidator.isValidText(goodsDescInput.getText().toString())) {
			AppUtils.showToastById(activity, R.string.err_format_goods_desc);
		} else if (!(TextUtils.isEmpty(priceInput.getText()) || InputValidator.isPositiveNumber(priceInput.getText()
				.toString()))) {
			AppUtils.showToastById(activity, R.string.err_format_price);
		} else {
			// trim掉不可读的图片
			List<Integer> unreadableKeys = new ArrayList<Integer>();
			for (int i = 0, len = picPaths.size(); i < len; i++) {
				String picPath = ((String) picPaths.valueAt(i));
				if (!(AppUtils2.isHttpUrl(picPath) || BitmapUtils.canDecodePath(picPath))) {
					AppUtils.showToastById(activity, R.string.err_img_path);
					unreadableKeys.add(Integer.valueOf(picPaths.keyAt(i)));
				}
			}
			for (Integer key : unreadableKeys) {
				picPaths.remove(key);
			}

			// A new reply shows a cancelable dialog and submits. A resend needs network first,
			// then copies its id into unsyncId and uploads the pictures.
			if (unsyncBizId == 0) {
				showLoadingDialog(true, R.string.content_submitting);
				submitReply();
			} else {
				if (!NetworkUtil.checkNetwork(activity)) {
					AppUtils.showToastById(activity, R.string.err_network_unavailable);
				} else {
					unsyncId = unsyncBizId;
					uploadPicsThenSubmit();
				}
			}
		}
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 18 treats the last picPaths entry as the pending capture, so picPaths must not be
		// empty. On OK that entry's value becomes the thumbnail path; if no thumbnail can be made,
		// the original path stays. On cancel the file is deleted and the entry removed.
		switch (requestCode) {
		case 18: {
			int key = picPaths.size() - 1;
			int sparseKey = picPaths.keyAt(key);
			String originalPath = (String) picPaths.valueAt(key);
			if (resultCode == RESULT_OK) {
				ImageItem imageItem = BitmapUtils.createThumbnail(activity, originalPath);
				if (imageItem == null) {
					AppUtils.showToastById(activity, R.string.err_upload_img);
				} else {
					String currentPath = imageItem.file.getAbsolutePath();
					picPaths.put(sparseKey, currentPath);
					addPicView(1, sparseKey, currentPath);
				}
			} else if (resultCode == RESULT_CANCELED) {
				boolean deleteOriginalResult = (new File(originalPath)).delete();
				if (!deleteOriginalResult) {
					Log.w(logTag, "取消拍照，但无法删除原图！");
				}
				picPaths.remove(picPaths.keyAt(key));
			}
			break;
		}
		// Reads up to three extras suffixed 0 to 2 and stops at the first one missing or the first
		// thumbnail that fails. Each picture gets a key from nextKey, so with keys {0,1} the new
		// ones become 2 and then 3.
		case 20: {
			if (resultCode == RESULT_OK) {
				for (int i = 0; i < 3; i++) { // 仅三张
					int key = nextKey(picPaths);
					String originalPath = data.getStringExtra("com.pelnetia.tsc.AEKO_SELECTED_PHOTO_PATH_" + i);
					if (originalPath == null) {
						break;
					}
					ImageItem imageItem = BitmapUtils.createThumbnail(activity, originalPath);
					if (imageItem == null) {
						AppUtils.showToastById(activity, R.string.err_upload_img);
						break;
					}
					String currentPath = imageItem.file.getAbsolutePath();
					picPaths.put(key, currentPath);
					addPicView(1, key, currentPath);
				}
			}
			break;
		}
		// Code 8 replaces the whole form with the chosen template, using only its first picture
		// URL. When a URL is present, fetchTemplate runs with a non-cancelable dialog.
		case 8: {
			if (resultCode == RESULT_OK) {
				template = (BizNotice) data.getExtras().getSerializable("com.pelnetia.tsc.AEKO_JSON_BIZ_TEMPLATE");
				List<SerializableInfo> unsyncPicList = new ArrayList<SerializableInfo>();
				if (!TextUtils.isEmpty(template.firstPicUrl)) {
					SerializableInfo info = new SerializableInfo();
					info.keyword = template.firstPicUrl;
					unsyncPicList.add(info);
				}
				fillFromTemplate(template, unsyncPicList);
				if (!TextUtils.isEmpty(template.firstPicUrl)) {
					fetchTemplate(template.id, false);
				}
			}
			break;
		}
		default:
			break;
		}

	}

	/**
	 * Each thumbnail cell is a third of the display width, and the image is a square inset by 10%:
	 * at 1080 px wide, width is 360, left is 36 and the image is 324 by 324. Type 1 loads a local
	 * path directly and binds the click only on success; other types load the remote URL through
	 * FirstReplyImageTask.
	 */
	private void addPicView(int type, int picKey, String picPath) {
		picsHint.setVisibility(View.VISIBLE);
		View llOuter = LayoutInflater.from(activity).inflate(R.layout.infl_goods_pic_for_create, null);
		picListLayout.addView(llOuter);
		LinearLayout ll = (LinearLayout) llOuter.findViewById(R.id.ll_root);
		ImageView iv = (ImageView) llOuter.findViewById(R.id.iv_goods_pic);
		TextView tv = (TextView) llOuter.findViewById(R.id.tv_delete);
		int displayWidth = AppUtils2.getDisplayMetrics(activity).widthPixels;
		int width = displayWidth / 3;
		int left = (int) (width * 0.1);
		ll.getLayoutParams().width = width;
		int realWidth = width - left;
		ViewGroup.LayoutParams pars = iv.getLayoutParams();
		pars.width = pars.height = realWidth;

		if (type == 1) {
			if (AppUtils2.loadImageFromPath(iv, picPath, realWidth, realWidth)) {
				bindPicClick(iv, picPath);
			} else {
				AppUtils.showToastByIdLong(activity, R.string.err_img_path);
			}
		} else {
			BitmapUtils.setImage(iv, null, 3, picPath, activity, null, null,
					new FirstReplyImageTask(this, iv, picPath));
		}
		// The delete label is wired only for new replies; in resend mode it is removed so pictures
		// cannot change.
		if (unsyncBizId == 0) {
			tv.setOnClickListener(new DeleteConfirmClickListener2(this, llOuter, picKey));
		} else {
			ViewGroup vg = (ViewGroup) llOuter;
			vg.removeView(tv);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.goto_want_buy, menu);
		// The delete item is offered only when resending a stored record.
		if (unsyncBizId != 0) {
			getMenuInflater().inflate(R.menu.settings_delete, menu);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		boolean result = false;
		switch (item.getItemId()) {
		// Home behaves like back: it asks before discarding a new reply that has content, and
		// otherwise finishes.
		case android.R.id.home:
			if (unsyncBizId == 0) {
				if (hasUnsavedContent()) {
					showGiveUpDialog();
					result = true;
				} else {
					finish();
				}
			} else {
				finish();
			}
			break;
		case R.id.item_goto_want_buy: {
			Intent intent = new Intent(activity, CustomerWantBuyRActivity.class);
			intent.putExtra("com.pelnetia.tsc.AEKI_WANT_BUY_ID", getTargetId());
			activity.startActivity(intent);
			break;
		}
		case R.id.item_delete: {
			// The confirm label sits on the negative button with the submit listener, and the
			// cancel label on the positive button.
			if (unsyncBizId != 0) {
				(new AlertDialog.Builder(activity).setIcon(R.drawable.ic_help).setTitle(R.string.title_confirm_delete)
						.setNegativeButton(R.string.btn_confirm, new FirstReplySubmitListener(this))
						.setPositiveButton(R.string.btn_cancel, new FirstReplyCancelListener(this))).show();
			}
			break;
		}
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {
		// Back is consumed only when the give-up dialog is shown; otherwise the default handling
		// runs.
		case KeyEvent.KEYCODE_BACK:
			if (unsyncBizId == 0) {
				if (hasUnsavedContent()) {
					showGiveUpDialog();
					result = true;
				} else {
					result = super.onKeyDown(keyCode, event);
				}
			} else {
				result = super.onKeyDown(keyCode, event);
			}
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}

	/**
	 * Text containing only whitespace does not count, but any picture entry does.
	 */
	private boolean hasUnsavedContent() {
		boolean flag = false;
		if (!TextUtils.isEmpty(goodsDescInput.getText().toString().trim())
				|| !TextUtils.isEmpty(priceInput.getText().toString().trim()) || picPaths.size() != 0) {
			flag = true;
		}
		return flag;
	}

	/**
	 * Returns the last key plus one, or 0 when empty, which relies on SparseArray keeping keys
	 * sorted. Keys {0,2} give 3, so gaps left by deletions are never reused.
	 */
	int nextKey(SparseArray list) {
		int key = 0;
		int size = list.size() - 1;
		if (size != -1) {
			int sparseKey = list.keyAt(size);
			key = sparseKey + 1;
		}
		return key;
	}

	/** 求购ID：来自Intent，否则取选择模板/未同步记录时存于提交按钮上的ID */
	private int getTargetId() {
		// A null tag or a tag of 0 both yield 0.
		int targetId;
		if (wantBuyId != 0) {
			targetId = wantBuyId;
		} else {
			Object tag = submitButton.getTag();
			if (tag != null) {
				targetId = (Integer) tag;
				if (targetId != 0) {
					return targetId;
				}
			}
			targetId = 0;
		}
		return targetId;
	}

	private void showGiveUpDialog() {
		// The message TextView exists only after show(), so the text size is changed after showing
		// the dialog.
		TextView tv = (TextView) (new AlertDialog.Builder(this).setIcon(R.drawable.ic_help)
				.setTitle(R.string.title_confirm_give_up_edit).setMessage(R.string.content_give_up_first_reply_tip)
				.setNegativeButton(R.string.btn_yes, new FirstReplyExitListener(this))
				.setPositiveButton(R.string.btn_no, new FirstReplyDismissListener(this))).show()
				.findViewById(android.R.id.message);
		tv.setTextSize(15);
	}

	/**
	 * Opens the database on each call and closes it at the end. The notice row takes its _id from
	 * the caller and its creation time in seconds. Each picture gets a row with a 1-based seq in
	 * key order, so two pictures give seq 1 and 2.
	 */
	final void saveToDatabase(int bizNoticeId, int type) {
		DatabaseHelper helper = new DatabaseHelper(activity, "tsc.db", null, 1);
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		{
			values.put("_id", bizNoticeId);
			values.put("type", type);
			values.put("guide_id", userId);
			values.put("info", goodsDescInput.getText().toString().trim());
			values.put("min_price", priceInput.getText().toString().trim());
			// Milliseconds divided by 1000 give Unix seconds, for example 1500000000123 becomes
			// 1500000000.
			values.put("create_time", (new Date().getTime() / 1000));
			values.put("pid", getTargetId());
		}
		db.insert("tsc_biz_notice", null, values);

		int picListSize = picPaths.size();
		for (int i = 0; i < picListSize; i++) {
			values = new ContentValues();
			{
				values.put("type", type);
				values.put("biz_notice_id", bizNoticeId);
				values.put("seq", i + 1);
				values.put("pic_url", (String) picPaths.valueAt(i));
			}
			db.insert("tsc_rl_biz_notice_pic", null, values);
		}
		db.close();
		// 通知观察者：已新建一条未同步的首刷记录
		activity.getContentResolver().notifyChange(Uri.parse("content://tsc/unsync_first_reply/created"),
				null);
	}

	final void startSyncWithToast(int bizNoticeId, String msg) {
		// Starts FirstReplySaveRunnable on a new thread and shows the message as a long toast at
		// once.
		new Thread(new FirstReplySaveRunnable(this)).start();
		AppUtils.showToastLong(activity, msg);
	}

	private void submitReply() {
		new FirstReplyFetchTask(this).executeOnExecutorCompat(Executors.newCachedThreadPool(), new Void[0]);
	}

	final void bindPicClick(ImageView iv, String picPath) {
		iv.setOnClickListener(new FirstReplyPhotoClickListener(this, picPath));
	}

	final void buildAndPostReply() {
		// Builds one {"url": value} object per picture in ascending key order. A JSON failure
		// shows a toast and returns without posting.
		JSONArray picDataList = new JSONArray();
		try {
			for (int i = 0; i < picPaths.size(); i++) {
				JSONObject picData = new JSONObject();
				int keyIndex = picPaths.keyAt(i);
				String url = (String) picPaths.get(keyIndex);
				picData.put("url", url);
				picDataList.put(picData);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			AppUtils.showToastById(activity, R.string.err_submit);
			return;
		}

		// The price is sent as the trimmed text, which may be empty.
		JSONObject jo = new JSONObject();
		try {
			jo.put("user_id", userId);
			jo.put("login_key", loginKey);
			jo.put("want_buy_id", getTargetId());
			jo.put("info", goodsDescInput.getText().toString().trim());
			jo.put("price", priceInput.getText().toString().trim());
			jo.put("pic_url_list", picDataList);
		} catch (JSONException e) {
			e.printStackTrace();
			AppUtils.showToastById(activity, R.string.err_system);
			return;
		}
		postReply(jo);
	}

	/** 清空表单，再以给定的模板及图片列表填充 */
	final void fillFromTemplate(BizNotice biz, List<SerializableInfo> picList) {
		// Clears the tag, the fields, the array and the views before refilling. Pictures are
		// re-keyed 0 to n-1 in list order, so nextKey continues from n. An http keyword is loaded
		// as remote (type 2) and anything else as local (type 1).
		submitButton.setTag(null);
		goodsDescInput.setText("");
		priceInput.setText("");
		picPaths.clear();
		picListLayout.removeAllViews();

		submitButton.setTag(biz.pid);
		goodsDescInput.setText(biz.info);
		// A minPrice of 0 means no price, so the field stays empty.
		if (biz.minPrice != 0) {
			priceInput.setText(String.valueOf(biz.minPrice));
		}
		int size = picList.size();
		if (size == 0) {
			// The hint is hidden only for an empty list; addPicView makes it visible again for
			// each picture.
			picsHint.setVisibility(View.GONE);
		} else {
			for (int i = 0; i < size; i++) {
				SerializableInfo info = picList.get(i);
				if (TextUtils.isEmpty(info.keyword)) {
					throw new IllegalStateException("显示商品模板/未同步记录时，从APP_DB中读取的pic_url不应该为空字符串！请检查存入时的状态！");
				}
				int type = AppUtils2.isHttpUrl(info.keyword) ? 2 : 1;
				picPaths.put(i, info.keyword);
				addPicView(type, i, info.keyword);
			}
		}
	}

	private void fetchTemplate(int templateId, boolean cancelable) {
		// Shows a toast when there is no network; otherwise shows the dialog, with cancelability
		// from the argument, and starts FirstReplyPicListTask for the template id.
		if (!NetworkUtil.checkNetwork(activity)) {
			AppUtils.showToastById(activity, R.string.err_network_unavailable);
		} else {
			showLoadingDialog(cancelable, R.string.content_searching);
			new FirstReplyPicListTask(this, templateId).executeOnExecutorCompat(Executors.newCachedThreadPool(),
					new Uri[0]);
		}
	}

	private void postReply(JSONObject object) {
		new FirstReplyCreateTask(this, object).executeOnExecutorCompat(Executors.newCachedThreadPool(), new Void[0]);
	}

	final void uploadPicsThenSubmit() {
		// The dialog and finishAfterDelay are started before the network check.
		showLoadingDialog(false, R.string.content_save_draft_bg_sending);
		AppUtils.finishAfterDelay(activity, loadingDialog);
		if (NetworkUtil.checkNetwork(activity)) {
			// Only local paths are copied, under their original keys; if none remain, every
			// picture is already a URL and the reply is posted directly.
			SparseArray<String> map = new SparseArray<String>();
			for (int i = 0, len = picPaths.size(); i < len; i++) {
				int key = picPaths.keyAt(i);
				String path = (String) picPaths.valueAt(i);
				if (!AppUtils2.isHttpUrl(path)) {
					map.put(key, path);
				}
			}
			if (map.size() == 0) {
				buildAndPostReply(); // 图片已上传完
			} else {
				picUploader.setPicPaths(map).setOnUploadedListener(new ReplyPhotoCallback(this)).startUpload();
			}
		} else {
			AppUtils.showToastById(activity, R.string.err_network_unavailable);
		}
	}

	private void showLoadingDialog(boolean cancelable, int msgResId) {
		// One loadingDialog is kept and reused: later calls swap new content into it and show it
		// only when it is not already showing. Cancelable calls use the processing style with a
		// message, and the others use plain content.
		DialogBuilder builder = new DialogBuilder(activity);
		if (cancelable) {
			builder.setProcessing(cancelable).setProcessingMessage(getString(msgResId));
		} else {
			builder.setContent(getString(msgResId));
		}
		if (loadingDialog == null) {
			loadingDialog = builder.create();
		} else {
			loadingDialog.swapContentInto(builder.create());
		}
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	final void hideLoadingDialog() {
		// Does nothing when no loading dialog was ever created.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Price and info are stored only when they are non-empty after trimming. Pictures are
		// saved as an ordered list without their keys, so a restore re-keys them from 0.
		outState.putInt("pid", getTargetId());
		String price = priceInput.getText().toString().trim();
		if (!TextUtils.isEmpty(price)) {
			// The price is kept as typed, since the earlier check allows a decimal or over-large
			// positive number.
			outState.putString("price", price);
		}
		String info = goodsDescInput.getText().toString().trim();
		if (!TextUtils.isEmpty(info)) {
			outState.putString("info", info);
		}

		ArrayList<String> picList = new ArrayList<String>();
		int picListSize = picPaths.size();
		for (int i = 0; i < picListSize; i++) {
			String path = (String) picPaths.get(picPaths.keyAt(i));
			picList.add(path);
		}
		if (picList.size() > 0) {
			outState.putStringArrayList("picList", picList);
		}
	}
}
