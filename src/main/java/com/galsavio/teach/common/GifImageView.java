package com.galsavio.teach.common;

import android.content.Context;
import android.widget.ImageView;

/**
 * ImageView for pointer images, kept within the size it is created with.
 */
public class GifImageView extends ImageView {

    public GifImageView(Context context) {
        super(context);
    }

    /**
     * Sizes of 0 or less (such as WRAP_CONTENT) leave that side unbounded.
     */
    public void createImageView(int width, int height) {
        if (width > 0) {
            setMaxWidth(width);
        }
        if (height > 0) {
            setMaxHeight(height);
        }
    }
}
