/*
 * Receives goods class picks from the selection dialog base and mirrors them into a
 * MyGoodsClassSelectorDialog.
 */
package com.pelnetia.tsc.view.other;

import android.content.Context;

import com.pelnetia.tsc.view.fragment.ClassSelectDialogBase;

import java.util.ArrayList;

public class DialogSelectCallback extends ClassSelectDialogBase {
        final MyGoodsClassSelectorDialog dialog;

        DialogSelectCallback(
                MyGoodsClassSelectorDialog dialog,
                Context context,
                int type,
                String callingParty,
                String selectedIds) {

            super(context, type, callingParty, selectedIds);
            this.dialog = dialog;
        }

        @Override
        public void onGoodsClassSelected(String selectIds, ArrayList selectedList) {
            // Shows the formatted names in the dialog's text view, then stores the raw id string
            // on its selector view, so the two stay in step.
            this.dialog.dialogTextView.setText(MyGoodsClassSelector.formatNameList(selectedList));
            this.dialog.selfView.setSelectedGCIds(selectIds);
        }
    }
