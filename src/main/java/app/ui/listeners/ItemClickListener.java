/*
 * Base for handlers of clicks on ItemAdapter items. A subclass receives the clicked view, the
 * item's position, the adapter and the bound item. Both ViewProvider methods return null.
 */
package app.ui.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.adapter2.AdapterItem;
import app.adapter2.ItemAdapter;

public abstract class ItemClickListener<Item extends AdapterItem> implements ViewProvider<Item> {

    public abstract void onClick(View view, int position, ItemAdapter<Item> adapter, Item item);

    @Override
    public List<View> getDragViews(RecyclerView.ViewHolder viewHolder) {
        return null;
    }

    @Override
    public View getDragView(RecyclerView.ViewHolder viewHolder) {
        return null;
    }
}
