/*
 * Base for click handlers that receive the ViewHolder itself instead of a position and item,
 * together with the clicked view and adapter. Both ViewProvider methods return null.
 */
package app.ui.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.adapter2.AdapterItem;
import app.adapter2.ItemAdapter;

public abstract class ViewHolderClickListener<Item extends AdapterItem> implements ViewProvider<Item> {

    public abstract void onClick(View v, RecyclerView.ViewHolder holder, ItemAdapter<Item> adapter);

    @Override
    public List<View> getDragViews(RecyclerView.ViewHolder viewHolder) {
        return null;
    }

    @Override
    public View getDragView(RecyclerView.ViewHolder viewHolder) {
        return null;
    }
}
