/*
 * Records the chosen goods class at the last spinner level by tagging the spinner's parent layout
 * with the selected item's id.
 */
package com.pelnetia.tsc.view.other;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

class LeafSpinnerListener implements AdapterView.OnItemSelectedListener {

        final MyGoodsClassSelector selector;

        LeafSpinnerListener(MyGoodsClassSelector selector) {
            super();
            this.selector = selector;
        }

        @Override
        public void onItemSelected(AdapterView<?> ad, View selectedItem, int position, long id) {
            // A null view is skipped, leaving the parent layout's existing tag unchanged.
            if (selectedItem != null) {
                GoodsClassItem leaf = (GoodsClassItem) selectedItem.getTag();
                LinearLayout linearLayout =(LinearLayout) ad.getParent();
                linearLayout.setTag(Integer.valueOf(leaf.id));
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> ad) {
            // do nothing
        }
    }
