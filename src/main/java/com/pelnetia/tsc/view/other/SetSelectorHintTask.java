/*
 * Runnable that sets the dialog text view's hint to the goods class selection prompt from
 * resources.
 */
package com.pelnetia.tsc.view.other;

import com.pelnetia.tsc.R;

class SetSelectorHintTask implements Runnable {
        final MyGoodsClassSelectorDialog dialog;

        SetSelectorHintTask(MyGoodsClassSelectorDialog dialog) {
            super();
            this.dialog = dialog;
        }

        @Override
        public void run() {
            dialog.dialogTextView.setHint(dialog.context.getString(R.string.hint_select_goods_class));
        }
    }
