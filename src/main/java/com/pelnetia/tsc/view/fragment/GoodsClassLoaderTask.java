/*
 * Runnable that ShopDialogFragment starts on a new thread so the selector's prepareData work stays
 * off the UI thread.
 */
package com.pelnetia.tsc.view.fragment;

/**
 * 在后台线程准备类目选择器数据的帮助类
 */
class GoodsClassLoaderTask implements Runnable
{
    final ShopDialogFragment fragment;

    GoodsClassLoaderTask(ShopDialogFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        fragment.goodsClassSelector.prepareData();
    }
}
