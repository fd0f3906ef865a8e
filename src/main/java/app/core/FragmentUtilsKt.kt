/*
 * Fragment helpers for back handling and status bar styling on the host activity; the
 * orientation-named pair only call setLightStatusBar(false) and applyStatusBarForTheme on that
 * activity.
 */
package app.core

import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

fun Fragment.lockActivityOrientation() {
    requireActivity().setLightStatusBar(false)
}

fun Fragment.unlockActivityOrientation() {
    requireActivity().applyStatusBarForTheme()
}

fun Fragment.addBackCallback(
    enabled: Boolean = true,
    backPressedCallback: () -> Unit,
): OnBackPressedCallback {
    val callback = object : OnBackPressedCallback(enabled) {
        override fun handleOnBackPressed() {
            backPressedCallback()
        }
    }
    // Registering with the fragment as owner needs a created lifecycle, so earlier calls wait for
    // onCreate; either way the dispatcher drops the callback when the fragment is destroyed, and
    // the returned callback lets callers toggle isEnabled.
    if (lifecycle.currentState >= Lifecycle.State.CREATED) {
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    } else {
        lifecycle.addObserver(
            object : DefaultLifecycleObserver {
                override fun onCreate(owner: LifecycleOwner) {
                    super.onCreate(owner)
                    this@addBackCallback.requireActivity().onBackPressedDispatcher.addCallback(this@addBackCallback, callback)
                }
            }
        )
    }
    return callback
}

fun Fragment.applyStatusBarColor(
    colorRes: Int,
    darkStatusBar: Boolean
) {
    val window = requireActivity().window

    window.statusBarColor = ContextCompat.getColor(requireContext(), colorRes)
    // True asks for dark status bar icons over a light bar, which is why setStatusBarColorLight
    // passes true and setStatusBarColor passes false.
    WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = darkStatusBar
}

fun Fragment.setStatusBarColor(
    colorRes: Int
) {
    applyStatusBarColor(colorRes, false)
}

fun Fragment.setStatusBarColorLight(
    colorRes: Int
) {
    applyStatusBarColor(colorRes, true)
}
