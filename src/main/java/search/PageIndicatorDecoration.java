/*
 * getItemOffsets reserves a strip under every item, and onDrawOver paints the dots into that strip
 * after the children are drawn, so they sit on top of the list. The active dot is found again on
 * each frame from the layout manager, so it moves as the list scrolls. A layout manager other than
 * LinearLayoutManager leaves no dot active. One Paint is shared by all the dots.
 */
package search;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Page dots under a horizontal, page-snapping list: one dot per item, the first visible item's dot
 * filled with the active color, the others outlined with the inactive color. The list's items
 * get bottomPadding below them for the dots.
 */
public class PageIndicatorDecoration extends RecyclerView.ItemDecoration {

    private final int activeColor;
    private final int inactiveColor;
    private final int radius;
    private final int padding;
    private final int bottomPadding;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PageIndicatorDecoration(int activeColor, int inactiveColor, int radius, int padding, int bottomPadding) {
        this.activeColor = activeColor;
        this.inactiveColor = inactiveColor;
        this.radius = radius;
        this.padding = padding;
        this.bottomPadding = bottomPadding;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom offset is set, so items keep their full width.
        outRect.bottom = bottomPadding;
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (adapter == null) {
            return;
        }
        int count = adapter.getItemCount();
        int dotWidth = 2 * radius;
        // For example, 4 items with radius 8 and padding 12 give 4*16 + 3*12 = 100. The max keeps
        // an empty adapter at 0 rather than -padding.
        float totalWidth = count * dotWidth + Math.max(0, count - 1) * padding;
        // Adding radius moves from the row's left edge to the first dot's centre: on a 300-wide
        // list, (300-100)/2+8 = 108.
        float startX = (parent.getWidth() - totalWidth) / 2f + radius;
        // Centres the dots vertically within the bottomPadding strip.
        float y = parent.getHeight() - bottomPadding / 2f;

        int active = RecyclerView.NO_POSITION;
        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            // This is NO_POSITION when no item is visible, which then matches no index.
            active = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        }

        // The stroke width only affects the outlined dots, since FILL ignores it.
        paint.setStrokeWidth(radius / 2f);
        for (int i = 0; i < count; i++) {
            float x = startX + i * (dotWidth + padding);
            if (i == active) {
                paint.setColor(activeColor);
                paint.setStyle(Paint.Style.FILL);
            } else {
                paint.setColor(inactiveColor);
                paint.setStyle(Paint.Style.STROKE);
            }
            canvas.drawCircle(x, y, radius, paint);
        }
    }
}
