package com.galsavio.teach.common;

import android.content.Context;
import android.widget.ImageView;

/**
 * ImageView for pointer images, kept at the size it is created with whatever layout params it is
 * added with.
 */
public class GifImageView extends ImageView {

    /**
     * Both sizes are 0 until createImageView is called, so each side measures AT_MOST the parent's
     * size.
     */
    public int width;
    public int height;

    public GifImageView(Context context) {
        super(context);
    }

    /**
     * Sizes of 0 or less (such as WRAP_CONTENT) leave that side unbounded, so it follows the image.
     */
    public void createImageView(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(exactOrAtMost(width, widthMeasureSpec), exactOrAtMost(height, heightMeasureSpec));
    }

    /**
     * A positive size forces exactly that size and ignores the parent. Otherwise the parent's size
     * becomes a cap. For example, size 0 with a 300 EXACTLY spec gives 300 AT_MOST.
     */
    private static int exactOrAtMost(int size, int measureSpec) {
        return size > 0 ? MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(measureSpec), MeasureSpec.AT_MOST);
    }
}
