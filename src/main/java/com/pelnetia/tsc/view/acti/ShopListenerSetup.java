package com.pelnetia.tsc.view.acti;

/**
 * 设置shop listener<br>
 */
class ShopListenerSetup implements Runnable {
    /**	外部activity */
    final SelectShopActivity activity;
    
    ShopListenerSetup(final SelectShopActivity selectShopActivity) {
        this.activity = selectShopActivity;
    }
    
    @Override
    public void run() {
        activity.reloadButton.setOnClickListener(new ShopReloadClickListener(this));
        activity.listView.setOnScrollListener(new ShopScrollLoadListener(this));
        activity.createShopButton.setOnClickListener(new CreateShopClickListener(this));
    }

}
