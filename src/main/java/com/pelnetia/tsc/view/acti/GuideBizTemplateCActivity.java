/*
 * Drives the form that creates a guide's biz template, updates one, or resends one that is stored
 * only locally. The form holds a price, a description and pictures kept in picUrls. onCreate picks
 * one of three modes from intent extras. When both ids are zero it is a new template, preloaded by
 * LoadEntryWithPicsTask. When only bizTemplateId is set it edits a server template, filled from
 * the BizNotice and picture list passed in. When unsyncBizId is below -100 it is a read-only
 * resend, filled by LoadEntryTask2. Pictures arrive through onActivityResult as local thumbnail
 * paths and are shown by addPicView. createTemplate_pre validates the input, then either starts
 * LoadTemplateCodeTask or uploads the local pictures and posts the JSON that submitForm builds.
 */
package com.pelnetia.tsc.view.acti;

import android.app.Activity;
import android.app.AlertDialog;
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
 * 创建/更新模版
 */
public class GuideBizTemplateCActivity extends ActionBarActivity {
	private static final String TAG = GuideBizTemplateCActivity.class
			.getSimpleName();

	/**
	 * Always the activity itself, assigned in onCreate; it is used as the Context for dialogs,
	 * toasts and the database helper.
	 */
	GuideBizTemplateCActivity context;
	/**
	 * Server id of the template being edited; zero means a new template, and a nonzero value makes
	 * submitForm add biz_id to the request.
	 */
	int bizTemplateId;
	// 从SharedPreferences中获取
	private int userId;
	/**
	 * Read from the same preferences as userId with an empty-string default, and sent as login_key
	 * by submitForm.
	 */
	private String loginKey;

	/** 上传图片工具 */
	private ImageUploader uploader;

	/**
	 * Unit text appended after the 120 shown in goodsDescCounter when the screen opens.
	 */
	String countUnit;
	/**
	 * Made visible by addPicView when the first preview is added; this class never hides it again.
	 */
	TextView hlsPicsView;
	EditText goodsDescInput;
	TextView goodsDescCounter;
	/**
	 * Disabled in resend mode so the picture list cannot grow.
	 */
	TextView uploadPicView;
	/**
	 * Holds one inflated preview per picture, appended in the order addPicView is called.
	 */
	LinearLayout picListLayout;
	private TextView inputTitleView;
	/** 求购价 */
	private EditText priceInput;
	/** 创建的按钮 */
	private Button createButton;
	/** 存储bitmap在磁盘中的path，当未上传时为[path]->本地相对路径；当上传后为[path]->图片远程地址。 */
	SparseArray<String> picUrls;

	/**
	 * Supplied through the intent and read only in update mode, when there is no saved instance
	 * state, to fill the price and description.
	 */
	private BizNotice bizTemplate;
	/**
	 * Raw list whose elements fillTemplate casts to SerializableInfo, reading each picture URL
	 * from keyword.
	 */
	private ArrayList savedPicUrlList;

	/** 从0开始，0不代表有效。 */
	int unsyncBizId;

	/** 待发送草稿到服务器的key */
	int pendingBizId;

	//-------------------------浮点进度框（开始）-----------------------
	private ProcessingDialog loadingDialog;

	/**
	 * Reuses a single ProcessingDialog: the first call creates it, and later calls swap in freshly
	 * built content, so repeated calls never stack windows. With progress true it shows a spinner
	 * with the message; otherwise it shows plain text.
	 */
	private void showLoading(boolean progress, int msgId) {
		DialogBuilder builder = new DialogBuilder(context);
		if (progress)
			builder.setProcessing(progress).setProcessingMessage(
					getString(msgId));
		else
			builder.setContent(getString(msgId));

		if (loadingDialog == null) {
			loadingDialog = builder.create();
		} else {
			loadingDialog.swapContentInto(builder.create());
		}
		if (!(loadingDialog.isShowing())) {
			loadingDialog.show();
		}
	}
	//-------------------------浮点进度框（结束）-----------------------

