/*
 * Click handler that removes one selection row from the selector's rows panel and keeps the
 * selector's row counter in step with the panel.
 */
package com.pelnetia.tsc.view.other;

import android.view.View;
import android.widget.LinearLayout;

class RemoveSelectedItemClickListener implements View.OnClickListener {

        private final LinearLayout layout;

        final MyGoodsClassSelector selector;

        RemoveSelectedItemClickListener(MyGoodsClassSelector selector, LinearLayout layout) {
            super();
            this.selector = selector;
            this.layout = layout;
        }

        @Override
        public void onClick(View v) {
            this.selector.rowsPanel.removeView(layout);
            MyGoodsClassSelector selector= this.selector;
            selector.rowCount = selector.rowCount - 1;
            // Hides the bottom bar once the last row is gone, for example when rowCount drops from
            // 1 to 0.
            if (this.selector.rowCount == 0) {
                this.selector.bottomBar.setVisibility(View.GONE);
            }
        }

    }
