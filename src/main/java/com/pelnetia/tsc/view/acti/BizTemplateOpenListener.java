/*
 * Opens the business template list in select mode when clicked, shows a short toast naming the
 * action, and lets the picked template come back to the owner activity as an activity result.
 */
package com.pelnetia.tsc.view.acti;

import android.content.Intent;
import android.view.View;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;

class BizTemplateOpenListener implements View.OnClickListener {

    final FirstReplySetupRunnable owner;

    BizTemplateOpenListener(final FirstReplySetupRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        final Intent intent = new Intent(owner.activity.activity, GuideBizTemplateListActivity.class);
        intent.putExtra("com.pelnetia.tsc.AEKI_TEMPLATE_LIST_SELECT_MODE", true);
        // Request code 8 is what marks this result when it returns to the owner activity's result
        // handling.
        owner.activity.startActivityForResult(intent, 8);
        AppUtils.showToastByIdShort(owner.activity.activity, R.string.content_open_biz_template);
    }

}
