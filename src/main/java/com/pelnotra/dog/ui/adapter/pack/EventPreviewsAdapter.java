/*
 * RecyclerView adapter that lists events, with each row showing an EventUi's title and icon. Taps
 * and long presses on a row go to an OnItemClickListener along with that row's EventUi. The list
 * is held by reference, so a caller that edits it calls refresh to redraw.
 */
package com.pelnotra.dog.ui.adapter.pack;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.dog.R;
import com.pelnotra.dog.ui.model.EventUi;

import java.util.List;

public class EventPreviewsAdapter extends RecyclerView.Adapter<EventPreviewsAdapter.CustomEventViewHolder> {

    private final List<EventUi> eventPreviews;
    private final OnItemClickListener onItemClickListener;

    public EventPreviewsAdapter(List<EventUi> eventPreviews, OnItemClickListener onItemClickListener) {
        this.eventPreviews = eventPreviews;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public CustomEventViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_custom_event, parent, false);
        return new CustomEventViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CustomEventViewHolder holder, int position) {

        EventUi eventPreview = eventPreviews.get(position);
        holder.nameTextView.setText(eventPreview.getTitle());
        holder.iconImageView.setImageDrawable(eventPreview.getIcon());
        // The event object is captured at bind time, and a plain tap always passes false for
        // addThisEvent.
        holder.itemView.setOnClickListener(view -> onItemClickListener.onEventClick(eventPreview, false));
        holder.itemView.setOnLongClickListener(view -> {
            onItemClickListener.onEventLongClick(eventPreview);
            // Returning false tells the framework that the long press was not consumed.
            return false;
        });
    }

    public void refresh() {
        // Rebinds every row, because the adapter cannot tell which entries changed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return eventPreviews.size();
    }

    public interface OnItemClickListener {
        void onEventClick(EventUi event, boolean addThisEvent);
        void onEventLongClick(EventUi event);
    }

    /**
     * Static holder that caches the name and icon views so that binds skip repeated lookups.
     */
    public static class CustomEventViewHolder extends RecyclerView.ViewHolder {
        public TextView nameTextView;
        public ImageView iconImageView;

        public CustomEventViewHolder(View itemView) {
            super(itemView);

            nameTextView = itemView.findViewById(R.id.name);
            iconImageView = itemView.findViewById(R.id.icon);
        }
    }
}
