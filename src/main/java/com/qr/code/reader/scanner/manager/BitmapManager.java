/*
 * Keeps one Bitmap in a lazily created, process-wide instance; each setBitmap call replaces the
 * previous one, and getBitmap returns null until one has been set.
 */
package com.qr.code.reader.scanner.manager;

import android.graphics.Bitmap;

/**
 * Holds the last captured barcode bitmap, handed over by the scanning side and shown by
 * ResultActivity when the result has no image file.
 */
public class BitmapManager {

    private static BitmapManager sInstance;
    private Bitmap mBitmap;

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized BitmapManager getInstance() {
        if (sInstance == null) {
            sInstance = new BitmapManager();
        }
        return sInstance;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }
}