	/**
	 * 获取picUrls中下一个可用的键值。<br>
	 * 不能使用picUrls.size()替代此函数。因为取得是逻辑长度。
	 * 必须取得最大的逻辑下标（不是索引），再递增得到。因为删除会造成逻辑长度的减小。
	 */
	int nextPicKey(SparseArray<String> picUrls) {
		// SparseArray keeps its keys sorted, so the entry at the last index holds the largest key.
		// For example, with keys {0, 1, 3} left after key 2 was removed, size is 3 and keyAt(2) is
		// 3, so this returns 4, while size() would return 3 and overwrite an existing entry. An
		// empty array yields 0.
		int lastIndex = picUrls.size() - 1;
		return lastIndex == -1 ? 0 : picUrls.keyAt(lastIndex) + 1;
	}

	/**
	 * Writes a draft with two kinds of rows: one tsc_biz_notice row of type 4 whose _id is
	 * unsyncBizId, holding the trimmed description and price, then one tsc_rl_biz_notice_pic row
	 * per picture, tagged with picType.
	 */
	final void saveTemplateDraft(int unsyncBizId, int picType) {
		SQLiteDatabase db = (new DatabaseHelper(context,
				"tsc.db", null,
				1)).getWritableDatabase();
		ContentValues values;

		values = new ContentValues();
		values.put("_id", unsyncBizId);
		values.put("type", 4);
		values.put("guide_id", userId);
		values.put("info", goodsDescInput.getText().toString().trim());
		values.put("min_price", priceInput.getText().toString()
				.trim());
		// create_time is stored in whole seconds, with the milliseconds truncated by integer
		// division.
		values.put("create_time", new Date().getTime()/1000);
		db.insert("tsc_biz_notice", null, values);

		int bPicCount = picUrls.size();

		// Rows are written in ascending key order. Because seq comes from the loop index, gaps
		// left by deletions close up: keys {0, 2} are stored with seq 1 and 2.
		for (int i = 0; i < bPicCount; i++) {
			values = new ContentValues();
			values.put("type", picType);
			values.put("biz_notice_id", unsyncBizId);
			// 使用从1开始的逻辑下标（不是索引）
			values.put("seq", i + 1);
			values.put("pic_url", picUrls.valueAt(i));
			db.insert("tsc_rl_biz_notice_pic", null, values);
		}

		db.close();

		getContentResolver().notifyChange(Uri.parse("content://tsc/unsync_biz_template/created"), null);
	}

	/**
	 * 添加一张图片的预览。
	 *
	 * @param urlType 1：本地路径，2：网络地址
	 * @param key 当前将要设定的值的键名
	 * @param url 已经确定的路径或地址
	 */
	private void addPicView(int urlType, int key, String url) {
		// Each call appends a new preview and never replaces an existing one, so callers must add
		// a given picUrls key only once.
		View root = LayoutInflater.from(context)
				.inflate(R.layout.infl_goods_pic_for_create, null);

		picListLayout.addView(root);
		hlsPicsView.setVisibility(View.VISIBLE);

		LinearLayout wrapper = (LinearLayout) root.findViewById(R.id.ll_root);
		ImageView ivPic = (ImageView) root.findViewById(R.id.iv_goods_pic);
		TextView tvDelete = (TextView) root.findViewById(R.id.tv_delete);

		// Each preview takes a third of the screen width, and the image inside is a square 10%
		// smaller. For example, on a 1080-pixel-wide screen the wrapper is 360 pixels and the
		// image is 324 by 324.
		int width = (int) (AppUtils2.getDisplayMetrics(context).widthPixels / 3);
		int margin = (int) (width * 0.1);

		wrapper.getLayoutParams().width = width;

		int len = width - margin;
		ViewGroup.LayoutParams v1 = ivPic.getLayoutParams();
		v1.width = v1.height = width - margin;

		// Local paths are loaded through AppUtils2. The click-to-preview listener is bound only
		// when that load succeeds, and on failure the empty preview stays in the list after the
		// toast.
		if (urlType == 1) {
			if (AppUtils2.loadImageFromPath(ivPic, url, len, len)) {
				bindPreviewClick(ivPic, url);
			} else {
				AppUtils.showToastByIdLong(context, R.string.err_img_path);
			}
		}
		else {
			// A remote address is handed to BitmapUtils together with a TemplateImageLoadCallback
			// that receives the view and URL.
			BitmapUtils.setImage(ivPic, null, 3, url, context, null,
					null, new TemplateImageLoadCallback(this, ivPic, url));
		}

		// The delete link is wired only in new or update mode, and it carries the picUrls key so
		// that exactly that entry is removed. Resend mode strips the link so its pictures stay
		// fixed.
		if (unsyncBizId == 0) {
			tvDelete.setOnClickListener(new BizTemplateDeleteClickListener(this, root, key));
		} else {
			((ViewGroup) root).removeView(tvDelete);
		}
	}

