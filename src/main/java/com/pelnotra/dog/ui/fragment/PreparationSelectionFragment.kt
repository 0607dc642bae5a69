/*
 * Shows a titled, searchable list of Preparation items in a dialog. newInstance keeps the items
 * and callbacks in fields rather than in arguments. onViewCreated builds a PreparationAdapter over
 * them, connects the search box to the adapter's filter and toggles the no-results text. The
 * adapter reports taps through the PageListener methods, whose index is a position in the filtered
 * list.
 */
package com.pelnotra.dog.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.PageListener
import app.adapter.PreparationAdapter
import app.ui.eventutil.setVisible
import binding.PreparationSelectionBinding
import com.pelnotra.dog.domain.model.Preparation

/**
 * A searchable list of medicines or vaccines. A tap on a row reports that preparation and closes
 * the list; a tap on its heart reports it to onFavorite and redraws the row.
 */
class PreparationSelectionFragment : DialogFragment() {

    companion object {
        /**
         * onFavorite and showFavorites have defaults, so a caller that only picks needs to pass
         * just the title, items and onSelected.
         */
        fun newInstance(
            title: String,
            items: List<Preparation>,
            onSelected: (Preparation) -> Unit,
            onFavorite: ((Preparation) -> Unit)? = null,
            showFavorites: Boolean = false
        ): PreparationSelectionFragment {
            val fragment = PreparationSelectionFragment()
            fragment.title = title
            fragment.items = items
            fragment.onSelected = onSelected
            fragment.onFavorite = onFavorite
            fragment.showFavorites = showFavorites
            return fragment
        }
    }

    private var title: String = ""
    private var items: List<Preparation> = emptyList()
    /**
     * onCreate treats null here as the sign that newInstance did not set up this instance.
     */
    private var onSelected: ((Preparation) -> Unit)? = null
    private var onFavorite: ((Preparation) -> Unit)? = null
    private var showFavorites: Boolean = false
    private var binding: PreparationSelectionBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A list that the system recreates has lost its items and callbacks, so it closes.
        if (onSelected == null) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PreparationSelectionBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding!!
        b.titleTextView.text = title
        // lateinit lets the listener below refer to the adapter it is passed into. The listener
        // reads it only on taps, which come after the assignment.
        lateinit var adapter: PreparationAdapter
        adapter = PreparationAdapter(items, showFavorites, object : PageListener {
            override fun onPageSelected(index: Int) {
                // The index points into filteredItems, so after a search it picks from the rows on
                // screen, not from the full list.
                onSelected?.invoke(adapter.filteredItems[index])
                dismiss()
            }

            override fun onPageScrolled(index: Int) {
                onFavorite?.invoke(adapter.filteredItems[index])
                // onFavorite runs first, so refreshItem sees whatever that callback changed.
                adapter.refreshItem(index)
            }
        })
        b.medicineItemsRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        b.medicineItemsRecyclerView.adapter = adapter
        // Set once for the initial items. For example, an empty items list shows the no-results
        // text before any search.
        b.noResultsTextView.setVisible(adapter.filteredItems.isEmpty())
        b.searchEditText.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returns false so the SearchView keeps its default handling, since filtering already
            // happens on every change.
            override fun onQueryTextSubmit(query: String?): Boolean = false

            override fun onQueryTextChange(newText: String?): Boolean {
                // A null query is filtered as an empty string.
                adapter.filter(newText ?: "")
                b.noResultsTextView.setVisible(adapter.filteredItems.isEmpty())
                return true
            }
        })
        b.closeBtn.setOnClickListener { dismiss() }
    }
}
