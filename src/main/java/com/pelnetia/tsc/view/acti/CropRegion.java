package com.pelnetia.tsc.view.acti;

/**
 * 触摸点落在剪裁框上的区域：框外、框内（移动）、四个角（缩放）。
 */
enum CropRegion {
	OUT_CROP_NONE, IN_CROP_MOVE, ON_LT_ZOOM, ON_RT_ZOOM, ON_RB_ZOOM, ON_LB_ZOOM
}
