package com.galsavio.teach.ad.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galsavio.teach.R;

import app.config.util.DeviceHelper;

/**
 * Floating task tip laid over an activity; it removes itself when its countdown ends.
 */
public class ToastTaskView extends TextView {

    public ToastTaskView(Context context) {
        super(context);
        // Converts 12 dip of padding to pixels, applied on every side.
        int padding = DeviceHelper.getInstance().dipToPixels(12);
        setPadding(padding, padding, padding, padding);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundResource(R.drawable.bg_toast_shape_default);
    }

    /**
     * Stays for the given seconds, then leaves its parent; 0 or less keeps it until removed.
     */
    public void startCountdown(int seconds) {
        if (seconds <= 0) {
            return;
        }
        // The long multiply keeps large counts from overflowing an int. For example, 3 seconds
        // gives 3000 ms.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // The view may already have been removed by then. Without a parent there is
                // nothing to do.
                if (getParent() != null) {
                    ((ViewGroup) getParent()).removeView(ToastTaskView.this);
                }
            }
        }, seconds * 1000L);
    }
}
