package app.core

import android.app.Activity
import androidx.core.view.WindowCompat
import com.zendeno.common.views.R

/**
 * Makes the status bar icons light.
 */
fun Activity.disableLightStatusBar() {
    setLightStatusBar(false)
}

/**
 * @param enabled If true, the status bar icons are dark. If false, the status bar icons are light.
 */
fun Activity.setLightStatusBar(enabled: Boolean) {
    WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = enabled
}

/**
 * In dark mode the icons are made light so they stay visible on a dark bar. Otherwise they are
 * made dark.
 */
fun Activity.applyStatusBarForTheme() {
    if (resources.getBoolean(R.bool.isDarkMode)) {
        setLightStatusBar(false)
    } else {
        setLightStatusBar(true)
    }
}
