/*
 * Profile screen for one customer, whose id must arrive in the intent extra. onCreate reads the
 * logged-in user id and key and hides owner-only buttons when the profile belongs to someone else.
 * It then loads profile details on a plain thread, and profile data through SpaceInfoTask when
 * online. Avatar and cover changes come back through onActivityResult: camera or gallery results
 * are cropped when needed, shrunk to a thumbnail, shown at once and handed to ImageUploader, whose
 * callbacks continue the update. photoPath and coverPath carry the image file from the launch of
 * the picker to its result.
 */
package com.pelnetia.tsc.view.acti;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.AppUtils2;
import com.pelnetia.tsc.util.BitmapUtils;
import com.pelnetia.tsc.util.ImageUploader;
import com.pelnetia.tsc.util.NetworkUtil;
import com.pelnetia.tsc.util.TscDbAccess;
import com.pelnetia.tsc.view.other.ImageItem;
import com.pelnetia.tsc.view.other.MyRoundImageView;
import com.pelnetia.tsc.view.other.UserInfo;

import java.io.File;
import java.util.concurrent.Executors;

public class CustomerSpaceActivity extends ActionBarActivity {

	/** 日志标识  */
	private static final String logTag = CustomerSpaceActivity.class.getSimpleName();
	
	/** 当前Activity */
	ActionBarActivity activity;
	/** 客户Id */
	int customerId;
	/** 用户Id */
	int userId;
	/** 登录用的密钥 */
	String loginKey;
	/** 照片路径 */
	String photoPath;
	/** 封面路径 */
	private String coverPath;
	/** 图片上传者 */
	private ImageUploader uploader;
	// View
	ImageView coverImage;
	/**
	 * These views are found in onCreate; faceImage and coverImage are also replaced from
	 * onActivityResult.
	 */
	MyRoundImageView faceImage;
	private TextView cityText;
	private TextView scoreText;
	private Button wantBuyListButton;
	private TableLayout buttonTable;

	// ======================================== 方法区 ========================================
	// ---------- 启动方法 ----------
	public void gotoWantBuyList(View view) {
		startActivity(new Intent(this, CustomerWantBuyListActivity.class));
	}

	public void gotoScoreIntro(View view) {
		startActivity(new Intent(this, ScoreIntroActivity.class));
	}
	
	public void gotoNearbyShops(View view) {
		Intent intent = new Intent(this, NearbyShopsActivity.class);
		// Starts through the activity field, which refers to this same activity.
		activity.startActivity(intent);
	}
	
	public void gotoEvaluate(View view) {
		Intent intent = new Intent(this, CustomerListUnrateFirstReplyActivity.class);
		// The logged-in user's id is passed to the evaluation list, not the viewed customer's id.
		intent.putExtra("com.pelnetia.tsc.AEKI_USER_ID", userId);
		startActivity(intent);
	}
	
	// ---------- Getter/Setter ----------
	public void setCoverPath(String coverPath) {
		// The camera result for request 28 reads coverPath, so this must name the capture file
		// before that camera is launched.
		this.coverPath = coverPath;
	}