	final void bindPreviewClick(ImageView holder, String path) {
		holder.setOnClickListener(new PhotoPreviewClickListener(this, path));
	}

    /**
     * A price of 0 is treated as unset and leaves the field blank. Pictures are keyed 0 to n-1 by
     * list position, which matches the keys nextPicKey expects only when picUrls starts empty.
     * onCreate reaches this at most once on each path.
     */
    final void fillTemplate(BizNotice bizNotice, List picList) {
        if (bizNotice.minPrice != 0) {
            priceInput.setText(String.valueOf(bizNotice.minPrice));
        }

        goodsDescInput.setText(bizNotice.info);

        for (int i = 0; i < picList.size(); i++) {
            SerializableInfo picInfo = (SerializableInfo) picList.get(i);

            String url = picInfo.keyword;

            // Every stored picture entry must carry a non-empty URL; an empty one aborts with an
            // exception rather than showing a broken preview.
            if (TextUtils.isEmpty(url)) {
                throw new IllegalStateException("显示草稿/未同步记录时，从APP_DB中读取的pic_url不应该为空字符串！请检查存入时的状态！");
            }

            // An http URL is shown as an already-uploaded remote image (type 2); anything else is
            // treated as a local file path (type 1).
            int type = AppUtils2.isHttpUrl(url) ? 2 : 1;

            picUrls.put(i, url);
            addPicView(type, i, url);
        }
    }

    /**
     * Starts a DelayedRefreshRunnable on a new plain thread, then shows the message as a short
     * toast.
     */
    final void showMessage(String msg) {
		(new Thread(new DelayedRefreshRunnable(this))).start();
		AppUtils.showToastShort(context, msg);
	}

    /**
     * Every post creates its own cached thread pool to run SaveTemplateTask.
     */
    private void postTemplate(JSONObject json) {
        (new SaveTemplateTask(this, json))
				.executeOnExecutorCompat(Executors.newCachedThreadPool(), new Void[0]);
    }

    /**
     * The button roles do not match their labels. The negative button is labelled yes and runs
     * TemplateClearExitListener. The neutral button is labelled no and runs TemplateExitListener.
     * The positive button is labelled cancel and runs TemplateCancelListener.
     */
    private void showSaveDraftDialog() {
		AlertDialog dialog = new AlertDialog.Builder(this)
				.setIcon(R.drawable.ic_help)
				.setTitle(R.string.title_confirm_save_draft)
				.setMessage(R.string.content_save_draft_tip)
				.setNegativeButton(R.string.btn_yes, new TemplateClearExitListener(this))
				.setNeutralButton(R.string.btn_no, new TemplateExitListener(this))
				.setPositiveButton(R.string.btn_cancel, new TemplateCancelListener(this))
				.show();

		// The message view is looked up after show(), because the AlertDialog builds its content
		// views only when it is shown.
		TextView messageText = (TextView) dialog
				.findViewById(android.R.id.message);

		messageText.setTextSize(15);
	}

	/**
	 * Runs only in new mode and only on a first creation, not when state is being restored.
	 */
	private void initCreateTemplate() {
		(new LoadEntryWithPicsTask(this))
				.executeOnExecutorCompat(Executors.newCachedThreadPool(), new Void[0]);
	}

	/**
	 * Runs only in resend mode on a first creation.
	 */
	private void loadUnsyncTemplate() {
		(new LoadEntryTask2(this))
				.executeOnExecutorCompat(Executors.newCachedThreadPool(), new Void[0]);
	}

