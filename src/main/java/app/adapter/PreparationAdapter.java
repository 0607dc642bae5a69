/*
 * Lists preparation entries with a name and an optional heart icon, narrows them by a text query
 * and keeps favourites and the "Not Set" entry at the top. The full list given to the constructor
 * stays as it is; filter rebuilds filteredItems from it, and sortFavoritesFirst reorders that copy
 * and redraws every row. Row taps go to the PageListener as onPageSelected and heart taps as
 * onPageScrolled, each with the row's index in filteredItems. The caller must therefore look the
 * item up through getFilteredItems, not the original list.
 */
package app.adapter;

import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import binding.MedicineTypeBinding;

import com.pelnotra.dog.R;
import com.pelnotra.dog.domain.model.Preparation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.ui.eventutil.ViewExtensionsKt;

public final class PreparationAdapter extends RecyclerView.Adapter<PreparationAdapter.PreparationViewHolder> {

    /**
     * Source for every filter pass; it is never reordered or changed here, so clearing the query
     * restores all entries.
     */
    private final List<Preparation> allItems;
    /**
     * Mutable copy that is sorted and bound; every index reported to the listener points into this
     * list.
     */
    private List<Preparation> filteredItems;
    private final boolean showFavorites;
    private final PageListener listener;

    public PreparationAdapter(List<Preparation> allItems, boolean showFavorites, PageListener listener) {
        this.allItems = allItems;
        this.showFavorites = showFavorites;
        this.listener = listener;
        // Works on a copy so that sorting at construction leaves the caller's list in its order.
        this.filteredItems = CollectionsKt.toMutableList(allItems);
        sortFavoritesFirst();
    }

    private final void sortFavoritesFirst() {
        List<Preparation> items = filteredItems;
        // Sorting is skipped for zero or one item, but the redraw below still runs.
        if (items.size() > 1) {
            // "Not Set" and favourite entries go first
            CollectionsKt.sortWith(items, new Comparator() {
                @Override
                public final int compare(Object obj, Object obj2) {
                    // The arguments are swapped so entries whose flag is true come before those
                    // whose flag is false: with A plain and B favourite, compareValues(true,
                    // false) is positive, so B is placed ahead of A.
                    return ComparisonsKt.compareValues(Boolean.valueOf(Intrinsics.areEqual(((Preparation) obj2).getValue(), "Not Set") || ((Preparation) obj2).isFavorite()), Boolean.valueOf(Intrinsics.areEqual(((Preparation) obj).getValue(), "Not Set") || ((Preparation) obj).isFavorite()));
                }
            });
        }
        notifyDataSetChanged();
    }

    public final void filter(String query) {
        List<Preparation> filtered;
        // An empty query brings back every entry; otherwise an entry matches by a case-insensitive
        // substring test on its value.
        if (query.length() == 0) {
            filtered = CollectionsKt.toMutableList(allItems);
        } else {
            Iterable source = allItems;
            Collection matches = new ArrayList();
            for (Object element : source) {
                Preparation item = (Preparation) element;
                if (StringsKt.contains(item.getValue(), query, true)) {
                    matches.add(element);
                }
            }
            filtered = CollectionsKt.toMutableList(matches);
        }
        filteredItems = filtered;
        // Sorting again after each filter keeps favourites at the top of the narrowed list too.
        sortFavoritesFirst();
    }

    public final List<Preparation> getFilteredItems() {
        return filteredItems;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return filteredItems.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(PreparationViewHolder preparationViewHolder, final int i) {
        Preparation preparation = filteredItems.get(i);
        preparationViewHolder.getBinding().medicineName.setText(preparation.getValue());
        // The heart is shown only when favourites are enabled for this adapter and the entry is
        // not "Not Set".
        if (!Intrinsics.areEqual(preparation.getValue(), "Not Set") && showFavorites) {
            preparationViewHolder.getBinding().favoriteImageView.setImageResource(preparation.isFavorite() ? R.drawable.heartfill : R.drawable.heart);
            ImageView imageView = preparationViewHolder.getBinding().favoriteImageView;
            ViewExtensionsKt.show(imageView);
        } else {
            ImageView imageView2 = preparationViewHolder.getBinding().favoriteImageView;
            ViewExtensionsKt.hide(imageView2);
        }
        // New listeners are attached on every bind, each with an empty click history, so
        // throttling only covers taps between two binds; the captured i is the position at the
        // time of that bind.
        View view = preparationViewHolder.itemView;
        // ignores repeated clicks within the interval
        view.setOnClickListener(new View.OnClickListener() {
            private final long interval = 400;
            private final Map<Integer, Long> lastClickedMap = new LinkedHashMap();

            @Override // android.view.View.OnClickListener
            public final void onClick(View view2) {
                Map<Integer, Long> map = this.lastClickedMap;
                long currentTimeMillis = SystemClock.uptimeMillis();
                Long l = map.get(Integer.valueOf(view2.getId()));
                if (currentTimeMillis - (l != null ? l.longValue() : 0L) > this.interval) {
                    // A row tap reports the index through onPageSelected.
                    PreparationAdapter.this.listener.onPageSelected(i);
                }
                this.lastClickedMap.put(Integer.valueOf(view2.getId()), Long.valueOf(currentTimeMillis));
            }
        });
        ImageView imageView3 = preparationViewHolder.getBinding().favoriteImageView;
        imageView3.setOnClickListener(new View.OnClickListener() {
            private final long interval = 400;
            private final Map<Integer, Long> lastClickedMap = new LinkedHashMap();

            @Override // android.view.View.OnClickListener
            public final void onClick(View view2) {
                Map<Integer, Long> map = this.lastClickedMap;
                long currentTimeMillis = SystemClock.uptimeMillis();
                Long l = map.get(Integer.valueOf(view2.getId()));
                if (currentTimeMillis - (l != null ? l.longValue() : 0L) > this.interval) {
                    // A heart tap reports the same index through onPageScrolled; the adapter does
                    // not change the favourite flag itself.
                    PreparationAdapter.this.listener.onPageScrolled(i);
                }
                this.lastClickedMap.put(Integer.valueOf(view2.getId()), Long.valueOf(currentTimeMillis));
            }
        });
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public PreparationViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        MedicineTypeBinding binding = MedicineTypeBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new PreparationViewHolder(binding);
    }

    /**
     * Redraws a single row, for example after the caller changes a favourite; it does not sort
     * again, so the row keeps its place until the next filter.
     */
    public final void refreshItem(int position) {
        notifyItemChanged(position);
    }

    public static final class PreparationViewHolder extends RecyclerView.ViewHolder {
        private final MedicineTypeBinding binding;

        public PreparationViewHolder(MedicineTypeBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final MedicineTypeBinding getBinding() {
            return this.binding;
        }
    }

}
