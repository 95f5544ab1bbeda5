/*
 * Runs the form on which a customer posts a purchase request: goods categories, a description, a
 * price range, a sales scope and pictures. Two intent extras pick one of three modes: a blank form
 * that loads the latest guide, a form bound to one guide with the category picker and scope
 * locked, or a resend of a stored unsynced record with the inputs disabled. The SparseArray
 * picUrls maps picture keys to local paths or http URLs. It is shared by the thumbnail views, the
 * saved instance state, the database rows and the JSON payload. Submitting validates the form,
 * drops local pictures that cannot be decoded, and then either starts a background draft task or
 * uploads the local pictures before posting the JSON. Back and home ask about saving a draft when
 * the blank form has input.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.pelnetia.tsc.view.other.MyGoodsClassSelectorDialog;
import com.pelnetia.tsc.view.other.ProcessingDialog;
import com.pelnetia.tsc.view.other.SerializableInfo;
import com.pelnetia.tsc.view.other.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 买手采购信息发布界面
 */
public class CustomerWantBuyCActivity extends ActionBarActivity {

    /**
     * Log tag, used for the warning when a cancelled camera file cannot be deleted.
     */
    private static final String TAG = CustomerWantBuyCActivity.class.getSimpleName();
    /**
     * Set to unsyncBizId just before a resend starts uploading pictures.
     */
    int pendingBizId;
    /**
     * Read from an intent extra in onCreate. Zero means a new form. Non-zero means a stored record
     * is being resent, so the inputs are disabled, the picture delete buttons are removed and the
     * delete menu is shown.
     */
    int unsyncBizId;
    /**
     * 导购ID，在onCreate()方法中获取
     */
    private int guideId;

    /**
     * userId and loginKey are read from shared preferences in onCreate. They are sent with each
     * submission, and userId is also stored with unsynced rows.
     */
    int userId;
    String loginKey;
    /**
     * Set to this in onCreate; used wherever a Context is needed.
     */
    CustomerWantBuyCActivity context;

    private TextView goodsClassTitleView;

    private TextView goodsDescTitleView;
    /**
     * 商品大类选择器
     */
    MyGoodsClassSelectorDialog goodsClassSelector;
    /**
     * Shows the remaining word count for the description, starting at 120 plus wordUnit.
     */
    TextView goodsDescRemainView;
    EditText goodsDescEdit;
    TextView uploadPicView;
    /**
     * Besides the guide avatar, its tag holds the bound guide id, which getGuideId falls back to
     * when the guideId field is zero.
     */
    ImageView guidePicView;
    private ProcessingDialog progressDialog;
    /**
     * 存放/显示图片列表
     */
    SparseArray picUrls;
    LinearLayout picListLayout;
    TextView picsLabelView;
    /**
     * 销售范围
     */
    RadioGroup scopeGroup;
    /**
     * 买手的最低价格
     */
    private EditText minPriceEdit;
    /**
     * 买手的最高价格
     */
    private EditText maxPriceEdit;
    /**
     * Localized unit suffix appended to the remaining-count number.
     */
    String wordUnit;
    private Button submitButton;
    private TextView guideNameView;
    private RadioButton inCityRadio;
    private RadioButton inCountryRadio;

    /**
     * Created in onCreate and reused for each upload of local pictures.
     */
    private ImageUploader picUploader;

    /**
     * SparseArray keeps its keys sorted ascending, so the last index holds the largest key and the
     * result is one past it. For example, keys {0, 1, 4} give 5, and an empty array gives 0. Keys
     * freed by deleting a middle picture are not reused, so the view tags stay unique.
     */
    int nextPicKey(SparseArray pics) {
        int lastIndex = pics.size() - 1;
        int key = lastIndex != -1 ? pics.keyAt(lastIndex) + 1 : 0;
        return key;
    }

    private void loadInitialData() {
        // Runs WantBuyViewBinder on a new plain thread, not on the UI thread.
        new Thread(new WantBuyViewBinder(this)).start();
    }

    private void loadGuide(int targetGuideId) {
        // Without a network it shows a toast and the guide section stays empty. Each call starts
        // the task on a newly created cached thread pool.
        boolean isNetworkAvaiable = NetworkUtil.checkNetwork(context);
        if (isNetworkAvaiable) {
            new GuideInfoTask(this, targetGuideId)
                    .executeOnExecutorCompat(Executors.newCachedThreadPool(), new UserInfo[0]);
        } else {
            AppUtils.showToastById(context, R.string.err_network_unavailable);
        }
    }

