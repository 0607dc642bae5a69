/*
 * Backs a list of pets with a check box each and tracks which pets are selected. getView reuses a
 * row's holder through its tag and ticks the box when the pet is in selectedPets. Each click adds
 * or removes the pet, reports the whole selection to the SelectionListener and redraws. setPets
 * swaps in a new list and clears the selection.
 */
package com.pelnotra.dog.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelnotra.dog.R;
import com.pelnotra.dog.domain.model.Pet;

import java.util.ArrayList;
import java.util.List;

public class MigratePetsAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<Pet> pets = new ArrayList<>();
    /**
     * Membership is tested with contains and remove, so it follows Pet's equals; getSelectedPets
     * and the listener receive this same list, not a copy.
     */
    private List<Pet> selectedPets = new ArrayList<>();
    private SelectionListener selectionListener;

    public MigratePetsAdapter(Context context, List<Pet> pets, SelectionListener selectionListener) {
        this.pets = pets;
        inflater = LayoutInflater.from(context);
        // selectionListener must be non-null, because the click handler calls it without a check.
        this.selectionListener = selectionListener;
    }

    public List<Pet> getSelectedPets() {
        return selectedPets;
    }

    public void setPets(List<Pet> pets) {
        this.pets = pets;
        this.selectedPets = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return pets.size();
    }

    @Override
    public Object getItem(int i) {
        return pets.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated without a parent, so the layout root's own layout params are not applied.
            convertView = inflater.inflate(R.layout.item_pet_migration, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Pet pet = pets.get(i);
        viewHolder.tvPetName.setText(pet.getName());
        viewHolder.checkBox.setChecked(selectedPets.contains(pets.get(i)));

        viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time onClick runs the check box has already toggled, so isChecked gives
                // the new state.
                if (viewHolder.checkBox.isChecked()) {
                    selectedPets.add(pets.get(i));
                } else {
                    selectedPets.remove(pets.get(i));
                }
                selectionListener.onSelectionChanged(selectedPets);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    public interface SelectionListener {
        void onSelectionChanged(List<Pet> selectedPets);
    }

    class ViewHolder {
        @Bind(R.id.tvPetName)
        TextView tvPetName;
        @Bind(R.id.checkBox)
        CheckBox checkBox;

        public ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }
}
