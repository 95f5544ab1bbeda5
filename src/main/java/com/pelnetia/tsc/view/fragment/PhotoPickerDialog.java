/*
 * Abstract photo-capture dialog that is configured entirely through its argument Bundle. The
 * Bundle supplies the title, an optional body layout, the text size, a multi-pick flag, a maximum
 * count and two request codes. onCreateDialog reads and normalizes these values, then hooks the
 * take-photo button to TakePicClickListener and the gallery button to SubmitClickListener. Those
 * listeners read the package-visible fields set here. Subclasses implement onPhotoPicked to
 * receive the captured file path. Creation fails unless both request codes are supplied.
 */
package com.pelnetia.tsc.view.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelnetia.tsc.R;

/**
 * 图片采集对话框。
 */
public abstract class PhotoPickerDialog extends DialogFragment
{
    private String title;                               // 标题
    private int bodyViewResourceId;                     // body的布局id
    /**
     * When 0, the title and button sizes are left as the layout defines them.
     */
    private int textSize;                               // 字体大小，单位sp
    int takePhotoRequestCode;                           // 拍照请求码
    int selectGalleryRequestCode;                       // 从相册中选择采集图片请求码
    Activity activity;
    DialogFragment dialog;

    boolean isMultiPicker;      // 是否支持多图片采集
    /**
     * Defaults to 1 when the argument is absent or 0.
     */
    int maxPhotoPickNum;        // 图片最大采集个数

    private TextView titleView;
    private FrameLayout bodyContainer;
    private TextView takePhotoButton;
    private TextView selectGalleryButton;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // 提取并验证输入参数
        Bundle args = getArguments();
        title = args.getString("com.pelnetia.tsc.AEKI_TITLE");
        bodyViewResourceId = args.getInt("com.pelnetia.tsc.AEKI_BODY_VIEW_RESOURCE_ID");
        textSize = args.getInt("com.pelnetia.tsc.AEKI_TEXT_SIZE");
        isMultiPicker = args.getBoolean("com.pelnetia.tsc.AEKI_IS_MULTI_PICKER");
        maxPhotoPickNum = args.getInt("com.pelnetia.tsc.AEKI_MAX_PHOTO_PICK_NUM");
        takePhotoRequestCode = args.getInt("com.pelnetia.tsc.AEKI_REQUEST_CODE_TAKE_PHOTO");
        selectGalleryRequestCode = args.getInt("com.pelnetia.tsc.AEKI_REQUEST_CODE_SELECT_FROM_GALLERY");

        // A missing int key reads as 0, so 0 means "not supplied" and cannot be used as a real
        // request code.
        if (takePhotoRequestCode == 0 || selectGalleryRequestCode == 0)
        {
            throw new IllegalArgumentException(getClass().getName()
                    + "的输入参数必须包括："
                    + "com.pelnetia.tsc.AEKI_REQUEST_CODE_TAKE_PHOTO" + "、"
                    + "com.pelnetia.tsc.AEKI_REQUEST_CODE_SELECT_FROM_GALLERY" + "！");
        }

        // A null or empty title becomes "", so setText never receives null.
        title = TextUtils.isEmpty(title) ? "" : title;
        // Example: no key reads 0 and becomes 1, while 3 stays 3. Negative values pass through
        // unchanged.
        maxPhotoPickNum = (maxPhotoPickNum == 0) ? 1 : maxPhotoPickNum;

        // Set before the listeners are built, because they read activity and dialog.
        activity = getActivity();
        dialog = this;

        // 创建AlertDialog.Builder对象，初始化dialog布局。
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View dialogLayout = inflater.inflate(R.layout.infl_dialog_upload_pic, null);
        builder.setView(dialogLayout);

        // 创建AlertDialog类型的对话框
        final AlertDialog dialog = builder.create();

        // 初始化各个UI控件
        titleView = (TextView) dialogLayout.findViewById(R.id.tv_title);
        bodyContainer = (FrameLayout) dialogLayout.findViewById(R.id.fl_body_view);
        takePhotoButton = (TextView) dialogLayout.findViewById(R.id.tv_take_photo);
        selectGalleryButton = (TextView) dialogLayout.findViewById(R.id.tv_select_photo_from_gallery);

        // 设置titleView的文本和body的文本字体大小
        titleView.setText(title);
        // setTextSize(float) treats the value as sp, so 14 gives 14sp on the title and on both
        // buttons.
        if (textSize != 0)
        {
            titleView.setTextSize(textSize);
            takePhotoButton.setTextSize(textSize);
            selectGalleryButton.setTextSize(textSize);
        }

        // 设置dialog中的body。如果bodyViewResourceId为0，则不添加body。
        if (bodyViewResourceId != 0)
        {
            // The body is inflated without a parent and then added to the container. A resource id
            // of 0 leaves the container empty.
            View bodyView = inflater.inflate(bodyViewResourceId, null);
            bodyContainer.addView(bodyView);
        }

        // 拍照
        takePhotoButton.setOnClickListener(new TakePicClickListener(this));

        // 从相册选择
        selectGalleryButton.setOnClickListener(new SubmitClickListener(this));

        return dialog;
    }

    // 取图片路径成功之后调用
    public abstract void onPhotoPicked(String filePath);

}
