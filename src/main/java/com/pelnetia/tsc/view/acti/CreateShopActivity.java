/*
 * Runs the shop-creation screen and keeps the logo and front-photo image state, which is exposed
 * through public accessors. onCreate rejects a launch that lacks a nonzero user id or city id,
 * then installs CreateShopFragment into R.id.container once. Each image is set through a two-step
 * request chain in onActivityResult. The first result (10 or 14 for capture, 12 or 16 for
 * selection) forwards the source file to CropImageActivity with a 1:1 aspect. The crop result (11,
 * 15, 13, 17) becomes a thumbnail whose file path and bitmap replace the stored ones and are shown
 * on screen.
 */
package com.pelnetia.tsc.view.acti;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.AppUtils2;
import com.pelnetia.tsc.util.BitmapUtils;
import com.pelnetia.tsc.view.fragment.CreateShopFragment;
import com.pelnetia.tsc.view.other.ImageItem;

import java.io.File;

public class CreateShopActivity extends ActionBarActivity {

	/**
	 * Copied from the launch intent in onCreate; after onCreate returns, both are always nonzero.
	 */
	private int cityId, userId;
	private Activity activity;
	private EditText logoField, frontPhotoField;
	private ImageView logoView, frontPhotoView;
	/**
	 * logoPath and frontPhotoPath change meaning during a pick. They first name the raw captured
	 * or selected file that the cropper reads. After a successful crop they name the thumbnail
	 * file instead. tempPath is only stored and returned here.
	 */
	private String logoPath, frontPhotoPath, tempPath;
	private Bitmap logoBitmap, frontPhotoBitmap;
	/**
	 * Only stored and returned in this class; onActivityResult switches on the request code it
	 * receives, not on this value.
	 */
	private int pendingCode;
	/** 选中的商场ID和名称，由商场搜索界面设置 */
	private int mallId;
	private String mallName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acti_create_shop);
		
		final ActionBar bar = getSupportActionBar();
		bar.setDisplayHomeAsUpEnabled(true);
		
		Intent intent = getIntent();
		// getIntExtra falls back to 0 for a missing key, and 0 counts as missing in the check
		// below, so a real id of 0 is rejected as well.
		int userId = intent.getIntExtra("com.pelnetia.tsc.AEKI_USER_ID", 0);
		int cityId = intent.getIntExtra("com.pelnetia.tsc.AEKI_CITY_ID", 0);
		
		// Throwing inside onCreate stops the activity before any view is set up; the message names
		// both required keys.
		if (userId == 0 || cityId == 0) {
			throw new IllegalArgumentException(
					new StringBuilder(getClass().getName()).append("的输入参数必须包括：")
							.append("com.pelnetia.tsc.AEKI_CITY_ID").append("、")
							.append("com.pelnetia.tsc.AEKI_USER_ID").append("！").toString());
		}

		this.userId = userId;
		this.cityId = cityId;
		// Alias of this, used as the Context for the thumbnail, path and toast helpers in
		// onActivityResult.
		this.activity = this;
		
		// On recreation the fragment manager restores the existing fragment, so adding one again
		// would stack a second copy in the container.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, new CreateShopFragment()).commit();
		}
	}

	public void setPendingCode(int pendingCode) {
		this.pendingCode = pendingCode;
	}

	public int getPendingCode() {
		return this.pendingCode;
	}

	public void setTempPath(String tempPath) {
		this.tempPath = tempPath;
	}

	public String getTempPath() {
		return this.tempPath;
	}

	public void setLogoPath(String logoPath) {
		this.logoPath = logoPath;
	}

	public String getLogoPath() {
		return this.logoPath;
	}

	public void setFrontPhotoPath(String frontPhotoPath) {
		this.frontPhotoPath = frontPhotoPath;
	}

	public String getFrontPhotoPath() {
		return this.frontPhotoPath;
	}
	
	public Bitmap getLogoBitmap() {
		return logoBitmap;
	}

	public Bitmap getFrontPhotoBitmap() {
		return frontPhotoBitmap;
	}		
	
	public int getCityId() {
		return cityId;
	}

	public void setMallId(int mallId) {
		this.mallId = mallId;
	}

	public int getMallId() {
		return mallId;
	}

	public void setMallName(String mallName) {
		this.mallName = mallName;
	}

	public String getMallName() {
		return mallName;
	}

	/**
	 * Requests pair up as 10→11 and 12→13 for the logo, and 14→15 and 16→17 for the front photo;
	 * the second code of each pair is the crop result. On RESULT_OK, data is dereferenced without
	 * a check. The view fields are looked up again here, since a result can arrive before the
	 * window has first gained focus.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		logoField = (EditText) findViewById(R.id.et_upload_logo);
		logoView = (ImageView) findViewById(R.id.iv_logo);
		frontPhotoField = (EditText) findViewById(R.id.et_upload_front_photo);
		frontPhotoView = (ImageView) findViewById(R.id.iv_front_photo);
		
		// 获取图片的绝对路径
		String absPath = null;
		ImageItem item = null;
		File origImg = null;
		EditText resultEditView = null;
		
		switch (requestCode) {
		// logoPath must already name the file the capture wrote; it is set through setLogoPath
		// before the request is started. On cancel, that file is deleted and a failed delete is
		// only logged.
		case 10: // CaptureImageAction (logo)
			if (resultCode == Activity.RESULT_OK) {
				// 切换CropImageActivity
				Intent cropImg = new Intent(this, CropImageActivity.class);
				cropImg.setData(Uri.fromFile(new File(logoPath)));
				cropImg.putExtra("crop", true);
				cropImg.putExtra("aspectX", 1);
				cropImg.putExtra("aspectY", 1);
				startActivityForResult(cropImg, 11);
			} else if (resultCode == Activity.RESULT_CANCELED) {
				File file = new File(logoPath);
				if (!file.delete())
					Log.w(getClass().toString(), "取消拍照，但无法删除原图！");
			}
			break;
		// The uncropped capture is deleted before the thumbnail is built. If the crop is
		// cancelled, logoPath still names the capture, and the cancel branch deletes that file.
		case 11: // crop result for a captured logo
			if (resultCode == Activity.RESULT_OK) {
				absPath = data.getStringExtra("com.pelnetia.tsc.AEKO_CROPPED_IMG_PATH");
				// 删除没有切边的原图
				origImg = new File(logoPath);
				if (!origImg.delete())
					Log.w(getClass().toString(), "裁剪相片时，删除原图失败！");
				resultEditView = logoField;
				// A null return means no thumbnail was produced. The user gets a toast, and
				// logoBitmap and the view keep whatever they held before.
				item = BitmapUtils.createThumbnail(activity, absPath);
				if (item != null) {
					logoPath = item.file.getAbsolutePath();
					logoBitmap = item.bitmap;
					logoView.setImageBitmap(logoBitmap);
					resultEditView.setText(getResources().getString(R.string.hint_logo_selected));
				} else {
					AppUtils.showToastById(activity, R.string.err_upload_img);
				}		
			} else if (resultCode == Activity.RESULT_CANCELED) {
				File file = new File(logoPath);
				if (!file.delete())
					Log.w(getClass().toString(), "取消拍照，但无法删除原图！");
			}
			break;
		// Same as case 10, but it uses frontPhotoPath and chains to 15.
		case 14: // CaptureImageAction (front photo)
			if (resultCode == Activity.RESULT_OK) {
				// 切换CropImageActivity
				Intent cropImg = new Intent(this, CropImageActivity.class);
				cropImg.setData(Uri.fromFile(new File(frontPhotoPath)));
				cropImg.putExtra("crop", true);
				cropImg.putExtra("aspectX", 1);
				cropImg.putExtra("aspectY", 1);
				startActivityForResult(cropImg,	15);
			} else if (resultCode == Activity.RESULT_CANCELED) {
				File file = new File(frontPhotoPath);
				if (!file.delete())
					Log.w(getClass().toString(), "取消拍照，但无法删除原图！");
			}
			break;
		// Same as case 11 for the front photo: it deletes the capture, then stores the thumbnail
		// path and bitmap into the front-photo fields.
		case 15: // crop result for a captured front photo
			if (resultCode == Activity.RESULT_OK) {
				absPath = data.getStringExtra("com.pelnetia.tsc.AEKO_CROPPED_IMG_PATH");
				// 删除没有切边的原图
				origImg = new File(frontPhotoPath);
				if (!origImg.delete())
					Log.w(getClass().toString(), "裁剪相片时，删除原图失败！");
				resultEditView = frontPhotoField;
				item = BitmapUtils.createThumbnail(activity, absPath);
				if (item != null) {
					frontPhotoPath = item.file.getAbsolutePath();
					frontPhotoBitmap = item.bitmap;
					frontPhotoView.setImageBitmap(frontPhotoBitmap);
					resultEditView.setText(getResources().getString(R.string.hint_front_photo_selected));
				} else {
					AppUtils.showToastById(activity, R.string.err_upload_img);
				}	
			} else if (resultCode == Activity.RESULT_CANCELED) {
				File file = new File(frontPhotoPath);
				if (!file.delete())
					Log.w(getClass().toString(), "取消拍照，但无法删除原图！");
			}
			break;
		// The chosen image's content URI is resolved to a file path and stored in logoPath before
		// cropping. There is no cancel branch here, so nothing is deleted.
		case 12: // SetCropImageAction (logo)
			if (resultCode == Activity.RESULT_OK) {
				logoPath = AppUtils2.getPathFromUri(activity, data.getData());
				// 切换CropImageActivity
				Intent cropImg = new Intent(this, CropImageActivity.class);
				cropImg.setData(Uri.fromFile(new File(logoPath)));
				cropImg.putExtra("crop", true);
				cropImg.putExtra("aspectX", 1);
				cropImg.putExtra("aspectY", 1);
				startActivityForResult(cropImg, 13);
			}
			break;
		case 16: // SetCropImageAction (front photo)
			if (resultCode == Activity.RESULT_OK) {
				frontPhotoPath = AppUtils2.getPathFromUri(activity, data.getData());
				// 切换CropImageActivity
				Intent cropImg = new Intent(this, CropImageActivity.class);
				cropImg.setData(Uri.fromFile(new File(frontPhotoPath)));
				cropImg.putExtra("crop", true);
				cropImg.putExtra("aspectX", 1);
				cropImg.putExtra("aspectY", 1);
				startActivityForResult(cropImg, 17);
			}
			break;
		// Unlike case 11, the source image is left in place; only the thumbnail path and bitmap
		// replace the stored ones.
		case 13: // crop result for a selected logo
			if (resultCode == Activity.RESULT_OK) {
				absPath = data.getStringExtra("com.pelnetia.tsc.AEKO_CROPPED_IMG_PATH");
				resultEditView = logoField;
				item = BitmapUtils.createThumbnail(activity, absPath);
				if (item != null) {
					logoPath = item.file.getAbsolutePath();
					logoBitmap = item.bitmap;
					logoView.setImageBitmap(logoBitmap);
					resultEditView.setText(getResources().getString(R.string.hint_logo_selected));
				} else {
					AppUtils.showToastById(activity, R.string.err_upload_img);
				}	
			}
			break;
		case 17: // crop result for a selected front photo
			if (resultCode == Activity.RESULT_OK) {
				absPath = data.getStringExtra("com.pelnetia.tsc.AEKO_CROPPED_IMG_PATH");
				resultEditView = frontPhotoField;
				item = BitmapUtils.createThumbnail(activity, absPath);
				if (item != null) {
					frontPhotoPath = item.file.getAbsolutePath();
					frontPhotoBitmap = item.bitmap;
					frontPhotoView.setImageBitmap(frontPhotoBitmap);
					resultEditView.setText(getResources().getString(R.string.hint_front_photo_selected));
				} else {
					AppUtils.showToastById(activity, R.string.err_upload_img);
				}	
			}
			break;
		}	
	}
	
	/**
	 * Runs on every focus gain, re-finding the same views each time; the image result handlers
	 * also find them before use.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		
		if (hasFocus) {
			// 初始化View
			logoField = (EditText) findViewById(R.id.et_upload_logo);
			logoView = (ImageView) findViewById(R.id.iv_logo);		
			frontPhotoField = (EditText) findViewById(R.id.et_upload_front_photo);
			frontPhotoView = (ImageView) findViewById(R.id.iv_front_photo);
		}	
	}

	/**
	 * Up navigation finishes the activity; the event is still passed to the superclass afterwards.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				break;
		}
                
		return super.onOptionsItemSelected(item);
	}
}
