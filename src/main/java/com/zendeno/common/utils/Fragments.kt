/*
 * Extension helpers that register back-press callbacks tied to a fragment's lifecycle, set the
 * host window's status bar colour and icon contrast, and wrap activity-result and fragment-result
 * registration. The status-bar helpers call requireActivity or requireContext, so they work only
 * while the fragment is attached.
 */
package com.zendeno.common.utils

import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/**
 * Returns the callback so callers can toggle isEnabled; it is added with the fragment as lifecycle
 * owner, so the dispatcher removes it when the fragment is destroyed.
 */
fun Fragment.onBackPressed(enabled: Boolean = true, backPressedCallback: () -> Unit): OnBackPressedCallback {
    val callback = object : OnBackPressedCallback(enabled) {
        override fun handleOnBackPressed() {
            backPressedCallback()
        }
    }
    // requireActivity throws on an unattached fragment, so registration before CREATED is deferred
    // to onCreate.
    if (lifecycle.currentState >= Lifecycle.State.CREATED) {
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    } else {
        // Register once the fragment reaches CREATED
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                super.onCreate(owner)
                requireActivity().onBackPressedDispatcher.addCallback(this@onBackPressed, callback)
            }
        })
    }
    return callback
}

fun Fragment.setLightStatusBarIfNotDarkMode() {
    requireActivity().setLightStatusBarIfNotDarkMode()
}


fun Fragment.setDarkStatusBar() {
    requireActivity().setLightOrDarkStatusBar(isLightStatusBar = false)
}

fun Fragment.setDarkStatusBarColor(@ColorRes colorRes: Int) {
    setStatusBarColor(colorRes, isLightStatusBar = false)
}

fun Fragment.setLightStatusBarColor(@ColorRes colorRes: Int) {
    setStatusBarColor(colorRes, isLightStatusBar = true)
}

/**
 * isLightStatusBar true requests dark icons suited to a light bar colour.
 */
fun Fragment.setStatusBarColor(@ColorRes colorRes: Int, isLightStatusBar: Boolean) {
    val window = requireActivity().window
    val context = requireContext()

    window.statusBarColor = ContextCompat.getColor(context, colorRes)

    WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = isLightStatusBar
}

/**
 * registerForActivityResult throws once the fragment is past CREATED, so call this during
 * initialisation or onCreate.
 */
fun Fragment.createActivityLauncher(
    callback: (ActivityResult) -> Unit,
): ActivityResultLauncher<Intent> {
    return registerForActivityResult(StartActivityForResult(), callback)
}

/**
 * Bound to the activity lifecycle; the request key handed back with each result is dropped.
 */
fun FragmentActivity.setFragmentResultListener(requestKey: String, callback: (Bundle) -> Unit): Unit =
    supportFragmentManager.setFragmentResultListener(requestKey, this) { _, bundle -> callback(bundle) }
