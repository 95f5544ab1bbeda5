/*
 * Runnable posted to an ImageView by AppUtils.loadImageAsync. If the path can be decoded, it loads
 * the image from that path scaled to the view's current size. Otherwise, if isPublic is set, it
 * shows a default user picture. The listener is called only after a successful load from the path,
 * never for the default picture.
 */
package com.pelnetia.tsc.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.view.other.SimpleKeyboardListener;

class ImageLoadTask implements Runnable {

	private final ImageView view;
	private final String path;
	private final SimpleKeyboardListener listener;
	private final boolean isPublic;
	private final Context context;

	ImageLoadTask(ImageView view, String path,
			SimpleKeyboardListener listener, boolean isPublic, Context context) {
		this.view = view;
		this.path = path;
		this.listener = listener;
		this.isPublic = isPublic;
		this.context = context;
	}

	@Override
	public void run() {
		// The size is read when the task runs, not when it is posted; a view that has not been
		// laid out yet reports 0.
		int viewWidth = view.getWidth();
		int viewHeight = view.getHeight();
		if (BitmapUtils.canDecodePath(path)) {
			if (AppUtils2.loadImageFromPath(view, path, viewWidth, viewHeight)
					&& listener != null) {
				// 加载图片成功后，回调监听器
				listener.onKeyboardShown();
			}
		} else if (isPublic) {
			// When the path cannot be decoded and isPublic is false, the view is left unchanged.
			Bitmap bm = BitmapUtils.getThumbnailFromResource(
					context.getResources(), R.drawable.ic_user_320x320,
					viewWidth, viewHeight);
			view.setImageBitmap(bm);
		}
	}

}
