/*
 * Runnable that attaches the add-row click handler to the selector's add button, passing itself so
 * the handler can reach the selector.
 */
package com.pelnetia.tsc.view.other;

class SelectorButtonBinder implements Runnable {

        final MyGoodsClassSelector selector;

        SelectorButtonBinder(MyGoodsClassSelector selector) {
            super();
            this.selector = selector;
        }

        @Override
        public void run() {
            this.selector.addButton.setOnClickListener(new SelectorConfirmClickListener(this));
        }
    }
