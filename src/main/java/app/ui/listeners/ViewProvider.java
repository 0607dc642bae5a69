package app.ui.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.adapter2.AdapterItem;

/**
 * Declares the single view and the list of views taken from a ViewHolder. ItemClickListener,
 * ItemLongClickListener, ItemTouchListener and ViewHolderClickListener return null for both.
 */
public interface ViewProvider<Item extends AdapterItem> {

    View getDragView(RecyclerView.ViewHolder viewHolder);

    List<? extends View> getDragViews(RecyclerView.ViewHolder viewHolder);

}