	// ---------- 应用逻辑方法 ----------

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		File newFile;
		String croppedImgPath;
		ImageItem imageItem;
		// Request codes: 24 and 26 bring the avatar from camera or gallery and lead to the square
		// crops 25 and 27. 28 and 29 bring the cover from camera or gallery without cropping. 7 is
		// a cover chosen by URL.
		switch (requestCode) {
			case 24: // 头像拍照返回
				if (resultCode == RESULT_OK) {
					// 1.a) 启动单张裁剪
					Intent i = new Intent(this, CropImageActivity.class);
					// photoPath must already name the camera's output file; the crop uses a 1:1
					// aspect and reports back under 25.
					i.setData(Uri.fromFile(new File(photoPath)));
					i.putExtra("crop", true);
					i.putExtra("aspectX", 1);
					i.putExtra("aspectY", 1);
					startActivityForResult(i, 25);
				} else if (resultCode == RESULT_CANCELED) { // 取消拍照
					newFile = new File(photoPath);
					// A cancelled capture leaves only the reserved file, which is removed; a
					// failed delete is logged and otherwise ignored.
					if (!newFile.delete()) {
						Log.w(logTag, "取消拍照，但无法删除原图！");
					}
				}
				break;
			case 26: // 头像选择照片返回
				if (resultCode == RESULT_OK) {
					// 1）得到图片路径
					Uri selectedImage = data.getData();
					// photoPath is replaced by the file path behind the gallery Uri, so the crop
					// and any later copy use that file.
					photoPath = AppUtils2.getPathFromUri(activity, selectedImage);
					// 2.a) 启动单张裁剪
					Intent i = new Intent(this, CropImageActivity.class);
					i.setData(Uri.fromFile(new File(photoPath)));
					i.putExtra("crop", true);
					i.putExtra("aspectX", 1);
					i.putExtra("aspectY", 1);
					startActivityForResult(i, 27);
				}
				break;
			case 25: // 头像拍照后的单张裁剪
				if (resultCode == RESULT_OK) { // 裁剪成功，压缩图片 
					// 3.a) 取得裁剪后的图片路径
					croppedImgPath = data.getStringExtra("com.pelnetia.tsc.AEKO_CROPPED_IMG_PATH");
					// 3.b) 删除原图
					newFile = new File(photoPath);
					// The camera original is deleted once the crop exists; croppedImgPath points
					// to the separate crop output.
					if (!newFile.delete()) {
						 Log.w(logTag, "裁剪相片时，删除原图失败！");
					}
					// 3.c) 压缩图片
					imageItem = BitmapUtils.createThumbnail(activity, croppedImgPath);
					// If no thumbnail can be made, a toast is shown and the method returns, so
					// nothing is displayed or uploaded; the other branches below work the same
					// way.
					if (imageItem == null) {
						AppUtils.showToastById(activity, R.string.err_upload_img);
						return;
					}
					// 3.d) 显示图片
					photoPath = imageItem.file.getAbsolutePath();
					faceImage.setImageBitmap(imageItem.bitmap);
					// 4.a) 开启图片上传线程
					uploader.addPicPath(0, photoPath)
						.setOnUploadedListener(new SpacePhotoCallbackB(this))
						.startUpload();
				} else if (resultCode == RESULT_CANCELED) { // 裁剪不成功，删除原图
					newFile = new File(photoPath);
					if (!newFile.delete()) {
						Log.w(logTag, "取消拍照，但无法删除原图！");
					}
				}
				break;
			case 27: // 头像选择照片后的单张裁剪
				if (resultCode == RESULT_OK) {
					// 2.a) 获取裁剪后的图片
					croppedImgPath = data.getStringExtra("com.pelnetia.tsc.AEKO_CROPPED_IMG_PATH");
					// 2.b) 压缩图片
					imageItem = BitmapUtils.createThumbnail(activity, croppedImgPath);
					if (imageItem == null) {
						AppUtils.showToastById(activity, R.string.err_upload_img);
						return;
					}
					// 2.c) 显示裁剪后的图片
					photoPath = imageItem.file.getAbsolutePath();
					// Unlike request 25, the gallery original is kept, and the upload reports to
					// SpacePhotoCallbackC instead of B.
					faceImage.setImageBitmap(imageItem.bitmap);
					// 3.a) 开启图片上传线程
					uploader.addPicPath(0, photoPath)
						.setOnUploadedListener(new SpacePhotoCallbackC(this))
						.startUpload();
				}
				break;
			case 28: // 封面拍照返回
				if (resultCode == RESULT_OK) {
					// 2.a) 压缩图片
					imageItem = BitmapUtils.createThumbnail(activity, coverPath);
					if (imageItem == null) {
						AppUtils.showToastById(activity, R.string.err_upload_img);
						return;
					}
					// 2.b) 显示图片
					coverPath = imageItem.file.getAbsolutePath();
					coverImage.setImageBitmap(imageItem.bitmap);
					// 3.a) 开启图片上传线程
					uploader.addPicPath(0, coverPath)
						.setOnUploadedListener(new CoverPhotoCallbackA(this))
						.startUpload();
				} else if (resultCode == RESULT_CANCELED) { // 取消拍照
					newFile = new File(coverPath);
					if (!newFile.delete()) {
						Log.w(logTag, "取消拍照，但无法删除原图！");
					}
				}
				break;
			case 29: // 封面选择照片返回
				if (resultCode == RESULT_OK) {
					// 1.a) 得到图片路径
					Uri selectedImage = data.getData();
					// A gallery cover needs no crop, so its resolved path goes straight to
					// thumbnail creation.
					coverPath = AppUtils2.getPathFromUri(activity, selectedImage);
					// 1.b) 压缩图片
					imageItem = BitmapUtils.createThumbnail(activity, coverPath);
					if (imageItem == null) {
						AppUtils.showToastById(activity, R.string.err_upload_img);
						return;
					}
					// 1.c) 显示图片
					coverPath = imageItem.file.getAbsolutePath();
					coverImage.setImageBitmap(imageItem.bitmap);
					// 2.a) 开启图片上传线程
					uploader.addPicPath(0, coverPath)
						.setOnUploadedListener(new CoverPhotoCallbackB(this))
						.startUpload();
				}
				break;
			case 7: // 选择封面返回
				if (resultCode == RESULT_OK) {
					// A cover picked from the list is only loaded by URL at the current size of
					// coverImage; nothing is uploaded here.
					String coverUrl = data.getStringExtra("com.pelnetia.tsc.AEKO_SELECTED_COVER_URL");
					AppUtils2.loadImage(coverImage, 5, coverUrl, coverImage.getWidth(), coverImage.getHeight());
				}
				break;
			default:
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acti_customer_space);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		// 1.a) 检查前一个Activity有没有传递数值过来
		customerId = getIntent().getIntExtra("com.pelnetia.tsc.AEKI_CUSTOMER_ID", 0);
		if (customerId == 0) { // 没有传值过来
			// A customer id of 0 counts as absent and stops creation with an exception, so every
			// caller must supply this extra.
			throw new IllegalArgumentException(logTag + "的输入参数必须包括：" + "com.pelnetia.tsc.AEKI_CUSTOMER_ID" + "！");
		}
		
