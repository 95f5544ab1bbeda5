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

    GalleryPhotoLoader(GalleryAPhotoActivity paramGalleryAPhotoActivity) {
        activity = paramGalleryAPhotoActivity;
    }

    public void run() {
        if (!TextUtils.isEmpty(activity.photoPath)) {
            Bitmap localBitmap2 = BitmapUtils.getThumbnailByZoom(activity.photoPath,
                    activity.photoView.getWidth(), activity.photoView.getHeight(), 1);
            activity.photoView.setImageBitmap(localBitmap2);
        } else {
            // no path given: look the image id up in internal, then external storage
            ContentResolver localContentResolver = activity.getContentResolver();
            String[] arrayOfString = new String[1];
            arrayOfString[0] = "_data";
            String str = "_id=" + activity.photoId;
            Cursor localCursor1 = localContentResolver.query(MediaStore.Images.Media.INTERNAL_CONTENT_URI,
                    arrayOfString, str, null, null);
            if (localCursor1.getCount() != 0) {
                localCursor1.moveToNext();
                Bitmap localBitmap1 = BitmapUtils.getThumbnailByZoom(localCursor1.getString(localCursor1.getColumnIndex("_data")),
                        activity.photoView.getWidth(), activity.photoView.getHeight(), 1);
                activity.photoView.setImageBitmap(localBitmap1);
            } else if (AppUtils2.isExternalStorageAvailable()) {
                Cursor localCursor2 = localContentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        arrayOfString, str, null, null);
                if (localCursor2.getCount() != 0) {
                    localCursor2.moveToNext();
                    Bitmap localBitmap3 = BitmapUtils.getThumbnailByZoom(localCursor2.getString(localCursor2.getColumnIndex("_data")),
                            activity.photoView.getWidth(), activity.photoView.getHeight(), 1);
                    activity.photoView.setImageBitmap(localBitmap3);
                }
                localCursor2.close();
            }
            localCursor1.close();
        }
    }
}
