/*
 * Backs a BaseAdapter list of pets in which each row has a name and a radio button used as a
 * toggle. The selection is kept as row positions and is flipped on each click. Each click reports
 * the clicked pet to the listener and redraws the list with notifyDataSetChanged.
 */
package com.pelnotra.dog.ui.adapter.pack;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelnotra.dog.R;
import com.pelnotra.dog.domain.model.Pet;

import java.util.ArrayList;
import java.util.List;

public class PackRemovePetAdapter extends BaseAdapter{

    public static final String TAG = PackRemoveMemberAdapter.class.getCanonicalName();

    private Context context;
    private List<Pet> pets;
    private LayoutInflater inflter;
    /**
     * Selected rows stored as positions into pets. The entries refer to rows, not to Pet objects.
     */
    private List<Integer> selectedPositions = new ArrayList<>();
    private PetSelectionListener listener;

    public PackRemovePetAdapter(Context context, List<Pet> pets, PetSelectionListener listener) {
        this.context = context;
        this.pets = pets;
        this.listener = listener;

        inflter = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return pets.size();
    }

    @Override
    public Object getItem(int position) {
        return pets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A new row is inflated and its holder is stored as the view's tag. A recycled row reuses
        // that holder.
        if (convertView == null) {

            convertView = inflter.inflate(R.layout.item_pack_remove_member, null); // inflate the layout
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.name.setText(pets.get(position).getName());
        holder.radioButton.setChecked(selectedPositions.contains(position));
        // The position is kept as the tag so the click handler can read which row was tapped.
        holder.radioButton.setTag(position);
        holder.radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(selectedPositions.contains((int) v.getTag())) {
                    // Casting to Integer calls List.remove(Object), which removes the stored
                    // value. An int argument would be taken as an index instead.
                    selectedPositions.remove((Integer) v.getTag());
                } else {
                    selectedPositions.add((int) v.getTag());
                }

                // The listener gets the pet both when it is selected and when it is deselected,
                // and is not told which of the two happened.
                listener.onPetSelectionChanged(pets.get((int) v.getTag()));
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    public interface PetSelectionListener
    {
        public void onPetSelectionChanged(Pet pet);
    }

    class ViewHolder {

        @Bind(R.id.nametext)
        TextView name;

        @Bind(R.id.radiobtn)
        RadioButton radioButton;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
