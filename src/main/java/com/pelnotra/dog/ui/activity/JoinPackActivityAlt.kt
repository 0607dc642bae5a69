/*
 * Lets a signed-in user join a pack by typing or pasting an invite code, and lists the invites
 * fetched for their user id. initialization wires the toolbar and the code field, shows progress
 * and starts the invite fetch. The fetch callback refills the shared invites list and then either
 * builds the adapter or refreshes it. Every resume schedules a clipboard check that may prefill
 * the code field. A valid code submitted with the keyboard's done action goes to
 * ExternalInviteManager; on success the clipboard is cleared and the home screen opens on the
 * joined pack.
 */
package com.pelnotra.dog.ui.activity

import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dog.sync.AppPreferences
import app.dog.sync.AuthManager
import app.dog.sync.ExternalInviteManager
import app.dog.sync.GroupRepository
import app.ui.eventutil.AnalyticsLogger
import app.ui.eventutil.InviteCodeUtils
import app.ui.eventutil.KeyboardUtils
import app.ui.eventutil.addTextChangeListener
import app.ui.eventutil.hide
import app.ui.eventutil.isInputBlocked
import app.ui.eventutil.setOnDoneAction
import app.ui.eventutil.show
import app.util.Dialogs
import com.pelnotra.dog.ui.activity.BaseActivity
import binding.JoinPackAltBinding
import com.google.gson.Gson
import com.pelnotra.dog.R
import com.pelnotra.dog.constants.GroupType
import com.pelnotra.dog.core.DogLogApplication
import com.pelnotra.dog.domain.model.Group
import com.pelnotra.dog.domain.model.Invite
import com.pelnotra.dog.domain.model.external_invite.ExternalInvite
import com.pelnotra.dog.ui.adapter.InvitesAdapter
import navigation.Navigator

class JoinPackActivityAlt : BaseActivity() {

    private lateinit var binding: binding.JoinPackAltBinding
    private var adapter: InvitesAdapter? = null
    /**
     * Assigned at the end of initialization; both the clipboard check and clearClipboard read it.
     */
    private lateinit var clipBoardManager: ClipboardManager

    private val handler = Handler(Looper.getMainLooper())
    /**
     * This list is handed to the adapter and refilled in place on every load, so after the first
     * load the adapter only needs a refresh.
     */
    private val invites = mutableListOf<Invite>()

    companion object {

        // Ignores taps that come within 400 ms of the previous one
        class DebouncedClickListener(
            private val map: MutableMap<Int, Long>,
            private val button: View,
            private val alt: JoinPackActivityAlt
        ) : View.OnClickListener {

            /**
             * Times come from uptime and are kept per view id, and the first tap is compared with
             * 0, so it passes. The time is stored even for ignored taps. Taps at 1000, 1300 and
             * 1600 ms therefore trigger only the first one, because each 300 ms gap is measured
             * from the tap just before it.
             */
            override fun onClick(view: View) {
                val currentTime = SystemClock.uptimeMillis()
                val lastTapTime = map[view.id] ?: 0L
                if (currentTime - lastTapTime > 400) {
                    alt.onBackPressed()
                }
                map[view.id] = currentTime
            }
        }
    }

    private fun refreshAdapter() {
        adapter?.refresh()
    }

