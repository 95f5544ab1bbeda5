/*
 * Postpones a call to addEmptyRow on the held MyGoodsClassSelector until run is called.
 */
package com.pelnetia.tsc.view.other;

class GoodsClassSelectorRunnable implements Runnable{
    final MyGoodsClassSelector selector;
	GoodsClassSelectorRunnable(MyGoodsClassSelector goodsClassSelector) {
        selector=goodsClassSelector;
    }

    public void run() {
    	selector.addEmptyRow();
    }
}
