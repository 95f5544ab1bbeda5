/*
 * Displays one shop's profile page and, when the logged-in user owns the shop, lets them replace
 * its cover and logo. onCreate checks the required intent extras, reads the user ID and login key
 * from preferences, binds the views and starts LoadSpaceInfoTask. bindShopInfo then fills the
 * views and the guide grid and records the shop code and mall ID. Picture changes come back
 * through onActivityResult, which compresses each image, previews it and hands it to the shared
 * ImageUploader. The coverPath and imagePath fields carry the current file across the camera, crop
 * and upload steps.
 */
package com.pelnetia.tsc.view.acti;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.view.SupportMenuInflater;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.AppUtils2;
import com.pelnetia.tsc.util.BitmapUtils;
import com.pelnetia.tsc.util.ImageUploader;
import com.pelnetia.tsc.util.NetworkUtil;
import com.pelnetia.tsc.view.other.ImageItem;
import com.pelnetia.tsc.view.other.MyRoundImageView;
import com.pelnetia.tsc.view.other.ShopInfo;
import com.pelnetia.tsc.view.other.UserInfo;

import java.io.File;
import java.util.List;
import java.util.concurrent.Executors;

public class ShopSpaceActivity extends ActionBarActivity
{
	private static final String TAG = ShopSpaceActivity.class.getSimpleName();

	/** 店铺ID，必选 */
	int shopId;
	/** 店铺所属商家ID，必选 */
	private int managerId;
	/** 商家所属店铺名，必选 */
	private String shopName;
	/** 用户ID */
	int userId;
	/** 登录钥匙 */
	String loginKey;
	/**
	 * Alias of this, set in onCreate; every context-taking call in the class goes through it, so
	 * none of them can run before onCreate assigns it.
	 */
	ShopSpaceActivity context;
	/** 图片上传器 */
	private ImageUploader uploader;
	/** 店铺Logo的路径 */
	String imagePath;
	/** 店铺封面的路径 */
	String coverPath;
	/** 店铺所在城市 */
	private TextView cityText;
	/** 店铺封面 */
	private ImageView coverImage;
	/** 店铺Logo */
	private ImageView logoImage;
	/** 店铺名 */
	private TextView shopNameText;
	/** 与店铺绑定的门店编号 */
	private String shopCode;
	/** 与店铺绑定的购物中心编号 */
	private int mallId;
	/** 与店铺绑定的购物中心名 */
	private TextView mallNameText;
	/** 店铺经营的商品类目ID */
	private String goodsClassIds;
	/** 与店铺绑定的购物中心缩略图 */
	private ImageView mallPicImage;
	/** 店铺专属导购 */
	private TableLayout guideTable;
	/** 店铺联系电话 */
	private TextView telText;

	/**
	 * 加载图片
	 *
	 * @param imageType   图片类型
	 * @param imageView   要加载到的图片显示组件
	 * @param imageURI    图片的位置
	 */
	private void loadImage(int imageType, ImageView imageView, String imageURI)
	{
		// 在组件就绪后加载图片
		imageView.post(new ShopLogoLoaderRunnable(this, imageView, imageType, imageURI));
	}

	/**
	 * 返回店铺ID
	 *
	 * @return 店铺ID
	 */
	public int getShopId()
	{
		return shopId;
	}

	/**
	 * 返回店铺编号
	 *
	 * @return 店铺编号
	 * @see #setShopCode(String)
	 */
	public String getShopCode()
	{
		// Null until bindShopInfo copies the code from the loaded ShopInfo or setShopCode is
		// called.
		return shopCode;
	}

	/**
	 * 返回店铺电话控件
	 *
	 * @return 店铺电话控件
	 */
	public TextView getTelView()
	{
		return telText;
	}

	/**
	 * 返回购物中心ID
	 *
	 * @return 购物中心ID
	 */
	public int getMallId()
	{
		// Stays 0 until bindShopInfo runs, and afterwards changes only when the mall-edit result
		// (request 36) returns a new ID.
		return mallId;
	}

	/**
	 * 返回店铺名控件
	 *
	 * @return 店铺名控件
	 */
	public TextView getShopNameView()
	{
		return shopNameText;
	}

