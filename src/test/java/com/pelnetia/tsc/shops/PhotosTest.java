/*
 * Tests the crop screen's frame drag, save and cancel, and the two-step photo picker. The crop
 * test sends a 400x300 JPEG with a 1:1 aspect and checks the saved file's size after dragging the
 * frame corner inward. The gallery test registers Media under the "media" authority with three
 * JPEGs and starts the picker from a plain activity. It then walks the album list and photo grid,
 * and passes the grid's result back to the list by hand.
 */
package com.pelnetia.tsc.shops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.BitmapUtils;
import com.pelnetia.tsc.view.acti.CropImageActivity;
import com.pelnetia.tsc.view.acti.GalleryAllPhotosActivity;
import com.pelnetia.tsc.view.acti.GalleryListActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Cropping a picture and picking photos from the phone's gallery. */
@RunWith(RobolectricTestRunner.class)
public class PhotosTest {

	/** The phone's media store: one album holding PHOTOS; a scan hands the file back as it is. */
	public static class Media extends ContentProvider {
		/**
		 * Static, so it is set before the provider answers queries; every row comes from this
		 * array.
		 */
		static String[] photos = new String[0];

		@Override public boolean onCreate() { return true; }
		/**
		 * Ignores the method and returns a file Uri for the path given as arg under EXTRA_STREAM.
		 */
		@Override public Bundle call(String method, String arg, Bundle extras) {
			Bundle b = new Bundle();
			b.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return b;
		}
		@Override public Cursor query(Uri uri, String[] cols, String sel, String[] args, String order) {
			// A null projection gets just the _data column.
			MatrixCursor c = new MatrixCursor(cols == null ? new String[] {"_data"} : cols);
			for (int i = 0; i < photos.length; i++) {
				Object[] row = new Object[c.getColumnCount()];
				for (int k = 0; k < row.length; k++) {
					String col = c.getColumnName(k);
					// _data is the path, _id is 1-based, and bucket_id is "7" for every row, so
					// all photos share one album. Any other column gets "相机".
					row[k] = col.equals("_data") ? photos[i] : col.equals("_id") ? "" + (i + 1) : col.equals("bucket_id") ? "7" : "相机";
				}
				c.addRow(row);
			}
			return c;
		}
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues v) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	/** A 400x300 JPEG written where given (a name in the cache, or a path). */
	static String jpeg(String where) throws Exception {
		// A name starting with "/" is used as a path; anything else goes in the app cache.
		File f = where.startsWith("/") ? new File(where) : new File(RuntimeEnvironment.getApplication().getCacheDir(), where);
		FileOutputStream out = new FileOutputStream(f);
		// 400x300 pixels, compressed at quality 90.
		Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return f.getAbsolutePath();
	}

	static CropImageActivity crop(Intent intent) {
		CropImageActivity c = Robolectric.buildActivity(CropImageActivity.class, intent).setup().get();
		// Focus is delivered after setup, as a shown window would receive it.
		c.onWindowFocusChanged(true);
		return c;
	}

	@Test
	public void cropMovesTheFrameAndSavesOrCancels() throws Exception {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), CropImageActivity.class)
				.setData(Uri.fromFile(new File(jpeg("src.jpg")))).putExtra("crop", true).putExtra("aspectX", 1).putExtra("aspectY", 1);
		CropImageActivity c = crop(in);
		View image = c.findViewById(R.id.iv_image);
		float x = image.getWidth() / 2 + 100, y = image.getHeight() / 2 + 100; // the frame's bottom-right corner
		image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		// Drags the corner 60 up and 60 left, shrinking the frame from 200 to 140.
		image.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x - 60, y - 60, 0));
		c.findViewById(R.id.btn_confirm).performClick();
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(shadowOf(c).getResultIntent().getStringExtra("com.pelnetia.tsc.AEKO_CROPPED_IMG_PATH"), o);
		assertEquals(o.outWidth, o.outHeight); // 1:1 as asked,
		// 140*200/320 = 28000/320 = 87 in integer math, and the delta of 1 allows 86 to 88.
		assertEquals(140 * 200 / 320, o.outWidth, 1); // the frame shrunk from 200 to 140 of the 320 wide view

		// The same intent gives a fresh screen for the cancel path.
		CropImageActivity cancelled = crop(in);
		cancelled.findViewById(R.id.btn_cancel).performClick();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
		// Cancelling returns no result intent at all.
		assertNull(shadowOf(cancelled).getResultIntent());
	}

	@Test
	public void galleryReturnsThePickedPhotosUpToTheLimit() throws Exception {
		Media.photos = new String[] {jpeg("a.jpg"), jpeg("b.jpg"), jpeg("c.jpg")};
		// The authority "media" must match what the picker screens query.
		Robolectric.buildContentProvider(Media.class).create("media");
		Activity form = Robolectric.buildActivity(Activity.class).setup().get();
		// The result check below expects exactly 2 picked photos.
		BitmapUtils.pickPhoto(form, 20, true, 2);
		Intent albums = shadowOf(form).getNextStartedActivityForResult().intent;
		GalleryListActivity list = Robolectric.buildActivity(GalleryListActivity.class, albums).setup().get();
		ListView lv = (ListView) list.findViewById(R.id.lv_gallery_list);
		// Lays out the rows so getChildAt finds them.
		shadowOf(lv).populateItems();
		lv.getChildAt(0).performClick();
		Intent album = shadowOf(list).getNextStartedActivityForResult().intent;
		GalleryAllPhotosActivity all = Robolectric.buildActivity(GalleryAllPhotosActivity.class, album).setup().get();
		GridView grid = (GridView) all.findViewById(R.id.gv_photos);
		shadowOf(grid).populateItems();
		for (int i = 0; i < 3; i++) {
			((CheckBox) grid.getChildAt(i).findViewById(R.id.cb_photo)).setChecked(true); // the third is refused
		}
		all.confirmSelection(null);
		// The grid's result is handed to the album list by hand, since starting for a result does
		// not deliver it here.
		shadowOf(list).receiveResult(album, Activity.RESULT_OK, shadowOf(all).getResultIntent());
		Bundle picked = shadowOf(list).getResultIntent().getExtras();
		// The key ending in _1 holds the second photo, b.jpg.
		assertEquals(Media.photos[1], picked.getString("com.pelnetia.tsc.AEKO_SELECTED_PHOTO_PATH_1"));
		// Two extras, one per kept photo, show the third was refused.
		assertEquals(2, picked.size());
	}
}
