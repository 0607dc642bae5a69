/*
 * Wires registered hooks onto RecyclerView view holders, so that clicks, long clicks and touches
 * on their views are reported with the item's current adapter position and item. addHook collects
 * hooks in order. attachHooks, called per holder, asks each hook for one view and a list of views
 * and binds each of them through attachHook.
 */
package ui.clicks;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.listeners.ItemClickListener;
import app.ui.listeners.ItemLongClickListener;
import app.ui.listeners.ItemTouchListener;
import app.ui.listeners.ViewHolderClickListener;
import app.ui.listeners.ViewProvider;

import java.util.LinkedList;
import java.util.List;

import app.adapter2.AdapterItem;
import app.adapter2.ItemAdapter;

public class EventHookDispatcher<Item extends AdapterItem> {
    /**
     * Registration order is attach order. For a view returned by two click hooks, the later hook's
     * listener replaces the earlier one, since a view keeps only one click listener.
     */
    private List<ViewProvider<Item>> hooks = new LinkedList<>();
    private ItemAdapter<Item> adapter;

    public EventHookDispatcher(ItemAdapter<Item> adapter) {
        this.adapter = adapter;
    }

    /**
     * Registers a hook that attachHooks wires onto each view holder.
     */
    public void addHook(ViewProvider<Item> hook) {
        hooks.add(hook);
    }

    public void attachHooks(RecyclerView.ViewHolder holder) {
        for (ViewProvider<Item> hook : hooks) {

            View view = hook.getView(holder);
            if (view != null) {
                attachHook(hook, holder, view);
            }

            List<? extends View> views = hook.getViews(holder);
            if (views != null) {
                for (View v : views) {
                    attachHook(hook, holder, v);
                }
            }


        }
    }

    public void attachHook(ViewProvider<Item> hook, RecyclerView.ViewHolder holder, View v) {
        // Kinds are tested in this order and only the first match is bound. A hook that is both an
        // ItemClickListener and an ItemLongClickListener therefore gets only the click listener.
        if (hook instanceof ItemClickListener) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position is looked up when the event fires, not at attach time, so a holder
                    // that moved since binding reports its new position. NO_POSITION is skipped.
                    int position = adapter.getHolderPosition(holder);
                    if (position != RecyclerView.NO_POSITION) {
                        ((ItemClickListener) hook).onClick(v, position, adapter, adapter.getItem(position));
                    }
                }
            });
        }
        else if (hook instanceof ItemLongClickListener) {
            v.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = adapter.getHolderPosition(holder);
                    if (position != RecyclerView.NO_POSITION) {
                        return ((ItemLongClickListener) hook).onLongClick(v, position, adapter, adapter.getItem(position));
                    }
                    // Returning false leaves the long click unconsumed when the holder has no
                    // position.
                    return false;
                }
            });
        }
        else if (hook instanceof ItemTouchListener) {
            v.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int position = adapter.getHolderPosition(holder);
                    if (position != RecyclerView.NO_POSITION) {
                        return ((ItemTouchListener) hook).onTouch(v, event, position, adapter, adapter.getItem(position));
                    }
                    return false;
                }
            });
        }
        else if (hook instanceof ViewHolderClickListener) {
            ((ViewHolderClickListener) hook).attachEvent(v, holder, adapter);
        }
    }
}