	/**
	 * 返回店铺经营的商品类目ID
	 *
	 * @return 商品类目ID
	 */
	public String getGoodsClassIds()
	{
		return goodsClassIds;
	}

	/**
	 * 设置店铺经营的商品类目ID
	 *
	 * @param goodsClassIds 商品类目ID
	 */
	public void setGoodsClassIds(String goodsClassIds)
	{
		this.goodsClassIds = goodsClassIds;
	}

	/**
	 * 查看购物中心内的店铺
	 *
	 * @param view 被点击的购物中心组件
	 */
	public void gotoShopsInMall(View view)
	{
		Intent intent = new Intent(this, ListShopInMallActivity.class);
		intent.putExtra("com.pelnetia.tsc.AEKI_MALL_ID", mallId);
		intent.putExtra("com.pelnetia.tsc.AEKI_MALL_NAME", mallNameText.getText().toString());
		startActivity(intent);
	}

	/**
	 * 设置店铺编号
	 *
	 * @param shopCode 店铺编号
	 * @see #getShopCode()
	 */
	public void setShopCode(String shopCode)
	{
		this.shopCode = shopCode;
	}

	/**
	 * 显示数据
	 *
	 * @param shopInfo    店铺信息对象
	 * @param yiyaoList   专属导购员列表
	 */
	final void bindShopInfo(ShopInfo shopInfo, List<UserInfo> yiyaoList)
	{
		// Each image load is posted to its view's message queue rather than run here, so the text
		// fields below are filled first and the pictures follow once the views are ready.
		loadImage(2, coverImage, shopInfo.picUrl);  // 加载封面
		cityText.setText(shopInfo.cityName);
		telText.setText(String.valueOf(shopInfo.tel));
		telText.setOnClickListener(new ShopSpaceTextCopyListener(this));
		shopNameText.setText(shopInfo.name);
		loadImage(2, logoImage, shopInfo.logoUrl);   // 加载门店Logo
		loadImage(2, mallPicImage, shopInfo.mallPicUrl);
		mallNameText.setText(shopInfo.mallName);
		// 显示专属导购列表
		if (yiyaoList.size() > 0)
		{
			// Guides are laid out four per TableRow; for example 5 guides give (5 + 3) / 4 = 2 rows,
			// the first holding positions 0 to 3 and the second only position 4.
			final int cntPerRow = 4;
			int rowCnt = (yiyaoList.size() + cntPerRow - 1) / cntPerRow;
			int position;

			for (int i = 0; i < rowCnt; i++)  // 处理每一行
			{
				TableRow row = new TableRow(context);

				for (int j = 0; j < cntPerRow; j++)  // 处理每一列
				{
					position = i * cntPerRow + j;

					// Filling stops as soon as the list runs out, so the last row may hold fewer
					// than four faces.
					if (position < yiyaoList.size())
					{
						final UserInfo userInfo = yiyaoList.get(position);
						// Each face is inflated from infl_riv_face without a parent and then added
						// to the current row, one view per guide.
						View view = LayoutInflater.from(context).inflate(R.layout.infl_riv_face, null);
						MyRoundImageView img = (MyRoundImageView) view.findViewById(R.id.riv_face);
						loadImage(2, img, userInfo.picUrl);
						// The listener captures this guide's UserInfo, so each face's click
						// handler is tied to its own guide.
						img.setOnClickListener(new GuideItemClickListener2(this, userInfo));
						row.addView(view);
					}
					else
					{
						break;
					}
				}

				// guideTable is only appended to here and never cleared, so each call adds its
				// rows after any already present.
				guideTable.addView(row);
			}
		}

		// 记录店铺编号和购物中心编号
		shopCode = shopInfo.shopCode;
		// These are stored only after the views are bound, so getShopCode and getMallId return
		// their defaults until the loaded data arrives.
		mallId = shopInfo.mallId;
		goodsClassIds = shopInfo.goodsClassIds;
	}

