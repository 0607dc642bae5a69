/*
 * Extension functions on Fragment that pass common chores on to the host activity, its window, the
 * resources, the arguments Bundle and the child fragment manager. Most helpers go through
 * requireActivity or requireContext and so throw when the fragment is not attached, while a few
 * read the nullable view, context or arguments and skip or fall back instead. The coroutine
 * helpers launch in the view lifecycle scope, so they must be called while the view exists, and
 * their jobs are cancelled with it. The intent helpers build an intent and start it, some of them
 * through a chooser.
 */
package com.pelnotra.dog.utils

import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.Intent.ACTION_DIAL
import android.content.Intent.ACTION_VIEW
import android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION
import android.content.IntentFilter
import android.content.res.TypedArray
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.Window
import android.webkit.MimeTypeMap
import android.widget.Toast

import androidx.annotation.ArrayRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import com.pelnotra.dog.R

import java.util.NoSuchElementException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Returns null while the fragment has no view; T is not checked here, so a wrong type fails where
 * the result is used.
 */
fun <T : View> Fragment.findViewById(@IdRes id: Int): T? = view?.findViewById(id)

fun Fragment.hideKeyboard() {
    view?.hideKeyboard()
}

/**
 * The cast throws when the fragment is detached or its activity is not an AppCompatActivity.
 */
val Fragment.compatActivity: AppCompatActivity
    get() = activity as AppCompatActivity

inline fun Fragment.doWithContext(crossinline start: (Context) -> Unit) {
    context?.let(start)
}

/**
 * Unlike doWithContext, this throws when the fragment is not attached instead of skipping the
 * block.
 */
inline fun Fragment.doWithActivity(crossinline start: (FragmentActivity) -> Unit) {
    requireActivity().let(start)
}

val Fragment.screeHeight: Int
    get() = requireActivity().getScreenHeight()

val Fragment.screenWidth: Int
    get() = requireActivity().getScreenWidth()

val Fragment.statusBarHeight: Int
    get() = requireContext().getStatusBarHeight()

fun Fragment.dimension(@DimenRes dimenRes: Int) = resources.getDimension(dimenRes)

fun Fragment.dimensionPixelSize(@DimenRes dimenRes: Int) = resources.getDimensionPixelSize(dimenRes)

fun Fragment.dimensionPixelSizeFloat(@DimenRes dimenRes: Int) = dimensionPixelSize(dimenRes).toFloat()

@ColorInt
fun Fragment.getColor(@ColorRes resId: Int) = requireContext().compatColor(resId)

/**
 * A null id gives a null drawable rather than an exception.
 */
fun Fragment.getDrawable(resId: Int?) = resId?.let { requireContext().getDrawable(it) }

fun Fragment.getDrawableWithTint(drawableResId: Int?, @ColorRes colorResId: Int): Drawable? =
    getDrawable(drawableResId)?.apply {
        // mutate() gives this drawable its own state, so the tint does not spread to other
        // drawables loaded from the same resource.
        mutate().setTint(getColor(colorResId))
    }

fun Fragment.getStringResourcesList(@ArrayRes id: Int): List<String> = resources.getStringArray(id).toList()

fun Fragment.obtainedTypedArray(@ArrayRes resId: Int): TypedArray = resources.obtainTypedArray(resId)

/**
 * Replaces any existing arguments with a fresh Bundle and returns the same fragment for chaining,
 * e.g. MyFragment().putArgs { putInt("id", 5) }.
 */
inline fun <FRAGMENT : Fragment> FRAGMENT.putArgs(argsBuilder: Bundle.() -> Unit): FRAGMENT {
    arguments = Bundle().apply(argsBuilder)
    return this
}

/**
 * defValue is returned both when there are no arguments and when the key is absent.
 */
fun <FRAGMENT : Fragment> FRAGMENT.getIntArg(key: String, defValue: Int) = arguments?.getInt(key, defValue) ?: defValue

fun <FRAGMENT : Fragment> FRAGMENT.getStringArg(key: String, defValue: String?) =
    arguments?.getString(key, defValue) ?: defValue

fun Fragment.showDial(number: String) {
    // Uri.encode escapes characters such as '#' or '+' so they stay part of the number in the tel:
    // URI.
    startActivity(Intent(ACTION_DIAL, "tel:${Uri.encode(number)}".toUri()))
}

fun Fragment.showDirection(lat: Double, lng: Double) {
    // Nothing catches ActivityNotFoundException here, unlike launchIntent, so a device with no app
    // for this URI throws.
    startActivity(Intent(ACTION_VIEW, "google.navigation:q=$lat,$lng&mode=w".toUri()))
}

/**
 * For a class named ProfileFragment, suffix "2" gives "ProfileFragment2", and a null suffix gives
 * "ProfileFragment".
 */
