/*
 * Lists pets for multi-selection using a map from pet id to a selected flag. setPets resets the
 * map, and each row reads its flag when bound and flips it when clicked. With two or more pets, an
 * extra trailing row acts as a toggle: it sets every flag to true, or to false if all flags were
 * already true. Every selection change redraws all rows and runs selectionCallback, and
 * getSelectedPets turns the flags back into Pet objects in list order. Pet photos load through
 * Glide from cloud storage, keyed by a stored time so that a changed picture is fetched again.
 */
package app.adapter;

import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.data.firebase.FirebasePaths;
import app.dog.sync.AppPreferences;
import app.ui.eventutil.NamingUtil;

import binding.ItemCircleDogBinding;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import com.pelnotra.dog.R;
import com.pelnotra.dog.domain.model.Pet;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import com.bumptech.glide.signature.StringSignature;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.ranges.RangesKt;

import com.firebase.ui.storage.images.FirebaseImageLoader;

/**
 * Adapter of Pet objects with a selectable presentation.
 * Each row shows the name and photo of the pet and can be toggled.
 * With more than one pet, an extra last row selects or deselects all pets.
 */
public final class PetSelectionAdapter extends RecyclerView.Adapter<PetSelectionAdapter.PetViewHolder> {

    private ArrayList<Pet> pets = new ArrayList<>();
    /**
     * Keyed by pet id; an absent key counts as unselected. selectPet can add ids that belong to no
     * pet in pets.
     */
    private HashMap<String, Boolean> selectedItems = new HashMap<>();
    private Function0<Unit> selectionCallback;

    public final class PetViewHolder extends RecyclerView.ViewHolder {

        private final ItemCircleDogBinding binding;

        public PetViewHolder(ItemCircleDogBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Putting a new value for an existing key does not change the map's structure, so writing
         * during the entry iteration is allowed. No keys are added.
         */
        private void selectAll() {
            Map<String, Boolean> map = getSelectedItems();
            Iterator<Map.Entry<String, Boolean>> iterator = map.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Boolean> entry = iterator.next();
                getSelectedItems().put(entry.getKey(), true);
            }
            // Redraws every row, including the select-all row, whose highlight depends on all of
            // the flags.
            notifyDataSetChanged();
            if (getSelectionCallback() != null) getSelectionCallback().invoke();
        }

        /**
         * Mirrors selectAll by setting every flag to false, after which the select-all row shows
         * as not highlighted.
         */
        private void deselectAll() {
            Map<String, Boolean> map = getSelectedItems();
            Iterator<Map.Entry<String, Boolean>> iterator = map.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Boolean> entry = iterator.next();
                getSelectedItems().put(entry.getKey(), false);
            }
            notifyDataSetChanged();
            if (getSelectionCallback() != null) getSelectionCallback().invoke();
        }

