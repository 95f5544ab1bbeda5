/*
 * Runnable that writes the selector's currently selected goods class names, formatted by
 * MyGoodsClassSelector.formatNameList, into the dialog's text view.
 */
package com.pelnetia.tsc.view.other;

class UpdateDialogTextTask implements Runnable {

        private final MyGoodsClassSelector selector;

        final MyGoodsClassSelectorDialog dialog;

        UpdateDialogTextTask(MyGoodsClassSelectorDialog dialog, MyGoodsClassSelector selector) {
            super();
            this.dialog = dialog;
            this.selector = selector;
        }

        @Override
        public void run() {
            String nameList = MyGoodsClassSelector.formatNameList(selector.getSelectedGCNameList());
            dialog.dialogTextView.setText(nameList);
        }

    }
