/*
 * Shows a list of pack names, one row per entry, each with an edit icon. Tapping the icon opens a
 * name dialog prefilled with that row's name. The dialog reports the row position and the entered
 * name to the listener. The adapter never changes the list itself: the caller owns the list,
 * updates it and calls notifyDataSetChanged. The list is shared with the caller as the same
 * object, so getItemCount and binding always read the caller's current contents.
 */
package com.pelnotra.dog.ui.activity.pack;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelnotra.dog.R;
import com.pelnotra.dog.domain.model.DataType;

import app.util.Dialogs;

import java.util.List;

/**
 * Adapter class which shows pack names
 */

public class ChangePackItemNameAdapter extends RecyclerView.Adapter<ChangePackItemNameAdapter.MyViewHolder> {

    private Context context;
    /**
     * Same list object the caller passed in, so changes the caller makes show up after the caller
     * calls notifyDataSetChanged.
     */
    private List<String> names;
    private PackChangePackNameActivity.OnNameEditedListener listener;

    public ChangePackItemNameAdapter(Context context, List<String> petNames, PackChangePackNameActivity.OnNameEditedListener listener) {
        this.context = context;
        this.listener = listener;
        this.names = petNames;
    }

    /**
     * Holds one row's title text and edit icon. The generated ViewBinder fills them when
     * ButterKnife.bind runs in the constructor.
     */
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

    private void notifyNameEntered(View v, String name) {
        // The tag was set to the row position in onBindViewHolder. The cast expects an Integer
        // there.
        listener.onNameChanged((Integer) v.getTag(), name);
    }

    private void showEditDialog(View v) {
        // The dialog opens with the current name at the tagged position. Its callback forwards the
        // entered name together with that same view, so the listener gets the matching position.
        Dialogs.showEditNameDialog(context, names.get((Integer) v.getTag()), context.getResources().getString(R.string.h_enter_pack_name), DataType.PACK, name -> {
            notifyNameEntered(v, name);
        });
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        String petName = names.get(position);
        holder.titleStr.setText(petName);

        // The position is stored on the icon on every bind, so a recycled row's icon points at its
        // new position rather than the old one.
        holder.img.setTag(position);
        holder.img.setOnClickListener(this::showEditDialog);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_change_name, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return names.size();
    }


}
