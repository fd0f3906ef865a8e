package app.core

import androidx.fragment.app.Fragment

import d5.m1_2

fun Fragment.lockActivityOrientation() {
    StatusBarUtils.setLightStatusBar(requireActivity(), false)
}

fun Fragment.unlockActivityOrientation() {
    StatusBarUtils.applyStatusBarForTheme(requireActivity())
}

fun Fragment.addBackCallback(
    enabled: Boolean = true,
    backPressedCallback: () -> Unit,
): c.v_2 {
    val callback = object : c.v_2(enabled) {
        override fun d() {
            backPressedCallback()
        }
    }
    // At CREATED or later the callback registers at once. Before that, registration waits for a
    // lifecycle callback from the observer.
    if (c3().b() >= androidx.lifecycle.n_2.b_2.CREATED) {
        requireActivity().o1().h(this, callback)
    } else {
        c3().a(
            object : androidx.lifecycle.e_2 {
                override fun f(owner: androidx.lifecycle.w_2) {
                    super.f(owner)
                    this@addBackCallback.requireActivity().o1().h(this@addBackCallback, callback)
                }
            }
        )
    }
    // The callback is returned so the caller can turn it on or off later.
    return callback
}

fun Fragment.applyStatusBarColor(
    colorRes: Int,
    darkStatusBar: Boolean
) {
    val window = requireActivity().window

    window.statusBarColor = q4.a_2.c(requireContext(), colorRes)
    m1_2.a(window, window.decorView).e(darkStatusBar)
}

fun Fragment.setStatusBarColor(
    colorRes: Int
) {
    // Passes false for the dark-status-bar flag; the Light variant passes true.
    applyStatusBarColor(colorRes, false)
}

fun Fragment.setStatusBarColorLight(
    colorRes: Int
) {
    applyStatusBarColor(colorRes, true)
}
