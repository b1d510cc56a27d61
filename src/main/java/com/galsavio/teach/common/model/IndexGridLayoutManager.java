/*
 * Forwards span count, orientation and the reverse flag straight to GridLayoutManager and changes
 * nothing else.
 */
package com.galsavio.teach.common.model;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

public class IndexGridLayoutManager extends GridLayoutManager {

    public IndexGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
