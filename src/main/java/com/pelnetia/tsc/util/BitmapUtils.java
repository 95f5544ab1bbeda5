/*
 * Decodes image files and drawable resources into smaller Bitmaps, turns them upright from their
 * EXIF orientation, starts camera and gallery picking, and fills ImageViews. Each decoder reads
 * only the bounds first with inJustDecodeBounds, works out inSampleSize from them, then decodes
 * for real and passes the result through readExifRotation and rotateBitmap. setImage is the entry
 * point for ImageViews: it tries the BitmapCache first, then queues an ImageSetTask on the view,
 * which may fall back to a background download through ImageDownloader. takePhoto and pickPhoto
 * report their outcome in a CheckedTextHolder instead of throwing.
 */
package com.pelnetia.tsc.util;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.ImageView;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.view.acti.GalleryListActivity;
import com.pelnetia.tsc.view.other.CheckedTextHolder;
import com.pelnetia.tsc.view.other.ImageItem;
import com.pelnetia.tsc.view.other.SimpleKeyboardListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 作用：对Bitmap的一些操作的类
 */
public class BitmapUtils {

    /**
     * Package-visible so that ImageSetTask can log under the same tag.
     */
    static final String TAG = BitmapUtils.class.getSimpleName();

    /**
     * bitmap合法性检测
     */
    public static boolean canDecode(File file) {
        // A missing file is rejected before any decode is tried.
        if (!file.exists()) {
            return false;
        }
        // Sampling down to about 10 pixels per side keeps this check cheap, because the full image
        // is never loaded into memory.
        int thumbnailSize = 10;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
        // Example: a 4000x3000 file gives 400 and 300, so inSampleSize is 300. An image under 10
        // pixels on a side gives a quotient of 0, which the decoder treats like 1.
        int zoomx = opts.outWidth / thumbnailSize;
        int zoomy = opts.outHeight / thumbnailSize;
        int zoom = Math.min(zoomx, zoomy);
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = zoom;
        // Only a non-null decode counts as valid, and only the boolean is returned.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
        return bitmap != null;
    }

    /**
     * bitmap合法性检测
     */
    public static boolean canDecodePath(String path) {
        return canDecode(new File(path));
    }

    /**
     * 获取任意角度旋转后的图片
     *
     * @param degrees 旋转的角度
     * @return 被旋转的图片对象
     */
    public static final Bitmap rotateBitmap(int degrees, Bitmap bitmap) {

        // A null input is logged and passed through as null, so callers can chain this after a
        // decode that failed.
        if (bitmap == null) {
            Log.e(TAG, "旋转图片时，Bitmap为null！");
            return null;
        }

        // 旋转图片
        Matrix m = new Matrix();
        // Positive degrees turn the image clockwise on screen. 90 or 270 swaps the width and
        // height of the result.
        m.postRotate(degrees);
        Bitmap returnBm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);

