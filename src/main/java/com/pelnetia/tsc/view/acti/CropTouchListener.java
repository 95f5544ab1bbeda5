package com.pelnetia.tsc.view.acti;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

/**
 * 剪裁框的触摸监听：按下时判断触摸区域，移动时移动或缩放剪裁框并重绘。
 */
class CropTouchListener implements View.OnTouchListener {
	final CropImageActivity activity;

	CropTouchListener(CropImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// 尚未完成布局
		if (activity.cropTopLeft == null) {
			return false;
		}
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			activity.touchDownPoint.set(x, y);
			activity.touchLastPoint.set(x, y);
			activity.dragMode = activity.hitTestHandle(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			if (activity.dragMode == CropRegion.OUT_CROP_NONE) {
				break;
			}
			int dx = x - activity.touchLastPoint.x;
			int dy = y - activity.touchLastPoint.y;
			activity.touchLastPoint.set(x, y);
			// 固定比例时，角的位移按宽度换算高度
			if (activity.fixedAspect && activity.dragMode != CropRegion.IN_CROP_MOVE) {
				dy = dx * activity.aspectY / activity.aspectX;
				if (activity.dragMode == CropRegion.ON_RT_ZOOM || activity.dragMode == CropRegion.ON_LB_ZOOM) {
					dy = -dy;
				}
			}
			activity.cropOffsetX = dx;
			activity.cropOffsetY = dy;
			// 不越出图片
			Point[] p = activity.offsetCorners();
			activity.applyCropDelta(p[0].x, p[0].y, p[1].x, p[1].y, p[2].x, p[2].y, p[3].x, p[3].y);
			// 不小于最小尺寸
			p = activity.offsetCorners();
			activity.correctOverflow(p[0].x, p[0].y, p[1].x, p[1].y, p[2].x, p[2].y, p[3].x, p[3].y);
			activity.applyCropOffsets();
			activity.clearCropArea();
			activity.drawCropFrame();
			activity.drawHandles();
			break;
		case MotionEvent.ACTION_UP:
			activity.dragMode = CropRegion.OUT_CROP_NONE;
			break;
		}
		return true;
	}
}
