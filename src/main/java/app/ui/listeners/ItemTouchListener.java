/*
 * Base for handlers of touches on ItemAdapter items. onTouch receives the view, the MotionEvent,
 * the item's position, the adapter and the bound item, and returns a boolean. Both ViewProvider
 * methods return null.
 */
package app.ui.listeners;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.adapter2.AdapterItem;
import app.adapter2.ItemAdapter;

public abstract class ItemTouchListener<Item extends AdapterItem> implements ViewProvider<Item> {

    public abstract boolean onTouch(View view, MotionEvent motionEvent, int position, ItemAdapter<Item> adapter, Item item);

    @Override
    public List<View> getDragViews(RecyclerView.ViewHolder viewHolder) {
        return null;
    }

    @Override
    public View getDragView(RecyclerView.ViewHolder viewHolder) {
        return null;
    }
}
