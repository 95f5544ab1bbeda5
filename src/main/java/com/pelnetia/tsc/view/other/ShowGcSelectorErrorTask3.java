/*
 * Runnable whose only job is to toast the goods class selector system error, looked up through the
 * selector's context.
 */
package com.pelnetia.tsc.view.other;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;

class ShowGcSelectorErrorTask3 implements Runnable {

        final MyGoodsClassSelector selector;

        ShowGcSelectorErrorTask3(MyGoodsClassSelector selector) {
            super();
            this.selector = selector;
        }

        @Override
        public void run() {
            AppUtils.showToastById(this.selector.context, R.string.err_system_gc_selector);
        }
    }