		// 1.b)取得设置
		SharedPreferences prefs = getSharedPreferences("com.pelnetia.tsc.FILE_KEY", Context.MODE_PRIVATE);
		userId = prefs.getInt("com.pelnetia.tsc.USER_ID", 0);
		loginKey = prefs.getString("com.pelnetia.tsc.LOGIN_KEY", "");
		// 1.c) 实例化控件
		activity = this;
		// The uploader is built from activity, so activity is assigned just before it.
		uploader = new ImageUploader(activity);
		coverImage = (ImageView) findViewById(R.id.iv_cover);
		faceImage = (MyRoundImageView) findViewById(R.id.riv_face);
		cityText = (TextView) findViewById(R.id.tv_city);
		scoreText = (TextView) findViewById(R.id.tv_score);
		wantBuyListButton = (Button) findViewById(R.id.btn_want_buy_list);
		buttonTable = (TableLayout) findViewById(R.id.tl_2_btns);
		
		// 1.d) 隐藏不属于自己【资料】的按钮
		if (userId != customerId) {
			// Owner-only controls are hidden whenever the viewed customer is not the logged-in
			// user.
			wantBuyListButton.setVisibility(View.GONE);
			buttonTable.setVisibility(View.GONE);
		}
		
		// 2.a) 加载客户信息
		loadCustomerInfo();
		
		// 3.a) 加载客户数据
		loadCustomerData();
	}
	
	/**
	 * 设置客户的信息
	 */
	private void loadCustomerInfo() {
		// SpaceViewSetupRunnable runs on a new thread, off the UI thread.
		new Thread(new SpaceViewSetupRunnable(this)).start();
	}
	
	/**
	 * 显示客户个人空间
	 * @param ci
	 */
	void bindCustomerInfo(UserInfo ci) {
		// 1) 设置标题
		setTitle(ci.name);
		// 2) 设置头像
		BitmapUtils.setImage(faceImage, null, 2, ci.picUrl, activity,
				null, null, null);
		// 3) 设置封面
		BitmapUtils.setImage(coverImage, null, 5, ci.coverUrl, activity,
				null, null, null);
		// 4.a) 设置城市
		cityText.setText(ci.cityName);
		// 5.a) 设置积分
		scoreText.setText(String.valueOf(ci.score));
	}
	
	/**
	 * 客户资料更新
	 * @param msg
	 * @param showName
	 */
	final void notifyCustomerUpdate(String msg, String showName) {
		// 1.a) 保存用户数据
		TscDbAccess.saveUser(activity, customerId, 
				null, null, showName);
		// 2.a) 本地保存图片副本
		AppUtils2.copyFile(new Object[]{2, 
				photoPath, true, showName});
		// 3.b) 提示用户更新成功
		AppUtils.showToastLong(activity, msg);
	}
	
	/** 加载客户数据【异步执行】 */
	private void loadCustomerData() {
		// With no network, a toast is shown and SpaceInfoTask is not started.
		if (!NetworkUtil.checkNetwork(activity)) {
			AppUtils.showToastById(activity, R.string.err_network_unavailable);
			return;
		}
		
		new SpaceInfoTask(this).executeOnExecutorCompat(Executors.newCachedThreadPool(), new Void[0]);
	}

	/**
	 * 更新头像【异步执行】<br>
	 */
	final void uploadAvatar(String picPath) {
		// Each call starts UpdatePicTask on a new cached thread pool; uploadCover does the same
		// with UpdateCoverTask.
		new UpdatePicTask(this, picPath).executeOnExecutorCompat(Executors.newCachedThreadPool(), new Void[0]);
	}
	
	/**
	 * 更新封面【异步执行】<br>
	 */
	final void uploadCover(String picPath) {
		new UpdateCoverTask(this, picPath).executeOnExecutorCompat(Executors.newCachedThreadPool(), new Void[0]);
	}
	
	/** 提示用户信息 */
	final void showToast(String msg) {
		AppUtils.showToastLong(activity, msg);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false when the viewer is not the owner means no options menu is shown.
		boolean canCreate = false;
		if (customerId == userId) {
			getMenuInflater().inflate(R.menu.settings_customer_space, menu);
			canCreate = true;
		}
		return canCreate;
	}

	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up closes this screen, and the superclass still receives the item afterwards.
                finish();
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
	
}
