/*
 * Lets the user build a reusable custom action by picking a category from a spinner and an icon
 * from a three-column grid, with both choices kept in a ReusableActionModel. Each choice calls
 * updateSaveState, which enables the toolbar save button only when the model reports itself valid.
 * Saving writes the action through DatabaseRepository under the current group id and the title
 * given to newInstance, then logs it. When the host is PackCustomActionsActivity, that activity is
 * then finished with the chosen category.
 */
package com.pelnotra.dog.ui.fragment.actions

import app.adapter.IconChoiceAdapter
import app.ui.eventutil.AnalyticsLogger
import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import binding.ReusableEventBinding
import com.pelnotra.dog.R
import com.pelnotra.dog.core.DogLogApplication
import com.pelnotra.dog.domain.model.event.ActionCategoryType
import com.pelnotra.dog.domain.model.event.ReusableCustomActionIconType
import com.pelnotra.dog.ui.activity.pack.PackCustomActionsActivity
import com.pelnotra.dog.ui.fragment.BaseToolbarFragment
import actions.CustomActionListener
import customaction.ReusableActionModel
import app.dog.sync.DatabaseRepository

class ReusableActionFragment : BaseToolbarFragment() {

    companion object {
        /**
         * Stores the title under the same key that titleArg reads back; a fragment created without
         * this factory has a null title, so saveAction writes nothing.
         */
        fun newInstance(title: String): ReusableActionFragment {
            return ReusableActionFragment().apply {
                val bundle = Bundle()
                bundle.putString("ARG_TITLE", title)
                arguments = bundle
            }
        }
    }

    /**
     * Non-null only between onCreateView and onDestroyView; the setup methods use !! and so must
     * run inside that window, as onViewCreated ensures.
     */
    private var binding: ReusableEventBinding? = null
    private var callback: CustomActionListener? = null
    /**
     * Shared state filled by the spinner and icon callbacks and read by updateSaveState and
     * saveAction; it lives as long as the fragment, not just the view.
     */
    private val actionModel: ReusableActionModel = ReusableActionModel()
    private val iconAdapter: IconChoiceAdapter = IconChoiceAdapter()

    private val titleArg: String?
        get() = arguments?.getString("ARG_TITLE")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ReusableEventBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding lets the old view hierarchy be released while the fragment instance
        // itself may stay alive.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupCategorySpinner()
        setupIconGrid()
        setupToolbar()
        // Runs after the spinner and grid are built, so the save button reflects the model before
        // the user has chosen anything.
        updateSaveState()
        AnalyticsLogger.INSTANCE.logSimpleEvent("Create_Custom_Action")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host becomes the listener only if it implements CustomActionListener; otherwise
        // callback stays null.
        if (activity is CustomActionListener) {
            callback = activity as CustomActionListener
        }
    }

    private fun setupCategorySpinner() {
        // Position 0 holds a hint row, so spinner position p maps to ActionCategoryType.values()[p
        // - 1]; for example, position 2 selects the second enum constant.
        val categories = ArrayList<String>()
        categories.add(getString(R.string.pack_custom_events_reusable_select_category_hint))
        for (cat in ActionCategoryType.values()) {
            categories.add(cat.toReadableString())
        }

        val adapter = CategorySpinnerAdapter(categories, requireActivity())
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding!!.categorySpinner.adapter = adapter
        binding!!.categorySpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                // Selecting the hint row leaves the model's category unchanged.
                if (position > 0) {
                    setCategory(ActionCategoryType.values()[position - 1])
                }
            }
            override fun onNothingSelected(parent: AdapterView<*>) {}
        }
    }

    private class CategorySpinnerAdapter(objects: MutableList<String>, context: FragmentActivity) :
        ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, objects) {

        /**
         * Makes the hint row unselectable in the drop-down, while getDropDownView below greys it
         * out to match.
         */
        override fun isEnabled(position: Int): Boolean {
            return position != 0
        }

        override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = super.getDropDownView(position, convertView, parent)
            val tv = view as TextView
            tv.setTextColor(if (position == 0) Color.GRAY else Color.BLACK)
            return view
        }
    }

    private fun setCategory(type: ActionCategoryType) {
        actionModel.category = type
        updateSaveState()
    }

    private fun setupIconGrid() {
        // Three icons per row, scrolling vertically.
        binding!!.customEventsRecyclerView.layoutManager = GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false)
        binding!!.customEventsRecyclerView.adapter = iconAdapter

        val events = ArrayList<IconChoiceAdapter.CustomEvent>()
        // Builds one grid entry per icon enum constant, in declaration order, using the constant's
        // name and drawable.
        for (iconType in ReusableCustomActionIconType.values()) {
            events.add(IconChoiceAdapter.CustomEvent(iconType.name, iconType.eventDrawableId))
        }
        iconAdapter.setItems(events)
        // On a tap, the adapter highlights the chosen cell and the reported name becomes the
        // action's name.
        iconAdapter.setIconCallback { position: Int, iconName: String ->
            iconAdapter.setSelectedIndex(position)
            actionModel.name = iconName
            updateSaveState()
        }
    }

    private fun setupToolbar() {
        toolbar?.toolbarTitle?.text = getString(R.string.pack_custom_events_toolbar_title)
        toolbar?.leftButton?.text = getString(R.string.action_back)
        toolbar?.rightButton?.text = getString(R.string.action_save)

        toolbar?.leftButton?.let { leftButton ->
            // Ignores repeated clicks on the same view within 400 ms
            val lastClickTimes = LinkedHashMap<Int, Long>()
            leftButton.setOnClickListener { v ->
                val now = SystemClock.uptimeMillis()
                // Each listener keeps its own map keyed by view id. The first click compares
                // against 0 and passes; a click at 1000 ms after one at 800 ms gives 200, which is
                // not over 400, so it is ignored. The timestamp is updated even for ignored
                // clicks, so steady rapid tapping stays ignored.
                if (now - (lastClickTimes[v.id] ?: 0L) > 400L) {
                    val host = toolbarHost
                    host?.onBackPressed()
                }
                lastClickTimes[v.id] = now
            }
        }

        toolbar?.rightButton?.let { rightButton ->
            // Ignores repeated clicks on the same view within 400 ms
            val lastClickTimes = LinkedHashMap<Int, Long>()
            rightButton.setOnClickListener { v ->
                val now = SystemClock.uptimeMillis()
                // Saves first, then finishes the host; finishWithCategory still runs even if
                // saveAction wrote nothing.
                if (now - (lastClickTimes[v.id] ?: 0L) > 400L) {
                    saveAction()
                    val host = toolbarHost
                    if (host is PackCustomActionsActivity) {
                        (host as PackCustomActionsActivity).finishWithCategory(actionModel.category)
                    }
                }
                lastClickTimes[v.id] = now
            }
        }
    }

    private fun saveAction() {
        val groupId = DogLogApplication.getGroupContainer().groupId
        val category = actionModel.category
        val name = actionModel.name
        val title = titleArg

        // All three values must be present; otherwise nothing is saved or logged.
        if (title != null && category != null && name != null) {
            DatabaseRepository.getInstance().saveCustomAction(groupId, title, category, name)
            AnalyticsLogger.INSTANCE.logCreateReusableEvent(name, category.toString())
        }
    }

    private fun updateSaveState() {
        val isValid = actionModel.isValid()
        // The button is dimmed to half opacity while disabled.
        toolbar?.rightButton?.alpha = if (isValid) 1.0f else 0.5f
        toolbar?.rightButton?.isEnabled = isValid
    }
}
