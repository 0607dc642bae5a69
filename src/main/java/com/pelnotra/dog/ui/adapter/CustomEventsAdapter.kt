/*
 * Shows a list of custom event icons and highlights the one at selectedPosition. Setting
 * selectedPosition redraws the whole list, so both the old and the new highlight update. Taps only
 * report the position and name through onIconClicked, and the caller decides whether to set
 * selectedPosition.
 */
package com.pelnotra.dog.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelnotra.dog.R
import kotlinx.android.synthetic.main.item_custom_event_icon.view.*
import java.util.ArrayList

class CustomEventsAdapter : RecyclerView.Adapter<CustomEventsAdapter.ViewHolder>() {
    // region Interface
    var onIconClicked: ((Int, String) -> Unit)? = null
    // endregion

    // region Public properties
    var selectedPosition = -1
    set(value) {
        field = value
        notifyDataSetChanged()
    }

    val data = arrayListOf<CustomEvent>()
    // endregion

    // region Public API
    fun setData(value: ArrayList<CustomEvent>) {
        data.clear()
        data.addAll(value)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_custom_event_icon, parent, false))

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind()
    }
    // endregion

    // region Inner classes
    inner class ViewHolder(itemView: View)
        : RecyclerView.ViewHolder(itemView) {

        fun bind() = with(itemView) {
            val customEvent = data[adapterPosition]
            customEventImageView.setImageResource(customEvent.icon)
            customEventImageView.isSelected = adapterPosition == selectedPosition

            setOnClickListener {
                // adapterPosition is read when the click happens, so it gives the item's current
                // place in the list.
                onIconClicked?.invoke(adapterPosition, customEvent.name)
            }
        }
    }

    /**
     * icon is passed to setImageResource, so it must be a drawable resource id.
     */
    data class CustomEvent(val name: String, val icon: Int)
    // endregion
}
