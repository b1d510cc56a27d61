/*
 * Clips a view to a rectangle with rounded corners of a fixed radius in pixels.
 */
package app.client.core.ui.helper;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Rounds a view's outline by the given radius in pixels.
 */
public class RoundOutlineProvider extends ViewOutlineProvider {

    public final int radius;

    public RoundOutlineProvider(int radius) {
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        // The outline uses the view's size at the moment it is asked for, so it follows resizes.
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
        // Turning clipping on makes the view's content, not just its shadow, follow the rounded
        // shape.
        view.setClipToOutline(true);
    }
}
