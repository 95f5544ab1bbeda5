/*
 * Shows one business template read-only and lets the user open it for editing or confirm its
 * deletion. onCreate requires a positive template ID extra, reads the user ID and login key from
 * preferences, and disables the input fields. It then calls loadTemplate, which checks the
 * network, shows a progress dialog and runs BizTemplateLoadTask. showTemplate closes the dialog,
 * fills in the price and description, and adds one tappable thumbnail per picture URL. The update
 * menu item only goes to the edit screen once both bizTemplate and picUrls are set.
 */
package com.pelnetia.tsc.view.acti;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.BitmapUtils;
import com.pelnetia.tsc.util.NetworkUtil;
import com.pelnetia.tsc.view.other.BizNotice;
import com.pelnetia.tsc.view.other.DialogBuilder;
import com.pelnetia.tsc.view.other.ProcessingDialog;
import com.pelnetia.tsc.view.other.SerializableInfo;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 查看、删除、更新业务模板界面。
 */
public class GuideBizTemplateRActivity extends ActionBarActivity {
	
	/** 标识调用发起者 */
	private static final String TAG = GuideBizTemplateRActivity.class.getSimpleName();

	/** 上下文句柄 */
	GuideBizTemplateRActivity activity;

	/** 用户ID */
	int userId;
	
	/** 登陆令牌。 */
	String loginKey;
	
	/** 业务模板数据。可能不存在。 */
	BizNotice bizTemplate;
	
	/** 业务模板图片。可能不存在。 */
	ArrayList picUrls;

	/** 业务模板id */
	int bizTemplateId;

	/** 界面的基本结构 */
	private LinearLayout rootLayout;

	/** 售价 */
	private EditText priceEdit;
	
	/** 商品描述 */
	private EditText descEdit;

	/** 图片列表的包裹容器 */
	private LinearLayout picListLayout;

	/** 无图片时显示的文本 */
	private TextView noPicsTip;

