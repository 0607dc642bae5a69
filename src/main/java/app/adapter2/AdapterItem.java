/*
 * Contract for one row of a RecyclerView adapter: it names its view type, creates and binds its
 * holder, follows the holder's recycle, attach and detach events, and reports selection, expansion
 * and enabled flags.
 */
package app.adapter2;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public interface AdapterItem<T, VH extends RecyclerView.ViewHolder> extends ItemBase<T> {
    public int getType();

    public VH createHolder(ViewGroup parent);

    public void bindHolder(VH holder, List<Object> payloads);

    public void unbindHolder(VH holder);

    public boolean onFailedToRecycle(VH holder);

    public void attachHolder(VH holder);

    public void detachHolder(VH holder);

    public boolean isSelectable();

    public boolean isExpandable();

    public boolean isEnabled();

    public T withSelection(boolean selected);
}
