/*
 * Shows a pack's reminders in two lists, active and inactive, and lets the user select and delete
 * them. On each resume it observes the pack's reminders from the database, splits them by status
 * and sorts each part by alarm time. The adapters render these shared lists and report selections
 * back through listeners into the pending lists. PackActivity calls deleteReminders or
 * clearPendingLists, and every selection change asks it to refresh its reminder buttons.
 */
package com.pelnotra.dog.ui.fragment

import android.annotation.SuppressLint
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.pelnotra.dog.R
import com.pelnotra.dog.ui.controller.impl.ControllerReminderImpl
import com.pelnotra.dog.core.DogLogApplication
import com.pelnotra.dog.domain.model.base.BaseGroupContainer
import com.pelnotra.dog.domain.model.reminder.Reminder
import com.pelnotra.dog.domain.model.reminder.ReminderStatus
import navigation.Navigator
import app.dog.sync.DatabaseProvider
import com.pelnotra.dog.ui.activity.pack.PackActivity
import com.pelnotra.dog.ui.adapter.ReminderAdapter
import app.ui.eventutil.deleteReminders
import app.ui.eventutil.setVisible
import binding.RemindersListBinding

class ReminderFragment : Fragment() {
    /**
     * The adapters hold these lists by reference, so they are refilled in place rather than
     * replaced.
     */
    private val activeReminders = mutableListOf<Reminder>()
    private val inactiveReminders = mutableListOf<Reminder>()
    /**
     * Currently selected reminders per list, replaced on each selection change and emptied after
     * delete or clear.
     */
    private val pendingActiveReminders = mutableListOf<Reminder>()
    private val pendingInactiveReminders = mutableListOf<Reminder>()
    private var binding: RemindersListBinding? = null
    /**
     * Read only when observing starts in onResume, so setCurrentGroupId must be called before the
     * fragment resumes to take effect.
     */
    private var currentGroupId: String? = null
    private val reminderNotifier = ControllerReminderImpl
    /**
     * Keeps the last observed source so the next resume can detach it first.
     */
    private var remindersLiveData: LiveData<*>? = null

    /**
     * Built on first use in onViewCreated, when context is attached; the same adapter is then
     * reused across view recreations.
     */
    private val activeAdapter: ReminderAdapter by lazy {
        ReminderAdapter(
            context,
            activeReminders,
            ReminderStatus.ACTIVE,
            activeListener,
            reminderNotifier
        )
    }

    private val inactiveAdapter: ReminderAdapter by lazy {
        ReminderAdapter(
            context,
            inactiveReminders,
            ReminderStatus.INACTIVE,
            inactiveListener,
            reminderNotifier
        )
    }

    private val activeListener = object : ReminderAdapter.ReminderActionListener {
        override fun onSubscribeRequested(reminder: Reminder) {
            refreshAdapters(reminder)
        }

        // Mirrors the adapter's selection into the pending list, then asks PackActivity to update
        // its reminder buttons.
        override fun onSelectionChanged(reminders: List<Reminder>) {
            pendingActiveReminders.clear()
            pendingActiveReminders.addAll(reminders)
            refreshPackActivity()
            activeAdapter.notifyDataSetChanged()
        }

        override fun onReminderClicked(reminder: Reminder) {
            Navigator.getInstance().openReminderView(activity, currentGroupId, reminder)
        }
    }

    private val inactiveListener = object : ReminderAdapter.ReminderActionListener {

        override fun onSelectionChanged(reminders: List<Reminder>) {
            pendingInactiveReminders.clear()
            pendingInactiveReminders.addAll(reminders)
            refreshPackActivity()
            inactiveAdapter.notifyDataSetChanged()
        }

        override fun onSubscribeRequested(reminder: Reminder) {
            refreshAdapters(reminder)
        }

        override fun onReminderClicked(reminder: Reminder) {
            Navigator.getInstance().openReminderView(activity, currentGroupId, reminder)
        }
    }

    companion object {
        fun newInstance(): ReminderFragment = ReminderFragment()
    }

    /**
     * A detached fragment or a different host activity makes this cast throw.
     */
    private fun refreshPackActivity() {
        val activity = activity as PackActivity
        activity.updateReminderButtons()
    }

