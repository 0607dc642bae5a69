/*
 * Lists pets by name, with an edit icon on each row. Tapping the icon opens a name-edit dialog
 * filled in with that pet's name. If InputValidators accepts the entered name, the pet and the new
 * name go to the listener; otherwise a long toast is shown. The adapter owns its pet list, which
 * is filled through replacePets.
 */
package com.pelnotra.dog.ui.adapter.pack;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelnotra.dog.R;
import com.pelnotra.dog.domain.model.DataType;
import com.pelnotra.dog.domain.model.Pet;
import com.pelnotra.dog.ui.activity.pack.PackChangePetNameActivity;

import app.util.Dialogs;

import java.util.ArrayList;
import java.util.List;

import app.ui.eventutil.InputValidators;

public class ChangePetItemNameAdapter extends RecyclerView.Adapter<ChangePetItemNameAdapter.MyViewHolder> {

    private Context context;
    private List<Pet> pets = new ArrayList<>();
    private PackChangePetNameActivity.OnNameChangedListener listener;

    public ChangePetItemNameAdapter(Context context, PackChangePetNameActivity.OnNameChangedListener listener) {
        this.context = context;
        this.listener = listener;

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int pos) {
        holder.titleStr.setText(pets.get(pos).getName());

        // The pet is stored as the icon's tag and read back at click time, so the handler acts on
        // whichever pet this row was last bound to.
        holder.img.setTag(pets.get(pos));

        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialogs.showEditNameDialog(context, ((Pet) v.getTag()).getName(), context.getResources().getString(R.string.h_enter_pet_name), DataType.PET, name -> {
                    if (InputValidators.isValidDisplayName(name)) {
                        listener.onNameChanged(((Pet) v.getTag()), name);
                    } else {
                        Toast.makeText(context, context.getResources().getString(R.string.invalid_name), Toast.LENGTH_LONG).show();
                    }
                });

            }
        });


    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_change_name, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * Copies the given pets into the adapter's own list instead of keeping the caller's list. This
     * method does not trigger a redraw itself.
     */
    public void replacePets(List<Pet> pets) {
        this.pets.clear();
        this.pets.addAll(pets);
    }

    @Override
    public int getItemCount() {
        return pets.size();
    }

    /**
     * Uses each pet's creation date as its item id instead of its position.
     */
    @Override
    public long getItemId(int position) {
        return pets.get(position).getDateCreated();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.name_value)
        TextView titleStr;

        @Bind(R.id.edit)
        ImageView img;

        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


}
