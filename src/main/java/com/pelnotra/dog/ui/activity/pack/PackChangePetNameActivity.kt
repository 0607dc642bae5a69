/*
 * Lets the user rename the pets of a group and writes the new names into that group's events.
 * initialization shows progress, reads the group id and an optional JSON pet list from the intent,
 * wires the buttons, then loads the pets into the adapter and the event list into events. Each
 * rename arrives through changeListener, which records it in saveCaches and enables saving while
 * any edit exists. Saving launches one rename per edited pet against the cached events, closes the
 * screen, and unsubscribes from the database after a delay.
 */
package com.pelnotra.dog.ui.activity.pack

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelnotra.dog.ui.activity.BaseActivity
import binding.ActivityPackChangePetNameBinding
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelnotra.dog.domain.model.Event
import com.pelnotra.dog.domain.model.Pet
import com.pelnotra.dog.ui.adapter.pack.ChangePetItemNameAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.dog.sync.AppPreferences
import app.dog.sync.DatabaseRepository
import app.dog.sync.DogDataRepository
import app.ui.eventutil.AnalyticsLogger
import app.ui.eventutil.disable
import app.ui.eventutil.isDoubleClick
import app.ui.eventutil.setEnabledState

class PackChangePetNameActivity : BaseActivity() {

    private val pets: MutableList<Pet> = mutableListOf()
    private var groupId: String? = null
    /**
     * Holds one entry per edited pet; a later edit of the same pet overwrites its value.
     * saveModifications reads only the keys, so the new name travels in the Pet itself.
     */
    private val saveCaches: MutableMap<Pet, String> = hashMapOf()
    private lateinit var binding: ActivityPackChangePetNameBinding
    private val adapter: ChangePetItemNameAdapter by lazy {
        ChangePetItemNameAdapter(
            this@PackChangePetNameActivity,
            changeListener
        )
    }
    private val events = mutableListOf<Event>()

    private val changeListener = object : OnNameChangedListener {

        override fun onNameChanged(item: Pet, newValue: String) {
            saveCaches[item] = newValue
            // The item must be one of pets, or indexOf gives -1 and the indexing below throws.
            val index = pets.indexOf(item)
            // apply renames the existing instance in place, so the same object is stored back and
            // the saveCaches key already carries the new name.
            pets[index] = pets[index].apply { name = newValue }
            adapter.notifyDataSetChanged()
            binding.saveButton.setEnabledState(saveCaches.isNotEmpty())
        }

    }

    interface OnNameChangedListener {
        fun onNameChanged(item: Pet, newValue: String)
    }

    private fun updateEvents(data: MutableList<Event>) {
        events.clear()
        events.addAll(data)
    }

    // Users without the premium state only see pets that are free.
    private fun filterFreePets(petList: List<Pet>): List<Pet> {
        val isPremiumUser = AppPreferences.instance.isPackPremiumState()
        return if (isPremiumUser) {
            petList
        } else {
            val filteredList = mutableListOf<Pet>()
            for (pet in petList) {
                val isFree = pet.isFree
                // A null flag counts as free: for pets flagged true, false and null, a non-premium
                // user sees the first and third.
                if ((isFree == null) || isFree) {
                    filteredList.add(pet)
                }
            }
            filteredList
        }
    }

    private fun setupRecyclerView() {
        binding.petsRecyclerView.adapter = adapter
        binding.petsRecyclerView.layoutManager = LinearLayoutManager(applicationContext).apply {
            orientation = RecyclerView.VERTICAL
        }
        // The callback replaces any list decoded from the intent and hides the progress shown in
        // initialization.
        DatabaseRepository.getInstance().loadPets(groupId) { petList ->
            val filteredList = filterFreePets(petList)
            pets.clear()
            pets.addAll(filteredList)
            adapter.replacePets(pets)
            adapter.notifyDataSetChanged()
            super.dismissProgress()
        }
    }

    private fun readIntentExtras() {
        if (intent.hasExtra("current_group_id")) {
            groupId = intent.getStringExtra("current_group_id")
        }
        // Fills pets early, but the adapter sees the list only after the database load in
        // setupRecyclerView.
        intent.getStringExtra("pets_list_json")?.let { petListJson ->
            val type = object : TypeToken<List<Pet>>() {}.type
            val petList: List<out Pet> = Gson().fromJson(petListJson, type)
            pets.clear()
            pets.addAll(petList)
        }
    }

    @SuppressLint("NewApi")
    private fun saveModifications() {
        DatabaseRepository.getInstance().unsubscribeAll()
        for ((key, _) in saveCaches.entries) {
            // One coroutine per edited pet, each given the current events list and the renamed
            // Pet.
            lifecycleScope.launch(Dispatchers.Main) {
                DogDataRepository.getInstance()
                    .renamePetInEvents(groupId, events, key.id, key)
            }
        }
        AnalyticsLogger.INSTANCE.logSimpleEvent("Save_Change_Pet_Name")
        binding.saveButton.disable()
        finish()
        // Runs on the main looper 5000 ms after finish, independent of this activity's lifecycle.
        Handler(Looper.getMainLooper()).postDelayed({ clearSaveCache() }, 5000)
    }

    private fun clearSaveCache() {
        DatabaseRepository.getInstance().unsubscribe()
    }

    private fun observeEvents() {
        // Each delivery replaces events wholesale, so saving uses whatever list arrived last.
        DatabaseRepository.getInstance().loadEventList(groupId) { data -> updateEvents(data)
        }
    }

    @SuppressLint("InflateParams")
    override fun getLayoutRes(): View {
        binding = ActivityPackChangePetNameBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initialization() {
        super.showProgress()
        readIntentExtras()
        binding.saveButton.setOnClickListener(object : View.OnClickListener {
            private val lastClickTimes = mutableMapOf<Int, Long>()
            override fun onClick(v: View) {
                val now = SystemClock.uptimeMillis()
                val lastClick = lastClickTimes[v.id] ?: 0L
                // The click is ignored if this view was clicked less than 400 ms ago or
                // isDoubleClick reports true. The time is stored even for ignored clicks, so taps
                // 300 ms apart pass only the first.
                if (now - lastClick > 400 && !this@PackChangePetNameActivity.isDoubleClick()) {
                    saveModifications()
                }
                lastClickTimes[v.id] = now
            }
        })
        binding.backButton.setOnClickListener(object : View.OnClickListener {
            private val lastClickTimes = mutableMapOf<Int, Long>()

            override fun onClick(v: View) {
                val now = SystemClock.uptimeMillis()
                val lastClick = lastClickTimes[v.id] ?: 0L
                if (now - lastClick > 400) {
                    finish()
                }
                lastClickTimes[v.id] = now
            }
        })
        // Stays disabled until the first edit enables it through changeListener.
        binding.saveButton.disable()
        setupRecyclerView()
        observeEvents()
        AnalyticsLogger.INSTANCE.logSimpleEvent("Open_Change_Pet_Name")
    }
}
