/*
 * Shows the help screen, which can open the FAQ, log out, go back, open pet migration and toggle
 * notifications. The listeners are wired in initialization, and each button keeps its own map of
 * last tap times keyed by view id to ignore taps that come too close together. Logout ends the
 * session: it unsubscribes the messaging topics, detaches the registered listeners, signs out,
 * clears preferences, opens onboarding and cancels notifications. onStart asks PetMigrationManager
 * whether pets exist and shows the migration row only when they do. getLayoutRes must run before
 * initialization or onStart uses binding.
 */
package com.pelnotra.dog.ui.activity

import android.app.NotificationManager
import android.content.Context
import android.os.SystemClock
import android.view.View
import app.dog.sync.AppPreferences
import app.dog.sync.AuthManager
import app.dog.sync.GroupRepository
import app.dog.sync.ListenerRegistry
import app.dog.sync.PetMigrationManager
import com.pelnotra.dog.ui.activity.BaseActivity
import app.ui.eventutil.NamingUtil
import app.ui.eventutil.setVisible
import app.ui.eventutil.showNoInternetIfOffline
import binding.HelpBinding
import com.google.firebase.messaging.FirebaseMessaging
import com.pelnotra.dog.R
import com.pelnotra.dog.core.DogLogApplication
import navigation.Navigator

/**
 * Activity que muestra la ayuda y opciones adicionales.
 */
class HelpActivity : BaseActivity() {

    /**
     * Assigned only in getLayoutRes, and reading it before then throws because it is lateinit.
     */
    private lateinit var binding: HelpBinding


    /**
     * Muestra u oculta la opción de migración de mascotas.
     *
     * @param hasData `true` si contiene datos previos.
     */
    private fun HelpActivity.updateMigrationVisibility(hasData: Boolean?) {
        // Null and false both hide the row and its separator, and only true shows them, so the two
        // stay in step.
        binding.dataMigration.setVisible(hasData == true)
        binding.migrationSeparator.setVisible(hasData == true)
    }


    override fun getLayoutRes(): View {
        binding = HelpBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initialization() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        // Cada botón ignora pulsaciones repetidas en menos de 400 ms.
        val faqClickTimes = LinkedHashMap<Int, Long>()
        // The first tap finds no stored time and compares against 0, so it passes; taps at 1000
        // and 1300 ms differ by 300, which is not over 400, so the second is ignored.
        binding.faq.setOnClickListener { view ->
            val uptimeMillis = SystemClock.uptimeMillis()
            val lastClick = faqClickTimes[view.id]
            // The FAQ opens only when showNoInternetIfOffline returns false.
            if (uptimeMillis - (lastClick ?: 0L) > 400L && !showNoInternetIfOffline()) {
                Navigator.getInstance().openFaq(
                    this,
                    getString(R.string.help_title)
                )
            }
            // The time is stored even for ignored taps, so taps kept under 400 ms apart keep being
            // ignored.
            faqClickTimes[view.id] = uptimeMillis
        }

        val logoutClickTimes = LinkedHashMap<Int, Long>()
        binding.logout.setOnClickListener { view ->
            val uptimeMillis = SystemClock.uptimeMillis()
            val lastClick = logoutClickTimes[view.id]
            if (uptimeMillis - (lastClick ?: 0L) > 400L && !showNoInternetIfOffline()) {
                val currentUser = AuthManager.getInstance().currentUser

                // With no signed-in user the tap does nothing except record its time.
                if (currentUser != null) {
                    // The user's own topic is named by the slug of their uid.
                    FirebaseMessaging.getInstance().unsubscribeFromTopic(NamingUtil.toSlug(currentUser.uid))

                    AppPreferences.instance.getActiveNotifications().forEach {
                        FirebaseMessaging.getInstance().unsubscribeFromTopic(it)
                    }

                    // The stored set is emptied only after every topic in it has been
                    // unsubscribed.
                    AppPreferences.instance.setActiveNotifications(HashSet())

                    // Each listener is detached from its reference before clear, because clear
                    // discards the entries needed to detach them.
                    ListenerRegistry.instance.getEntries()
                        .forEach { it.reference.removeEventListener(it.listener) }

                    ListenerRegistry.instance.clear()

                    AuthManager.getInstance().signOut(this)
                    AppPreferences.instance.clearUserPrefs()
                    DogLogApplication.finishCurrentActivity()
                    Navigator.getInstance().openOnboarding(this)
                    (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
                    finish()
                }
            }
            logoutClickTimes[view.id] = uptimeMillis
        }

        val backClickTimes = LinkedHashMap<Int, Long>()
        binding.backButton.setOnClickListener { view ->
            val uptimeMillis = SystemClock.uptimeMillis()
            val lastClick = backClickTimes[view.id]
            // Back has no connectivity check, so it works offline.
            if (uptimeMillis - (lastClick ?: 0L) > 400L) {
                finish()
            }
            backClickTimes[view.id] = uptimeMillis
        }

        val migrationClickTimes = LinkedHashMap<Int, Long>()
        binding.dataMigration.setOnClickListener { view ->
            val uptimeMillis = SystemClock.uptimeMillis()
            val lastClick = migrationClickTimes[view.id]
            if (uptimeMillis - (lastClick ?: 0L) > 400L) {
                Navigator.getInstance().openMigrationPets(this, getString(R.string.back_title))
            }
            migrationClickTimes[view.id] = uptimeMillis
        }

        val currentUser = AuthManager.getInstance().currentUser

        binding.notificationsSwitch.apply {
            // The switch state is set before the listener is attached, so the initial value
            // triggers no write or subscription change.
            isChecked = AppPreferences.instance.isNotificationsEnabled()
            setOnCheckedChangeListener { _, isChecked ->
                AppPreferences.instance.setNotificationsEnabled(isChecked)
                // This uses the user captured when the screen was initialized, not the user at
                // toggle time.
                GroupRepository.updateTopicSubscription(currentUser.uid, isChecked)
            }
        }
    }


    override fun onStart() {
        super.onStart()

        // The check runs on every start, so returning to the screen refreshes whether migration is
        // shown.
        PetMigrationManager.getInstance().hasPets { updateMigrationVisibility(it) }
    }
}