	/**
	 * 在后台执行任务处理给定的图片
	 *
	 * @param spacePicPath    图片路径
	 */
	final void loadShopInfo(String spacePicPath)
	{
		// Runs UpdateShopPicTask on a newly created cached thread pool on every call, keeping the
		// work off the UI thread.
		new UpdateShopPicTask(this, spacePicPath).executeOnExecutor(Executors.newCachedThreadPool(), new Void[0]);
	}

	/**
	 * 显示提示信息
	 *
	 * @param message   提示信息
	 */
	final void showToast(String message)
	{
		AppUtils.showToastLong(context, message);
	}

	/**
	 * 在后台执行任务处理给定的图片
	 *
	 * @param imgPath   图片路径
	 */
	final void uploadCover(String imgPath)
	{
		// Same pattern as loadShopInfo, but the path goes to UploadShopLogoTask instead.
		new UploadShopLogoTask(this, imgPath).executeOnExecutor(Executors.newCachedThreadPool(), new Void[0]);
	}

	/**
	 * 显示提示信息
	 *
	 * @param message   提示信息
	 */
	final void showMessage(String message)
	{
		// Behaves exactly like showToast: both show a long toast through the context field.
		AppUtils.showToastLong(context, message);
	}

	/**
	 * 加载所有数据
	 */
	private void loadData()
	{
		// Without a network the shop data is never requested and the views keep their layout
		// defaults; the toast is the only feedback.
		if (!NetworkUtil.checkNetwork(context))  // 检查网络
		{
			AppUtils.showToastById(context, R.string.err_network_unavailable);
			return;
		}

		// 加载店铺信息
		new LoadSpaceInfoTask(this).executeOnExecutor(Executors.newCachedThreadPool(), new Void[0]);
	}

