/*
 * Loads one photo into the activity's photoView, scaled to the view's width and height as read at
 * run time, which are zero before layout. When the activity has a file path it decodes that
 * directly. Otherwise it asks the media store for the file path of the image with the activity's
 * photoId, trying internal storage first and external storage only when the internal query finds
 * nothing and external storage is available.
 */
package com.pelnetia.tsc.view.acti;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.pelnetia.tsc.util.AppUtils2;
import com.pelnetia.tsc.util.BitmapUtils;

class GalleryPhotoLoader implements Runnable {

    final GalleryAPhotoActivity activity;

    GalleryPhotoLoader(GalleryAPhotoActivity act) {
        activity = act;
    }

    public void run() {
        if (!TextUtils.isEmpty(activity.photoPath)) {
            Bitmap bitmap = BitmapUtils.getThumbnailByZoom(activity.photoPath,
                    activity.photoView.getWidth(), activity.photoView.getHeight(), 1);
            activity.photoView.setImageBitmap(bitmap);
        } else {
            // no path given: look the image id up in internal, then external storage
            ContentResolver resolver = activity.getContentResolver();
            String[] projection = new String[1];
            projection[0] = "_data";
            // photoId is placed straight into the where clause, so photoId 42 gives "_id=42"; only
            // the _data column, the file path, is requested.
            String selection = "_id=" + activity.photoId;
            Cursor internalCursor = resolver.query(MediaStore.Images.Media.INTERNAL_CONTENT_URI,
                    projection, selection, null, null);
            // A non-zero count means a match; moveToNext moves to the first row before _data is
            // read.
            if (internalCursor.getCount() != 0) {
                internalCursor.moveToNext();
                Bitmap bitmap = BitmapUtils.getThumbnailByZoom(internalCursor.getString(internalCursor.getColumnIndex("_data")),
                        activity.photoView.getWidth(), activity.photoView.getHeight(), 1);
                activity.photoView.setImageBitmap(bitmap);
            } else if (AppUtils2.isExternalStorageAvailable()) {
                // External storage is queried only when the internal store had no row for this id.
                Cursor externalCursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        projection, selection, null, null);
                if (externalCursor.getCount() != 0) {
                    externalCursor.moveToNext();
                    Bitmap bitmap = BitmapUtils.getThumbnailByZoom(externalCursor.getString(externalCursor.getColumnIndex("_data")),
                            activity.photoView.getWidth(), activity.photoView.getHeight(), 1);
                    activity.photoView.setImageBitmap(bitmap);
                }
                externalCursor.close();
            }
            // The internal cursor is closed last because it stays open while the external query
            // runs.
            internalCursor.close();
        }
    }
}