	/**
	 * Whitespace-only price or description text counts as empty, while a single picture is enough
	 * to count as unsaved input.
	 */
	private boolean hasUnsavedInput() {
		return !TextUtils.isEmpty(priceInput.getText().toString().trim())||
				!TextUtils.isEmpty(goodsDescInput.getText().toString().trim())||
				(picUrls.size() != 0);
	}

	/**
	 * A plain thread runs BizTemplateInitTask in the background on every onCreate, including
	 * recreations.
	 */
	private void startPreloadThread() {
		(new Thread(new BizTemplateInitTask(this))).start();
	}

	private void startCreateTask() {
		(new LoadTemplateCodeTask(this))
				.executeOnExecutorCompat(Executors.newCachedThreadPool(), new Void[0]);
	}

	/**
	 * 组装表单参数并提交到服务器
	 */
	final void submitForm() {
		// Builds the request body. pic_url_list holds one {"url": value} object per picture in
		// ascending key order, and the keys themselves are not sent.
		String url;
		int id;

		JSONArray pic_url_list = new JSONArray();
		JSONObject picUrl = null;

		try {
			int size = picUrls.size();
			for (int i = 0; i < size; i++) {
				id = picUrls.keyAt(i);
				// Same value as valueAt(i), looked up through its key.
				url = picUrls.get(id);

				picUrl = new JSONObject();
				picUrl.put("url", url);
				pic_url_list.put(picUrl);
			}
		} catch (JSONException e) {
			// A failure while building the picture list returns silently, with no toast and no
			// request sent.
			e.printStackTrace();
			return;
		}

		JSONObject json = new JSONObject();
		try {
			json.put("user_id", userId);
			json.put("login_key", loginKey);
			// The price is sent as the trimmed text, so it may be an empty string.
			json.put("price", priceInput.getText().toString().trim());
			json.put("info", goodsDescInput.getText().toString().trim());
			json.put("pic_url_list", pic_url_list);

			// 更新
			if (bizTemplateId != 0) {
				// The presence of biz_id is what separates an update request from a create
				// request.
				json.put("biz_id", bizTemplateId);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			AppUtils.showToastById(context, R.string.err_system);

			return;
		}

		postTemplate(json);
	}

	/**
	 * 上传新图片到服务器。
	 */
	public void uploadPicsAndSubmit() {
		showLoading(false, R.string.content_save_draft_bg_sending);
		// The message dialog and the finishAfterDelay call are issued before the network check, so
		// they also run when the network is unavailable.
		AppUtils.finishAfterDelay(context, loadingDialog);

		if (NetworkUtil.checkNetwork(context)) {
			// 找出没有上传过的图片，上传到服务器。
			SparseArray<String> picPaths = new SparseArray<>();
			int size = picUrls.size();

			int key;
			String fileName;

			// Only entries that are not http URLs are collected, keyed by their picUrls key so
			// that upload results can be matched back to their entries.
			for (int i = 0; i < size; i++) {
				key = picUrls.keyAt(i);
				fileName = picUrls.valueAt(i);

				// http图片已经上传过，不需要再上传。
				if (!AppUtils2.isHttpUrl(fileName)) {
					picPaths.put(key, fileName);
				}
			}

			// When every picture is already remote the form is submitted immediately; otherwise
			// the uploader runs first and reports to TemplateCallbackAdapter.
			if (picPaths.size() == 0) {
				submitForm();
			} else {
				uploader.setPicPaths(picPaths)
						.setOnUploadedListener(new TemplateCallbackAdapter(this))
						.startUpload();
			}
		} else {
			AppUtils.showToastById(context, R.string.err_network_unavailable);
		}
	}

	public void createTemplate_pre(View v) {
		if (!TextUtils.isEmpty(priceInput.getText().toString())
				&& InputValidator.isNegativeInteger(priceInput.getText()
				.toString())) {
			AppUtils.showToastById(context, R.string.err_format_price);
			return;
		}
		if (!InputValidator.isValidText(goodsDescInput.getText()
				.toString()))
		{
			AppUtils.showToastById(context,
					R.string.err_format_goods_desc);
			return;
		}

		// Keys of undecodable local pictures are collected first and removed after the loop,
		// because removing inside the loop would shift valueAt indexes while c stays fixed.
		List<Integer> delLocKeyList = new ArrayList<Integer>();

		int c = picUrls.size();
		int jj;
		String fileName;

		for (int jk = 0; jk < c; jk++) {
			fileName = picUrls.valueAt(jk);

			if (!AppUtils2.isHttpUrl(fileName)
					&& !BitmapUtils.canDecodePath(fileName)) {
				// One toast is shown per undecodable picture. Only the picUrls entry is dropped,
				// and its preview view is left in the layout.
				AppUtils.showToastById(context, R.string.err_img_path);
				delLocKeyList.add(picUrls.keyAt(jk));
			}
		}

		// 删除无效的图片
		for (Integer jj1 : delLocKeyList) {
			// Unboxes the key so that remove(int) is called.
			jj = jj1;
			picUrls.remove(jj);
		}

		// New and update modes disable the button, show a spinner and start the create task.
		// Resend mode first requires a network, then records which unsynced record is being sent
		// and uploads.
		if (unsyncBizId == 0) {
			createButton.setEnabled(false);
			showLoading(true, R.string.content_submitting);
			startCreateTask();
		} else {
			if (!NetworkUtil.checkNetwork(context)) {
				AppUtils.showToastById(context,
						R.string.err_network_unavailable);
				return;
			}

			createButton.setEnabled(false);
			pendingBizId = unsyncBizId;
			uploadPicsAndSubmit();
		}
	}

	// 开启照相拍照页面返回
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		int lastIndex;
		int lastKey;
		String lastOrigPath;
		switch (requestCode) {
			// 拍照
			case 18:
				// This request expects picUrls to end with an entry for the photo about to be
				// taken, so the entry with the largest key holds the original photo path.
				lastIndex = picUrls.size() - 1;
				lastKey = picUrls.keyAt(lastIndex);
				lastOrigPath = picUrls.valueAt(lastIndex);

				if (resultCode == Activity.RESULT_OK) {
					ImageItem bb = BitmapUtils.createThumbnail(context, lastOrigPath);

					if (bb == null) {
						AppUtils.showToastById(context,
								R.string.err_upload_img);
						return;
					}

					String thumbnailFilePath = bb.file.getAbsolutePath();

					// On success the thumbnail path replaces the original path under the same key,
					// keeping the entry's position in the list.
					picUrls.put(lastKey, thumbnailFilePath);

					addPicView(1, lastKey, thumbnailFilePath);
				}
				// 如果是返回，则arg2为0，必须单独处理。
				else if (resultCode == Activity.RESULT_CANCELED) {
					// 删除之前创建的原图片
					if (!new File(lastOrigPath).delete()) {
						// A cancelled capture deletes the original file and drops its entry.
						// Result codes other than OK and CANCELED leave the entry untouched.
						Log.w(TAG, "取消拍照，但无法删除原图！");
					}

					picUrls.remove(picUrls.keyAt(lastIndex));
				}
				break;
			// 选择图片
			case 20:
				// The picker returns up to three paths in extras suffixed _0 to _2, and reading
				// stops at the first missing one. Each path gets a fresh key from nextPicKey, so
				// new keys always follow existing ones.
				if (resultCode == Activity.RESULT_OK) {
					ImageItem origImageItem;
					String origPath;

					for (int i = 0; i < 3; i++) {
						lastKey = nextPicKey(picUrls);
						origPath = data.getStringExtra("com.pelnetia.tsc.AEKO_SELECTED_PHOTO_PATH_"
								+ i);

						// 根据返回结果判断是否继续
						if (origPath == null) {
							// A missing extra means the picker returned fewer than three photos.
							break;
						}

						origImageItem = BitmapUtils.createThumbnail(context, origPath);

						// A failed thumbnail ends the loop: pictures added before it are kept, and
						// the remaining ones are skipped.
						if (origImageItem == null) {
							AppUtils.showToastById(context,
									R.string.err_upload_img);

							return;
						}

						String thumbnailFilePath = origImageItem.file.getAbsolutePath();

						picUrls.put(lastKey, thumbnailFilePath);

						addPicView(1, lastKey, thumbnailFilePath);
					}
				}
				break;
		}
	}

