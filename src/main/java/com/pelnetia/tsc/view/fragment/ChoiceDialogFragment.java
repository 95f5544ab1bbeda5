/*
 * Builds the cover-setting dialog for a CustomerSpaceActivity host and wires its three choices:
 * take a photo, pick from the gallery, or pick a template. Each choice has its own listener, and
 * each listener reads this fragment's activity and dialog fields. Those two fields must therefore
 * be set before the listeners are created. A host that is not a CustomerSpaceActivity makes the
 * cast fail when the dialog is created.
 */
package com.pelnetia.tsc.view.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.view.acti.CustomerSpaceActivity;

/**
 * “设置封面”的DialogFragment
 */
public class ChoiceDialogFragment extends DialogFragment
{
    CustomerSpaceActivity activity;
    DialogFragment dialog;

    private TextView takePhotoButton;
    private TextView selectPhotoButton;
    private TextView selectTemplateButton;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // Throws ClassCastException if the fragment is attached to any other activity type.
        activity = (CustomerSpaceActivity) getActivity();
        // Listeners call dialog.getDialog().cancel() through this field to close the window after
        // a choice succeeds.
        dialog = this;

        // 创建AlertDialog.Builder对象
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        // 初始化dialog布局
        LayoutInflater inflater = LayoutInflater.from(activity);
        View dialogLayout = inflater.inflate(R.layout.infl_dialog_upload_cover, null);
        builder.setView(dialogLayout);

        // This local AlertDialog is the one returned and shown, while the field of the same name
        // keeps the fragment itself.
        final AlertDialog dialog = builder.create();

        takePhotoButton = (TextView) dialogLayout.findViewById(R.id.tv_take_photo);
        selectPhotoButton = (TextView) dialogLayout.findViewById(R.id.tv_select_photo_from_gallery);
        selectTemplateButton = (TextView) dialogLayout.findViewById(R.id.tv_select_photo_from_template);

        // 拍照
        takePhotoButton.setOnClickListener(new TakeCoverPhotoClickListener(this));

        // 从相册选择
        selectPhotoButton.setOnClickListener(new SelectCoverPhotoClickListener(this));

        // 从模板选择
        selectTemplateButton.setOnClickListener(new SelectCoverTemplateClickListener(this));

        return dialog;
    }

}
