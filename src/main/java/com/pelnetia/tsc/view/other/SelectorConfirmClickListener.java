/*
 * Adds a selection row on click, unless the selector already holds its maximum number of rows; in
 * that case a toast reports the limit.
 */
package com.pelnetia.tsc.view.other;

import android.view.View;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;

class SelectorConfirmClickListener implements View.OnClickListener {

        final SelectorButtonBinder parent;

        SelectorConfirmClickListener(SelectorButtonBinder p) {
            super();
            this.parent = p;
        }

        @Override
        public void onClick(View v) {
            // With maxRows 3, a click at rowCount 3 shows a toast whose text is the number 3
            // placed between two resource strings.
            if (this.parent.selector.rowCount >= this.parent.selector.maxRows) {
                AppUtils.showToast(this.parent.selector.context,
                        this.parent.selector.context.getString(R.string.err_exceed_max_selectable_goods_class_1)
                                + this.parent.selector.maxRows
                                + this.parent.selector.context.getString(R.string.err_exceed_max_selectable_goods_class_2));
            } else {
                this.parent.selector.addRowWithListeners();
            }
        }

    }
