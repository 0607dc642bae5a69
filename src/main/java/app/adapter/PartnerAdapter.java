/*
 * Shows partner entries as rows with a title and a dot marker, and passes row taps to a callback
 * the caller supplies. The caller pushes data through setPartners, which copies it into the
 * adapter's own list and redraws every row. Each view holder then reads its item back from that
 * list by adapter position in bind. The click callback is read when a tap happens, not at bind
 * time, so it can be set or replaced after rows are shown.
 */
package app.adapter;

import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.dog.domain.model.partner.PartnerModel;
import com.pelnotra.dog.domain.model.partner.PartnerModelUi;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import binding.ItemSettingsPartnerBinding;

import app.ui.eventutil.ViewExtensionsKt;

public final class PartnerAdapter extends RecyclerView.Adapter<PartnerAdapter.PartnerViewHolder> {
    /**
     * Owned list that setPartners refills in place; getPartners hands out this same instance, so
     * edits made through it change what bind reads without telling the view.
     */
    private ArrayList<PartnerModelUi> partners = new ArrayList<>();
    private Function1<? super PartnerModel, Unit> onPartnerClick;

    public final ArrayList<PartnerModelUi> getPartners() {
        return this.partners;
    }

    /**
     * Clears and refills instead of swapping the reference, so getPartners keeps returning the
     * same list; a full notifyDataSetChanged follows because no item-level diff is computed.
     */
    public final void setPartners(ArrayList<PartnerModelUi> value) {
        this.partners.clear();
        this.partners.addAll(value);
        notifyDataSetChanged();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.partners.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(PartnerViewHolder holder, int position) {
        holder.bind();
    }

    public final Function1<PartnerModel, Unit> getOnPartnerClick() {
        return (Function1<PartnerModel, Unit>) this.onPartnerClick;
    }

    public final void setOnPartnerClick(Function1<? super PartnerModel, Unit> callback) {
        this.onPartnerClick = callback;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public PartnerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemSettingsPartnerBinding binding = ItemSettingsPartnerBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new PartnerViewHolder(binding);
    }

    public final class PartnerViewHolder extends RecyclerView.ViewHolder {
        private final ItemSettingsPartnerBinding binding;

        public PartnerViewHolder(ItemSettingsPartnerBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final void bind() {
            final ItemSettingsPartnerBinding partnerBinding = this.binding;
            // Finds the item by the holder's current adapter position, since bind is not given the
            // position passed to onBindViewHolder.
            final PartnerModelUi ui = PartnerAdapter.this.getPartners().get(getAdapterPosition());
            partnerBinding.textView.setText(ui.getPartner().getTitle());
            // ignores repeated clicks within the interval
            partnerBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                private final long interval = 400;
                private final Map<Integer, Long> lastClickedMap = new LinkedHashMap();

                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    Map<Integer, Long> map = this.lastClickedMap;
                    long currentTimeMillis = SystemClock.uptimeMillis();
                    Long l = map.get(Integer.valueOf(view.getId()));
                    // A first tap is compared against 0, so it passes. The stored time is updated
                    // even when a tap is dropped: taps at 10,000, 10,300 and 10,600 ms fire only
                    // the first, because each gap of 300 is not above 400.
                    if (currentTimeMillis - (l != null ? l.longValue() : 0L) > this.interval) {
                        Function1<PartnerModel, Unit> onPartnerClick = PartnerAdapter.this.getOnPartnerClick();
                        // With no callback set, taps do nothing; the partner passed is the one
                        // captured when the row was bound.
                        if (onPartnerClick != null) {
                            onPartnerClick.invoke(ui.getPartner());
                        }
                    }
                    this.lastClickedMap.put(Integer.valueOf(view.getId()), Long.valueOf(currentTimeMillis));
                }
            });
            // The dot is visible only for entries not yet marked opened.
            if (ui.getOpened()) {
                View partnerDot = partnerBinding.partnerDot;
                ViewExtensionsKt.hide(partnerDot);
            } else {
                View partnerDot2 = partnerBinding.partnerDot;
                ViewExtensionsKt.show(partnerDot2);
            }
        }
    }

}
