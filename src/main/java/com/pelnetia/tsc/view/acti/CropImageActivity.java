/*
 * Shows an image and lets the user adjust a rectangular crop frame drawn on a transparent overlay.
 * onCreate reads the source file URI and the crop, aspectX, aspectY and return-data options, and
 * attaches the button and touch listeners. Layout is deferred to the first window focus, when the
 * button panel's top gives the usable height. There the image is fitted and centred, its bounds
 * are stored as image corner points, and a frame 200 pixels on its long side is centred and drawn
 * with its handles. The package-visible fields and final methods hold that geometry and expose
 * hit-testing, offset adjustment, clamping, clearing and redrawing as separate steps whose results
 * stay in fields.
 */
package com.pelnetia.tsc.view.acti;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.AppUtils2;
import com.pelnetia.tsc.util.BitmapUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CropImageActivity extends ActionBarActivity {

	/**
	 * fixedAspect is true only when crop was requested and both aspect values are nonzero.
	 * heightForWidth and widthForHeight run only under fixedAspect, which keeps them from dividing
	 * by zero.
	 */
	boolean returnData, fixedAspect;
	int aspectX, aspectY;
	/**
	 * Set to OUT_CROP_NONE when the layout is built; hitTestHandle returns the region a touch
	 * falls in.
	 */
	CropRegion dragMode;
	String sourcePath;
	/**
	 * Running adjustments written by applyCropDelta and correctOverflow and zeroed at layout;
	 * applyCropOffsets moves the frame points by them and zeroes them again.
	 */
	int cropOffsetX, cropOffsetY;
	Point cropTopLeft, cropTopRight, cropBottomLeft, cropBottomRight;
	Point touchDownPoint, touchLastPoint;
	Activity hostActivity;
	/**
	 * Bounds of the fitted image in view coordinates; isInsideImage and computeDeltas test against
	 * them.
	 */
	Point imageTopLeft;
	int imageWidth, imageHeight;

	private Bitmap cropBitmap;
	private Uri sourceUri;
	private TextView cancelButton, confirmButton;
	private int viewWidth, viewHeight;
	private Canvas canvas;
	private Paint paint;
	private ImageView imageView, cropView;
	private LinearLayout buttonPanel;
	/**
	 * Length in pixels of the initial frame's longer side.
	 */
	private int baseSize = 200;
	private Point imageTopRight, imageBottomLeft, imageBottomRight;
	/**
	 * deltaX and deltaY are non-negative magnitudes from computeDeltas, and the branch in
	 * applyCropDelta picks their sign. overflowX and overflowY come from checkMinSize.
	 * applyCropDelta zeroes all four when it finishes.
	 */
	private int deltaX, deltaY, overflowX, overflowY;
	private Point cropLeftMid, cropRightMid, cropTopMid, cropBottomMid;
	/**
	 * handleSize is the half-side of a midpoint handle, and touchSlop is the hit tolerance in
	 * pixels. Because minSize is 0, checkMinSize flags only a negative width or height.
	 */
	private int strokeWidth = 5, handleSize = 8, touchSlop = 15,
			minSize = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acti_crop_image);

		final ActionBar bar = getSupportActionBar();
		bar.setDisplayHomeAsUpEnabled(true);

		// 声明基本View
		hostActivity = this;
		imageView = (ImageView) findViewById(R.id.iv_image);
		cropView = (ImageView) findViewById(R.id.iv_crop);
		buttonPanel = (LinearLayout) findViewById(R.id.ll_btn_panel);
		confirmButton = (TextView) findViewById(R.id.btn_confirm);
		cancelButton = (TextView) findViewById(R.id.btn_cancel);

		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		sourceUri = intent.getData();
		// Each option falls back to its default when the bundle or the key is absent. Testing
		// get() for null first avoids reading a primitive default that cannot tell absent from
		// set.
		fixedAspect = extras == null || extras.get("crop") == null ? false
				: extras.getBoolean("crop");
		aspectX = extras == null || extras.get("aspectX") == null ? 0
				: extras.getInt("aspectX");
		aspectY = extras == null || extras.get("aspectY") == null ? 0
				: extras.getInt("aspectY");
		returnData = extras == null || extras.get("return-data") == null ? false
				: extras.getBoolean("return-data");
		// Requires both aspect values to be nonzero, even when crop was passed as true.
		fixedAspect = fixedAspect && aspectX != 0 && aspectY != 0 ? true : false;
		// Only the path of the URI is used, so the intent must carry a file URI such as the
		// Uri.fromFile values CreateShopActivity sends.
		sourcePath = sourceUri.getPath();					

		cancelButton.setOnClickListener(new CropCancelListener(this));
		confirmButton.setOnClickListener(new CropSaveListener(this));
		imageView.setOnTouchListener(new CropTouchListener(this));
	}

	public void genCroppedImg(View view) {
		// 把剪裁框从View坐标换算到显示的图片上
		Bitmap bitmap = BitmapUtils.getThumbnailByZoom(sourcePath, viewWidth,
				viewHeight, 1);
		float scale = (float) bitmap.getWidth() / (float) imageWidth;
		int x = Math.max(0, (int) ((cropTopLeft.x - imageTopLeft.x) * scale));
		int y = Math.max(0, (int) ((cropTopLeft.y - imageTopLeft.y) * scale));
		int w = Math.min(bitmap.getWidth() - x,
				(int) ((cropBottomRight.x - cropTopLeft.x) * scale));
		int h = Math.min(bitmap.getHeight() - y,
				(int) ((cropBottomRight.y - cropTopLeft.y) * scale));
		Bitmap cropped = Bitmap.createBitmap(bitmap, x, y, Math.max(1, w),
				Math.max(1, h));

		// 写入剪裁后的图片
		File file = AppUtils2.createFileForType(1, "c_"
				+ new File(sourcePath).getName(), true);
		try {
			if (file == null) {
				throw new IOException("创建剪裁图片文件失败！");
			}
			FileOutputStream out = new FileOutputStream(file);
			cropped.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			AppUtils.showToastById(hostActivity, R.string.err_upload_img);
			return;
		}

		Intent result = new Intent();
		result.putExtra("com.pelnetia.tsc.AEKO_CROPPED_IMG_PATH", file.getAbsolutePath());
		if (returnData) {
			result.putExtra("data", cropped);
		}
		setResult(Activity.RESULT_OK, result);
		finish();
	}

	// 按剪裁区位移计算四角的新位置：左上、右上、左下、右下
	final Point[] offsetCorners() {
		Point lt = new Point(cropTopLeft), rt = new Point(cropTopRight),
				lb = new Point(cropBottomLeft), rb = new Point(cropBottomRight);
		if (dragMode == CropRegion.IN_CROP_MOVE) {
			lt.offset(cropOffsetX, cropOffsetY);
			rt.offset(cropOffsetX, cropOffsetY);
			lb.offset(cropOffsetX, cropOffsetY);
			rb.offset(cropOffsetX, cropOffsetY);
		} else if (dragMode == CropRegion.ON_LT_ZOOM) {
			lt.offset(cropOffsetX, cropOffsetY);
			rt.y += cropOffsetY;
			lb.x += cropOffsetX;
		} else if (dragMode == CropRegion.ON_RT_ZOOM) {
			rt.offset(cropOffsetX, cropOffsetY);
			lt.y += cropOffsetY;
			rb.x += cropOffsetX;
		} else if (dragMode == CropRegion.ON_RB_ZOOM) {
			rb.offset(cropOffsetX, cropOffsetY);
			rt.x += cropOffsetX;
			lb.y += cropOffsetY;
		} else if (dragMode == CropRegion.ON_LB_ZOOM) {
			lb.offset(cropOffsetX, cropOffsetY);
			lt.x += cropOffsetX;
			rb.y += cropOffsetY;
		}
		return new Point[] { lt, rt, lb, rb };
	}

	// 把剪裁区位移应用到剪裁框上
	final void applyCropOffsets() {
		Point[] p = offsetCorners();
		cropTopLeft = p[0];
		cropTopRight = p[1];
		cropBottomLeft = p[2];
		cropBottomRight = p[3];
		cropOffsetX = cropOffsetY = 0;
		updateHandlePositions();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// The viewHeight == 0 check makes the layout run once, so later focus changes keep the
		// current frame. The button panel's top offset is taken as the height left above it for
		// the image.
		if (hasFocus && viewHeight == 0) {
			viewHeight = buttonPanel.getTop(); // 减去按钮区
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			viewWidth = dm.widthPixels;
			AppUtils2.setViewSize(imageView, viewWidth, viewHeight);

			// 设置imageView的图片
			Bitmap bitmap = BitmapUtils.getThumbnailByZoom(sourcePath, viewWidth,
					viewHeight, 1);
			// The bitmap's width and height are read right after this, so a null thumbnail would
			// throw here.
			imageView.setImageBitmap(bitmap);

			// 确定：原始图片在ImageView中的居中对齐范围
			float imgWidthHeightRatio = (float) bitmap.getWidth()
					/ (float) bitmap.getHeight();
			// This local shadows the imageView field and holds the view's width-to-height ratio.
			float imageView = (float) viewWidth / (float) viewHeight;
			// A relatively wider image fills the view's width and is centred vertically; otherwise
			// it fills the height and is centred horizontally. Example: for a 1080×1500 view and
			// an 800×600 bitmap, 1.333 / 0.72 > 1, so imageWidth is 1080 and imageHeight is
			// 1080*600/800 = 810. The top then sits at 750−405 = 345 and the bottom at 1155.
			if (imgWidthHeightRatio / imageView > 1.0f) {
				imageWidth = viewWidth;
				imageHeight = imageWidth * bitmap.getHeight() / bitmap.getWidth();
				imageTopLeft = new Point(0, viewHeight / 2 - imageHeight / 2);
				imageTopRight = new Point(viewWidth, viewHeight / 2 - imageHeight
						/ 2);
				imageBottomLeft = new Point(0, viewHeight / 2 + imageHeight / 2);
				imageBottomRight = new Point(viewWidth,
						viewHeight / 2 + imageHeight / 2);
			} else {
				imageHeight = viewHeight;
				imageWidth = imageHeight * bitmap.getWidth() / bitmap.getHeight();
				imageTopLeft = new Point(viewWidth / 2 - imageWidth / 2, 0);
				imageTopRight = new Point(viewWidth / 2 + imageWidth / 2, 0);
				imageBottomLeft = new Point(viewWidth / 2 - imageWidth / 2,
						viewHeight);
				imageBottomRight = new Point(viewWidth / 2 + imageWidth / 2,
						viewHeight);
			}

			// 初始化剪裁区域
			int _width, _height;
			// The longer side of the frame gets baseSize. Aspect 4:3 gives 200×150, 3:4 gives
			// 150×200, and the 1:1 that CreateShopActivity sends gives 200×200.
			if (fixedAspect) {
				if ((float) aspectX / (float) aspectY >= 1.0f) {
					_width = baseSize;
					_height = baseSize * aspectY / aspectX;
				} else {
					_height = baseSize;
					_width = baseSize * aspectX / aspectY;
				}
			} else {
				_width = _height = baseSize;
			}

			// 四角
			cropTopLeft = new Point((viewWidth / 2) - (_width / 2),
					(viewHeight / 2) - (_height / 2));
			// The frame is centred on the view, not on the fitted image. Corners and edge
			// midpoints are separate Point objects, and updateHandlePositions re-derives the
			// midpoints from the corners.
			cropTopRight = new Point((viewWidth / 2) + (_width / 2),
					(viewHeight / 2) - (_height / 2));
			cropBottomLeft = new Point((viewWidth / 2) - (_width / 2),
					(viewHeight / 2) + (_height / 2));
			cropBottomRight = new Point((viewWidth / 2) + (_width / 2),
					(viewHeight / 2) + (_height / 2));
			
			// 四边中点
			cropLeftMid = new Point((viewWidth / 2) - (_width / 2),
					(viewHeight / 2));
			cropTopMid = new Point((viewWidth / 2),
					(viewHeight / 2) - (_height / 2));
			cropRightMid = new Point((viewWidth / 2) + (_width / 2),
					(viewHeight / 2));
			cropBottomMid = new Point((viewWidth / 2),
					(viewHeight / 2) + (_height / 2));

			// assign empty points
			touchDownPoint = new Point(-1, -1);
			// (-1,-1) marks that no touch has been recorded yet.
			touchLastPoint = new Point(-1, -1);

			// 剪裁区位移
			cropOffsetY = cropOffsetX =
					// 移动的参数
			deltaX = deltaY =
					// 越过的参数
			overflowX = overflowY = 0;

			// The chained assignment above zeroes all six offset, delta and overflow fields before
			// any touch arrives.
			dragMode = CropRegion.OUT_CROP_NONE;

			// canvas
			paint = new Paint();
			paint.setColor(0xff1e90ff);
			paint.setAntiAlias(true);

			// 在cropView上的绘画
			cropBitmap = Bitmap.createBitmap(viewWidth, viewHeight,
					Bitmap.Config.ARGB_8888);
			// The overlay bitmap has the view's full size, so overlay and image share one
			// coordinate system; ARGB_8888 keeps an alpha channel so the image shows through.
			canvas = new Canvas(cropBitmap);
			canvas.drawColor(Color.TRANSPARENT);

			// 绘制剪裁区域
			drawCropFrame();
			// The frame is drawn first and the filled handles on top.
			drawHandles();
		}
	}

	// 绘制剪裁区的框
	final void drawCropFrame() {
		// Draws onto the shared canvas without erasing earlier drawing, which only clearCropArea
		// does, then re-sets the bitmap on cropView so it shows the change.
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		canvas.drawRect(cropTopLeft.x, cropTopLeft.y, cropBottomRight.x,
				cropBottomRight.y, paint);
		cropView.setImageBitmap(cropBitmap);
	}

	/**
	 * Leaves the paint in FILL style; drawCropFrame sets STROKE itself. Corner squares use a
	 * half-side of handleSize + 2 = 10, making them 20 px wide, and midpoint squares are 16 px
	 * wide.
	 */
	final void drawHandles() {
		// 绘制LB、LT、RT和RB的点
		paint.setStyle(Paint.Style.FILL);
		int plus = handleSize + 2;
		// 左上
		canvas.drawRect(cropTopLeft.x - plus, cropTopLeft.y - plus,
				cropTopLeft.x + plus, cropTopLeft.y + plus, paint);
		// 右上
		canvas.drawRect(cropTopRight.x - plus, cropTopRight.y - plus,
				cropTopRight.x + plus, cropTopRight.y + plus, paint);
		// 左下
		canvas.drawRect(cropBottomLeft.x - plus, cropBottomLeft.y - plus,
				cropBottomLeft.x + plus, cropBottomLeft.y + plus, paint);
		// 右下
		canvas.drawRect(cropBottomRight.x - plus, cropBottomRight.y - plus,
				cropBottomRight.x + plus, cropBottomRight.y + plus, paint);

		// 绘制四边中点的点
		canvas.drawRect(cropLeftMid.x - handleSize, cropLeftMid.y - handleSize,
				cropLeftMid.x + handleSize, cropLeftMid.y + handleSize, paint);
		canvas.drawRect(cropTopMid.x - handleSize, cropTopMid.y - handleSize,
				cropTopMid.x + handleSize, cropTopMid.y + handleSize, paint);
		canvas.drawRect(cropRightMid.x - handleSize,
				cropRightMid.y - handleSize, cropRightMid.x + handleSize,
				cropRightMid.y + handleSize, paint);
		canvas.drawRect(cropBottomMid.x - handleSize, cropBottomMid.y
				- handleSize, cropBottomMid.x + handleSize, cropBottomMid.y
				+ handleSize, paint);
		cropView.setImageBitmap(cropBitmap);
	}

	// 修订剪裁区
	final void correctOverflow(int Xa, int Ya, int Yb, int Xb, int Yc, int Xc,
			int Yd, int Xd) {
		// The arguments are forwarded in the order given, so Yb and Xb arrive as checkMinSize's x2
		// and y2, and so on. When an overflow is flagged, the dragged corner's offset moves by the
		// overflow amount opposite to the way applyCropDelta grows that corner. Under fixed aspect
		// the y part comes from overflowX; for example, at 1:1 with ON_LT_ZOOM and overflowX 12,
		// both offsets drop by 12. The overflow fields are not reset here.
		checkMinSize(Xa, Ya, Yb, Xb, Yc, Xc, Yd, Xd);
		if (overflowX > 0 || overflowY > 0) {
			if (dragMode == CropRegion.ON_LT_ZOOM) {
				if (fixedAspect) {
					cropOffsetX -= overflowX;
					cropOffsetY -= heightForWidth(overflowX);
				} else {
					cropOffsetX -= overflowX;
					cropOffsetY -= overflowY;
				}
			} else if (dragMode == CropRegion.ON_RT_ZOOM) {
				if (fixedAspect) {
					cropOffsetX += overflowX;
					cropOffsetY -= heightForWidth(overflowX);
				} else {
					cropOffsetX += overflowX;
					cropOffsetY -= overflowY;
				}
			} else if (dragMode == CropRegion.ON_RB_ZOOM) {
				if (fixedAspect) {
					cropOffsetX += overflowX;
					cropOffsetY += heightForWidth(overflowX);
				} else {
					cropOffsetX += overflowX;
					cropOffsetY += overflowY;
				}
			} else if (dragMode == CropRegion.ON_LB_ZOOM) {
				if (fixedAspect) {
					cropOffsetX -= overflowX;
					cropOffsetY += heightForWidth(overflowX);
				} else {
					cropOffsetX -= overflowX;
					cropOffsetY += overflowY;
				}
			}
		}
	}

	// For each predefined aspect ratio, we can calculate the value of one
	// side, depending what the other side is.

	private int heightForWidth(int w) {
		// Integer division truncates: at 4:3, a width of 10 gives a height of 7.
		int h = (w * aspectY) / aspectX;
		return h;
	}

	/**
	 * At 4:3, a height of 10 gives 40/3 = 13.
	 */
	private int widthForHeight(int h) {
		int w = (h * aspectX) / aspectY;
		return w;
	}

	/**
	 * The four points are compared against the image's top-left, top-right, bottom-left and
	 * bottom-right corners in that order. In move mode, a side past the image edge is pushed back
	 * inward. Example: image left at x 0 with ds and dn at x −30 gives deltaX 30, and cropOffsetX
	 * rises by 30. In a corner mode under fixed aspect, deltaX is preferred and the other axis is
	 * derived from it. Zeroing at the end keeps one call's delta from being applied again.
	 */
	final void applyCropDelta(int dsX, int dsY, int deX, int deY, int dnX,
			int dnY, int dwX, int dwY) {
		computeDeltas(dsX, dsY, deX, deY, dnX, dnY, dwX, dwY);
		if (dragMode == CropRegion.IN_CROP_MOVE) {
			if (dsX < imageTopLeft.x || dnX < imageBottomLeft.x) {
				cropOffsetX += deltaX;
			} else if (deX > imageTopRight.x || dwX > imageBottomRight.x) {
				cropOffsetX -= deltaX;
			}
			if (dsY < imageTopLeft.y || deY < imageTopRight.y) {
				cropOffsetY += deltaY;
			} else if (dnY > imageBottomLeft.y || dwY > imageBottomRight.y) {
				cropOffsetY -= deltaY;
			}
		} else if (dragMode == CropRegion.ON_LT_ZOOM) {
			if (fixedAspect) {
				if (deltaX != 0 || deltaY != 0) {
					if (deltaX != 0) {
						cropOffsetX += deltaX;
						cropOffsetY += heightForWidth(deltaX);
					} else {
						cropOffsetY += deltaY;
						cropOffsetX += widthForHeight(deltaY);
					}
				}
			} else {
				cropOffsetX += deltaX;
				cropOffsetY += deltaY;
			}
		} else if (dragMode == CropRegion.ON_RT_ZOOM) {
			if (fixedAspect) {
				if (deltaX != 0 || deltaY != 0) {
					if (deltaX != 0) {
						cropOffsetX -= deltaX;
						cropOffsetY += heightForWidth(deltaX);
					} else {
						cropOffsetY += deltaY;
						cropOffsetX -= widthForHeight(deltaY);
					}
				}
			} else {
				cropOffsetX -= deltaX;
				cropOffsetY += deltaY;
			}
		} else if (dragMode == CropRegion.ON_RB_ZOOM) {
			if (fixedAspect) {
				if (deltaX != 0 || deltaY != 0) {
					if (deltaX != 0) {
						cropOffsetX -= deltaX;
						cropOffsetY -= heightForWidth(deltaX);
					} else {
						cropOffsetY -= deltaY;
						cropOffsetX -= widthForHeight(deltaY);
					}
				}
			} else {
				cropOffsetX -= deltaX;
				cropOffsetY -= deltaY;
			}
		} else if (dragMode == CropRegion.ON_LB_ZOOM) {
			if (fixedAspect) {
				if (deltaX != 0 || deltaY != 0) {
					if (deltaX != 0) {
						cropOffsetX += deltaX;
						cropOffsetY -= heightForWidth(deltaX);
					} else {
						cropOffsetY -= deltaY;
						cropOffsetX += widthForHeight(deltaY);
					}
				}
			} else {
				cropOffsetX += deltaX;
				cropOffsetY -= deltaY;
			}
		}
		deltaX = deltaY = overflowX = overflowY = 0;
	}

	/**
	 * Bounds are inclusive and come from only three image corners, which assumes an axis-aligned
	 * rectangle.
	 */
	private boolean isInsideImage(int x, int y) {
		if (imageTopLeft.x <= x && x <= imageTopRight.x
				&& imageTopLeft.y <= y && y <= imageBottomLeft.y) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Corners are tested LB, LT, RT, RB before the interior, so a touch within touchSlop of a
	 * corner wins. Each corner zone is an L: a strip along its side up to the side's midpoint, and
	 * a strip along its edge up to the edge's midpoint. Example: with a frame from (440,650) to
	 * (640,850) and a slop of 15, the touch (450,700) lies within x 425..455 and y 635..<750, so
	 * it returns ON_LT_ZOOM. The interior test uses strict bounds.
	 */
	final CropRegion hitTestHandle(int X, int Y) {
		if (cropBottomLeft.x - touchSlop <= X
				&& X <= cropBottomLeft.x + touchSlop
				&& cropLeftMid.y < Y && Y <= cropBottomLeft.y + touchSlop 
				|| cropBottomLeft.x - touchSlop <= X
				&& X < cropBottomMid.x
				&& cropBottomLeft.y - touchSlop <= Y
				&& Y <= cropBottomLeft.y + touchSlop)
			return CropRegion.ON_LB_ZOOM;
		else if (cropTopLeft.x - touchSlop <= X
				&& X <= cropTopLeft.x + touchSlop
				&& cropTopLeft.y - touchSlop <= Y
				&& Y < cropLeftMid.y 
				|| cropTopLeft.x - touchSlop <= X
				&& X < cropTopMid.x 
				&& cropTopLeft.y - touchSlop <= Y
				&& Y <= cropTopLeft.y + touchSlop)
			return CropRegion.ON_LT_ZOOM;
		else if (cropTopMid.x < X && X <= cropTopRight.x + touchSlop
				&& cropTopRight.y - touchSlop <= Y
				&& Y <= cropTopRight.y + touchSlop
				|| cropTopRight.x - touchSlop <= X
				&& X <= cropTopRight.x + touchSlop
				&& cropTopRight.y - touchSlop <= Y
				&& Y < cropRightMid.y )
			return CropRegion.ON_RT_ZOOM;
		else if (cropBottomRight.x - touchSlop <= X
				&& X <= cropBottomRight.x + touchSlop
				&& cropRightMid.y< Y && Y <= cropBottomRight.y + touchSlop 
				|| cropBottomMid.x < X && X <= cropBottomRight.x + touchSlop
					&& cropBottomRight.y - touchSlop <= Y
					&& Y <= cropBottomRight.y + touchSlop)
			return CropRegion.ON_RB_ZOOM;
		else if (cropLeftMid.x < X && X < cropRightMid.x && 
				cropTopMid.y < Y && Y < cropBottomMid.y)
			return CropRegion.IN_CROP_MOVE;
		else
			return CropRegion.OUT_CROP_NONE;
	}

	// 清空剪裁区（会擦出所有图片）
	final void clearCropArea() {
		// CLEAR wipes every overlay pixel to transparent. The mode is then set to SRC rather than
		// removed, so later drawing replaces pixels, alpha included.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		canvas.drawPaint(paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
		cropView.setImageBitmap(cropBitmap);
	}

	// 更新handle的位置
	final void updateHandlePositions() {
		// The corners must already hold their new positions. For example, with top-left (440,650)
		// and bottom-left (440,850), the left midpoint becomes (440,750).
		cropLeftMid.x = cropTopLeft.x;
		cropLeftMid.y = cropTopLeft.y + (cropBottomLeft.y - cropTopLeft.y) / 2;
		cropTopMid.x = cropTopLeft.x + (cropTopRight.x - cropTopLeft.x) / 2;
		cropTopMid.y = cropTopLeft.y;
		cropRightMid.x = cropTopRight.x;
		cropRightMid.y = cropTopRight.y
				+ (cropBottomRight.y - cropTopRight.y) / 2;
		cropBottomMid.x = cropBottomLeft.x + (cropBottomRight.x - cropBottomLeft.x) / 2;
		cropBottomMid.y = cropBottomLeft.y;
	}

	// 计算德尔塔
	private int computeDeltas(int dsX, int dsY, int deX, int deY, int dnX,
			int dnY, int dwX, int dwY) {
		// Classifies which corner points lie inside the image. When two adjacent corners are
		// inside, one side is out and only that axis gets a delta. When one corner is inside, two
		// sides are out and both axes get one. Each delta is the larger distance of the two
		// outside points from that image edge. Every other pattern returns 0 and leaves deltaX and
		// deltaY unchanged.
		int ii = 0;
		if (isInsideImage(dwX, dwY) && isInsideImage(deX, deY)
				&& !isInsideImage(dnX, dnY) && !isInsideImage(dsX, dsY)) {
			ii = 1;
			deltaX = Math.max(Math.abs(dsX - imageTopLeft.x),
					Math.abs(dnX - imageBottomLeft.x));
			deltaY = 0;
		} else if (isInsideImage(dwX, dwY) && !isInsideImage(dnX, dnY)
				&& !isInsideImage(dsX, dsY) && !isInsideImage(deX, deY)) {
			ii = 2;
			deltaX = Math.max(Math.abs(dsX - imageTopLeft.x),
					Math.abs(dnX - imageBottomLeft.x));
			deltaY = Math.max(Math.abs(dsY - imageTopLeft.y),
					Math.abs(deY - imageTopRight.y));
		} else if (isInsideImage(dnX, dnY) && isInsideImage(dwX, dwY)
				&& !isInsideImage(dsX, dsY) && !isInsideImage(deX, deY)) {
			ii = 1;
			deltaX = 0;
			deltaY = Math.max(Math.abs(dsY - imageTopLeft.y),
					Math.abs(deY - imageTopRight.y));
		} 
		else if (isInsideImage(dnX, dnY) && !isInsideImage(dsX, dsY)
				&& !isInsideImage(deX, deY) && !isInsideImage(dwX, dwY)){
			ii = 2;
			deltaX = Math.max(Math.abs(deX - imageTopRight.x),
					Math.abs(dwX - imageBottomRight.x));
			deltaY = Math.max(Math.abs(dsY - imageTopLeft.y),
					Math.abs(deY - imageTopRight.y));
		} 
		else if (isInsideImage(dnX, dnY) && isInsideImage(dsX, dsY)
				&& !isInsideImage(deX, deY) && !isInsideImage(dwX, dwY)){
			ii = 1;
			deltaX = Math.max(Math.abs(deX - imageTopRight.x),
					Math.abs(dwX - imageBottomRight.x));
			deltaY = 0;
		} 
		else if (isInsideImage(dsX, dsY) && !isInsideImage(deX, deY)
				&& !isInsideImage(dwX, dwY) && !isInsideImage(dnX, dnY)){
			ii = 2;
			deltaX = Math.max(Math.abs(deX - imageTopRight.x),
					Math.abs(dwX - imageBottomRight.x));
			deltaY = Math.max(Math.abs(dnY - imageBottomLeft.y),
					Math.abs(dwY - imageBottomRight.y));
		} 
		else if (isInsideImage(dsX, dsY) && isInsideImage(deX, deY)
				&& !isInsideImage(dnX, dnY) && !isInsideImage(dwX, dwY)){
			ii = 1;
			deltaX = 0;
			deltaY = Math.max(Math.abs(dnY - imageBottomLeft.y),
					Math.abs(dwY - imageBottomRight.y));
		} 
		else if (isInsideImage(deX, deY) && !isInsideImage(dsX, dsY)
				&& !isInsideImage(dnX, dnY) && !isInsideImage(dwX, dwY)){
			ii = 2;
			deltaX = Math.max(Math.abs(dsX - imageTopLeft.x),
					Math.abs(dnX - imageBottomLeft.x));
			deltaY = Math.max(Math.abs(dnY - imageBottomLeft.y),
					Math.abs(dwY - imageBottomRight.y));
		} 
		else {
			return 0;
		}
		return ii;
	}

	// 检查最小限制
	private int checkMinSize(int x1, int y1, int x2, int y2, int x3, int y3,
			int x4, int y4) {
		// A width or height below minSize counts, and the larger absolute span is recorded.
		// Example: x1 500 and x2 480 give −20 < 0, so overflowX becomes max(20, |x4−x3|). The
		// return value ranges from 0 to 2, and unflagged overflow fields keep their previous
		// values.
		int overflow = 0;
		if (x2 - x1 < minSize + 0 || x4 - x3 < minSize) {
			overflow = 1;
			overflowX = Math.max(Math.abs(x2 - x1), Math.abs(x4 - x3));
		}
		if (y3 - y1 < minSize || y4 - y2 < minSize) {
			overflow += 1;
			overflowY = Math.max(Math.abs(y3 - y1), Math.abs(y4 - y2));
		}
		return overflow;
	}
}