	/**
	 * 当一个子活动执行完毕时回调此方法
	 *
	 * @param requestCode 之前所设定的请求代码
	 * @param resultCode  子活动的执行结果
	 * @param intent	   子活动通过某个意图传回来的一些数据
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		super.onActivityResult(requestCode, resultCode, intent);

		// Request codes: 28 and 29 replace the cover from camera or gallery, 10 and 12 take the
		// logo from camera or gallery and pass it to CropImageActivity as 11 or 13, and 36 returns
		// edited mall details.
		switch (requestCode)
		{
			case 28:  // 店铺封面拍照
				if (resultCode == RESULT_OK)
				{
					// coverPath must already name the file the camera wrote; a null thumbnail
					// aborts with a toast and leaves the old cover displayed.
					ImageItem result = BitmapUtils.createThumbnail(context, coverPath);  // 换用压缩图

					if (result == null)
					{
						AppUtils.showToastById(context, R.string.err_upload_img);
						return;
					}

					// From here on coverPath names the compressed copy, which is what gets
					// previewed and uploaded.
					coverPath = result.file.getAbsolutePath();
					coverImage.setImageBitmap(result.bitmap);
					// The path goes into slot 0 and the chained call attaches
					// ShopSpaceResultCallback before the upload starts.
					uploader.addPicPath(0, coverPath).setOnUploadedListener(new ShopSpaceResultCallback(this)).startUpload();  // 上传图片
				}
				else if (resultCode == RESULT_CANCELED)  // 取消操作
				{
					// On cancel the camera's target file is deleted; a failed delete is only
					// logged, so the file may remain.
					if (!new File(coverPath).delete())
					{
						Log.w(TAG, "取消拍照，但无法删除原图！");
					}
				}
				break;

			case 29:  // 店铺封面相册选图
				if (resultCode == RESULT_OK)
				{
					// For a gallery pick the path is resolved from the returned URI and then
					// compressed exactly as for a camera shot; the gallery original is never
					// deleted.
					coverPath = AppUtils2.getPathFromUri(context, intent.getData());
					ImageItem result = BitmapUtils.createThumbnail(context, coverPath);  // 换用压缩图

					if (result == null)
					{
						AppUtils.showToastById(context, R.string.err_upload_img);
						return;
					}

					coverPath = result.file.getAbsolutePath();
					coverImage.setImageBitmap(result.bitmap);
					uploader.addPicPath(0, coverPath).setOnUploadedListener(new SpaceInfoCallback(this)).startUpload();
				}
				break;

			case 10:  // 店铺Logo拍照
				if (resultCode == RESULT_OK)  // 转入裁剪Activity
				{
					// The raw logo photo is not uploaded directly; it goes to CropImageActivity
					// with a 1:1 aspect ratio, and the crop result returns under request 11.
					Intent intent2 = new Intent(this, CropImageActivity.class);
					intent2.setData(Uri.fromFile(new File(imagePath)));
					intent2.putExtra("crop", true);
					intent2.putExtra("aspectX", 1);
					intent2.putExtra("aspectY", 1);
					startActivityForResult(intent2, 11);
				}
				else if (resultCode == RESULT_CANCELED)  // 取消操作
				{
					if (!new File(imagePath).delete())
					{
						Log.w(TAG, "取消拍照，但无法删除原图！");
					}
				}
				break;

			case 11:  // 裁剪店铺Logo图片
				if (resultCode == RESULT_OK)
				{
					// The cropped file's path arrives as a string extra, not as the intent data.
					String cropPath = intent.getStringExtra("com.pelnetia.tsc.AEKO_CROPPED_IMG_PATH");

					// The uncropped camera original is removed before the crop is compressed.
					if (!new File(imagePath).delete())
					{
						Log.w(TAG, "裁剪相片时，删除原图失败！");
					}

					ImageItem thumbnail = BitmapUtils.createThumbnail(context, cropPath);  // 换用压缩图

					if (thumbnail == null)
					{
						AppUtils.showToastById(context, R.string.err_upload_img);
						return;
					}

					// imagePath now names the compressed crop instead of the deleted original.
					imagePath = thumbnail.file.getAbsolutePath();
					logoImage.setImageBitmap(thumbnail.bitmap);
					uploader.addPicPath(0, imagePath).setOnUploadedListener(new ShopSpaceCoverCallback(this)).startUpload();
				}
				else if (resultCode == RESULT_CANCELED)  // 取消操作
				{
					// Cancelling the crop also deletes the camera original held in imagePath.
					if (!new File(imagePath).delete())
					{
						Log.w(TAG, "取消拍照，但无法删除原图！");
					}
				}
				break;

			case 12:  // 店铺Logo相册选图
				if (resultCode == RESULT_OK)  // 将选择的图片传给裁剪Activity
				{
					// imagePath is pointed at the gallery file itself; request 13 is used instead
					// of 11 so that, unlike request 11, this source file is never deleted.
					imagePath = AppUtils2.getPathFromUri(context, intent.getData());

					// 转入裁剪Activity
					Intent intent2 = new Intent(this, CropImageActivity.class);
					intent2.setData(Uri.fromFile(new File(imagePath)));
					intent2.putExtra("crop", true);
					intent2.putExtra("aspectX", 1);
					intent2.putExtra("aspectY", 1);
					startActivityForResult(intent2, 13);
				}
				break;

			case 13:  // 裁剪店铺Logo图片
				if (resultCode == RESULT_OK)
				{
					// Handled like request 11 except that no source file is removed.
					String cropPath = intent.getStringExtra("com.pelnetia.tsc.AEKO_CROPPED_IMG_PATH");
					ImageItem thumbnail = BitmapUtils.createThumbnail(context, cropPath);  // 换用压缩图

					if (thumbnail == null)
					{
						AppUtils.showToastById(context, R.string.err_upload_img);
						return;
					}

					imagePath = thumbnail.file.getAbsolutePath();
					logoImage.setImageBitmap(thumbnail.bitmap);
					uploader.addPicPath(0, imagePath).setOnUploadedListener(new ShopSpacePicCallback(this)).startUpload();  // 上传图片
				}
				break;

			case 36:
				if (resultCode == RESULT_OK)  // 编辑成功，应更新信息
				{
					// The mall editor returns name, picture URL and ID as extras; the picture is
					// set straight through BitmapUtils rather than through the posted loadImage
					// route.
					mallNameText.setText(intent.getStringExtra("com.pelnetia.tsc.AEKO_MALL_NAME"));
					BitmapUtils.setImage(mallPicImage, null, 2,
							intent.getStringExtra("com.pelnetia.tsc.AEKO_MALL_PIC_URL"), context, null, null ,null);
					// Becomes 0 if the editor omits the ID extra, replacing the previously loaded
					// mall ID.
					mallId = intent.getIntExtra("com.pelnetia.tsc.AEKO_MALL_ID", 0);
				}
				break;
		}
	}

	/**
	 * Activity在创建时被系统调用，一般用于对Activity里的成员进行初始化
	 *
	 * @param savedInstanceState    保存的状态数据
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acti_shop_space);

		if (savedInstanceState != null)
		{
			coverPath = savedInstanceState.getString("coverPath");
			imagePath = savedInstanceState.getString("imagePath");
		}
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// 从Intent中获得数据
		Intent intent = getIntent();
		shopId = intent.getIntExtra("com.pelnetia.tsc.AEKI_SHOP_ID", 0);
		shopName = intent.getStringExtra("com.pelnetia.tsc.AEKI_SHOP_NAME");
		managerId = intent.getIntExtra("com.pelnetia.tsc.AEKI_MANAGER_ID", 0);

		// All three extras are mandatory; a missing or zero value throws during creation rather
		// than showing a partial page.
		if (shopId == 0 || TextUtils.isEmpty(shopName) || managerId == 0)
		{
			throw new IllegalArgumentException(new StringBuilder(getClass().getName())
					.append("的输入参数必须包括：").append("com.pelnetia.tsc.AEKI_SHOP_ID").append("、")
					.append("com.pelnetia.tsc.AEKI_SHOP_NAME").append("、").append("com.pelnetia.tsc.AEKI_MANAGER_ID")
					.append("！").toString());
		}

		// 从设置中获取用户ID和登录密钥
		SharedPreferences pref = getSharedPreferences("com.pelnetia.tsc.FILE_KEY", MODE_PRIVATE);
		// A logged-out user reads as 0 with an empty key; since managerId cannot be 0 past the
		// check above, such a user never gets owner rights here.
		userId = pref.getInt("com.pelnetia.tsc.USER_ID", 0);
		loginKey = pref.getString("com.pelnetia.tsc.LOGIN_KEY", "");

		setTitle(shopName);
		context = this;
		// Created once per activity and reused by every picture change in onActivityResult.
		uploader = new ImageUploader(context);

		// 初始化各个组件
		coverImage = (ImageView) findViewById(R.id.iv_cover);
		cityText = (TextView) findViewById(R.id.tv_city);
		telText = (TextView) findViewById(R.id.tv_tel);
		shopNameText = (TextView) findViewById(R.id.tv_shop_name);
		logoImage = (ImageView) findViewById(R.id.iv_shop_logo);
		mallPicImage = (ImageView) findViewById(R.id.iv_mall_pic);
		mallNameText = (TextView) findViewById(R.id.tv_mall_name);
		guideTable = (TableLayout) findViewById(R.id.tl_guide_list);

		// 加载数据
		loadData();

		// 店铺封面和Logo改变监听器
		if (userId == managerId)
		{
			// Only the owning merchant gets the tap handlers for changing the cover and logo;
			// other users see the pictures without any click action.
			coverImage.setOnClickListener(new ShopPicChangeClickListener(this));
			logoImage.setOnClickListener(new ShopLogoChangeClickListener(this));
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putString("coverPath", coverPath);
		outState.putString("imagePath", imagePath);
	}

	/**
	 * 创建菜单
	 *
	 * @param menu  要操作的菜单对象
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Returning false shows no options menu, so non-owners never see the shop settings items.
		if (managerId != userId)  // 不是登录用户所属的商家，则无权更改
		{
			return false;
		}

		// Inflated with this activity as the context, since MenuShopSpace is built from it.
		new SupportMenuInflater(this).inflate(R.menu.settings_shop_space, menu);
		return true;
	}

	/**
	 * 点击选项菜单的菜单项时回调此方法
	 *
	 * @param item    被点击的菜单项
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			// The up arrow closes this screen; every item, home included, is still passed to the
			// superclass.
			case android.R.id.home:
				finish();
				break;
		}

		return super.onOptionsItemSelected(item);
	}
}