    /**
     * The order matters: properties and views are set up first, then the UI is adjusted, the
     * background preload starts, state is restored and the mode is chosen. fillTemplate and
     * addPicView need the views and picUrls to exist before they run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.acti_guide_biz_template_c);

        /** 初始化属性（开始） **/
        Intent intent = getIntent();
		// An absent extra reads as 0, meaning no such record; the mode check below depends on this
		// default.
		unsyncBizId = intent.getIntExtra("com.pelnetia.tsc.AEKI_UNSYNC_BIZ_ID", 0);
		bizTemplateId = intent.getIntExtra("com.pelnetia.tsc.AEKI_BIZ_TEMPLATE_ID", 0);
		bizTemplate = (BizNotice) intent.getSerializableExtra("com.pelnetia.tsc.AEKI_JSON_BIZ_TEMPLATE");
		savedPicUrlList = (ArrayList) intent.getSerializableExtra("com.pelnetia.tsc.AEKI_JSON_PIC_URL");

		SharedPreferences config = getSharedPreferences(
				"com.pelnetia.tsc.FILE_KEY", MODE_PRIVATE);
		// A missing login falls back to user id 0 and an empty key.
		userId = config.getInt("com.pelnetia.tsc.USER_ID", 0);
		loginKey = config.getString("com.pelnetia.tsc.LOGIN_KEY", "");

