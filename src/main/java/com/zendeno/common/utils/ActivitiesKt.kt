/*
 * Activity helpers for launching activities for a result and for setting status bar colour and
 * icon contrast. The status bar helpers work through the window's insets controller, where
 * isAppearanceLightStatusBars set to true gives dark icons meant for a light bar.
 */
package com.zendeno.common.utils

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import com.zendeno.common.views.R

fun AppCompatActivity.createActivityLauncher(
    callback: (activityResult: ActivityResult) -> Unit
): ActivityResultLauncher<Intent> {
    // Registration must happen before the activity reaches STARTED, so call this during
    // initialization or onCreate.
    return registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { activityResult: ActivityResult ->
        callback(activityResult)
    }
}

fun Activity.setDarkStatusBar() {
    setLightOrDarkStatusBar(isLightStatusBar = false)
}

fun Activity.setLightOrDarkStatusBar(isLightStatusBar: Boolean) {
    WindowCompat.getInsetsController(
        window,
        window.decorView
    ).isAppearanceLightStatusBars = isLightStatusBar
}

fun Activity.setLightStatusBarIfNotDarkMode() {
    // In dark mode the flag is false so icons stay light; otherwise it is true for dark icons on a
    // light bar.
    if (resources.getBoolean(R.bool.isDarkMode)) {
        setLightOrDarkStatusBar(isLightStatusBar = false)
    } else {
        setLightOrDarkStatusBar(isLightStatusBar = true)
    }
}

fun Activity.setStatusBarColor(@ColorRes colorRes: Int, isLightStatusBar: Boolean) {
    // The colour resource is resolved against this activity's context, and icon contrast is set
    // separately rather than derived from the colour.
    window.statusBarColor = ContextCompat.getColor(this, colorRes)
    WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars =
        isLightStatusBar
}
