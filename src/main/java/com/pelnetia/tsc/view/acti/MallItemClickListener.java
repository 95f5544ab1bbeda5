/*
 * Returns the tapped mall to the caller of SelectMallActivity. It puts the row's mall id and name
 * into a result intent with RESULT_OK, then finishes the host activity.
 */
package com.pelnetia.tsc.view.acti;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class MallItemClickListener implements AdapterView.OnItemClickListener {

    final SelectMallActivity activity;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 传递选择的id和name
        MallViewHolder holder = (MallViewHolder) view.getTag();
        final Intent result = new Intent();
        // Depends on every row view carrying a MallViewHolder as its tag; any other tag type fails
        // the cast.
        result.putExtra("com.pelnetia.tsc.AEKO_MALL_ID", holder.item.id);
        result.putExtra("com.pelnetia.tsc.AEKO_MALL_NAME", holder.item.name);
        activity.setResult(Activity.RESULT_OK, result);
        activity.activity.finish();
    }

    MallItemClickListener(SelectMallActivity context) {
        this.activity = context;
    }

}
