package search;

import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.FeedAdapter;
import binding.ItemFeedHeaderBinding;

/**
 * Sticky date header over the feed: the header of the day that holds the top item is drawn pinned
 * at the top of the list, and the next day's header pushes it up as it arrives. Nothing is drawn
 * while the top item has no header above it (the overview).
 */
public class HeaderItemDecoration extends RecyclerView.ItemDecoration {

    private final FeedAdapter adapter;
    private ItemFeedHeaderBinding headerBinding;

    public HeaderItemDecoration(FeedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
        View topChild = parent.getChildAt(0);
        if (topChild == null) {
            return;
        }
        int topPosition = parent.getChildAdapterPosition(topChild);
        if (topPosition == RecyclerView.NO_POSITION) {
            return;
        }
        int headerPosition = adapter.getHeaderPositionForItem(topPosition);
        if (headerPosition == RecyclerView.NO_POSITION) {
            return;
        }
        View header = getHeader(parent, headerPosition);

        // The next header below the pinned one pushes it up once they touch
        int offset = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != topPosition && adapter.isHeader(position)
                    && child.getTop() > 0 && child.getTop() < header.getHeight()) {
                offset = child.getTop() - header.getHeight();
                break;
            }
        }

        canvas.save();
        canvas.translate(0, offset);
        header.draw(canvas);
        canvas.restore();
    }

    private View getHeader(RecyclerView parent, int headerPosition) {
        if (headerBinding == null) {
            headerBinding = ItemFeedHeaderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        }
        adapter.bindHeaderData(headerBinding, headerPosition);
        View header = headerBinding.getRoot();
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
        header.measure(widthSpec, heightSpec);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        return header;
    }
}