    void saveUnsyncRecord(int unsyncBizId, int type) {
        // Opens the app database, writes one tsc_biz_notice row whose _id is unsyncBizId, and then
        // writes one picture row per picUrls entry. It closes the database and notifies observers
        // of the unsync URI. The field values are taken from the current form state, so the form
        // must be filled first.
        SQLiteDatabase db =
                new DatabaseHelper(context, "tsc.db", null, 1).getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("_id", unsyncBizId);
        values.put("type", type);
        values.put("customer_id", userId);
        values.put("guide_id", getGuideId());
        values.put("goods_class_ids", goodsClassSelector.getSelectedGCIdsStr());
        values.put("info", goodsDescEdit.getText().toString().trim());
        values.put("min_price", minPriceEdit.getText().toString().trim());
        values.put("max_price", maxPriceEdit.getText().toString().trim());
        // Stored in seconds. For example, 12345 ms of epoch time is stored as 12.
        values.put("create_time", new Date().getTime() / 1000);
        values.put("scope", getScope());

        db.insert("tsc_biz_notice", null, values);

        ContentValues picValues;
        int len = picUrls.size();
        for (int i = 0; i < len; i++) {
            picValues = new ContentValues();
            picValues.put("type", type);
            picValues.put("biz_notice_id", unsyncBizId);
            // seq is 1-based and follows picUrls index order, not the picture keys.
            picValues.put("seq", i + 1);
            picValues.put("pic_url", (String) picUrls.valueAt(i));
            db.insert("tsc_rl_biz_notice_pic", null, picValues);
        }

        db.close();

        // Listeners registered on this URI are told that a new unsynced record was created.
        context.getContentResolver().notifyChange(Uri.parse("content://tsc/unsync_want_buy/created"), null);
    }

    /**
     * Inflates one thumbnail cell and appends it to picListLayout. The cell is tagged with key so
     * that createWantBuy_pre can later find and remove it with findViewWithTag. picType 1 means a
     * local file; any other value is treated as a network image.
     */
    private void addPicView(int picType, final int key, final String picPath) {
        picsLabelView.setVisibility(View.VISIBLE);

        View picView =
                LayoutInflater.from(context).inflate(R.layout.infl_goods_pic_for_create, null);
        picListLayout.addView(picView);
        picView.setTag(key);

        LinearLayout picLayout = (LinearLayout) picView.findViewById(R.id.ll_root);
        final ImageView pic = (ImageView) picView.findViewById(R.id.iv_goods_pic);
        TextView delBtn = (TextView) picView.findViewById(R.id.tv_delete);

        DisplayMetrics dm = AppUtils2.getDisplayMetrics(context);
        int screenW = dm.widthPixels;
        // The cell is one third of the screen width and the square image is 90% of the cell. For
        // example, a 1080 px screen gives a 360 px cell, a 36 px gap and a 324 × 324 image.
        int width = screenW / 3;
        // 10%
        int gap = (int) (width * .1);
        picLayout.getLayoutParams().width = width;
        width -= gap;
        ViewGroup.LayoutParams position = pic.getLayoutParams();
        position.width = position.height = width;

        // 1：本地图片；其它：网络图片
        if (picType == 1) {
            boolean isAdded = AppUtils2.loadImageFromPath(pic, picPath, width, width);
            // The click-to-open handler is bound only when the local file loaded. On failure only
            // a toast appears; the cell and the picUrls entry stay.
            if (isAdded) {
                bindPicClick(pic, picPath);
            } else {
                AppUtils.showToastByIdLong(context, R.string.err_img_path);
            }
        } else {
            // Network images load asynchronously, and ImageLoadCallback receives the ImageView and
            // the URL for when loading ends.
            BitmapUtils.setImage(pic, null, 3, picPath, context, null, null,
                    new ImageLoadCallback(this, pic, picPath));
        }

        // Delete is offered only on an editable form. In resend mode the button is removed from
        // the cell so the picture list cannot change.
        if (unsyncBizId == 0) {
            delBtn.setOnClickListener(new DeleteConfirmClickListener(this, picView, key));
        } else {
            ((ViewGroup) picView).removeView(delBtn);
        }
    }

