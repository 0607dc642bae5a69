/*
 * Lists users for picking by search while keeping already-checked users on screen. Whoever sets
 * `originalData` and calls `getFilter().filter(text)` starts the flow: `ItemFilter` matches the
 * text against name or email and `publishResults` stores the matches in `filteredData`.
 * `updateData` then merges `selectedData` and `filteredData` into `combinedData`, which is the
 * only list rows read. Ticking a checkbox changes `selectedData`, sends a copy to `listener` and
 * rebuilds the rows.
 */
package com.pelnotra.dog.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.firebase.ui.storage.images.FirebaseImageLoader
import com.pelnotra.dog.R
import com.pelnotra.dog.domain.model.UserData
import com.pelnotra.dog.domain.repository.impl.FirebaseHelper
import com.pelnotra.dog.ui.fragment.SearchUsersFragment
import com.pelnotra.dog.ui.helper.StringHelper
import com.pelnotra.dog.ui.helper.UserHelper
import com.pelnotra.dog.utils.NamingUtils
import kotlinx.android.synthetic.main.item_search_users.view.*
import java.util.Locale

class SearchUserAdapter : RecyclerView.Adapter<SearchUserAdapter.ViewHolder>(), Filterable {
    private val itemFilter = ItemFilter()
    var listener: SearchUsersFragment.SearchResultsListener? = null
    /**
     * Marked volatile because `performFiltering` reads it on the filter's worker thread while the
     * setter may run on another thread.
     */
    @Volatile
    var originalData = ArrayList<UserData>()
        set(value) {
            // Copies the contents into a new list and does not refresh the rows. New data
            // appears only after the filter runs again.
            field = ArrayList(value)
        }
    /**
     * Matches from the last filter run, replaced on each `publishResults`.
     */
    private val filteredData = ArrayList<UserData>()
    /**
     * Checked users, kept across searches until unchecked.
     */
    private val selectedData = ArrayList<UserData>()
    /**
     * What the rows show: checked users absent from the current matches come first, then the
     * matches.
     */
    private val combinedData = ArrayList<UserData>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemLayout = LayoutInflater.from(parent.context).inflate(R.layout.item_search_users, parent, false)
        return ViewHolder(itemLayout)
    }

    override fun getItemCount(): Int {
        return combinedData.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind()
    }


    override fun getFilter(): Filter {
        return itemFilter
    }

    /**
     * Example: selected [A, B] and filtered [B, C] leave [A] after `removeAll`, so rows become [A,
     * B, C] and B is not shown twice. Matching uses `UserData` equality.
     */
    private fun updateData() {
        val data = ArrayList(selectedData)
        data.removeAll(filteredData)
        combinedData.clear()
        combinedData.addAll(data)
        combinedData.addAll(filteredData)
        notifyDataSetChanged()
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bind() {
            // Captured once so the click listener below toggles this row's user.
            val currentData = combinedData[adapterPosition]
            itemView.eventUserName.text = StringHelper.getCapitalizedString(currentData.name)
            itemView.userEmail.text = currentData.email
            // Group name and image are reset first because recycled views keep the previous row's
            // values.
            itemView.tvPetName.visibility = View.GONE
            itemView.ivUsersPackImage.setImageResource(R.drawable.dog_outline)
            UserHelper.getUsersGroupId(currentData)?.also {
                itemView.tvPetName.visibility = View.VISIBLE
                itemView.tvPetName.text = NamingUtils.getGroupName(it)

                val ref = FirebaseHelper.composeStorageReference(
                    "profile_images", NamingUtils.getImageName(it)
                )
                try {
                    Glide.with(itemView.context)
                        .using(FirebaseImageLoader())
                        .load(ref)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .placeholder(R.drawable.dog_outline)
                        .into(itemView.ivUsersPackImage)
                } catch (ex: Exception) {
                    // the placeholder image stays if loading fails
                }
            }
            // Restored from `selectedData` because a recycled checkbox keeps its old state.
            itemView.checkBox.isChecked = selectedData.contains(currentData)
            itemView.checkBox.setOnClickListener {
                if(itemView.checkBox.isChecked) selectedData.add(currentData) else selectedData.remove(currentData)
                listener?.onSearchResultsReady(ArrayList(selectedData))
                // Rows are rebuilt, so an unchecked user who is not among the current matches
                // drops out of the list.
                updateData()
            }
        }
    }

    private inner class ItemFilter : Filter() {
        override fun performFiltering(constraint: CharSequence): FilterResults {
            val results = FilterResults()
            val filterString = constraint.toString().lowercase(Locale.getDefault())
            val data = ArrayList<UserData>()
            // Fewer than three characters yields no matches, so only checked users remain listed.
            if(filterString.length >= 3) {
                // Read once into a local, so a setter call during the loop swaps in a new list
                // without changing this one.
                val source = originalData
                source.forEach {
                    if(it.name.lowercase(Locale.getDefault()).contains(filterString) ||
                        it.email.lowercase(Locale.getDefault()).contains(filterString)) {
                            data.add(it)
                    }
                }
            }

            results.values = data
            results.count = data.size
            return results
        }

        override fun publishResults(constraint: CharSequence, results: FilterResults) {
            filteredData.clear()
            // The values are always the `ArrayList` built in `performFiltering`.
            filteredData.addAll(results.values as List<UserData>)
            updateData()
        }
    }
}
