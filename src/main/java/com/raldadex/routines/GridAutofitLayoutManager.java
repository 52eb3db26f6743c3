/*
 * A GridLayoutManager whose span count is set once, on the first layout after construction, as the
 * available space divided by a fixed column width.
 */
package com.raldadex.routines;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
  * Grid layout manager that computes the span count from the available
  * space and the column width.
 **/
public class GridAutofitLayoutManager extends GridLayoutManager {
    private int columnWidth;
    private boolean needsSpanUpdate;

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The count is computed only once, so later size changes keep the first count. With the
        // no-argument constructor columnWidth stays 0, so the span count stays 1.
        if (needsSpanUpdate && columnWidth > 0) {
            final int totalSpace;
            if (getOrientation() == VERTICAL) {
                totalSpace = getWidth() - getPaddingRight() - getPaddingLeft();
            } else {
                totalSpace = getHeight() - getPaddingTop() - getPaddingBottom();
            }
            // Example: a 1080 px width with no padding and 300 px columns gives 3. A column wider
            // than the space still gives 1.
            final int spanCount = Math.max(1, totalSpace / columnWidth);
            setSpanCount(spanCount);
            needsSpanUpdate = false;
        }
        super.onLayoutChildren(recycler, state);
    }

    protected GridAutofitLayoutManager(){
        super(null, 1);
    }

    public GridAutofitLayoutManager(Context context, int columnWidth) {
        super(context, 1);
        this.columnWidth = columnWidth;
        needsSpanUpdate = true;
    }
}
