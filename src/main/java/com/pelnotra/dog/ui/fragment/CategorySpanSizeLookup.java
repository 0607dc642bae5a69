/*
 * Tells a two-column GridLayoutManager how many columns each item takes, so that with an odd item
 * count the last item spans both columns.
 */
package com.pelnotra.dog.ui.fragment;

import androidx.recyclerview.widget.GridLayoutManager;

import java.util.List;

import com.pelnotra.dog.ui.model.EventUi;

public final class CategorySpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final List<EventUi> events;

    CategorySpanSizeLookup(List<? extends EventUi> events) {
        this.events = (List<EventUi>) events;
    }

    // With an odd item count the last item spans both columns
    @Override
    public int getSpanSize(int inputPosition) {
        // The row count rounds the half up, and the position becomes a 1-based row number the same
        // way. For 5 items, rowCount is 3: position 4 gives row 3 and span 2, and position 3 gives
        // row 2 and span 1. For 4 items, position 3 reaches the last row but keeps span 1.
        int rowCount = this.events.size() / 2 + this.events.size() % 2;
        int test = inputPosition + 1;
        return test / 2 + test % 2 != rowCount ? 1 : (this.events.size() % 2 == 0 ? 1 : 2);
    }
}
