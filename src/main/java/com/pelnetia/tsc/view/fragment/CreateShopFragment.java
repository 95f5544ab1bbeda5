/*
 * Screen fragment that gathers shop details, validates them, uploads two pictures and then sends
 * the shop record. submit checks the fields in a fixed order and stops at the first failure. When
 * every check passes and the network is up, it shows a loading dialog and hands the logo and
 * front-photo paths to ImageUploader with a ShopFieldCallback. createShop builds the JSON request
 * from the inputs, the activity's city and mall ids and the logoUrl and picUrl fields, then runs
 * ShopCreateTask. Picture paths, bitmaps and mall data live in CreateShopActivity; this fragment
 * reads them and shows them in onResume.
 */
package com.pelnetia.tsc.view.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.ImageUploader;
import com.pelnetia.tsc.util.InputValidator;
import com.pelnetia.tsc.util.NetworkUtil;
import com.pelnetia.tsc.view.acti.CreateShopActivity;
import com.pelnetia.tsc.view.other.DialogBuilder;
import com.pelnetia.tsc.view.other.MyGoodsClassSelectorDialog;
import com.pelnetia.tsc.view.other.ProcessingDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>创建店铺界面</b>
 * 简易检测输入->多文件上传->与服务器交互结果
 */
public class CreateShopFragment extends Fragment {
    private static final String logTag = CreateShopFragment.class.getSimpleName();
    /**
     * Set by casting getActivity() in onActivityCreated, so the host must be a CreateShopActivity;
     * it is package-visible for the listener classes.
     */
    CreateShopActivity activity;
    private ImageUploader apiRequest;
    private EditText shopNameInput;
    private EditText mallInput;
    private MyGoodsClassSelectorDialog goodsClassSelector;
    private EditText logoInput;
    private ImageView logoImage;
    private EditText frontPhotoInput;
    private ImageView frontPhotoImage;
    private EditText phoneInput;
    private Button createButton;
    private ProcessingDialog loadingDialog;

    /**
     * Package-visible and not assigned in this class; createShop sends them as logo_url and
     * pic_url, and org.json drops a key whose value is null.
     */
    String logoUrl;
    String picUrl;

    /**
     * Read in onActivityCreated; they fall back to 0 and "" when the preferences lack them.
     */
    private int userId;
    private String loginKey;

    final void submit()
    {
        // Only the first failing check shows a hint. For example, a bad shop name together with a
        // bad phone reports only the name.
        if (!InputValidator.isValidName(shopNameInput.getText().toString()))
        {
            AppUtils.showErrorHint(shopNameInput, activity, R.string.err_format_shop_name);
        } else if (!InputValidator.isValidLabel(mallInput.getText().toString()))
        {
            AppUtils.showErrorHint(mallInput, activity, R.string.err_select_mall);
        } else if (!InputValidator.isValidCategoryIds(goodsClassSelector.getSelectedGCIdsStr()))
        {
            // The category is checked on the selector's id string and reported by toast, since the
            // selector is not a text field.
            AppUtils.showToastById(activity, R.string.err_select_goods_class);
        } else if (!InputValidator.isNotBlank(logoInput.getText().toString()))
        {
            AppUtils.showErrorHint(logoInput, activity, R.string.err_upload_logo);
        } else if (!InputValidator.isNotBlankString(frontPhotoInput.getText().toString()))
        {
            AppUtils.showErrorHint(frontPhotoInput, activity, R.string.err_upload_front_photo);
        } else if (!TextUtils.isEmpty(phoneInput.getText()) && !InputValidator.isValidPhone(phoneInput.getText().toString()))
        {
            AppUtils.showErrorHint(phoneInput, activity, R.string.err_format_phone);
        } else if (!NetworkUtil.checkNetwork(activity))
        {
            AppUtils.showToastById(activity, R.string.err_network_unavailable);
        } else {
            // The loading dialog stays up through the upload until hideLoading or
            // showMessageDialog replaces or closes it.
            showLoading();
            SparseArray<String> picRealPathArray = new SparseArray<>();
            // Keys 0 and 1 mark the logo and the front photo in the path array given to the
            // uploader.
            picRealPathArray.put(0, activity.getLogoPath());
            picRealPathArray.put(1, activity.getFrontPhotoPath());
            apiRequest.setPicPaths(picRealPathArray)
                    .setOnUploadedListener(new ShopFieldCallback(this))
                    .startUpload();
        }
    }

