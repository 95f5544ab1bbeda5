/*
 * Rebuilds the selector's rows from scratch: one row per stored id group when selected ids exist,
 * otherwise a single empty row with listeners.
 */
package com.pelnetia.tsc.view.other;

import android.text.TextUtils;

class ResetAndRebuildSelectedTask implements Runnable {
        final MyGoodsClassSelector selector;

        ResetAndRebuildSelectedTask(MyGoodsClassSelector selector) {
            super();
            this.selector = selector;
        }

        @Override
        public void run() {
            // -- clear all views first
            this.selector.rowsPanel.removeAllViews();
            // rowCount is zeroed together with the views, so the re-added rows are counted from
            // zero.
            this.selector.rowCount = 0;
            if (!TextUtils.isEmpty(this.selector.selectedGCIds)) {
                for (int[] tagIds : this.selector.selectedIdGroups) {
                    this.selector.addRowWithSelection(tagIds);
                }
            } else {
                this.selector.addRowWithListeners();
            }
        }
    }
