/*
 * Profile page for one guide, whose id must come in the launching intent; it fills cover, face,
 * city, score, phone, shop, mall, goods-class, achievement and ranking views from a UserInfo and
 * lets the face picture be replaced. onCreate reads login data and the role, finds the views, then
 * starts GuideSpaceSetupRunnable on a plain thread and GuideSpaceInfoTask on an executor. The face
 * change runs through onActivityResult in steps: a camera or gallery picture is cropped square,
 * turned into a thumbnail, shown at once and uploaded through the shared ImageUploader. photoPath
 * carries the file between these steps and into sendAvatarUpdate, so at each step it must name the
 * current image. The options menu appears only when the shown guide is the logged-in user.
 */
package com.pelnetia.tsc.view.acti;

import android.app.Activity;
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
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.AppUtils2;
import com.pelnetia.tsc.util.BitmapUtils;
import com.pelnetia.tsc.util.ImageUploader;
import com.pelnetia.tsc.util.NetworkUtil;
import com.pelnetia.tsc.util.TscDbAccess;
import com.pelnetia.tsc.view.other.ImageItem;
import com.pelnetia.tsc.view.other.MyGoodsClassSelector;
import com.pelnetia.tsc.view.other.MyRoundImageView;
import com.pelnetia.tsc.view.other.UserInfo;

import java.io.File;
import java.util.concurrent.Executors;

public class GuideSpaceActivity extends ActionBarActivity {
    private static final String TAG = CustomerSpaceActivity.class.getSimpleName();

    private ImageView coverImage;
    MyRoundImageView faceImage;
    private TextView cityView;
    TextView scoreView;
    private TextView phoneView;
    TextView byFromGuideView;
    private ImageView shopLogo;
    private TextView shopNameView;
    private ImageView mallPic;
    private TextView mallNameView;
    private TextView goodsClassNameView;
    ImageView achievementIcon;
    TextView achievementView;
    ImageView rankingIcon;
    TextView rankingView;

    /**
     * File path handed between the result steps: first the captured or picked original, then the
     * thumbnail made after cropping.
     */
    String photoPath;
    private ImageUploader uploader;

    int guideId;

    
    ActionBarActivity activity;
    
    int userId;
    String loginKey;
    int userRole;
    
    /**
     * Starts GuideSpaceSetupRunnable on a new thread with no network check, alongside the task
     * that loadSpaceInfo starts.
     */
    private void fetchGuideInfo() {
        new Thread(new GuideSpaceSetupRunnable(this)).start();
    }

    /**
     * Posts the load to the view's message queue so it runs on the UI thread; the type argument is
     * passed to LoadImageRunnable unchanged.
     */
    private void loadImage(int type, ImageView view, String imageUrl) {
        view.post(new LoadImageRunnable(this, view, type, imageUrl));
    }

    /**
     * Sets views directly, so it has to run on the UI thread. The shop logo and the shop name
     * share one ShopClickListener, so tapping either one has the same effect.
     */
    final void showGuide(UserInfo user) {
        setTitle(user.name);
        loadImage(2, faceImage, user.picUrl);
        loadImage(2, coverImage, user.coverUrl);
        cityView.setText(user.cityName);
        scoreView.setText(String.valueOf(user.score));
        phoneView.setText(String.valueOf(user.phone));
        phoneView.setOnClickListener(new CopyTextClickListener(this));
        
        loadImage(2, shopLogo, user.shopLogoUrl);
        shopNameView.setText(user.shopName);
        
        ShopClickListener listener = new ShopClickListener(this, user);
        shopLogo.setOnClickListener(listener);
        shopNameView.setOnClickListener(listener);
        
        loadImage(2, mallPic, user.mallPicUrl);
        mallNameView.setText(user.mallName);
        
        goodsClassNameView.setText(MyGoodsClassSelector.getGoodsClassNames(activity, user.goodsClassIds));
        
        achievementView.setText(String.valueOf(user.achievementCount));
        rankingView.setText(String.valueOf(user.ranking));
    }

