/*
 * Runnable that makes the dialog's text view open the goods class picker when clicked.
 */
package com.pelnetia.tsc.view.other;

class SelectorDialogOpenBinder implements Runnable {
        final MyGoodsClassSelectorDialog dialog;

        SelectorDialogOpenBinder(MyGoodsClassSelectorDialog dialog) {
            super();
            this.dialog = dialog;
        }

        @Override
        public void run() {
            dialog.dialogTextView.setOnClickListener(new ShowSelectorDialogClickListener(this));
        }
    }