    /**
     * 在后台线程中刷新，并提示消息
     */
    void showNotice(int noticeMode, String msg) {
        // ReloadRunnable runs on a new thread while the toast is shown at once, so the message
        // does not wait for the reload. noticeMode is not read here.
        new Thread(new ReloadRunnable(this)).start();

        AppUtils.showToastShort(context, msg);
    }

    void bindPicClick(ImageView pic, String picPath) {
        // Each picture gets its own OpenPhotoClickListener holding that picture's path.
        pic.setOnClickListener(new OpenPhotoClickListener(this, picPath));
    }

    /**
     * 采购信息显示/重发表单的绑定
     *
     * @param bn           采购信息
     * @param bnPicSources 采购信息相关的全部图片路径（网址/本地路径）
     */
    void fillForm(final BizNotice bn, final List bnPicSources) {
        // A guide-bound record locks the category picker and sets the row count to the number of
        // comma-separated ids. For example, "3,7,12" gives 3 rows.
        if (bn.guideId != 0) {
            goodsClassSelector.setPickerEnabled(false);
            int maxRows = AppUtils2.splitString(",", bn.goodsClassIds).length;
            goodsClassSelector.setMaxRows(maxRows);
        }
        goodsClassSelector.setSelectedGCIds(bn.goodsClassIds);
        // The refresh runs on a new thread after the selected ids have been set.
        new Thread(new WantBuyPostRefresh(this)).start();

        goodsDescEdit.setText(bn.info);
        // A zero price counts as unset and leaves the field blank, so it stays out of
        // hasUnsavedInput and out of the saved state.
        if (bn.minPrice != 0) {
            minPriceEdit.setText(String.valueOf(bn.minPrice));
        }
        if (bn.maxPrice != 0) {
            maxPriceEdit.setText(String.valueOf(bn.maxPrice));
        }

        if (bn.guideId != 0) {
            // The id is tagged on the avatar so that getGuideId can return it when the guideId
            // field is zero, as it is for restored and unsynced records.
            guidePicView.setTag(bn.guideId);
            loadGuide(bn.guideId);

            AppUtils.checkGuideNetwork(context, userId, loginKey, bn.guideId,
                    this.getClass().getSimpleName());
        }

        String errMsg;
        // Each source must carry a non-empty path or URL, otherwise an IllegalStateException is
        // thrown. Entries are keyed by list position 0..n-1, so nextPicKey continues from n.
        for (int i = 0; i < bnPicSources.size(); i++) {
            SerializableInfo source = (SerializableInfo) bnPicSources.get(i);
            if (TextUtils.isEmpty(source.keyword)) {
                errMsg = "显示草稿/未同步记录时，从APP_DB中读取的pic_url不应该为空字符串！请检查存入时的状态！";
                throw new IllegalStateException(errMsg);
            }
            // 2：网络图片；1：本地图片
            int picType = AppUtils2.isHttpUrl(source.keyword) ? 2 : 1;

            picUrls.put(i, source.keyword);
            addPicView(picType, i, source.keyword);
        }

        // scope的显示效果
        if (bn.guideId == 0) {
            // Without a guide, scope 1 checks the in-city button and any other value checks the
            // in-country button.
            if (bn.scope == 1) {
                scopeGroup.check(R.id.rb_in_city);
            } else {
                scopeGroup.check(R.id.rb_in_country);
            }
        } else {
            // 个人导购：不设置选中状态
            scopeGroup.clearCheck();
            inCityRadio.setEnabled(false);
            inCountryRadio.setEnabled(false);
        }

        // In resend mode, the scope checked at this point is captured and handed to
        // RadioCheckListener along with this activity.
        if (unsyncBizId != 0) {
            int id = scopeGroup.getCheckedRadioButtonId();
            scopeGroup.setOnCheckedChangeListener(new RadioCheckListener(this,id));
        }
    }

    /**
     * Shows the guide's name and avatar; GuideListInitializer is the image-load callback. The
     * category selection is then fixed to the guide's categories, with one row per id, and
     * WantBuyDelayedRefresh runs on a new thread.
     */
    void showGuide(UserInfo guide) {
        guideNameView.setText(guide.name);
        BitmapUtils.setImage(guidePicView, null, 2, guide.picUrl, context, null, null,
                new GuideListInitializer(this));

        int maxRows = AppUtils2.splitString(",", guide.goodsClassIds).length;
        goodsClassSelector.setMaxRows(maxRows);
        goodsClassSelector.setSelectedGCIds(guide.goodsClassIds);
        new Thread(new WantBuyDelayedRefresh(this)).start();
    }

