package com.pelnetia.tsc.view.acti;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.view.other.BizNotice;

class ReviewClickListener implements View.OnClickListener {

    final AchievementAdapter adapter;
    private final BizNotice achievement;

    ReviewClickListener(AchievementAdapter adapter, BizNotice achievement) {
        this.adapter = adapter;
        this.achievement = achievement;
    }

    @Override
    public void onClick(View v) {
        AlertDialog dialog = new AlertDialog.Builder(adapter.owner.activity)
                .setTitle("顾客评价")
                .setMessage(achievement.rateContent)
                .setPositiveButton(R.string.btn_confirm, new EmptyDialogClickListener(this))
                .show();
        TextView textView = (TextView)dialog.findViewById(android.R.id.message);
        textView.setTextSize(15);
    }
}