        /**
         * Returns Unit for the select-all row and the Glide target for a pet row; onBindViewHolder
         * ignores the value.
         */
        public final Object bind() {
            final PetSelectionAdapter adapter = PetSelectionAdapter.this;
            // Last click time per view id, used to ignore clicks closer than 400 ms
            final Map<Integer, Long> map = new LinkedHashMap<>();


            // The row one past the last pet is the select-all row; with three pets it is position
            // 3. getItemCount adds this row only when there are two or more pets.
            if (getBindingAdapterPosition() == adapter.getPets().size()) {

                // Cancels any photo load left over from when this recycled holder showed a pet, so
                // that load cannot replace the placeholder.
                Glide.clear(binding.dogPhotoImageView);
                binding.dogPhotoImageView.setImageDrawable(ContextCompat.getDrawable(binding.getRoot().getContext(), R.drawable.ic_dog_placeholder));
                binding.dogTextView.setText(binding.getRoot().getContext().getString(R.string.label_select_all));

                Collection<Boolean> collection = adapter.getSelectedItems().values();
                // All pets are selected when no value is false
                Boolean firstUnselected = null;
                for (Boolean selected : collection) {
                    if (!selected) {
                        firstUnselected = selected;
                        break;
                    }
                }
                // This is also true for an empty map. Example: iterating flags {a:true, b:false}
                // stops at b, so isAllSelected is false and a click selects all.
                final boolean isAllSelected = firstUnselected == null;
                Collection<Boolean> collection2 = adapter.getSelectedItems().values();
                Boolean firstSelected = null;
                for (Boolean selected : collection2) {
                    if (selected) {
                        firstSelected = selected;
                        break;
                    }
                }
                boolean isNoneSelected = firstSelected == null;
                binding.dogPhotoLayout.setSelected(isAllSelected);
                View it = binding.dogLayout;

                it.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public final void onClick(View view) {
                                final long l = SystemClock.uptimeMillis();
                                Long last = map.get(view.getId());
                                if (l - (last != null ? last : 0L) > 400)
                                    if (isAllSelected) {
                                        onDeselectAllClick(PetViewHolder.this);
                                    } else {
                                        onSelectAllClick(PetViewHolder.this);
                                    }
                                // The time is stored even when the click is dropped, so repeated
                                // taps less than 400 ms apart keep being ignored.
                                map.put(view.getId(), l);
                            }
                        });
                return Unit.INSTANCE;
            }
            final Pet pet3 = adapter.getPets().get(this.getBindingAdapterPosition());
            Boolean isSelected = adapter.getSelectedItems().get(pet3.getId());
            // A pet whose id is missing from the map shows as unselected.
            if (isSelected == null) {
                isSelected = false;
            }
            final boolean isSelectedBoolean = isSelected;
            binding.dogTextView.setText(pet3.getName());
            binding.dogPhotoLayout.setSelected(isSelectedBoolean);

            View it = binding.dogLayout;

            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    long l = SystemClock.uptimeMillis();
                    Long last = map.get(view.getId());
                    if (l - (last != null ? last : 0L) > 400) {
                        Map<String, Boolean> selectedItems2 = adapter.getSelectedItems();

                        String id = pet3.getId();
                        Boolean isItemSelected = adapter.getSelectedItems().get(pet3.getId());

                        if (isItemSelected == null) {
                            isItemSelected = false;
                        }
                        // Toggles the flag, adding the id as true if it was absent. The callback
                        // runs before the redraw, but it already sees the new flag.
                        selectedItems2.put(id, !isItemSelected);
                        if (adapter.getSelectionCallback() != null)
                            adapter.getSelectionCallback().invoke();
                        adapter.notifyDataSetChanged();
                    }
                    map.put(view.getId(), l);
                }
            };
            it.setOnClickListener(onClickListener);

            // The signature changes whenever the stored picture-change time changes, so Glide
            // treats the image as new instead of reusing its cached copy. The placeholder shows
            // while the image loads.
            return Glide.with(binding.getRoot().getContext())
                    .using(new FirebaseImageLoader())
                    .load(FirebasePaths.storageRef("profile_images", NamingUtil.toImageFileName(pet3.getId())))
                    .signature(new StringSignature(String.valueOf(AppPreferences.instance.getChangePetPictureTime())))
                    .placeholder(R.drawable.ic_dog_placeholder)
                    .into(binding.dogPhotoImageView);
        }


    }

    /**
     * Static bridges that let the select-all row's click listener reach the holder's private
     * methods.
     */
    static void onSelectAllClick(final PetViewHolder holder) {
        holder.selectAll();
    }

    static void onDeselectAllClick(final PetViewHolder holder) {
        holder.deselectAll();
    }

    @Override
    public void onBindViewHolder(PetViewHolder holder, int position) {
        holder.bind();
    }

    @Override
    public PetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        ItemCircleDogBinding binding = ItemCircleDogBinding.inflate
                (layoutInflater, parent, false);
        return new PetViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        // One pet gives 1 row, three pets give 4 rows, and zero pets give none.
        return pets.size() > 1 ? pets.size() + 1
                : pets.size();
    }

    public final ArrayList<Pet> getPets() {
        return this.pets;
    }

    /**
     * Replaces the pet list and resets every flag to false. This drops earlier selections,
     * including ids added by selectPet; pets with duplicate ids share one entry.
     */
    public final void setPets(ArrayList<Pet> value) {
        this.pets.clear();
        this.pets.addAll(value);
        this.selectedItems.clear();
        Map<String, Boolean> selectedItems2 = this.selectedItems;
        // Sizes the temporary map from the number of pets, never below 16 slots.
        final int capacity = RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(value, 10)), 16);
        final LinkedHashMap<String, Boolean> linkedHashMap = new LinkedHashMap<>(capacity);
        for (Pet pet : value) {
            linkedHashMap.put(pet.getId(), false);
        }

        selectedItems2.putAll(linkedHashMap);
        notifyDataSetChanged();
    }

    public final HashMap<String, Boolean> getSelectedItems() {
        return this.selectedItems;
    }

    /**
     * Follows the order of pets; ids flagged true that match no pet are not returned.
     */
    public final List<Pet> getSelectedPets() {
        ArrayList<Pet> list = new ArrayList<>();
        for (Pet pet : pets) {
            if (Boolean.TRUE.equals(selectedItems.get(pet.getId()))) {
                list.add(pet);
            }
        }
        return list;
    }

    /**
     * Marks the id as selected without checking that it belongs to a pet, then redraws and runs
     * the callback as a click does.
     */
    public final void selectPet(String petId) {
        this.selectedItems.put(petId, true);
        this.notifyDataSetChanged();
        if (selectionCallback != null)
            this.selectionCallback.invoke();
    }

    public final Function0<Unit> getSelectionCallback() {
        return this.selectionCallback;
    }

    public final void setSelectionCallback(Function0<Unit> callback) {
        this.selectionCallback = callback;
    }

}