fun Fragment.getFragmentTag(suffix: String? = null): String = "${javaClass.simpleName}${suffix.orEmpty()}"

/**
 * Receivers are registered on the activity, so they must be unregistered on that same activity; a
 * null receiver is ignored.
 */
fun Fragment.unregisterReceiver(receiver: BroadcastReceiver?) {
    receiver?.let { requireActivity().unregisterReceiver(it) }
}

fun Fragment.registerReceiver(receiver: BroadcastReceiver?, filter: IntentFilter) {
    receiver?.let { requireActivity().registerReceiver(it, filter) }
}

fun Fragment.backPress() = requireActivity().onBackPressed()

inline fun <reified T> Fragment.startActivity(flags: Int) =
    requireContext().startActivity(Intent(requireContext(), T::class.java).setFlags(flags))

inline fun <reified T> Fragment.startActivityWithFinish(flags: Int) {
    requireContext().startActivity(Intent(requireContext(), T::class.java).setFlags(flags))
    // The new activity is started before finishAffinity closes this activity and the ones below it
    // in the task.
    finishAffinity()
}

fun Fragment.finishAffinity() = requireActivity().finishAffinity()

/**
 * Searches the child fragment manager. The safe cast gives null when the container is empty or
 * holds another type.
 */
inline fun <reified F : Fragment> Fragment.findFragment(@IdRes containerId: Int = R.id.drawerLayout): F? =
    childFragmentManager.findFragmentById(containerId) as? F

val Fragment.window: Window
    get() = requireActivity().window

fun Fragment.setSoftInputMode(mode: Int) {
    window.setSoftInputMode(mode)
}

fun Fragment.setWindowBackground(drawable: Drawable?) {
    window.setBackgroundDrawable(drawable)
}

fun Fragment.setWindowBackground(@DrawableRes resId: Int?) {
    setWindowBackground(getDrawable(resId))
}

fun Fragment.setWindowBackgroundColor(@ColorRes resId: Int) {
    setWindowBackground(ColorDrawable(getColor(resId)))
}

fun Fragment.setAsyncWindowBackgroundColor(@ColorRes resId: Int): Job = asyncWithContext({
    ColorDrawable(getColor(resId))
}, window::setBackgroundDrawable)

fun Fragment.setAsyncWindowBackground(@DrawableRes resId: Int?): Job = asyncWithContext({
    getDrawable(resId)
}, window::setBackgroundDrawable)

// Runs async on the default dispatcher and hands its value to result in the view lifecycle scope.
fun <T> Fragment.asyncWithContext(async: () -> T, result: (T) -> Unit): Job =
    viewLifecycleOwner.lifecycleScope.launch {
        // Only async runs on Dispatchers.Default; result runs after it returns, back on the
        // scope's main dispatcher, and is never called if the view is destroyed first.
        val callback = withContext(Dispatchers.Default) { async() }
        result(callback)
    }

fun Fragment.launch(action: CoroutineScope.() -> Unit): Job =
    viewLifecycleOwner.lifecycleScope.launch {
        // action is not a suspend lambda, so it cannot suspend itself and can only start child
        // coroutines in the scope.
        action()
    }

val Fragment.currentTopFragment: Fragment?
    get() = try {
        // last() throws on an empty list, so no child fragments gives null.
        childFragmentManager.fragments.last()
    } catch (e: NoSuchElementException) {
        null
    }

fun Fragment.launchViewImageIntent(uri: Uri, title: String) = Intent(Intent.ACTION_VIEW).apply {
    addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
    addFlags(FLAG_GRANT_READ_URI_PERMISSION)
    // The type comes from the "jpg" extension whatever the uri holds; NO_HISTORY keeps the viewer
    // off the back stack and the grant lets it read a content uri.
    setDataAndType(uri, MimeTypeMap.getSingleton().getMimeTypeFromExtension("jpg"))
}.run {
    launchIntent(this, title)
}

fun Fragment.launchShareImageIntent(uri: Uri, title: String, subject: String, text: String) = Intent(
    Intent.ACTION_SEND
).apply {
    type = "image/jpeg"
    putExtra(Intent.EXTRA_STREAM, uri)
    putExtra(Intent.EXTRA_SUBJECT, subject)
    putExtra(Intent.EXTRA_TEXT, text)
}.run {
    launchIntent(this, title)
}

fun Fragment.launchIntent(target: Intent, title: String) {
    try {
        val intent = Intent.createChooser(target, title).apply {
            addFlags(FLAG_GRANT_READ_URI_PERMISSION)
        }
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
    }
}

fun Fragment.showToast(text: String) {
    Toast.makeText(requireContext(), text, Toast.LENGTH_SHORT).show()
}

fun Fragment.notificationSettings() {
    val intent = Intent()
    intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
    intent.putExtra(Settings.EXTRA_APP_PACKAGE, context?.packageName)
    startActivity(intent)
}
