/*
 * Shows a short text tooltip as a floating, undimmed dialog that closes when touched. newInstance
 * packs the text, an optional second line and a TooltipLocationHelper into the fragment arguments.
 * onCreateView reads them back, styles the text view from the helper's background, icon, padding
 * and margins, and stores the helper in location. onStart then makes the window transparent and
 * non-modal, and lets the stored helper set the gravity and offsets. Each helper subclass fixes
 * one placement: a bottom-centred arrow, a top-end arrow, or a spot below a given y coordinate.
 */
package com.pelnotra.dog.ui.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.WindowManager.LayoutParams
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.pelnotra.dog.R
import java.io.Serializable
import app.ui.eventutil.DensityUtils
import app.ui.eventutil.DimenUtils
import binding.DialogTooltipBinding

/**
 * Arguments must come from newInstance, because onCreateView reads them back and onStart relies on
 * the helper that onCreateView stores.
 */
class TooltipDialog: DialogFragment() {

    /**
     * Set in onCreateView from the arguments and read in onStart. It stays null when no text
     * argument was supplied, and then no placement is applied to the window.
     */
    private var location: TooltipLocationHelper? = null

    fun show(fragmentManager: FragmentManager) {
        show(fragmentManager, "TooltipDialog")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val binding = DialogTooltipBinding.inflate(inflater, container, false)

        binding.tooltipLayout.requestFocus()

        // Any touch event on the tooltip itself, including a down, move or up, dismisses it.
        binding.tooltipLayout.setOnTouchListener { v, event ->
            onTouchDismiss(v, event)
        }

        binding.tooltipLayout.setOnFocusChangeListener { v, hasFocus ->
            logFocusChange(v, hasFocus)
        }

        // A missing text argument ends this block early, so the text views, the styling and
        // location are all left untouched.
        arguments?.let {
            val text = it.getString(ARG_TEXT) ?: return@let
            val bottomText = it.getString(ARG_BOTTOM_TEXT)
            // The location argument is cast without a null check, so it must be present whenever
            // text is; newInstance always stores one.
            val tooltipLocation = it.getSerializable(ARG_LOCATION) as TooltipLocationHelper

            location = tooltipLocation

            binding.tooltipTv.setBackgroundResource(tooltipLocation.backgroundRes)

            // Only BottomOfY supplies an icon, and it is drawn in the right-hand compound slot of
            // the text view.
            tooltipLocation.iconRes?.also { drawableValue ->
                binding.tooltipTv.visibility = View.VISIBLE
                binding.tooltipTv.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    ContextCompat.getDrawable(requireContext(), drawableValue),
                    null
                )
            }

            // Padding is set after the background, because setting a background can replace the
            // padding with the drawable's own. The helper values are in dp and are passed through
            // DensityUtils.dpToPx first.
            binding.tooltipTv.setPadding(
                DensityUtils.dpToPx(tooltipLocation.paddingLeft),
                DensityUtils.dpToPx(tooltipLocation.paddingTop),
                DensityUtils.dpToPx(tooltipLocation.paddingRight),
                DensityUtils.dpToPx(tooltipLocation.paddingBottom)
            )

            // The current params only supply the top and bottom margins. They are replaced with
            // wrap-content LinearLayout params whose left and right margins come from the helper's
            // marginStart and marginEnd.
            val params = binding.tooltipTv.layoutParams as? ViewGroup.MarginLayoutParams
            if (params != null) {
                val newParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                newParams.setMargins(
                    DensityUtils.dpToPx(tooltipLocation.marginStart),
                    params.topMargin,
                    DensityUtils.dpToPx(tooltipLocation.marginEnd),
                    params.bottomMargin
                )
                binding.tooltipTv.layoutParams = newParams
            }

            binding.tooltipTv.text = text

            // The second line is set whenever it is given, but it is made visible only for
            // non-blank text; otherwise its visibility stays as inflated.
            if (bottomText != null) {
                binding.tooltipBottomTv.text = bottomText

                if (!bottomText.isBlank()) {
                    binding.tooltipBottomTv.visibility = View.VISIBLE
                }
            }
        }

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // With no dialog the fragment is not shown as a dialog, so there is no window to style.
        val currentDialog = dialog ?: return
        val window = currentDialog.window!!

        currentDialog.setCanceledOnTouchOutside(true)

        // A transparent window background and no dimming leave only the tooltip's own drawable
        // visible over the screen.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        // Not-touch-modal passes touches outside the window to the windows behind it, while
        // watch-outside still reports them. Together with setCanceledOnTouchOutside, this closes
        // the tooltip without blocking the screen.
        window.addFlags(LayoutParams.FLAG_NOT_TOUCH_MODAL)
        window.addFlags(LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH)

