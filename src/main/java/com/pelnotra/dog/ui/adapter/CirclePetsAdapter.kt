/*
 * Shows a row of pets that can each be selected, plus an extra trailing "select all" item when
 * there are at least two pets. Selection lives in selectedItems, keyed by pet id, and setData
 * resets every entry to false. Taps on a pet, taps on the select-all item and
 * setPetSelectedByDefault change that map, then redraw the list and fire onSelectedPetsChanged.
 * getSelectedPets reads the same map against data. Pet photos load through Glide from Firebase
 * storage, with a signature built from the last picture change time so that a changed picture
 * replaces the cached one.
 */
package com.pelnotra.dog.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.StringSignature
import com.firebase.ui.storage.images.FirebaseImageLoader
import com.pelnotra.dog.R
import com.pelnotra.dog.domain.manager.SharedPreferencesManager
import com.pelnotra.dog.domain.model.Pet
import com.pelnotra.dog.domain.repository.impl.FirebaseHelper
import com.pelnotra.dog.utils.NamingUtils
import kotlinx.android.synthetic.main.item_circle_dog.view.*
import java.util.ArrayList

class CirclePetsAdapter : RecyclerView.Adapter<CirclePetsAdapter.ViewHolder>() {

    // region Public properties
    /**
     * @property data contains all the data without counting the mock item used
     * to  represent the "select all" functionality
     */
    val data = arrayListOf<Pet>()
    /**
     * Maps a pet id to whether that pet is selected; an id missing from the map reads as
     * unselected.
     */
    var selectedItems = hashMapOf<String, Boolean>()
    // endregion

    // region Interface
    var onSelectedPetsChanged: (() -> Unit)? = null
    // endregion

    // region Public API
    fun setData(value: ArrayList<Pet>) {
        data.clear()
        data.addAll(value)
        // Selection is reset together with the data, so ids from a previous list can't linger and
        // affect the select-all checks.
        selectedItems.clear()
        selectedItems.putAll(value.map {
            it.id to false
        })
        // Do not select others pets by default
        notifyDataSetChanged()
    }

    /**
     * Keeps the order of data; a pet whose id has no entry, or has false, is left out.
     */
    fun getSelectedPets() = data.filter { selectedItems[it.id] == true }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_circle_dog, parent, false))

    /**
     * Adds one slot for the select-all item only when there are two or more pets: 3 pets give 4
     * items, 1 pet gives 1 item, 0 pets give 0 items.
     */
    override fun getItemCount() = if (data.size > 1) data.size + 1 else data.size

    override fun onBindViewHolder(holder: CirclePetsAdapter.ViewHolder, position: Int) {
        holder.bind()
    }
    // endregion

    // region Inner classes
    inner class ViewHolder(itemView: View)
        : RecyclerView.ViewHolder(itemView) {

        fun bind() = with(itemView) {
            /**
             * This is a gimmick used to add the item that simulates the "select all" functionality
             * for the pets
             */
            if (adapterPosition == data.size) {
                // A recycled view may still have a pet image load pending, and clearing it stops
                // that load from overwriting the placeholder.
                Glide.clear(dogPhotoImageView)
                dogPhotoImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_dog_placeholder))
                dogTextView.text = context.getString(R.string.label_select_all)
                // Example: with {a: true, b: false} both flags are false, so a click falls to the
                // else branch and selects all.
                val areAllUnSelected = selectedItems.values.find { it } == null
                val areAllSelected = selectedItems.values.find { !it } == null
                dogPhotoLayout.isSelected = areAllSelected
                dogRootLayout.setOnClickListener {
                    // A click when everything is selected clears all; any other state, mixed or
                    // empty, selects all.
                    when {
                        areAllSelected -> unselectAll()
                        areAllUnSelected -> selectAll()
                        else -> selectAll()
                    }
                }
            } else {
                val pet = data[adapterPosition]
                val isSelected = (selectedItems[pet.id] ?: false)
                dogTextView.text = pet.name
                dogPhotoLayout.isSelected = isSelected
                dogRootLayout.setOnClickListener {
                    // A whole-list redraw follows because the select-all item's highlight depends
                    // on the state of every pet.
                    selectedItems[pet.id] = !(selectedItems[pet.id] ?: false)
                    onSelectedPetsChanged?.invoke()
                    notifyDataSetChanged()
                }
                Glide.with(context)
                        .using(FirebaseImageLoader())
                        .load(FirebaseHelper.composeStorageReference("profile_images", NamingUtils.getImageName(pet.id)))
                        .signature(StringSignature(SharedPreferencesManager.lastChangePetPictureTime.toString()))
                        .error(R.drawable.ic_dog_placeholder)
                        .into(dogPhotoImageView)
            }
        }

        private fun unselectAll() {
            // Only existing keys are overwritten while iterating, which leaves the HashMap's
            // structure unchanged and so doesn't throw ConcurrentModificationException.
            selectedItems.forEach { (key, _) ->
                selectedItems[key] = false
            }
            notifyDataSetChanged()
            onSelectedPetsChanged?.invoke()
        }

        private fun selectAll() {
            selectedItems.forEach { (key, _) ->
                selectedItems[key] = true
            }
            notifyDataSetChanged()
            onSelectedPetsChanged?.invoke()
        }
    }

    /**
     * The id may be absent from data; such an entry still counts in the select-all checks but
     * never shows up in getSelectedPets, and the next setData removes it.
     */
    fun setPetSelectedByDefault(petId: String) {
        selectedItems[petId] = true
        notifyDataSetChanged()
        onSelectedPetsChanged?.invoke()
    }
    // endregion
}
