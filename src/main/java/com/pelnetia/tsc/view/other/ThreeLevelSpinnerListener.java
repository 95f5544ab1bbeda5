/*
 * Handles a selection in one level of the cascading goods class spinners. The chosen id is tagged
 * on the spinner's parent layout. The chosen class's children are then loaded from TscDbAccess,
 * filtered by the selector's available names, and used to fill the next spinner.
 */
package com.pelnetia.tsc.view.other;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.pelnetia.tsc.util.TscDbAccess;

import java.util.ArrayList;

class ThreeLevelSpinnerListener implements AdapterView.OnItemSelectedListener {

        private final Spinner spinnerFirst;
        private final Spinner spinnerSecond;

        final MyGoodsClassSelector selector;

        ThreeLevelSpinnerListener(MyGoodsClassSelector selector, Spinner spinnerFirst, Spinner spinnerSecond) {
            super();
            this.selector = selector;
            this.spinnerFirst = spinnerFirst;
            this.spinnerSecond = spinnerSecond;
        }

        @Override
        public void onItemSelected(AdapterView<?> spinner, View selectedItem, int position, long id) {
            if (selectedItem != null) {
                GoodsClassItem parent = (GoodsClassItem) selectedItem.getTag();
                LinearLayout linearLayout3 = (LinearLayout) spinner.getParent();
                // The Integer tag on the parent layout is where this row keeps the selected id.
                linearLayout3.setTag(Integer.valueOf(parent.id));
                ArrayList<GoodsClassItem> children =
                                    TscDbAccess.getGoodsClasses(
                                            this.selector.context,
                                            parent.id,
                                            this.selector.availableGCNames);
                this.selector.fillSpinner(spinnerFirst, children);
                // With no children, nothing in spinnerFirst can be selected, so its own listener
                // cannot update spinnerSecond; spinnerSecond is handed null here instead.
                if (children.size() == 0) {
                    this.selector.fillSpinner(spinnerSecond, null);
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> spinner) {

        }
    }
