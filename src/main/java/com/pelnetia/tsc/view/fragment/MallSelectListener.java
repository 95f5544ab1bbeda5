/*
 * Callback that receives a chosen mall's id and name.
 */
package com.pelnetia.tsc.view.fragment;

public interface MallSelectListener {

    void onResult(int mallId, String mallName);
}