        return returnBm;
    }

    /**
     * 从drawable目录下的文件中得到缩略图
     *
     * @param reqWidth  宽
     * @param reqHeight 高
     * @return 缩略图
     */
    public static Bitmap getThumbnailFromResource(Resources resources, int resId, int reqWidth,
                                                  int reqHeight) {
        // Uses the same two-pass scheme as getThumbnailBySize, but reads from a resource and
        // applies no EXIF rotation.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, resId, opts);
        int width = opts.outWidth;
        int height = opts.outHeight;
        // This is integer division, so reqWidth and reqHeight must be non-zero or an
        // ArithmeticException is thrown. Taking the smaller quotient keeps both sides at least as
        // large as requested.
        int zoom = Math.min(width / reqWidth, height / reqHeight);
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = zoom;
        opts.inPurgeable = true;
        Bitmap retBmp = BitmapFactory.decodeResource(resources, resId, opts);
        // A failed decode is only logged, and the caller receives null.
        if (retBmp == null) {
            Log.w(TAG, "getThumbnail()获取缩略图时，图片文件不完整！可能已损坏，" +
                    "或者正在被其他线程下载");
        }
        return retBmp;
    }

    /**
     * 获取缩略图，等比例缩放
     *
     * @param imgPath 图片文件的绝对路径
     * @return 缩略图
     */
    public static Bitmap getThumbnail2(final String imgPath) {
        Bitmap retBmp = null;
        File file = new File(imgPath);
        // A missing file is logged, and null is returned.
        if (!file.exists()) {
            Log.w(TAG, "getThumbnail()获取缩略图时，图片文件不存在！");
        } else {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imgPath, opts);
            double width = opts.outWidth;
            double height = opts.outHeight;
            // Estimates the size of a full decode at 4 bytes per pixel, in mebibytes.
            double megabytes = (width * height * 4) / 1048576;
            double sampleSize = 1;
            if (megabytes > 10) {
                // Example: 4000x3000 is about 45.8 MB, so sampleSize = ceil(sqrt(1,200,000) / 512)
                // = ceil(2.14) = 3. Images of 10 MB or less decode at full size.
                sampleSize = Math.ceil(Math.pow(width * height / 10, 0.5) / 512);
            }
            opts.inSampleSize = (int) sampleSize;
            opts.inJustDecodeBounds = false;
            retBmp = BitmapFactory.decodeFile(imgPath, opts);
            if (retBmp == null) {
                Log.w(TAG, "getThumbnail()获取缩略图时，图片文件不完整！可能已损坏，" +
                        "或者正在被其他线程下载");
            } else {
                // Rotation runs only on a successful decode, and the angle is read from the same
                // path.
                retBmp = BitmapUtils.rotateBitmap(readExifRotation(imgPath), retBmp);
            }
        }
        return retBmp;
    }

    /**
     * Maps the EXIF orientation tag of the file to clockwise degrees (0, 90, 180 or 270) for
     * rotateBitmap. An unreadable file gives 0, and so do a missing tag (read as -1) and any other
     * orientation value, such as the mirrored ones.
     */
    public static final int readExifRotation(String filepath) {
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(filepath);
            if (exif == null) {
                return 0; // 这里0表示没有旋转
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 0; // 这里0表示没有旋转
        }
        int val = exif.getAttributeInt(
                ExifInterface.TAG_ORIENTATION, -1);
        if (val != -1) {
            switch (val) {
                //根据exif值旋转相应角度
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90; // 注意这里是旋转90，不是270哦
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
            }
        }

        return 0; // 这里0表示没有旋转
    }

    /**
     * 获取缩略图，按照特定的比例缩放
     *
     * @param imgPath 图片文件的绝对路径
     * @return 缩略图
     */
    public static Bitmap getThumbnailByZoom(final String imgPath, final float standardWidth,
                                            final float standardHeight, final int maxOrMin) {
        Bitmap retBmp = null;
        File file = new File(imgPath);
        if (!file.exists()) {
            Log.w(TAG, "getThumbnail()获取缩略图时，图片文件不存在！");
        } else {
            float zoom;
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imgPath, opts);
            float width = opts.outWidth;
            float height = opts.outHeight;
            // maxOrMin picks the rounding. 1 takes the larger of the two ratios, rounded up. 2
            // takes the smaller, rounded down, so the result is never smaller than the standard
            // size. Example: 3000x2000 against 800x600 gives ratios 3.75 and 3.33, so mode 1
            // samples by 4 and mode 2 by 3. Any other value throws IllegalArgumentException.
            switch (maxOrMin) {
                case 1:
                    zoom = (float) Math.ceil(Math.max(width / standardWidth, height / standardHeight));
                    break;
                case 2:
                    zoom = (float) Math.floor(Math.min(width / standardWidth, height / standardHeight));
                    break;
                default:
                    throw new IllegalArgumentException("zoomMode的值不合法！");
            }
            // The float ratio is cut to an int here. A 0 from mode 2 on a small image means the
            // file decodes at full size.
            opts.inSampleSize = (int) zoom;
            opts.inJustDecodeBounds = false;
            opts.inPurgeable = true;
            retBmp = BitmapFactory.decodeFile(imgPath, opts);
            if (retBmp == null) {
                Log.w(TAG, "getThumbnail()获取缩略图时，图片文件不完整！可能已损坏，" +
                        "或者正在被其他线程下载");
            } else {
                retBmp = BitmapUtils.rotateBitmap(readExifRotation(imgPath), retBmp);
            }
        }
        return retBmp;
    }

    /**
     * 获取指定大小的Bitmap
     *
     * @param reqWidth  宽
     * @param reqHeight 高
     * @return 缩略图
     */
    public static Bitmap getThumbnailBySize(final String imgPath, int reqWidth, int reqHeight) {
        Bitmap retBmp = null;
        File file = new File(imgPath);
        if (!file.exists()) {
            Log.w(TAG, "getThumbnail()获取缩略图时，图片文件不存在！");
        } else {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imgPath, opts);
            int width = opts.outWidth;
            int height = opts.outHeight;
            // The quotients are integers, so reqWidth and reqHeight must be non-zero. Example:
            // 1000x800 into 300x300 gives 3 and 2, so inSampleSize is 2 and both sides stay at
            // least the requested size. A file 200 pixels wide gives 0 and decodes at full size.
            int zoom = Math.min(width / reqWidth, height / reqHeight);
            opts.inJustDecodeBounds = false;
            opts.inSampleSize = zoom;
            opts.inPurgeable = true;
            retBmp = BitmapFactory.decodeFile(imgPath, opts);
            if (retBmp == null) {
                Log.w(TAG, "getThumbnail()获取缩略图时，图片文件不完整！可能已损坏，" +
                        "或者正在被其他线程下载");
            } else {
                // The size check above used the bounds before rotation. After a 90 or 270 degree
                // turn, the result's width and height are swapped relative to the request.
                retBmp = BitmapUtils.rotateBitmap(readExifRotation(imgPath), retBmp);
            }
        }
        return retBmp;
    }

    /**
     * 对照片创建缩略图
     */
    public static ImageItem createThumbnail(Activity activity, String picPath) {
        ImageItem result = null;
        Bitmap bmpTmp;
        ImageItem item;
        File tf3;
        File f3 = new File(picPath);
        // A missing source file is logged, and null is returned.
        if (!f3.exists()) {
            Log.w(TAG, "创建缩略图时，原图文件不存在！");
        } else {
            DisplayMetrics d = new DisplayMetrics();
            // The pixel size of the default display is the box the thumbnail is scaled to fit.
            activity.getWindowManager().getDefaultDisplay().getMetrics(d);
            if (d.widthPixels != 0 && d.heightPixels != 0) {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(picPath, opts);
                float width = opts.outWidth;
                float height = opts.outHeight;
                // Takes the larger ratio, rounded up. Example: 4000x3000 on a 1080x1920 screen
                // gives 3.70 and 1.56, so zoom is 4. An image smaller than the screen on both
                // sides gives a ratio under 1, which ceil raises to 1.
                float zoom = (float) Math.ceil(Math.max(width / d.widthPixels,
                        height / d.heightPixels));
                opts.inJustDecodeBounds = false;
                opts.inSampleSize = (int) zoom;
                opts.inPurgeable = true;
                Bitmap bmpOrigin = BitmapFactory.decodeFile(picPath, opts);
                if (bmpOrigin == null) {
                    Log.w(TAG, "创建缩略图时，原图文件不完整！");
                } else {
                    bmpTmp = BitmapUtils.rotateBitmap(readExifRotation(f3.getAbsolutePath()), bmpOrigin);
                    // In that case item.file points at the source file as it is on disk, while
                    // item.bitmap already carries the EXIF rotation.
                    if (zoom == 1) {//原图已经小于等于缩略图的尺寸，则不用创建缩略图了
                        item = new ImageItem();
                        item.file = f3;
                        item.bitmap = bmpTmp;
                        result = item;
                    } else {
                        // The thumbnail file takes the source name with a t_ prefix.
                        tf3 = AppUtils2.createFileForType(1, "t_" + f3.getName(), true);
                        if (tf3 == null) {
                            Log.w(TAG, "创建缩略图时，生成缩略图的临时文件失败！");
                        } else {
                            FileOutputStream out = null;
                            try {
                                out = new FileOutputStream(tf3);
                                // Writes JPEG at quality 100. The item is built only when compress
                                // reports success, so a failed write leaves result null.
                                if (bmpTmp.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                                    out.flush();
                                    out.close();
                                    item = new ImageItem();
                                    item.file = tf3;
                                    item.bitmap = bmpTmp;
                                    result = item;
                                } else {
                                    Log.w(TAG, "创建缩略图时，写入缩略图失败！");
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                Log.w(TAG, "创建缩略图时，写入缩略图失败！");
                            } finally {
                                // This runs on every path, including when compress returns false
                                // or an IOException is thrown.
                                AppUtils2.closeQuietly(out);
                            }
                        }
                    }
                }
            } else {
                Log.w(TAG, "创建缩略图时，无法获取window的宽高！" +
                        "请保证在window已经被UI线程绘制完毕后再调用此方法！");
            }
        }

        return result;
    }

    /**
     * 调用系统相机拍照
     *
     * @param activity    上下文
     * @param requestCode 请求码（大于等于0的整数）
     */
    public static CheckedTextHolder takePhoto(Activity activity, int requestCode) {
        // checked marks that an activity was launched, text holds a localized error on failure,
        // and hint holds the output path on success. The checks run from camera hardware, to
        // camera app, to output file, and each failure returns at once with checked still false.
        CheckedTextHolder result = new CheckedTextHolder();
        result.checked = false;
        result.text = "";
        result.hint = "";
        // 判断是否有相机
        if (!AppUtils2.hasCamera(activity)) {
            result.text = activity.getResources().getString(R.string.err_no_camera_hardware);
            return result;
        }
        // 启动系统相机拍照
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 判断有无相机应用
        if (!AppUtils2.isIntentResolvable(activity, intent)) {
            result.text = activity.getResources().getString(R.string.err_no_camera_software);
            return result;
        }

        // 指定参数
        File tf = AppUtils2.createFileForType(1, "", false);
        if (tf == null) {
            result.text = activity.getResources().getString(R.string.err_create_photo_file);
            return result;
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tf));

        // 启动相机拍照
        activity.startActivityForResult(intent, requestCode);

        result.checked = true;
        result.text = "";
        result.hint = tf.getAbsolutePath();

        return result;
    }

    /**
     * 从系统相册选取图片
     *
     * @param activity    上下文
     * @param requestCode 请求码（大于等于0的整数）
     */
    public static CheckedTextHolder pickPhoto(Activity activity, int requestCode, boolean self, int maxPickNum) {
        // Follows the same result rules as takePhoto, except that hint stays empty in every
        // outcome.
        CheckedTextHolder result = new CheckedTextHolder();
        result.checked = false;
        result.text = "";
        result.hint = "";

        // When self is true, the in-app GalleryListActivity is used and maxPickNum is passed under
        // this extra key. This branch skips the resolvability check, and the system picker below
        // gets no pick limit.
        if (self) {
            Intent intent = new Intent(activity, GalleryListActivity.class);
            intent.putExtra("com.pelnetia.tsc.AEKI_MAX_PHOTO_PICK_NUM", maxPickNum);
            activity.startActivityForResult(intent, requestCode);
        } else {
            // 启动系统相册选择图片。
            Intent intent = new Intent(
                    Intent.ACTION_PICK,
                    // 相册
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // 判断有无相册应用
            if (!AppUtils2.isIntentResolvable(activity, intent)) {
                result.text = activity.getResources().getString(R.string.err_no_gallery_software);
                return result;
            }
            activity.startActivityForResult(intent, requestCode);
        }

        result.checked = true;
        result.text = "";
        result.hint = "";

        return result;
    }

    /**
     * 从给定路径的文件中获取Bitmap设置在iv中
     */
    public static void setImage(ImageView iv, String picPath, int storageType, String picUrl,
                         Activity activity, final BitmapCache bitmapCache,
                         String bitmapKey, SimpleKeyboardListener callback) {
        // The listener acts as a result signal: onKeyboardShown means an image was set, and
        // onKeyboardHidden means none was.
        if (iv == null) {
            Log.w(TAG, "设置iv时，iv为null！");
            if (callback != null) callback.onKeyboardHidden();
            return;
        }
        // 先看缓存中有没有图片
        if (bitmapCache != null) {
            // The cache is keyed by bitmapKey, not by path or URL.
            Bitmap bitmap = bitmapCache.getBitmap(bitmapKey);
            if (bitmap != null) {
                iv.setImageBitmap(bitmap);
                if (callback != null) callback.onKeyboardShown();
                return;
            }
        }
        String realPicPath;
        // A local picPath wins over picUrl. A URL is mapped through AppUtils2.getFilePath, the
        // same path ImageDownloader saves to.
        if (!TextUtils.isEmpty(picPath)) {
            realPicPath = picPath;
        } else if (!TextUtils.isEmpty(picUrl)) {
            realPicPath = AppUtils2.getFilePath(storageType, picUrl);
        } else {
            Log.w(TAG, "设置iv时，缓存中没有图片，且picPath、picUrl均没有传入，无法设置！");
            if (callback != null) callback.onKeyboardHidden();
            return;
        }

        // post runs the decode later from the view's message queue, and ImageSetTask then checks
        // the view size. bitmapKey lands in ImageSetTask's url field and picUrl in its cacheKey
        // field.
        iv.post(new ImageSetTask(iv, callback, realPicPath, bitmapCache, bitmapKey,
                activity, storageType, picUrl));
    }

}
