/*
 * Displays CustomEvent entries as icons and highlights the one whose adapter position equals
 * selectedIndex. Each holder binds its icon in bind(). A click that does not come within 400 ms of
 * the previous one passes the row's position and the event's name to iconCallback. Clicking never
 * changes selectedIndex; a caller must call setSelectedIndex, which redraws every row.
 */
package app.adapter;

import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import binding.ItemCustomEventIconBinding;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * This class correspond to the icon selection function.
 */
public final class IconChoiceAdapter extends RecyclerView.Adapter<IconChoiceAdapter.IconViewHolder> {
    /**
     * The adapter owns this list. setItems copies into it, and getItems returns the same instance,
     * so edits made through getItems trigger no notify call.
     */
    private ArrayList<CustomEvent> items = new ArrayList<>();
    private Function2<? super Integer, ? super String, Unit> iconCallback;
    /**
     * -1 matches no adapter position, so no icon is highlighted until setSelectedIndex is called.
     */
    private int selectedIndex = -1;


    public final class IconViewHolder extends RecyclerView.ViewHolder {
        private final ItemCustomEventIconBinding binding;

        public IconViewHolder(ItemCustomEventIconBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final void bind() {
            Object object;
            ItemCustomEventIconBinding itemBinding = binding;

            // The position is read here at bind time. The click listener reads it again when
            // clicked, so a row that has moved reports its current position.
            object = getItems().get(getBindingAdapterPosition());

            final CustomEvent customEvent = (CustomEvent) object;

            itemBinding.customEventImageView.setImageResource(customEvent.getIcon());
            boolean selected = getBindingAdapterPosition() == getSelectedIndex();
            itemBinding.customEventImageView.setSelected(selected);


            View view = itemBinding.getRoot();
            // Last click time per view id, used to ignore clicks closer than 400 ms
            final Map<Integer, Long> map = new LinkedHashMap<>();
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    long l = SystemClock.uptimeMillis();
                    Long last = map.get(view.getId());
                    // Example: a click at 10,000 ms followed by one at 10,300 ms gives a gap of
                    // 300, which is not above 400, so the second click is dropped. An id with no
                    // entry counts as time 0, so the first click passes.
                    if (l - (last != null ? last : 0L) > 400) {
                        Function2<Integer, String, Unit> iconCallback2;
                        iconCallback2 = getIconCallback();
                        if (iconCallback2 != null) {
                            iconCallback2.invoke(getBindingAdapterPosition(), customEvent.getName());
                        }
                    }
                    // The time is recorded even for dropped clicks, so taps that keep coming less
                    // than 400 ms apart keep being ignored. The map is created anew on each bind,
                    // so rebinding starts it empty.
                    map.put(view.getId(), l);
                }
            });
        }
    }

    public final ArrayList<CustomEvent> getItems() {
        return this.items;
    }

    @SuppressWarnings("unchecked")
    public final Function2<Integer, String, Unit> getIconCallback() {
        // The cast only narrows the stored wildcard types; the callback is always invoked with an
        // Integer and a String.
        return (Function2<Integer, String, Unit>) this.iconCallback;
    }

    public final int getSelectedIndex() {
        return this.selectedIndex;
    }

    @Override
    public void onBindViewHolder(IconChoiceAdapter.IconViewHolder holder, int position) {
        holder.bind();
    }

    @Override
    public IconChoiceAdapter.IconViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater;
        ItemCustomEventIconBinding binding2;
        layoutInflater = LayoutInflater.from(parent.getContext());
        binding2 = ItemCustomEventIconBinding.inflate(layoutInflater, parent, false);
        return new IconChoiceAdapter.IconViewHolder(binding2);

    }


    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Copies value into the owned list instead of keeping its reference. selectedIndex is left
     * unchanged.
     */
    public final void setItems(ArrayList<CustomEvent> value) {
        this.items.clear();
        this.items.addAll(value);
        this.notifyDataSetChanged();
    }


    public final void setIconCallback(Function2<? super Integer, ? super String, Unit> callback) {
        this.iconCallback = callback;
    }

    /**
     * Redraws every row so that both the previously highlighted icon and the new one update.
     */
    public final void setSelectedIndex(int index) {
        this.selectedIndex = index;
        this.notifyDataSetChanged();
    }

    public static final class CustomEvent {
        private final String name;
        private final int icon;

        public final int getIcon() {
            return this.icon;
        }

        public final String getName() {
            return this.name;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof CustomEvent)) {
                return false;
            }
            CustomEvent event = (CustomEvent) other;
            // Equality needs both name (compared null-aware) and icon to match. hashCode combines
            // them as the name's hash times 31 plus the icon.
            if (!Objects.equals(this.name, event.name)) {
                return false;
            }
            return this.icon == event.icon;
        }

        @Override
        public int hashCode() {
            return this.name.hashCode() * 31 + Integer.hashCode(this.icon);
        }

        public CustomEvent(String name, int icon) {
            this.name = name;
            this.icon = icon;
        }

        @Override
        public String toString() {
            return "CustomEvent(name=" + this.name + ", icon=" + this.icon + ")";
        }
    }


}
