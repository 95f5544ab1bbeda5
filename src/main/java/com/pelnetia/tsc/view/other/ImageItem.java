/*
 * Pairs a bitmap with a file in two public, mutable fields.
 */
package com.pelnetia.tsc.view.other;

import android.graphics.Bitmap;

import java.io.File;

public class ImageItem {
    public Bitmap bitmap;
    public File file;
}