	/** 等待对话框 */
	private ProcessingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.acti_guide_biz_template_r);
		
		// 获取参数
		Intent intent = getIntent();
		// A missing extra gives 0, which the check below rejects.
		bizTemplateId = intent.getIntExtra(
				"com.pelnetia.tsc.AEKI_BIZ_TEMPLATE_ID", 0);
		// Any ID of 0 or less throws, so the screen never starts without a valid template.
		if (bizTemplateId <= 0) { 
			throw new IllegalArgumentException(
					TAG + "的输入参数必须包括：" +
							"com.pelnetia.tsc.AEKI_BIZ_TEMPLATE_ID" + "！");
		}
		
		// 用户ID
		SharedPreferences sharedPrefs = getSharedPreferences("com.pelnetia.tsc.FILE_KEY", 0);
		userId = sharedPrefs.getInt("com.pelnetia.tsc.USER_ID", 0);
		// When no login key is stored, loginKey is an empty string.
		loginKey = sharedPrefs.getString("com.pelnetia.tsc.LOGIN_KEY", "");
		
		// 初始化变量
		activity = this;
		rootLayout = (LinearLayout) findViewById(R.id.ll_root);
		priceEdit = (EditText) findViewById(R.id.et_price);
		descEdit = (EditText) findViewById(R.id.et_goods_desc);
		picListLayout = (LinearLayout) findViewById(R.id.ll_goods_pic_list);
		noPicsTip = (TextView) findViewById(R.id.tv_no_pics_tip);
		
		// Both fields are disabled so this screen only displays the values.
		priceEdit.setEnabled(false);
		descEdit.setEnabled(false);
		
		// 从服务器加载该商品
		loadTemplate();
	}
	
	/**
	 * 为表示商品的图片绑定点击事件。
	 * 
	 * @param container 显示图片的控件
	 * @param url 图片的url
	 */
	final void bindPicClick(ImageView container, String url) {
		container.setOnClickListener(new BizTemplatePhotoClickListener(activity, url));
	}
	
	/**
	 * 在界面上显示选中的商品。
	 * 
	 * @param bizTemplate 选中的商品
	 * @param picUrls 选中的商品的图片列表
	 */
	final void showTemplate(BizNotice bizTemplate, ArrayList picUrls) {
		hideLoadingDialog();
		
		// A price of 0 is treated as unset, so the field stays empty.
		if (bizTemplate.minPrice != 0) {
			priceEdit.setText(String.valueOf(bizTemplate.minPrice));
		}
		if (!TextUtils.isEmpty(bizTemplate.info)) {
			descEdit.setText(bizTemplate.info);
		}
		// Every element must be a SerializableInfo, because each one is cast before its url is
		// read.
		if (picUrls.size() != 0) {
			picListLayout.setVisibility(View.VISIBLE);
			noPicsTip.setVisibility(View.GONE);
			for (Object object : picUrls) {
				SerializableInfo info = (SerializableInfo) object;
				addPic(info.keyword);
			}
		} else {
			picListLayout.setVisibility(View.GONE);
			noPicsTip.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 为该商品添加一张图片。
	 * 
	 * @param url 图片的url
	 */
	private void addPic(String url) {
		// The item is inflated without a parent and then added to the picture list, so its layout
		// params exist before they are changed below.
		View parent = LayoutInflater.from(activity).
				inflate(R.layout.infl_goods_pic_for_query, null);
		picListLayout.addView(parent);
		LinearLayout pic = (LinearLayout) parent.findViewById(R.id.ll_root);
		ImageView picImage = (ImageView) parent.findViewById(R.id.iv_goods_pic);
		// Each cell is one third of the root width, and the image is that width minus 10%,
		// truncated. For example, a root 900 px wide gives 300 px cells and 270 by 270 px images.
		int width = rootLayout.getWidth() / 3;
		pic.getLayoutParams().width = width;
		ViewGroup.LayoutParams picImageParam = picImage.getLayoutParams();
		picImageParam.width = picImageParam.height = width - (int) (width * 0.1);
		BizTemplateImageTask task = new BizTemplateImageTask(activity, picImage, url);
		// Loading the image is handed to BitmapUtils, together with a BizTemplateImageTask bound
		// to this ImageView and URL.
		BitmapUtils.setImage(picImage, null,
				3,
				url, activity, null, null, task);
	}
	
	/**
	 * 显示进度对话框或提示对话框。
	 * 
	 * @param isProcessing 是否显示为进度对话框
	 * @param messageResId 显示的文本的资源id
	 */
	final void showLoadingDialog(boolean isProcessing, int messageResId) {
		// A new builder is made on every call, in either progress mode or plain message mode.
		DialogBuilder builder = new DialogBuilder(activity);
		if (isProcessing) {
			builder
				.setProcessing(isProcessing)
				.setProcessingMessage(getString(messageResId));
		} else {
			builder
				.setContent(getString(messageResId));
		}

		// The first call creates the dialog. Later calls swap the new content into the existing
		// dialog, so one window moves between progress and message modes.
		if (loadingDialog == null) {
			loadingDialog = builder.create();
		} else {
			loadingDialog.swapContentInto(builder.create());
		}
		
		// The dialog is shown only when it is hidden, so a visible dialog is just updated.
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}
	
	/**
	 * 隐藏等待对话框。
	 */
	final void hideLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * 从服务器上获取满足条件的该商品的详细信息。
	 */
	public void loadTemplate() {
		// With no network, only a toast appears; no dialog is shown and no task starts.
		if (!NetworkUtil.checkNetwork(activity)) {
			// 网络不可用
			AppUtils.showToastById(activity, R.string.err_network_unavailable);
		} else {
			showLoadingDialog(true, R.string.content_searching);
			
			BizTemplateLoadTask task = new BizTemplateLoadTask(activity);
			ExecutorService executor = Executors.newCachedThreadPool();
			// Every load uses a new cached thread pool and passes an empty Uri array as the task
			// parameters.
			task.executeOnExecutorCompat(executor, new Uri[0]);
		}
	}
	
	/**
	 * 直接返回父页面。
	 * @param view 被点击的控件
	 */
	public void goBack(View view) {
		finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.settings_biz_template_r, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		switch (item.getItemId()) {
		case R.id.item_udpate:
			// 转到更新商品界面
			if (bizTemplate != null && picUrls != null) {
				Intent intent = new Intent(activity, GuideBizTemplateCActivity.class);
				Bundle bundle = new Bundle();
				// The ID is read from the loaded template, not from the bizTemplateId extra.
				bundle.putInt("com.pelnetia.tsc.AEKI_BIZ_TEMPLATE_ID", bizTemplate.id);
				bundle.putSerializable("com.pelnetia.tsc.AEKI_JSON_BIZ_TEMPLATE", bizTemplate);
				bundle.putSerializable("com.pelnetia.tsc.AEKI_JSON_PIC_URL", picUrls);
				intent.putExtras(bundle);
				
				startActivity(intent);
				// This screen is finished, so going back from the edit screen does not return to
				// it.
				finish();
			} else {
				AppUtils.showToastByIdLong(activity, R.string.content_biz_template_loading);
			}
			break;
			
		case R.id.item_delete:
			// 弹出确认删除对话框
			DialogBuilder deleteTipDialog = new DialogBuilder(activity);
			// Deletion only runs through the confirm button's listener. Cancel is given its own
			// listener, and both receive this activity.
			deleteTipDialog
					.setContent(activity.getResources().getString(R.string.content_confirm_del))
					.setPositiveButton(
							activity.getResources().getString(R.string.btn_confirm),
							new BizTemplateDeleteListener(activity))
					.setNegativeButton(
							activity.getResources().getString(R.string.btn_cancel),
							new BizTemplateCancelListener(activity));
			deleteTipDialog.create().show();
			break;
			
		case android.R.id.home:
			// 点击左上角的箭头，返回父界面
			finish();
			break;
			
		default:
			break;
		}
		// Every selection is still passed to the superclass, and its result is returned.
		return super.onOptionsItemSelected(item);
	}
	
}
