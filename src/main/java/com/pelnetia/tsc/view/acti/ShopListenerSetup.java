/*
 * Runnable that wires SelectShopActivity's load-more button, list scrolling and not-found button
 * to their listeners, each of which reaches the activity through this object.
 */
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
        // All three views must exist before run is called, or these calls throw
        // NullPointerException.
        activity.getMoreButton.setOnClickListener(new ShopReloadClickListener(this));
        activity.shopListView.setOnScrollListener(new ShopScrollLoadListener(this));
        activity.notFoundButton.setOnClickListener(new CreateShopClickListener(this));
    }

}