    private void submitWantBuy(JSONObject params) {
        // The payload is the JSON built in buildAndSubmit, posted by CreateWantBuyTask on a new
        // cached thread pool.
        new CreateWantBuyTask(this, params).executeOnExecutorCompat(Executors.newCachedThreadPool(),
                new Void[0]);
    }

    /**
     * isProcessing picks a spinner with a message or a plain text body. A single dialog is reused
     * by swapping in new content, so repeated calls do not stack dialogs, and show is called only
     * when it is not already visible.
     */
    private void showProgress(boolean isProcessing, int msg) {
        DialogBuilder dbuilder = new DialogBuilder(context);
        if (isProcessing) {
            dbuilder.setProcessing(isProcessing).setProcessingMessage(getString(msg));
        } else {
            dbuilder.setContent(getString(msg));
        }

        if (progressDialog == null) {
            progressDialog = dbuilder.create();
        } else {
            progressDialog.swapContentInto(dbuilder.create());
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * The three choices use unusual button slots: negative holds "yes" (ExitConfirmClickListener),
     * neutral holds "no" (CancelClickListener) and positive holds "cancel"
     * (DismissClickListener2). The message text is then set to 15 sp.
     */
    private void confirmSaveDraft() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog alertDialog =
                builder.setIcon(R.drawable.ic_help).setTitle(R.string.title_confirm_save_draft).setMessage(R.string.content_save_draft_tip).setNegativeButton(R.string.btn_yes, new ExitConfirmClickListener(this)).setNeutralButton(R.string.btn_no, new CancelClickListener(this)).setPositiveButton(R.string.btn_cancel, new DismissClickListener2(this)).show();
        TextView messageText = (TextView) alertDialog.findViewById(android.R.id.message);
        messageText.setTextSize(15f);
    }

    private void loadLatestGuide() {
        // Used only for a blank form with no saved state; WantBuyLoadTask runs on a new cached
        // thread pool.
        new WantBuyLoadTask(this)
                .executeOnExecutorCompat(Executors.newCachedThreadPool(), new Void[0]);
    }

    private void loadUnsyncBiz() {
        // Used only in resend mode without saved state, to load the stored record through
        // WantBuyEntryTask.
        new WantBuyEntryTask(this)
                .executeOnExecutorCompat(Executors.newCachedThreadPool(), new Void[0]);
    }

    /**
     * The guide id from the intent wins. Otherwise the id tagged on the avatar by fillForm or
     * onCreate is used, and a null or zero tag gives 0.
     */
    private int getGuideId() {
        int guideId_ = 0;
        if (guideId != 0) {
            guideId_ = guideId;
        } else {
            Object objGuideId = guidePicView.getTag();
            if (objGuideId != null) {
                if ((Integer) objGuideId != 0) {
                    guideId_ = (Integer) objGuideId;
                }
            }
        }

        return guideId_;
    }

    /**
     * 根据选中的范围按钮，获取传递给服务器端的scope（1：同城；2：全国）
     */
    private int getScope() {
        // Defaults to 1 when no button is checked, so guide-bound forms, whose group is cleared,
        // send scope 1.
        int scope_ = 1;
        switch (scopeGroup.getCheckedRadioButtonId()) {
            case R.id.rb_in_city:
                scope_ = 1;
                break;
            case R.id.rb_in_country:
                scope_ = 2;
                break;
            default:
                break;
        }
        return scope_;
    }

    /**
     * 判断表单中是否有已输入的内容
     */
    private boolean hasUnsavedInput() {
        // Input exists when at least one of categories, description, either price or the pictures
        // is non-empty. Only when all five are empty does it return false.
        if (TextUtils.isEmpty(goodsClassSelector.getSelectedGCIdsStr()) && TextUtils.isEmpty(goodsDescEdit.getText())
                && TextUtils.isEmpty(minPriceEdit.getText()) && TextUtils.isEmpty(maxPriceEdit.getText())
                && picUrls.size() == 0) {
            return false;
        } else {
            return true;
        }
    }

    private void saveDraftAsync() {
        // Called only for new forms, after validation and with the processing dialog already
        // showing.
        new LoadDraftTask(this)
                .executeOnExecutorCompat(Executors.newCachedThreadPool(), new Void[0]);
    }

    /**
     * The message dialog is shown and handed to AppUtils.finishAfterDelay before the network
     * check. Without a network the method stops after a toast, and nothing is uploaded.
     */
    final void uploadPicsAndSubmit() {
        showProgress(false, R.string.content_save_draft_bg_sending);
        AppUtils.finishAfterDelay(context, progressDialog);

        boolean isNetworkAvaiable = NetworkUtil.checkNetwork(context);
        if (!isNetworkAvaiable) {
            AppUtils.showToastById(context, R.string.err_network_unavailable);
            return;
        }

        // 只上传本地图片，网络图片不再上传
        SparseArray willUploadPics = new SparseArray();
        for (int i = 0; i < picUrls.size(); i++) {
            int key = picUrls.keyAt(i);
            String picUrl = (String) picUrls.valueAt(i);
            if (!AppUtils2.isHttpUrl(picUrl)) {
                willUploadPics.put(key, picUrl);
            }
        }
        int oldPicsSize = willUploadPics.size();
        // With no local pictures the payload is built at once; otherwise PhotoUploadCallback gets
        // control once uploading ends.
        if (oldPicsSize == 0) {
            buildAndSubmit();
        } else {
            picUploader.setPicPaths(willUploadPics).setOnUploadedListener(new PhotoUploadCallback(this)).startUpload();
        }
    }

    /**
     * Wraps each picUrls value as {"url": value} in ascending key order, then builds the request
     * object. A JSONException in either step shows a toast and aborts without sending.
     */
    final void buildAndSubmit() {
        JSONArray picUrlList = new JSONArray();
        String picUrl;
        try {
            for (int i = 0; i < picUrls.size(); i++) {
                // get(keyAt(i)) returns the same value as valueAt(i).
                picUrl = (String) picUrls.get(picUrls.keyAt(i));
                JSONObject fileObj = new JSONObject();
                fileObj.put("url", picUrl);
                picUrlList.put(fileObj);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
            AppUtils.showToastById(context, R.string.err_submit);
            return;
        }

        JSONObject want_buy = new JSONObject();
        try {
            want_buy.put("user_id", userId);
            want_buy.put("login_key", loginKey);
            // customer_id repeats user_id, because the poster is the current user.
            want_buy.put("customer_id", userId);
            want_buy.put("guide_id", getGuideId());
            want_buy.put("goods_class_ids", goodsClassSelector.getSelectedGCIdsStr());
            want_buy.put("info", goodsDescEdit.getText().toString().trim());
            // Prices are sent as trimmed strings, not numbers.
            want_buy.put("min_price", minPriceEdit.getText().toString().trim());
            want_buy.put("max_price", maxPriceEdit.getText().toString().trim());
            want_buy.put("scope", getScope());
            want_buy.put("pic_url_list", picUrlList);
        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils.showToastById(context, R.string.err_system);
            return;
        }

        submitWantBuy(want_buy);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on a new form either prompts to save a draft when there is input (the key is
        // consumed) or deletes the type-1 draft and then goes back. Resend mode and other keys use
        // the default handling.
        boolean consumed = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (unsyncBizId == 0) {
                if (hasUnsavedInput()) {
                    confirmSaveDraft();
                } else {
                    TscDbAccess.deleteDraftBizNotice(context, 1);
                    consumed = super.onKeyDown(keyCode, event);
                }
            } else {
                consumed = super.onKeyDown(keyCode, event);
            }
        } else {
            consumed = super.onKeyDown(keyCode, event);
        }
        return consumed;
    }

    /**
     * 校验表单并发布采购信息
     *
     * @param publishButton
     */
    public void createWantBuy_pre(View publishButton) {
        // The checks run in order: categories, description, price range. The first failure shows
        // its toast and stops submission.
        if (!InputValidator.isValidCategoryIds(goodsClassSelector.getSelectedGCIdsStr())) {
            AppUtils.showToastById(context, R.string.err_select_goods_class);
            return;
        }
        if (!InputValidator.isValidText(goodsDescEdit.getText().toString())) {
            AppUtils.showToastById(context, R.string.err_format_goods_desc);
            return;
        }
        if (!InputValidator.isValidRange(minPriceEdit.getText().toString(), maxPriceEdit.getText().toString())) {
            AppUtils.showToastById(context, R.string.err_format_price_range);
            return;
        }
        String picUrl;
        // 将会被移除的条目key：遍历结束后再移除
        List badKeys = new ArrayList();
        for (int i = 0; i < picUrls.size(); i++) {
            picUrl = (String) picUrls.valueAt(i);
            boolean isNetPic = AppUtils2.isHttpUrl(picUrl);
            if (!isNetPic) {
                boolean canDecode = BitmapUtils.canDecodePath(picUrl);
                // A toast is shown for each undecodable local picture. Network URLs are not
                // checked.
                if (!canDecode) {
                    AppUtils.showToastById(context, R.string.err_img_path);
                    badKeys.add(picUrls.keyAt(i));
                }
            }
        }

        // 从picUrls中移除无法解码的本地图片
        for (int badKey : (List<Integer>) badKeys) {
            picUrls.remove(badKey);
            // Finds the cell through the key tag set in addPicView.
            View badView = picListLayout.findViewWithTag(badKey);
            if (badView != null) {
                picListLayout.removeView(badView);
            }
        }

        // A new form shows the processing dialog and starts the background draft task. Resend mode
        // needs a network, records the pending id and goes straight to uploading.
        if (unsyncBizId == 0) {
            showProgress(true, R.string.content_submitting);
            saveDraftAsync();
        } else {
            boolean isNetworkAvaiable = NetworkUtil.checkNetwork(context);
            if (!isNetworkAvaiable) {
                AppUtils.showToastById(context, R.string.err_network_unavailable);
                return;
            }

            pendingBizId = unsyncBizId;
            uploadPicsAndSubmit();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        int noSave;
        int index, picKey;
        switch (requestCode) {
            // 拍照
            case 18:
                // Camera result: the last picUrls entry is read as the target file path, so an
                // entry must have been appended before the camera started, and picUrls must not be
                // empty here.
                picKey = picUrls.size() - 1;
                index = picUrls.keyAt(picKey);
                String picPath = (String) picUrls.valueAt(picKey);
                if (resultCode == RESULT_OK) {
                    ImageItem thumbItem = BitmapUtils.createThumbnail(context, picPath);
                    if (thumbItem != null) {
                        // On success the thumbnail path replaces the original under the same key,
                        // and its cell is added.
                        picPath = thumbItem.file.getAbsolutePath();

                        picUrls.put(index, picPath);
                        addPicView(1, index, picPath);
                    } else {
                        AppUtils.showToastById(context, R.string.err_upload_img);
                        // If no thumbnail could be made, the entry is dropped and no cell is
                        // added.
                        picUrls.remove(index);
                    }
                } else if (resultCode == RESULT_CANCELED) {
                    // 取消拍照时删除预先创建的图片文件
                    noSave = new File(picPath).delete() ? 1 : 0;
                    if (noSave == 0) {
                        Log.w(TAG, "取消拍照，但无法删除原图！");
                    }
                    picUrls.remove(picUrls.keyAt(picKey));
                }
                break;
            // 从相册选择
            case 20:
                if (resultCode == RESULT_OK) {
                    // Gallery result: up to 3 paths are read from extras with suffixes 0 to 2.
                    // Reading stops at the first missing path or at the first thumbnail failure,
                    // so pictures after that are ignored.
                    final int SELECT_COUNT = 3;
                    for (int i = 0; i < SELECT_COUNT; i++) {
                        String PHOTO_PATH_ID = "com.pelnetia.tsc.AEKO_SELECTED_PHOTO_PATH_" + i;
                        String selectedPath = intent.getStringExtra(PHOTO_PATH_ID);
                        if (selectedPath != null) {
                            // Each picture gets a fresh key above the current largest one.
                            picKey = nextPicKey(picUrls);

                            ImageItem thumbItem =
                                    BitmapUtils.createThumbnail(context, selectedPath);
                            if (thumbItem != null) {
                                selectedPath = thumbItem.file.getAbsolutePath();

                                picUrls.put(picKey, selectedPath);
                                addPicView(1, picKey, selectedPath);
                            } else {
                                AppUtils.showToastById(context, R.string.err_upload_img);
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.acti_customer_want_buy_c);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        // Both ids default to 0. At most one may be non-zero; two non-zero ids throw right away.
        guideId = intent.getIntExtra("com.pelnetia.tsc.AEKI_GUIDE_ID", 0);
        unsyncBizId =
                intent.getIntExtra("com.pelnetia.tsc.AEKI_UNSYNC_BIZ_ID", 0);
        if (!(guideId == 0 || unsyncBizId == 0)) {
            throw new IllegalArgumentException("com.pelnetia.tsc.AEKI_GUIDE_ID、com.pelnetia.tsc.AEKI_UNSYNC_BIZ_ID至少有一个为零！");
        }

        SharedPreferences preferences =
                getSharedPreferences("com.pelnetia.tsc.FILE_KEY", Context.MODE_PRIVATE);
        userId = preferences.getInt("com.pelnetia.tsc.USER_ID", 0);
        loginKey = preferences.getString("com.pelnetia.tsc.LOGIN_KEY", "");

        context = this;
        picUploader = new ImageUploader(context);

        // picUrls must exist before fillForm runs on the restore path below.
        picUrls = new SparseArray();
        guideNameView = (TextView) findViewById(R.id.tv_guide_name);
        guidePicView = (ImageView) findViewById(R.id.riv_guide_pic);
        goodsClassTitleView = (TextView) findViewById(R.id.tv_input_title_goods_class);
        goodsClassSelector = (MyGoodsClassSelectorDialog) findViewById(R.id.mgcs_gc_selector);
        goodsDescTitleView = (TextView) findViewById(R.id.tv_input_title_goods_desc);
        goodsDescRemainView = (TextView) findViewById(R.id.tv_goods_desc_rwn);
        goodsDescEdit = (EditText) findViewById(R.id.et_goods_desc);
        minPriceEdit = (EditText) findViewById(R.id.et_min_price);
        maxPriceEdit = (EditText) findViewById(R.id.et_max_price);
        uploadPicView = (TextView) findViewById(R.id.tv_upload_goods_pic);
        picListLayout = (LinearLayout) findViewById(R.id.ll_goods_pic_list);
        picsLabelView = (TextView) findViewById(R.id.tv_hls_pics);
        scopeGroup = (RadioGroup) findViewById(R.id.rg_scope);
        inCityRadio = (RadioButton) findViewById(R.id.rb_in_city);
        inCountryRadio = (RadioButton) findViewById(R.id.rb_in_country);
        submitButton = (Button) findViewById(R.id.btn_submit);

        wordUnit = getString(R.string.content_word);
        // Colors the single character at index 4 of each title with the emphasis color, so each
        // title needs at least five characters.
        Spannable tableClassTitleHint = new SpannableString(goodsClassTitleView.getText());
        tableClassTitleHint.setSpan(new ForegroundColorSpan(
                        context.getResources().getColor(R.color.tsc_color_mt_emphasis)),
                4, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        goodsClassTitleView.setText(tableClassTitleHint);
        Spannable priceEditTextHintSpan = new SpannableString(goodsDescTitleView.getText());
        priceEditTextHintSpan.setSpan(new ForegroundColorSpan(
                        context.getResources().getColor(R.color.tsc_color_mt_emphasis)),
                4, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        goodsDescTitleView.setText(priceEditTextHintSpan);
        // Initial counter text: 120 followed by the word unit.
        String gdrt = new StringBuilder().append(120).append(wordUnit).toString();
        goodsDescRemainView.setText(gdrt);

        loadInitialData();

        // Restores the form from saved state. Missing ints come back as 0, which fillForm treats
        // as unset. Any saved button id other than rb_in_city, including -1 for none checked, maps
        // to scope 2. The rebuilt record has guideId 0, so fillForm treats it like a guide-free
        // record.
        if (savedInstanceState != null) {
            BizNotice redisplayedBN = new BizNotice();
            String landNames = savedInstanceState.getString("gcId");
            redisplayedBN.goodsClassIds = landNames == null ? "" : landNames;
            String info = savedInstanceState.getString("info");
            redisplayedBN.info = (info == null ? "" : info);
            redisplayedBN.minPrice = savedInstanceState.getInt("minPrice");
            redisplayedBN.maxPrice = savedInstanceState.getInt("maxPrice");
            int scope = savedInstanceState.getInt("checkedRadioBtnId");
            redisplayedBN.scope = scope == R.id.rb_in_city ? 1 : 2;

            List receiver;
            // Pictures come back as SerializableInfo entries, and fillForm re-keys them 0..n-1.
            ArrayList btnIntegers = savedInstanceState.getStringArrayList("picList");
            receiver = new ArrayList();
            if (btnIntegers != null) {
                String picUrl;
                for (int i = 0, LEN = btnIntegers.size(); i < LEN; i++) {
                    picUrl = (String) btnIntegers.get(i);
                    SerializableInfo source = new SerializableInfo();
                    source.keyword = picUrl;
                    receiver.add(source);
                }
            }

            fillForm(redisplayedBN, receiver);
        }

        /** 根据导购ID和未同步采购信息ID，加载不同的信息 **/
        if (unsyncBizId == 0 && guideId == 0) {
            if (savedInstanceState == null) {
                loadLatestGuide();
            }
        } else if (unsyncBizId == 0 && guideId != 0) {
            // Guide-bound form: the id is tagged for getGuideId, the categories and scope are
            // locked, and the scope is left unchecked.
            guidePicView.setTag(guideId);
            goodsClassSelector.setPickerEnabled(false);
            scopeGroup.clearCheck();
            inCityRadio.setEnabled(false);
            inCountryRadio.setEnabled(false);
            loadGuide(guideId);

            AppUtils.checkGuideNetwork(context, userId, loginKey, guideId,
                    this.getClass().getSimpleName());
        } else if (unsyncBizId != 0 && guideId == 0) {
            // 未同步的采购信息：只能重发
            goodsClassSelector.setPickerEnabled(false);
            goodsDescEdit.setEnabled(false);
            minPriceEdit.setEnabled(false);
            maxPriceEdit.setEnabled(false);
            uploadPicView.setEnabled(false);
            // The submit button becomes "resend", and createWantBuy_pre then takes its upload
            // path.
            submitButton.setText(R.string.btn_resend);
            if (savedInstanceState == null) {
                loadUnsyncBiz();
            }
        } else {
            throw new IllegalArgumentException(
                    "com.pelnetia.tsc.AEKI_GUIDE_ID、com.pelnetia.tsc.AEKI_UNSYNC_BIZ_ID至少有一个为零！");
        }
    }

    /**
     * The delete menu appears only in resend mode.
     */
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		if (unsyncBizId != 0)
			getMenuInflater().inflate(R.menu.settings_delete, menu);
		return true;
	}

    /**
     * <b>action buttons</b>
     *
     * @param item
     * @return
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home follows the same rules as back but returns false after finishing. Delete asks for
        // confirmation through ConfirmFinishClickListener and CancelDialogListener, and it also
        // returns false.
        boolean consumed;
        switch (item.getItemId()) {
            case android.R.id.home:
                if (unsyncBizId == 0) {
                    if (hasUnsavedInput()) {
                        confirmSaveDraft();
                        consumed = true;
                    } else {
                        TscDbAccess.deleteDraftBizNotice(context, 1);
                        finish();
                        consumed = false;
                    }
                } else {
                    finish();
                    consumed = false;
                }
                break;
            case R.id.item_delete:
                if (unsyncBizId != 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setIcon(R.drawable.ic_help).setTitle(R.string.title_confirm_delete).setNegativeButton(R.string.btn_confirm, new ConfirmFinishClickListener(this)).setPositiveButton(R.string.btn_cancel, new CancelDialogListener(this)).show();
                }
                consumed = false;
                break;
            default:
                consumed = super.onOptionsItemSelected(item);
                break;
        }
        return consumed;
    }

    /**
     * Only non-empty values are saved, and prices are stored as ints parsed from the field text.
     * fillForm reads these same keys on restore in onCreate.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        String gcIds = goodsClassSelector.getSelectedGCIdsStr();
        if (!TextUtils.isEmpty(gcIds)) {
            outState.putString("gcId", gcIds);
        }

        String info = goodsDescEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(info)) {
            outState.putString("info", info);
        }

        String minPrice = minPriceEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(minPrice)) {
            outState.putInt("minPrice", Integer.valueOf(minPrice));
        }

        String maxPrice = maxPriceEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(maxPrice)) {
            outState.putInt("maxPrice", Integer.valueOf(maxPrice));
        }

        // Values are saved in key order, but the keys are not, which is why restore re-keys them
        // from 0.
        ArrayList<String> picList = new ArrayList<String>();
        for (int i = 0; i < picUrls.size(); i++) {
            picList.add((String) picUrls.get(picUrls.keyAt(i)));
        }
        if (picList.size() > 0) {
            outState.putStringArrayList("picList", picList);
        }

        int checkedRadioBtnId = scopeGroup.getCheckedRadioButtonId();
        // Always saved; when no button is checked the value is -1, which restores as scope 2.
        outState.putInt("checkedRadioBtnId", checkedRadioBtnId);
    }
}
