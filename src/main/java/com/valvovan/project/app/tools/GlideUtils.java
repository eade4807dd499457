/*
 * Wraps Glide requests that load a URL into an ImageView, each with its own options. The options
 * are a default placeholder and error image, fit-centre scaling, a circle crop, or a circle crop
 * with a user-head default image for both loading and failure.
 */
package com.valvovan.project.app.tools;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valvovan.project.app.R;

/**
 * 图片加载
 */
public class GlideUtils {

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(R.drawable.ic_image_default).error(R.drawable.ic_image_default))
                .into(imageView);
    }

    /**
     * 按原图比例加载（商品详情大图）
     */
    public static void loadImage2(Context context, String url, ImageView imageView) {
        // Sets no placeholder or error drawable, unlike loadImage, so only the scaling differs
        // from a bare Glide request.
        Glide.with(context).load(url).apply(new RequestOptions().fitCenter()).into(imageView);
    }

    public static void loadCircleImage(Context context, String url, ImageView imageView) {
        // Crops to a circle with no placeholder or error drawable; use loadCircleUserHeadImage
        // when a fallback image is wanted.
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    public static void loadCircleUserHeadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url)
                .apply(RequestOptions.circleCropTransform().placeholder(R.drawable.ic_user_head_default)
                        .error(R.drawable.ic_user_head_default))
                .into(imageView);
    }
}
