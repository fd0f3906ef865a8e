package systembars

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.view.Window
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

/**
 * Colours the status and navigation bars of the window that shows [view].
 */
class SystemBarController(private val view: View, private val window: Window?) {

    /**
     * Both bars get [color]; [darkIcons] makes their icons dark, for a light [color].
     */
    fun setSystemBarColor(color: Color, darkIcons: Boolean) {
        val window = window ?: return
        window.statusBarColor = color.toArgb()
        window.navigationBarColor = color.toArgb()
        WindowCompat.getInsetsController(window, view).apply {
            isAppearanceLightStatusBars = darkIcons
            isAppearanceLightNavigationBars = darkIcons
        }
    }
}

/** The [SystemBarController] of the window this composition is shown in. */
@Composable
fun rememberSystemBarController(): SystemBarController {
    val view = LocalView.current
    return remember(view) { SystemBarController(view, view.context.findActivity()?.window) }
}

private tailrec fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}