    private fun clearClipboard() {
        // clearPrimaryClip exists only from API 28, so older versions overwrite the clip's text
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            clipBoardManager.clearPrimaryClip()
        } else {
            clipBoardManager.text = ""
        }
    }

    // Códigos

    private fun joinWithCode(code: String) {
        // The progress indicator is dismissed in both the success callback and the error callback.
        showProgress()

        ExternalInviteManager.instance.acceptInvite(
            code,
            object : ExternalInviteManager.InviteJoinListener {

                override fun onJoined(externalInvite: ExternalInvite) {
                    dismissProgress()
                    // The joined pack is wrapped as a PACK group and passed to the navigator as
                    // Gson JSON, together with the pack name.
                    val group = Group(externalInvite.packId, GroupType.PACK, false)
                    val json = Gson().toJson(group)
                    // Once the clip is cleared, the clipboard check on the next resume finds no
                    // code to paste again.
                    clearClipboard()

                    Navigator.getInstance().openHomeToPack(
                        baseContext,
                        true,
                        json,
                        externalInvite.packName,
                        0
                    )
                }

                override fun onError(messageRes: Int) {
                    dismissProgress()
                    Dialogs.showOkDialog(
                        this@JoinPackActivityAlt,
                        getString(R.string.error_title),
                        getString(messageRes)
                    )
                }
            }
        )
    }

    // Convites

    private fun loadInvites() {
        // With no current user, or a user without a uid, no fetch is made.
        val user = AuthManager.getInstance().currentUser ?: return
        val userId = user.uid ?: return
        GroupRepository.fetchInvites(userId) { list ->
            onInvitesLoaded(list)
        }
    }

    private fun onInvitesLoaded(data: List<Invite>) {
        invites.clear()
        invites.addAll(data)

        // Dismisses the progress that initialization showed before loading.
        dismissProgress()

        // An empty result hides the list and shows the no-invites text instead.
        if (data.isNotEmpty()) {
            binding.noInvitesTextView.hide()
            binding.invitesRecyclerView.show()

            // The first non-empty load creates the adapter over the invites field; later loads
            // only refresh it.
            if (adapter == null) {
                setupInvitesList(invites)
            } else refreshAdapter()

        } else {
            binding.invitesRecyclerView.hide()
            binding.noInvitesTextView.show()
        }
    }

    // Entradas

    private fun pasteInviteCodeFromClipboard() {
        val clipData = clipBoardManager.primaryClip
        // Only the first clip item is read; a missing clip, item or text gives an empty string.
        val clipCode = clipData?.getItemAt(0)?.text?.toString().orEmpty()

        val currentText = binding.inviteCodeEditText.text.toString()
        // The field is filled only when it is empty and the clip contains a UUID, so typed text is
        // left alone. Only the extracted UUID is written, not the whole clip.
        if (InviteCodeUtils.INSTANCE.containsUuid(clipCode) && currentText.isEmpty()) {
            val normalized = InviteCodeUtils.INSTANCE.extractUuid(clipCode)

            binding.inviteCodeEditText.setText(normalized)
            Toast.makeText(this, getString(R.string.enternal_invite_code_pasted), Toast.LENGTH_LONG).show()

            // Focus, a cursor at the end and the open keyboard let the user press done straight
            // away.
            binding.inviteCodeEditText.requestFocus()
            binding.inviteCodeEditText.setSelection(normalized.length)

            KeyboardUtils.INSTANCE.showKeyboard(binding.inviteCodeEditText)
        }
    }

    private fun setupInvitesList(invites: List<Invite>) {
        // The adapter also gets the current user and the premium state as read at this moment.
        adapter = InvitesAdapter(this, invites, AuthManager.getInstance().currentUser, AppPreferences.instance.isUserPremiumState)
        binding.invitesRecyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.invitesRecyclerView.itemAnimator = DefaultItemAnimator()
        binding.invitesRecyclerView.adapter = adapter
    }

    private fun setupViews() {
        binding.toolbar.toolbarTitle.text = getString(R.string.join_pack_toolbar)
        binding.toolbar.leftButton.text = getString(R.string.action_back)

        binding.toolbar.leftButton.setOnClickListener(
            DebouncedClickListener(mutableMapOf(), binding.toolbar.leftButton, alt = this@JoinPackActivityAlt)
        )

        binding.inviteCodeEditText.clearFocus()
        binding.inviteCodeEditText.addTextChangeListener { text ->
            // Normalizes a code-like input, otherwise caps it at 36 characters
            val normalized =
                if (InviteCodeUtils.INSTANCE.containsUuid(text) && !InviteCodeUtils.INSTANCE.isValidInviteCode(text)) {
                    // Code-like text that is not already a valid code is replaced by its extracted
                    // UUID. The setText call runs this listener again with the new text.
                    InviteCodeUtils.INSTANCE.extractUuid(text).also { binding.inviteCodeEditText.setText(it) }
                } else {
                    if (text.length > 36) {
                        // For example, 40 characters with no UUID are cut to the first 36. The
                        // listener then runs again, sees 36 characters and returns at once, which
                        // ends the loop.
                        text.take(36).also { binding.inviteCodeEditText.setText(it) }
                    } else return@addTextChangeListener
                }
            // Moves the cursor to the end of the rewritten text.
            binding.inviteCodeEditText.setSelection(normalized.length)
        }

        binding.inviteCodeEditText.setOnDoneAction {
            // Submission is ignored while isInputBlocked reports this activity as blocked.
            if (isInputBlocked(this)) return@setOnDoneAction

            val currentCode = binding.inviteCodeEditText.text.toString()

            // Invalid codes get an error dialog and never reach the invite manager.
            if (InviteCodeUtils.INSTANCE.isValidInviteCode(currentCode)) {
                joinWithCode(currentCode)
            } else {
                Dialogs.showOkDialog(
                    this@JoinPackActivityAlt,
                    getString(R.string.error_title),
                    getString(R.string.external_invite_error_invalid_code)
                )
            }
        }
    }

    // BaseActivity

    override fun getLayoutRes(): View {
        // binding must be set here, because initialization and every handler read it.
        binding = JoinPackAltBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initialization() {
        setupViews()
        // Progress is shown once the views are wired, and onInvitesLoaded dismisses it.
        showProgress()
        loadInvites()
        AnalyticsLogger.INSTANCE.logSimpleEvent("Open_Invite")
        // The clipboard manager is taken from the application instance.
        clipBoardManager = DogLogApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    }

    override fun onResume() {
        super.onResume()
        // Each resume posts the clipboard check to the main thread, to run 300 ms later.
        handler.postDelayed({pasteInviteCodeFromClipboard()}, 300)
    }
}
