/*
 * Loads pictures with Glide through one shared instance. Every public call first gets a request
 * manager from the private with helper, which refuses a null context or a finishing or destroyed
 * activity; the call then returns quietly. The display variants differ only in their request
 * options, the bitmap loader reports through a callback, and pause and resume hold and release the
 * requests of that context's manager. The many short methods near the end are other names that
 * forward to one implementation.
 */
package com.valvovan.app.basexiu.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.valvovan.app.basexiu.R;

import unnamed.BitmapLoadCallback;

/**
 * 图片加载 (Glide): network pictures into image views, with a placeholder while loading and when
 * the url is empty or fails.
 */
public class BaseImageLoaderUtils {

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final BaseImageLoaderUtils INSTANCE = new BaseImageLoaderUtils();

    public static BaseImageLoaderUtils getInstance() {
        return INSTANCE;
    }

    /** 默认图: the goods placeholder; big for large banners. */
    public int getDefaultImageRes(boolean big) {
        return big ? R.drawable.goods_default_big_bg : R.drawable.goods_default_bg;
    }

    /** Null when the context is an activity that is gone, where Glide must not start. */
    private static RequestManager with(Context context) {
        if (context == null) {
            return null;
        }
        // A finishing activity is not yet destroyed, so both states are tested.
        if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            return null;
        }
        return Glide.with(context);
    }

    public void displayImage(Context context, ImageView imageView, String url, int defaultRes) {
        RequestManager manager = with(context);
        if (manager == null || imageView == null) {
            return;
        }
        // A null or empty url skips Glide and shows the default picture at once.
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(defaultRes);
            return;
        }
        // The same default serves as placeholder while loading and as the error picture, so a
        // failed load looks like an empty url.
        manager.load(url).apply(new RequestOptions().placeholder(defaultRes).error(defaultRes)).into(imageView);
    }

    public void displayImage(Context context, ImageView imageView, String url) {
        displayImage(context, imageView, url, getDefaultImageRes(false));
    }

    public void loadImage(Context context, ImageView imageView, String url) { displayImage(context, imageView, url); }
    public void loadImage(Context context, ImageView imageView, String url, int defaultRes) { displayImage(context, imageView, url, defaultRes); }
    public void displayImageWithDefault(Context context, ImageView imageView, String url, int defaultRes) { displayImage(context, imageView, url, defaultRes); }

    /** A small picture: decoded at a tenth of its size first. */
    public void displayThumbnail(Context context, ImageView imageView, String url) {
        RequestManager manager = with(context);
        if (manager == null || imageView == null) {
            return;
        }
        int defaultRes = getDefaultImageRes(false);
        manager.load(url).thumbnail(0.1f).apply(new RequestOptions().placeholder(defaultRes).error(defaultRes)).into(imageView);
    }

    /** The picture with its corners rounded by radius px. */
    public void displayRoundedImage(Context context, ImageView imageView, String url, int radius) {
        RequestManager manager = with(context);
        if (manager == null || imageView == null) {
            return;
        }
        int defaultRes = getDefaultImageRes(false);
        // Glide's RoundedCorners needs a radius above zero, so a radius of 0 or less is raised to
        // 1 px.
        manager.load(url).apply(new RequestOptions().transform(new RoundedCorners(Math.max(radius, 1)))
                .placeholder(defaultRes).error(defaultRes)).into(imageView);
    }

    public void displayRoundImage(Context context, ImageView imageView, String url, int radius) {
        displayRoundedImage(context, imageView, url, radius);
    }

    /** Loads the picture as a bitmap; the callback gets null when it fails. */
    public void loadBitmap(Context context, String url, final BitmapLoadCallback callback) {
        // When the request manager is refused, the callback is never called, so callers must not
        // wait on it.
        RequestManager manager = with(context);
        if (manager == null) {
            return;
        }
        // SimpleTarget asks for the picture at its original size, since there is no view to
        // measure.
        manager.asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // Glide delivers both outcomes on the main thread, so the callback may touch
                // views.
                callback.onBitmapLoaded(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                callback.onBitmapLoaded(null);
            }
        });
    }

    /** While a list flings, loading waits. */
    public void pauseRequests(Context context) {
        // Only requests started through this context's manager are held; resumeRequests must later
        // be called with the same context to let them run.
        RequestManager manager = with(context);
        if (manager != null) {
            manager.pauseRequests();
        }
    }

    public void resumeRequests(Context context) {
        RequestManager manager = with(context);
        if (manager != null) {
            manager.resumeRequests();
        }
    }

    /**
     * These six forward to pauseRequests or resumeRequests and behave the same.
     */
    public void pause(Context context) { pauseRequests(context); }
    public void pauseLoad(Context context) { pauseRequests(context); }
    public void pauseLoading(Context context) { pauseRequests(context); }
    public void resume(Context context) { resumeRequests(context); }
    public void resumeLoad(Context context) { resumeRequests(context); }
    public void resumeLoading(Context context) { resumeRequests(context); }
}
