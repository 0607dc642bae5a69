/*
 * Base for handlers of long clicks on ItemAdapter items. onLongClick receives the view, position,
 * adapter and bound item and returns a boolean. Both ViewProvider methods return null.
 */
package app.ui.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.adapter2.AdapterItem;
import app.adapter2.ItemAdapter;

public abstract class ItemLongClickListener<Item extends AdapterItem> implements ViewProvider<Item> {

    public abstract boolean onLongClick(View view, int position, ItemAdapter<Item> adapter, Item item);

    @Override
    public List<View> getDragViews(RecyclerView.ViewHolder viewHolder) {
        return null;
    }

    @Override
    public View getDragView(RecyclerView.ViewHolder viewHolder) {
        return null;
    }
}
