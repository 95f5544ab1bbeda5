/*
 * Opens the goods class picker, held as the dialog's dataModel, through the hosting activity's
 * support fragment manager.
 */
package com.pelnetia.tsc.view.other;

import android.support.v7.app.ActionBarActivity;
import android.view.View;

class ShowSelectorDialogClickListener implements View.OnClickListener {

        final SelectorDialogOpenBinder parent;

        ShowSelectorDialogClickListener(SelectorDialogOpenBinder p) {
            super();
            this.parent = p;
        }

        @Override
        public void onClick(View v) {

            // The dialog's context must be an ActionBarActivity, or this cast throws.
            ActionBarActivity activity = (ActionBarActivity) parent.dialog.context;
            parent.dialog.dataModel.show(activity.getSupportFragmentManager(), "");
        }
    }
