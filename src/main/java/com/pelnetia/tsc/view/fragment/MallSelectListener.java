/*
 * Callback that receives a chosen mall's id and name.
 */
package com.pelnetia.tsc.view.fragment;

public interface MallSelectListener {

    void onMallSelected(int mallId, String mallName);
}
