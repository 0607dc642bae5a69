/*
 * An onboarding screen where a user joins a pack by typing or pasting an invite code, or taps a
 * button to create a new pack instead. initialization installs the code field's text normalizer,
 * its done action and the debounced create button; this screen has no invite list. Each resume
 * schedules a clipboard check that fills an empty field with a UUID found in the clip. A valid
 * code goes to ExternalInviteManager; the success callback opens the home screen on the joined
 * pack and the error callback shows a dialog.
 */
package com.pelnotra.dog.ui.activity

import android.content.ClipboardManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.Toast
import app.ui.eventutil.InviteCodeUtils
import app.ui.eventutil.KeyboardUtils
import app.ui.eventutil.addTextChangeListener
import app.ui.eventutil.setOnDoneAction
import app.util.Dialogs
import app.dog.sync.ExternalInviteManager
import com.pelnotra.dog.ui.activity.BaseActivity
import binding.ActivityOnboardingJoinPackBinding
import com.google.gson.Gson
import com.pelnotra.dog.R
import com.pelnotra.dog.constants.GroupType
import com.pelnotra.dog.core.DogLogApplication
import com.pelnotra.dog.domain.model.Group
import com.pelnotra.dog.domain.model.external_invite.ExternalInvite
import navigation.Navigator

class OnboardingJoinPackActivity : BaseActivity() {

    private lateinit var binding: binding.ActivityOnboardingJoinPackBinding

    private val handler = Handler(Looper.getMainLooper())

    // Ignores taps that come within 400 ms of the previous one
    class DebouncedClickListener(
        private val map: MutableMap<Int, Long>,
        private val button: View,
        private val activity: OnboardingJoinPackActivity
    ) : View.OnClickListener {

        // Works like the other screen's listener: times are kept per view id, and the first tap
        // passes because it is compared with 0. Every tap's time is stored, so taps at 1000, 1300
        // and 1600 ms open the pack form only once.
        override fun onClick(view: View) {
            val currentTime = SystemClock.uptimeMillis()
            val lastTapTime = map[view.id] ?: 0L
            if (currentTime - lastTapTime > 400) {
                Navigator.getInstance().openFormMultipack(activity)
            }
            map[view.id] = currentTime
        }
    }

    private fun joinWithCode(code: String) {
        // Progress is dismissed in both the success callback and the error callback.
        showProgress()

        ExternalInviteManager.instance.acceptInvite(
            code,
            object : ExternalInviteManager.InviteJoinListener {

                override fun onJoined(externalInvite: ExternalInvite) {
                    dismissProgress()
                    // The pack becomes a PACK group, serialized with Gson and passed to the
                    // navigator with its name. The clipboard is not cleared here, so a later
                    // resume can paste the same code again if the field is empty.
                    val group = Group(externalInvite.packId, GroupType.PACK, false)
                    val json = Gson().toJson(group)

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
                        this@OnboardingJoinPackActivity,
                        getString(R.string.error_title),
                        getString(messageRes)
                    )
                }
            }
        )
    }

    // Entradas

    private fun pasteInviteCodeFromClipboard() {
        // The clipboard manager is fetched from the application instance on every call instead of
        // being kept in a field.
        val service = DogLogApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE)
        val clipBoardManager = service as ClipboardManager
        val clipData = clipBoardManager.primaryClip
        val clipCode = clipData?.getItemAt(0)?.text?.toString().orEmpty()
        val currentText = binding.inviteCodeEditText.text.toString()

        // Only an empty field is filled, and only with the UUID extracted from the clip.
        if (InviteCodeUtils.INSTANCE.containsUuid(clipCode) && currentText.isEmpty()) {
            val normalized = InviteCodeUtils.INSTANCE.extractUuid(clipCode)

            binding.inviteCodeEditText.setText(normalized)
            Toast.makeText(this, getString(R.string.enternal_invite_code_pasted), Toast.LENGTH_LONG).show()

            binding.inviteCodeEditText.requestFocus()
            binding.inviteCodeEditText.setSelection(normalized.length)

            KeyboardUtils.INSTANCE.showKeyboard(binding.inviteCodeEditText)
        }
    }

    // BaseActivity

    override fun getLayoutRes(): View {
        // binding must be assigned here before initialization and the handlers read it.
        binding = ActivityOnboardingJoinPackBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initialization() {
        binding.inviteCodeEditText.addTextChangeListener { text ->
            // Normalizes a code-like input, otherwise caps it at 36 characters
            val normalized =
                if (InviteCodeUtils.INSTANCE.containsUuid(text) && !InviteCodeUtils.INSTANCE.isValidInviteCode(text)) {
                    // Code-like text that is not yet a valid code is replaced by its UUID, and
                    // setText runs this listener again with the result.
                    InviteCodeUtils.INSTANCE.extractUuid(text).also { binding.inviteCodeEditText.setText(it) }
                } else {
                    if (text.length > 36) {
                        // Over-long text is cut to 36 characters. On the run that follows, the
                        // length is no longer above 36, so the listener returns at once.
                        text.take(36).also { binding.inviteCodeEditText.setText(it) }
                    } else return@addTextChangeListener
                }
            binding.inviteCodeEditText.setSelection(normalized.length)
        }

        // Unlike the other join screen, no input-block check guards submission here.
        binding.inviteCodeEditText.setOnDoneAction {
            val currentCode = binding.inviteCodeEditText.text.toString()

            // Invalid text gets an error dialog and is not sent to the invite manager.
            if (InviteCodeUtils.INSTANCE.isValidInviteCode(currentCode)) {
                joinWithCode(currentCode)
            } else {
                Dialogs.showOkDialog(
                    this@OnboardingJoinPackActivity,
                    getString(R.string.error_title),
                    getString(R.string.external_invite_error_invalid_code)
                )
            }
        }

        binding.createNewPackButton.setOnClickListener(
            DebouncedClickListener(mutableMapOf(), binding.createNewPackButton, this@OnboardingJoinPackActivity)
        )
    }

    override fun onResume() {
        super.onResume()
        // Each resume posts the clipboard check to the main thread, to run 300 ms later.
        handler.postDelayed({pasteInviteCodeFromClipboard()}, 300)
    }
}
