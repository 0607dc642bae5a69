/*
 * RecyclerView adapter that shows each string of a list in one text row and hands the tapped
 * string to an OnItemClick callback.
 */
package com.pelnotra.dog.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.dog.R;

import java.util.List;

public class OneValueAdapter extends RecyclerView.Adapter<OneValueAdapter.ViewHolder> {


    private List<String> items;
    private OnItemClick onItemClick;

    /**
     * The list is kept by reference, so later changes to it show up only after the caller notifies
     * the adapter.
     */
    public OneValueAdapter(List<String> items, OnItemClick onItemClick) {
        this.items = items;
        this.onItemClick = onItemClick;
    }

    @Override
    public OneValueAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_one_value, parent, false);
        return new OneValueAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OneValueAdapter.ViewHolder holder, int position) {
        holder.txtValue.setText(items.get(position));
        // A new listener replaces the old one on every bind, so a recycled row reports the string
        // of the row it now shows.
        holder.txtValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick.onItemClick(items.get(position));
            }
        });

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtValue;

        ViewHolder(View itemView) {
            super(itemView);
            // Looks up the text view with id value inside the item_one_value layout.
            txtValue = itemView.findViewById(R.id.value);
        }
    }

    public interface OnItemClick{
        void onItemClick(String item);
    }

}
