// Stand-in for the lzy ImagePicker library (com.lzy.imagepicker, not served by Maven Central): how the picker
// screens load an image into a view.
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {

    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);
}
