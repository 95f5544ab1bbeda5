/*
 * Handles a selection in an upper spinner level. It tags the spinner's parent layout with the
 * chosen class id, loads that class's children from TscDbAccess limited to the selector's
 * available names, and fills the given lower spinner with them.
 */
package com.pelnetia.tsc.view.other;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.pelnetia.tsc.util.TscDbAccess;

import java.util.ArrayList;

class TwoLevelSpinnerListener implements AdapterView.OnItemSelectedListener {

        private final Spinner spinner;

        final MyGoodsClassSelector selector;

        TwoLevelSpinnerListener(MyGoodsClassSelector selector, Spinner spinner) {
            super();
            this.selector = selector;
            this.spinner = spinner;
        }

        @Override
        public void onItemSelected(AdapterView<?> ad, View selectedItem, int position, long id) {
            if (selectedItem != null) {
                GoodsClassItem parent = (GoodsClassItem) selectedItem.getTag();
                LinearLayout linearLayout2 = (LinearLayout) ad.getParent();
                // Stored as an Integer tag so the row keeps the id of the current choice; a null
                // selected view leaves it unchanged.
                linearLayout2.setTag(Integer.valueOf(parent.id));
                ArrayList<GoodsClassItem> children =
                        TscDbAccess.getGoodsClasses(this.selector.context,
                                parent.id,
                                this.selector.availableGCNames);
                this.selector.fillSpinner(spinner, children);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> ad) {
            // do nothing
        }
    }
