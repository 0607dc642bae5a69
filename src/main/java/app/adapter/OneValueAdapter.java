/*
 * Shows each string in values as a text row and reports the tapped string to the listener given at
 * construction.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.dog.R;

import java.util.List;

public class OneValueAdapter extends RecyclerView.Adapter<OneValueAdapter.ValueViewHolder> {
    /**
     * Kept by reference; the adapter makes no copy and has no method that notifies about later
     * changes.
     */
    private List<String> values;
    private OnValueClickListener listener;


    class ValueViewHolder extends RecyclerView.ViewHolder {
        TextView valueText;

        ValueViewHolder(View view) {
            super(view);
            // The item_one_value layout must contain a view with id value; otherwise valueText is
            // null and setText fails when the row is bound.
            valueText = view.findViewById(R.id.value);
        }
    }

    public interface OnValueClickListener {
        void onValueClick(String value);
    }

    public OneValueAdapter(List<String> values, OnValueClickListener listener) {
        this.values = values;
        this.listener = listener;
    }


    @Override
    public void onBindViewHolder(ValueViewHolder holder, int position) {
        holder.valueText.setText(values.get(position));
        holder.valueText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the string at the position captured when this row was bound.
                listener.onValueClick(values.get(position));
            }
        });
    }


    @Override
    public ValueViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_one_value, parent, false);
        return new ValueViewHolder(itemView);
    }


    @Override
    public int getItemCount() {
        return values.size();
    }
}