    final void uploadPhoto(String photoPath) {
        new UploadPicTask(this, photoPath).executeOnExecutorCompat(Executors.newCachedThreadPool(), new Void[0]);
    }

    /**
     * Saves photoUrl for guideId in the local database, then passes photoPath together with the
     * new url to AppUtils2.copyFile. photoPath must therefore still name the uploaded thumbnail
     * when this runs. The message is shown as a long toast.
     */
    final void sendAvatarUpdate(String message, String photoUrl) {
        TscDbAccess.saveUser(activity, guideId, null, null, photoUrl);
        
        AppUtils2.copyFile(new Object[]{2, photoPath, true, photoUrl});
        
        AppUtils.showToastLong(activity, message);
    }
    
    /**
     * Offline this only shows a toast, but by then the thread from fetchGuideInfo has already
     * started.
     */
    private void loadSpaceInfo() {
        if(!NetworkUtil.checkNetwork(activity)) {
            AppUtils.showToastById(activity, R.string.err_network_unavailable);
            return;
        }
        
        new GuideSpaceInfoTask(this).executeOnExecutorCompat(Executors.newCachedThreadPool(), new Void[0]);    
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        switch(requestCode) {
            // face taken by camera
            case 24: {
                // Relies on photoPath already naming the file the camera wrote; the crop is fixed
                // to a 1:1 aspect and reports back under code 25.
                if(resultCode==Activity.RESULT_OK) {
                    Intent intent = new Intent(this, CropImageActivity.class);
                    intent.setData(Uri.fromFile(new File(photoPath)));
                    intent.putExtra("crop", true);
                    intent.putExtra("aspectX", 1);
                    intent.putExtra("aspectY", 1);
                    startActivityForResult(intent, 25);
                } else if(resultCode==Activity.RESULT_CANCELED) {
                    File file = new File(photoPath);
                    if(!file.delete()) {
                        Log.w(TAG, "取消拍照，但无法删除原图！");
                    }
                }
                break;
            }
            // camera face cropped
            case 25: {
                if(resultCode==Activity.RESULT_OK) {
                    // The cropper returns its output path in this extra, so the camera original is
                    // no longer needed and is deleted first.
                    String tempPath = data.getStringExtra("com.pelnetia.tsc.AEKO_CROPPED_IMG_PATH");
                    
                    File file = new File(photoPath);
                    if(!file.delete()) {
                        Log.w(TAG, "裁剪相片时，删除原图失败！");
                    }
                    
                    // A null thumbnail ends the flow with an error toast: the old face stays and
                    // nothing is uploaded.
                    ImageItem imageItem = BitmapUtils.createThumbnail(this, tempPath);
                    if(imageItem==null) {
                        AppUtils.showToastById(activity, R.string.err_upload_img);
                        return;
                    }
                    
                    // photoPath now names the thumbnail, which is the file that gets uploaded and
                    // later handed to sendAvatarUpdate.
                    photoPath = imageItem.file.getAbsolutePath();
                    
                    // The preview changes right away, before the upload result is known.
                    faceImage.setImageBitmap(imageItem.bitmap);
                    
                    // The thumbnail is queued at slot 0 of the shared uploader, and
                    // SpaceResultCallback receives the result.
                    uploader.addPicPath(0, photoPath)
                        .setOnUploadedListener(new SpaceResultCallback(this))
                        .startUpload();
                } else if(resultCode==Activity.RESULT_CANCELED) {
                    File file = new File(photoPath);
                    if(!file.delete()) {
                        Log.w(TAG, "取消拍照，但无法删除原图！");
                    }
                }
                break;
            }
            // face picked from the gallery
            case 26: {
                if(resultCode==Activity.RESULT_OK) {
                    // The picked image's file path is resolved from its content uri and becomes
                    // photoPath; the crop reports back under code 27.
                    Uri imgUri = data.getData();
                    photoPath = AppUtils2.getPathFromUri(activity, imgUri);
                    
                    Intent intent = new Intent(this, CropImageActivity.class);
                    intent.setData(Uri.fromFile(new File(photoPath)));
                    intent.putExtra("crop", true);
                    intent.putExtra("aspectX", 1);
                    intent.putExtra("aspectY", 1);
                    startActivityForResult(intent, 27);
                }
                break;
            }
            // picked face cropped
            case 27: {
                if(resultCode==Activity.RESULT_OK) {
                    String tempPath = data.getStringExtra("com.pelnetia.tsc.AEKO_CROPPED_IMG_PATH");
                    
                    // Same thumbnail and upload steps as code 25, except that the picked original
                    // is kept rather than deleted and GuideSpaceCallback receives the result.
                    ImageItem imageItem = BitmapUtils.createThumbnail(this, tempPath);
                    if(imageItem==null) {
                        AppUtils.showToastById(activity, R.string.err_upload_img);
                        return;
                    }
                    
                    photoPath = imageItem.file.getAbsolutePath();
                    
                    faceImage.setImageBitmap(imageItem.bitmap);
                    
                    uploader.addPicPath(0, photoPath)
                        .setOnUploadedListener(new GuideSpaceCallback(this))
                        .startUpload();
                }
            }
        }
    }
    
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acti_guide_space);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        
        Intent intent = getIntent();
        // A missing guide id reads as 0 and stops the activity with an IllegalArgumentException
        // naming the required key.
        guideId = intent.getIntExtra("com.pelnetia.tsc.AEKI_GUIDE_ID", 0);
        
        if(guideId==0) {
            throw new IllegalArgumentException(getClass().getName()+"的输入参数必须包括："+"com.pelnetia.tsc.AEKI_GUIDE_ID"+"！");
        }
        
		SharedPreferences prefs = getSharedPreferences("com.pelnetia.tsc.FILE_KEY", Context.MODE_PRIVATE);
		userId = prefs.getInt("com.pelnetia.tsc.USER_ID", 0);
		loginKey = prefs.getString("com.pelnetia.tsc.LOGIN_KEY", "");
		userRole = prefs.getInt("com.pelnetia.tsc.USER_ROLE", 0);
		
        activity = this;
        
        // One uploader serves every face change made on this screen.
        uploader = new ImageUploader(activity);
        
        coverImage = (ImageView)findViewById(R.id.iv_cover);
        faceImage = (MyRoundImageView)findViewById(R.id.riv_face);
        cityView = (TextView)findViewById(R.id.tv_city);
        scoreView = (TextView)findViewById(R.id.tv_score);
        phoneView = (TextView)findViewById(R.id.tv_phone);
        byFromGuideView = (TextView)findViewById(R.id.tv_by_from_guide);
        shopLogo = (ImageView)findViewById(R.id.iv_shop_logo);
        shopNameView = (TextView)findViewById(R.id.tv_shop_name);
        mallPic = (ImageView)findViewById(R.id.iv_mall_pic);
        mallNameView = (TextView)findViewById(R.id.tv_mall_name);
        goodsClassNameView = (TextView)findViewById(R.id.tv_goods_class_name);
        achievementIcon = (ImageView)findViewById(R.id.iv_achievement);
        achievementView = (TextView)findViewById(R.id.tv_achievement);
        rankingIcon = (ImageView)findViewById(R.id.iv_ranking);
        rankingView = (TextView)findViewById(R.id.tv_ranking);
        
        // Role 1 keeps byFromGuideView visible; every other role, including the default 0, hides
        // it.
        if(userRole!=1) {
			byFromGuideView.setVisibility(View.GONE);
        }
        
        fetchGuideInfo();
        loadSpaceInfo();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = false;
        // Returning false keeps the options menu hidden, so only a guide viewing their own space
        // gets these items.
        if(guideId==userId) {
            getMenuInflater().inflate(R.menu.settings_guide_space, menu);
            result = true;
        }
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch(id) {
            case android.R.id.home: {
                finish();
                break;
            }
        }
        // Home finishes the activity, and every item, home included, then goes on to the
        // superclass.
        return super.onOptionsItemSelected(item);
    }
}