    /**
     * <b>停止loading并显示一条消息</b>
     */
    final void showMessageDialog(String message) {
        // Needs loadingDialog to exist, which only showLoading ensures, so this must come after a
        // submit. The loading dialog's content is swapped for the message, and
        // AppUtils.finishAfterDelay receives that dialog.
        DialogBuilder builder = new DialogBuilder(activity);
        builder.setContent(message);
        loadingDialog.swapContentInto(builder.create());
        AppUtils.finishAfterDelay(activity, loadingDialog);
    }

    private void postShopInfo(JSONObject shopInfo) {
        // execute takes an empty Void array because the task gets its data through the
        // constructor.
        new ShopCreateTask(this, shopInfo).execute(new Void[0]);
    }

    final void createShop() {
        JSONObject shopInfo = new JSONObject();
        try {
            // user_id and login_key come from the preferences read in onActivityCreated; city_id
            // and mall_id come from the activity.
            shopInfo.put("user_id", userId);
            shopInfo.put("login_key", loginKey);
            shopInfo.put("city_id", activity.getCityId());
            // The name and phone are trimmed here, but validation in submit ran on the untrimmed
            // text.
            shopInfo.put("name", shopNameInput.getText().toString().trim());
            shopInfo.put("mall_id", activity.getMallId());
            shopInfo.put("goods_class_ids", goodsClassSelector.getSelectedGCIdsStr());
            shopInfo.put("logo_url", logoUrl);
            shopInfo.put("pic_url", picUrl);
            shopInfo.put("tel", phoneInput.getText().toString().trim());
        } catch (JSONException e) {
            // On JSONException the loading dialog is hidden and a system-error toast is shown; no
            // request is sent.
            e.printStackTrace();
            hideLoading();
            AppUtils.showToastById(activity, R.string.err_system);
            return;
        }
        postShopInfo(shopInfo);
    }

    // 显示提交进度
    private void showLoading() {
        // One dialog is created lazily and reused on later submits.
        if (loadingDialog == null) {
            DialogBuilder builder = new DialogBuilder(activity);
            builder.setProcessing(true)
                    .setProcessingMessage(getString(R.string.content_submitting));
            loadingDialog = builder.create();
        }
        loadingDialog.show();
    }

    // 停止提交进度
    final void hideLoading() {
        // The null check lets this run before any submit has created the dialog.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        activity = (CreateShopActivity) getActivity();
        apiRequest = new ImageUploader(activity);
        SharedPreferences prefs = activity.getSharedPreferences(
                "com.pelnetia.tsc.FILE_KEY", Context.MODE_PRIVATE);
        userId = prefs.getInt("com.pelnetia.tsc.USER_ID", 0);
        loginKey = prefs.getString("com.pelnetia.tsc.LOGIN_KEY", "");

        activity.setTitle(getResources().getString(R.string.title_create_shop));
        // Views are looked up through the activity; the view from onCreateView is attached by the
        // time onActivityCreated runs.
        shopNameInput = (EditText) activity.findViewById(R.id.et_shop_name);
        mallInput = (EditText) activity.findViewById(R.id.et_select_mall);
        goodsClassSelector = (MyGoodsClassSelectorDialog) activity.findViewById(R.id.mgcs_gc_selector);
        logoInput = (EditText) activity.findViewById(R.id.et_upload_logo);
        logoImage = (ImageView) activity.findViewById(R.id.iv_logo);
        frontPhotoInput = (EditText) activity.findViewById(R.id.et_upload_front_photo);
        frontPhotoImage = (ImageView) activity.findViewById(R.id.iv_front_photo);
        phoneInput = (EditText) activity.findViewById(R.id.et_phone);
        createButton = (Button) activity.findViewById(R.id.btn_create);

        // Focus on the mall, logo and front-photo inputs and taps on the two images go to listener
        // classes that receive this fragment.
        mallInput.setOnFocusChangeListener(new CityPickerFocusListener(this));
        logoInput.setOnFocusChangeListener(new LogoFocusListener(this));
        logoImage.setOnClickListener(new ShopPhotoClickListener(this));
        frontPhotoInput.setOnFocusChangeListener(new FrontPhotoFocusListener(this));
        frontPhotoImage.setOnClickListener(new FrontPhotoClickListener(this));
        createButton.setOnClickListener(new SubmitClickListener2(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.frag_create_shop_gather_info, container, false);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Each value is copied from the activity on every resume, and a null value leaves the
        // current display unchanged.
        if (activity.getMallName() != null)
            mallInput.setText(activity.getMallName());
        if (activity.getLogoBitmap() != null)
            logoImage.setImageBitmap(activity.getLogoBitmap());
        if (activity.getFrontPhotoBitmap() != null)
            frontPhotoImage.setImageBitmap(activity.getFrontPhotoBitmap());
    }
}