    /**
     * Example: both lists empty hides both titles and shows the new-reminders panel on a light
     * gray background; any non-empty list shows its title and a transparent background.
     */
    private fun updateEmptyState() {
        val hasActive = activeReminders.isNotEmpty()
        val hasInactive = inactiveReminders.isNotEmpty()
        binding!!.txtTitleActive.setVisible(hasActive)
        binding!!.txtTitleInActive.setVisible(hasInactive)
        updateNewRemindersBackground(!hasActive && !hasInactive)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = RemindersListBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    /**
     * True when any reminder is selected in either list.
     */
    fun hasPendingChanges(): Boolean {
        return pendingActiveReminders.size > 0 || pendingInactiveReminders.size > 0
    }

    /**
     * Deletes every selected reminder; the local lists are trimmed right away so the screen
     * updates before the background deletion finishes.
     */
    fun deleteReminders() {
        val reminders = mutableListOf<Reminder>()
        reminders.addAll(pendingActiveReminders)
        reminders.addAll(pendingInactiveReminders)

        val allReminders = mutableListOf<Reminder>()
        allReminders.addAll(activeReminders)
        allReminders.addAll(inactiveReminders)
        deleteReminders(reminders, allReminders)

        // The task gets the combined selection list, which this method does not change afterwards.
        val task = DeleteRemindersTask()
        task.execute(reminders)
        for (i in reminders.indices) {
            activeReminders.remove(reminders[i])
            inactiveReminders.remove(reminders[i])
        }
        // Selections and pending lists are reset before PackActivity refreshes, so
        // hasPendingChanges is already false when it does.
        activeAdapter.clearSelection()
        inactiveAdapter.clearSelection()
        pendingActiveReminders.clear()
        pendingInactiveReminders.clear()
        activeAdapter.notifyDataSetChanged()
        inactiveAdapter.notifyDataSetChanged()
        refreshPackActivity()
        updateEmptyState()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    fun setCurrentGroupId(currentGroupId: String) {
        this.currentGroupId = currentGroupId
    }

    override fun onResume() {
        super.onResume()
        observeReminders()
    }

    /**
     * Runs on every resume; removing the previous source's observers first leaves a single
     * observer, so each database change refills the lists once.
     */
    private fun observeReminders() {
        val liveData = DatabaseProvider.instance.partnerDao.getAllForPackLive(currentGroupId)
        remindersLiveData?.removeObservers(this)
        remindersLiveData = liveData
        liveData.observe(this, Observer { reminders ->
            activeReminders.clear()
            inactiveReminders.clear()

            // Two passes split by status; a reminder with any other status appears in neither
            // list.
            for (i in reminders.indices) {
                if (reminders[i].status == ReminderStatus.ACTIVE) {
                    activeReminders.add(reminders[i])
                }
            }

            for (i in reminders.indices) {
                if (reminders[i].status == ReminderStatus.INACTIVE) {
                    inactiveReminders.add(reminders[i])
                }
            }

            // Order by trigger time, compared in seconds
            activeReminders.sortWith(Comparator { o1, o2 ->
                (reminderNotifier.calculateAlarmTime(o1) / 1000)
                    .compareTo(reminderNotifier.calculateAlarmTime(o2) / 1000)
            })

            // Trigger times are compared by whole second. Because sortWith is stable,
            // reminders within the same second keep their query order.
            inactiveReminders.sortWith(Comparator { o1, o2 ->
                (reminderNotifier.calculateAlarmTime(o1) / 1000)
                    .compareTo(reminderNotifier.calculateAlarmTime(o2) / 1000)
            })

            // In the sorts above, alarm times of 1500 ms and 1999 ms both divide to 1 and count as
            // equal.
            activeAdapter.notifyDataSetChanged()
            inactiveAdapter.notifyDataSetChanged()
            updateEmptyState()
        })
    }

    @SuppressLint("StaticFieldLeak")
    private inner class DeleteRemindersTask : AsyncTask<List<Reminder>, Void, Void>() {
        /**
         * Captured when deleteReminders creates the task on the main thread; requireContext throws
         * if the fragment is not attached at that moment.
         */
        private val appContext = requireContext().applicationContext

        override fun doInBackground(vararg reminders: List<Reminder>): Void? {
            // Only the first vararg list is processed, and deleteReminders passes exactly one;
            // each reminder is removed from the database and its alarm cancelled.
            for (reminder in reminders[0]) {
                DatabaseProvider.instance.partnerDao.delete(reminder)
                reminderNotifier.cancelReminder(appContext, reminder)
            }

            return null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupSubscriptions()
    }

    fun scheduleReminderRefresh() {
        // requireContext below would throw on a detached fragment, so the call is skipped.
        if (!isAdded) {
            return
        }

        Navigator.getInstance().openReminderEditor(
            requireContext(),
            currentGroupId,
            true
        )
    }

    private fun setupSubscriptions() {
        binding!!.rvActive.adapter = activeAdapter
        binding!!.rvInactive.adapter = inactiveAdapter

        // When the group container is null no subscription is made; empty updates are ignored, so
        // the adapters keep their last custom actions and events.
        DogLogApplication.getGroupContainer()?.subscribeToCustomActions {
            if (it.isEmpty()) return@subscribeToCustomActions
            activeAdapter.setCustomActions(it)
            inactiveAdapter.setCustomActions(it)
        }
        DogLogApplication.getGroupContainer()?.subscribeToEvents {
            if (it.isEmpty()) return@subscribeToEvents
            activeAdapter.setEvents(it)
            inactiveAdapter.setEvents(it)
        }
    }

    private fun updateNewRemindersBackground(showEmpty: Boolean) {
        binding!!.newRemindersContainer.setVisible(showEmpty)

        binding!!.rootLayout.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                if (showEmpty) R.color.light_gray_bg else R.color.transparent
            )
        )
    }

    /**
     * Drops every selection without deleting anything, then updates PackActivity's buttons and
     * redraws both lists.
     */
    fun clearPendingLists() {

        inactiveAdapter.clearSelection()
        activeAdapter.clearSelection()

        pendingInactiveReminders.clear()
        pendingActiveReminders.clear()
        refreshPackActivity()
        activeAdapter.clearSelection()
        inactiveAdapter.clearSelection()
        activeAdapter.notifyDataSetChanged()
        inactiveAdapter.notifyDataSetChanged()

    }

    /**
     * Redraws both lists in full, whichever reminder triggered it.
     */
    private fun refreshAdapters(reminder: Reminder) {
        inactiveAdapter.notifyDataSetChanged()
        activeAdapter.notifyDataSetChanged()
    }
}