		context = this;
		uploader = new ImageUploader(context);
		picUrls = new SparseArray<>();
		/** 初始化属性（结束） **/


		/** 初始化组件（开始） **/
		priceInput = (EditText) findViewById(R.id.et_price);
        inputTitleView = (TextView) findViewById(R.id.tv_input_title_goods_desc);
        goodsDescCounter = (TextView) findViewById(R.id.tv_goods_desc_rwn);
        goodsDescInput = (EditText) findViewById(R.id.et_goods_desc);
        uploadPicView = (TextView) findViewById(R.id.tv_upload_goods_pic);
        picListLayout = (LinearLayout) findViewById(R.id.ll_goods_pic_list);
        hlsPicsView = (TextView) findViewById(R.id.tv_hls_pics);
        createButton = (Button) findViewById(R.id.btn_create);

        countUnit = getString(R.string.content_word);
		/** 初始化组件（结束） **/


		/** 更新UI（开始） **/
		Spannable ss_for_input_title = new SpannableString(inputTitleView.getText());
        // Colours the first "*" in the description title with the emphasis colour.
        int asterisk_index = inputTitleView.getText().toString().indexOf("*");
		ss_for_input_title.setSpan(new ForegroundColorSpan(context.getResources().getColor(
						R.color.tsc_color_mt_emphasis)),
						asterisk_index,
						asterisk_index + 1,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        inputTitleView.setText(ss_for_input_title);

        goodsDescCounter.setText(new StringBuilder().append(120)
				.append(countUnit));
		/** 更新UI（结束） **/


		/** 后台初始化（开始） **/
		startPreloadThread();
		/** 后台初始化（结束） **/


		/** 恢复数据（开始） **/
		// 恢复价格、描述和picUrls
		if (savedInstanceState != null) {
            // Restored state is fed back through fillTemplate. A missing price comes back as 0,
            // which fillTemplate treats as blank, and a missing description becomes "". The
            // pictures are rewrapped as SerializableInfo, so their keys are renumbered 0 to n-1.
            BizNotice bizNotice = new BizNotice();
            bizNotice.minPrice = savedInstanceState.getInt("price");
            bizNotice.info = savedInstanceState.getString("info") == null ?
                    "" : savedInstanceState.getString("info");

            ArrayList<String> picList = savedInstanceState.getStringArrayList("picList");
            ArrayList<SerializableInfo> bizPicList = new ArrayList<SerializableInfo>();

            int salSize;

            if (picList != null) {
                salSize = picList.size();
                SerializableInfo info;

                for (int i = 0; i < salSize; i++) {
                    info = new SerializableInfo();
                    info.keyword = picList.get(i);
                    bizPicList.add(info);
                }
            }

            fillTemplate(bizNotice, bizPicList);
		}

		if (unsyncBizId != 0 || bizTemplateId != 0) {
			// Resend mode needs unsyncBizId below -100 and no server id. With -101 and 0, for
			// example, every input is locked and the button reads resend.
			if (bizTemplateId == 0 && unsyncBizId < -100) {
				// 如果未成功同步到服务器，则不进行更新。
				priceInput.setEnabled(false);
				goodsDescInput.setEnabled(false);
				uploadPicView.setEnabled(false);
				createButton.setText(R.string.btn_resend);

				// After recreation the fields were already filled from saved state, so the record
				// is reloaded only on a first creation.
				if (savedInstanceState == null) {
					loadUnsyncTemplate();
				}
			}
			// 服务器已经创建，可以进行修改。
			else if (unsyncBizId == 0 && bizTemplateId != 0) {
				// Update mode: the title and button text change, and the fields stay editable.
				setTitle(R.string.title_update_biz_template);
				createButton.setText(R.string.btn_update);

				if (savedInstanceState == null) {
					fillTemplate(bizTemplate, savedPicUrlList);
				}
			} else {
				// Any other combination of ids is rejected. For example, unsyncBizId -50 with no
				// server id, a positive unsyncBizId, or both ids set all end here.
				throw new IllegalArgumentException("错误的iUnsyncBizId、iUpdateBizId值！");
			}
		}
		// 新建
		else if (unsyncBizId == 0 && bizTemplateId == 0) {
			// Reached only when both ids are 0, which is new mode.
			if (savedInstanceState == null) {
				initCreateTemplate();
			}
		}
		/** 恢复数据（结束） **/
    }

    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The delete item is shown only for locally stored, unsynced records.
		if (unsyncBizId != 0) {
			getMenuInflater().inflate(R.menu.settings_delete, menu);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;

		switch (item.getItemId()) {
		case android.R.id.home:
			// In new and update modes, leaving with input present asks whether to save a draft and
			// consumes the event. Leaving with no input first deletes the type-4 draft.
			if (unsyncBizId == 0) {
				if (hasUnsavedInput()) {
					showSaveDraftDialog();

					result = true;
				} else {
					TscDbAccess.deleteDraftBizNotice(context, 4);
					finish();
				}
			} else {
				finish();
			}
			break;
		// This case has no break, so after showing the confirmation dialog it falls through to
		// default and returns whatever the superclass returns.
		case R.id.item_delete:
			if (unsyncBizId != 0) {
				new AlertDialog.Builder(context)
						.setIcon(R.drawable.ic_help)
						.setTitle(R.string.title_confirm_delete)
						.setNegativeButton(R.string.btn_confirm, new TemplatePublishConfirmListener(this))
						.setPositiveButton(R.string.btn_cancel, new TemplateDismissListener(this))
						.show();
			}
			// 继续交给父类处理
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}

		return result;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;

		// Back mirrors the home handling. When nothing is entered the type-4 draft is deleted and
		// the superclass then handles back as usual.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (unsyncBizId == 0) {
				if (hasUnsavedInput()) {
					showSaveDraftDialog();

					result = true;
				} else {
					TscDbAccess.deleteDraftBizNotice(context, 4);

					result = super.onKeyDown(keyCode, event);
				}
			} else {
				result = super.onKeyDown(keyCode, event);
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// The price is stored as an int, and only when the field is not blank. The description is
		// stored only when it is not blank.
		String priceStr = priceInput.getText().toString().trim();
		if (!TextUtils.isEmpty(priceStr)) {
			try {
				outState.putInt("price", Integer.valueOf(priceStr));
			} catch (NumberFormatException e) {
				Log.w(TAG, "price is not an int, not saved");
			}
		}

		String infoStr = goodsDescInput.getText().toString().trim();
		if (!TextUtils.isEmpty(infoStr)) {
			outState.putString("info", infoStr);
		}

		ArrayList<String> picUrlsList = new ArrayList<String>();

		// Picture values are stored in ascending key order, and the keys are not saved. onCreate
		// rebuilds them as 0 to n-1.
		int salSize = picUrls.size();
		if (salSize > 0) {
			for (int i = 0; i < salSize; i++) {
				picUrlsList.add(picUrls.get(picUrls.keyAt(i)));
			}
			outState.putStringArrayList("picList", picUrlsList);
		}
	}
}