        // This runs after onCreateView has stored location, so the placement uses the helper taken
        // from the arguments.
        location?.applyToWindow(requireContext(), window)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val newDialog = super.onCreateDialog(savedInstanceState)
        // The title feature must be requested before any content is set, which is why it is done
        // here while the dialog is still empty.
        newDialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)

        return newDialog
    }

    private fun onTouchDismiss(v: View, event: MotionEvent): Boolean {
        dismiss()
        // Returning false leaves the event unconsumed, so other handlers still receive it.
        return false
    }

    private fun logFocusChange(v: View, hasFocus: Boolean) {
        // The message is only built; it is not written anywhere.
        "Has focus: $hasFocus"
    }

    companion object {
        /**
         * text is nullable, but a null text makes onCreateView skip all styling and placement.
         */
        fun newInstance(
            text: String?,
            bottomText: String? = null,
            location: TooltipLocationHelper
        ): TooltipDialog {
            val fragment = TooltipDialog()
            val args = Bundle()

            args.putString(ARG_TEXT, text)
            args.putString(ARG_BOTTOM_TEXT, bottomText)
            args.putSerializable(ARG_LOCATION, location)

            fragment.arguments = args

            return fragment
        }

        /**
         * The helper is Serializable so it can travel in the arguments Bundle. Each subclass gives
         * dp padding and margins for the text view and positions the window in applyToWindow.
         */
        sealed class TooltipLocationHelper : Serializable {

            abstract val backgroundRes: Int
            abstract val iconRes: Int?
            abstract val paddingLeft: Float
            abstract val paddingRight: Float
            abstract val paddingTop: Float
            abstract val paddingBottom: Float

            /**
             * Margins default to zero and feed the text view's left and right margins.
             */
            open val marginStart: Float = 0F
            open val marginEnd: Float = 0F

            object BottomCenterArrow : TooltipLocationHelper() {
                override val backgroundRes: Int
                    get() = R.drawable.tooltip_arrow_center_down
                override val iconRes: Int?
                    get() = null
                override val paddingLeft: Float
                    get() = 20F
                override val paddingRight: Float
                    get() = 20F
                override val paddingTop: Float
                    get() = 0F
                override val paddingBottom: Float
                    get() = 7F

                override fun applyToWindow(context: Context, window: Window) {
                    window.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)

                    // With bottom gravity, y is a pixel offset measured upward from the bottom
                    // edge.
                    val windowParams = window.attributes
                    windowParams.y = DimenUtils.getDimenPx(context, R.dimen.dimen_56)
                    windowParams.x = -1
                    window.attributes = windowParams
                }
            }

            object TopEndArrow : TooltipLocationHelper() {
                override val backgroundRes: Int
                    get() = R.drawable.tooltip_arrow_down
                override val iconRes: Int?
                    get() = null
                override val paddingLeft: Float
                    get() = 20F
                override val paddingRight: Float
                    get() = 20F
                override val paddingTop: Float
                    get() = 8F
                override val paddingBottom: Float
                    get() = 0F

                override val marginEnd: Float
                    get() = 7.5F

                override fun applyToWindow(context: Context, window: Window) {
                    window.setGravity(Gravity.END or Gravity.TOP)

                    // With top and end gravity, x and y are pixel offsets from the end edge and
                    // the top edge.
                    val windowParams = window.attributes
                    windowParams.y = DimenUtils.getDimenPx(context, R.dimen.dimen_56)
                    windowParams.x = DimenUtils.getDimenPx(context, R.dimen.dimen_1)
                    window.attributes = windowParams
                }
            }

            /**
             * yPosition is used as a pixel coordinate, and the window is placed just below it,
             * measured from the top.
             */
            data class BottomOfY(val yPosition: Int) : TooltipLocationHelper() {
                override val backgroundRes: Int
                    get() = R.drawable.swipe_tooltip_background
                override val iconRes: Int?
                    get() = R.drawable.swipe_icon_vector
                override val paddingLeft: Float
                    get() = 20f
                override val paddingRight: Float
                    get() = 4f
                override val paddingTop: Float
                    get() = 0f
                override val paddingBottom: Float
                    get() = 0f

                override val marginStart: Float
                    get() = 10F

                override val marginEnd: Float
                    get() = 10F

                override fun applyToWindow(context: Context, window: Window) {
                    window.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL)

                    val windowParams = window.attributes
                    // For example, on a 640 dp screen with yPosition at 500 dp, 140 dp remain
                    // below it, which is under 200. The window therefore moves to 440 dp from the
                    // top. At 300 dp, 340 dp remain and yPosition is kept.
                    var scrollSafeYPosition = if (isAttemptingToScrollOffTheScreen(context)) {
                        DensityUtils.dpToPx(context.resources.configuration.screenHeightDp.toFloat() - 200f)
                    } else {
                        yPosition
                    }

                    // A small fixed gap from a dimension resource is added in both cases, pushing
                    // the tooltip slightly further down.
                    scrollSafeYPosition += DimenUtils.getDimenPx(context, R.dimen.dimen_4)

                    windowParams.y = scrollSafeYPosition
                    window.attributes = windowParams
                }

                private fun isAttemptingToScrollOffTheScreen(context: Context): Boolean {
                    // Compares the space left below yPosition, in dp, against 200 dp.
                    return context.resources.configuration.screenHeightDp - DensityUtils.pxToDp(yPosition) < 200
                }
            }

            abstract fun applyToWindow(context: Context, window: Window)
        }
    }
}

const val ARG_TEXT = "arg_text"
const val ARG_BOTTOM_TEXT = "arg_bottom_text"
const val ARG_LOCATION = "arg_location_helper"
