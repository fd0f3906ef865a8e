/*
 * Sets the color and the light or dark icon appearance of a window's status and navigation bars,
 * using a WindowInsetsControllerCompat built once from the window and view. Each color setter
 * first requests the icon appearance and then reads it back. If light was asked for but the
 * controller does not report it, the caller's transform adjusts the color before it is written as
 * ARGB. When the window is null, every call does nothing.
 */
package app.systembars

import android.os.Build
import android.view.View
import android.view.Window
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat

class SystemBarStyler(
    private val view: View,
    private val window: Window?
): SystemBarController {

    /**
     * This is null when there is no window, and the appearance setters then return early.
     */
    private val controller: WindowInsetsControllerCompat? = if (window != null) WindowCompat.getInsetsController(window, view) else null

    override fun setStatusBarColor(
        color: Color,
        isLight: Boolean,
        transformColorForLightContent: (color: Color) -> Color
    ) {
        // This must run before the color is written, because the color step reads back the
        // appearance set here.
        setLightStatusBars(isLight)
        window?.setStatusBarColor(
            color
                // Light appearance was requested but is not in effect, so the color is transformed
                .let { if (isLight && controller?.isAppearanceLightStatusBars != true) transformColorForLightContent(it) else it }
                .toArgb(),
        )
    }

    override fun setNavigationBarColor(
        color: Color,
        isLight: Boolean,
        enforceContrast: Boolean,
        transformColorForLightContent: (color: Color) -> Color
    ) {
        // This is ordered before the color write for the same reason: the check below reads
        // isAppearanceLightNavigationBars just set here.
        setLightNavigationBars(isLight)
        setNavigationBarContrastEnforced(enforceContrast)
        window?.setNavigationBarColor(
            color
                .let { if (isLight && controller?.isAppearanceLightNavigationBars != true) transformColorForLightContent(it) else it }
                .toArgb(),
        )
    }

    fun setNavigationBarContrastEnforced(isLight: Boolean) {
        // isNavigationBarContrastEnforced exists only from API 29 (Q), so on older versions this
        // call has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window?.isNavigationBarContrastEnforced = isLight
        }
    }

    fun setLightNavigationBars(isLight: Boolean) {
        controller ?: return
        controller.isAppearanceLightNavigationBars = isLight
    }

    fun setLightStatusBars(isLight: Boolean) {
        controller ?: return
        controller.isAppearanceLightStatusBars = isLight
    }

}
