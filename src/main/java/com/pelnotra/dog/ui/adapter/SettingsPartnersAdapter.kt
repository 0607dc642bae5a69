/*
 * Shows partners as tappable rows with a title and a dot marking partners not yet opened. Setting
 * `data` refreshes every row, and a tap hands the row's partner to `partnerClickedListener`.
 */
package com.pelnotra.dog.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelnotra.dog.R
import com.pelnotra.dog.domain.model.partner.PartnerModel
import com.pelnotra.dog.domain.model.partner.PartnerModelUi
import kotlinx.android.synthetic.main.item_settings_partner.view.*

class SettingsPartnersAdapter : RecyclerView.Adapter<SettingsPartnersAdapter.ViewHolder>() {
    var data = ArrayList<PartnerModelUi>()
        set(value) {
            // The setter keeps the same list object and replaces its contents, then refreshes all
            // rows.
            field.clear()
            field.addAll(value)
            notifyDataSetChanged()
        }
    var partnerClickedListener: ((partner: PartnerModel) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemLayout = LayoutInflater.from(parent.context).inflate(R.layout.item_settings_partner, parent, false)
        return ViewHolder(itemLayout)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind() {
            // Captured at bind time so the click passes this row's partner.
            val currentData = data[adapterPosition]
            itemView.textView.text = currentData.partner.title
            itemView.setOnClickListener {
                partnerClickedListener?.invoke(currentData.partner)
            }
            // Both branches set the visibility so a recycled row never keeps the previous
            // partner's dot.
            if(currentData.opened) itemView.partnerDot.visibility = View.GONE else itemView.partnerDot.visibility = View.VISIBLE
        }
    }
}
