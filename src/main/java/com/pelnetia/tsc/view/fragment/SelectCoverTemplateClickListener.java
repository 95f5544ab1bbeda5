/*
 * Opens SelectCoverTemplateActivity for a result from the host activity, then closes the cover
 * dialog.
 */
package com.pelnetia.tsc.view.fragment;

import android.content.Intent;
import android.view.View;

import com.pelnetia.tsc.view.acti.SelectCoverTemplateActivity;

/**
 * “从模板选择”按钮的侦听器
 */
class SelectCoverTemplateClickListener implements View.OnClickListener
{
    final ChoiceDialogFragment fragment;

    SelectCoverTemplateClickListener(ChoiceDialogFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        // 跳转到模板图库界面
        Intent intent = new Intent(fragment.activity, SelectCoverTemplateActivity.class);
        // The activity is started from the host activity rather than the fragment, so the result
        // arrives in the activity's onActivityResult with request code 7.
        fragment.activity.startActivityForResult(intent, 7);
        // Cancelled right after the launch, so the dialog is already gone when the template screen
        // returns.
        fragment.dialog.getDialog().cancel();
    }
}
