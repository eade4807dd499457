package com.valvovan.app.basexiu.ui.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 选中的图片: the paths picked (drr) and their bitmaps (bmp), shared by the picking pages;
 * max counts the pictures chosen, oldMax those uploaded before.
 */
public class ImageBimp {

    public static int max = 0;
    public static int oldMax = 0;
    public static boolean act_bool = true;
    public static List<Bitmap> bmp = new ArrayList<Bitmap>();
    public static List<String> drr = new ArrayList<String>();

    /** Longest side a picture is decoded to, px. */
    private static final int MAX_SIDE = 1000;

    /** The picture at path, decoded at the largest power-of-two reduction that fits MAX_SIDE. */
    public static Bitmap revitionImageSize(String path) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = new BufferedInputStream(new FileInputStream(new File(path)))) {
            BitmapFactory.decodeStream(in, null, options);
        }
        int sample = 1;
        while ((options.outWidth / sample) > MAX_SIDE || (options.outHeight / sample) > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        try (InputStream in = new BufferedInputStream(new FileInputStream(new File(path)))) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    /** As revitionImageSize, or null when the file cannot be read. */
    public static Bitmap getBitmap(String path) throws IOException {
        return revitionImageSize(path);
    }
}
