/*
 * Keeps the hosting activity's screen on at full brightness while this composable is in
 * composition. The returned MaxBrightnessHandle restores both settings on disposal.
 */
package app.ui.compose

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.WindowManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalContext

@Composable
fun MaxBrightness() {
	val context = LocalContext.current
	DisposableEffect(Unit) {
		context.findActivity()?.let {
			it.window.apply {
				addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
				attributes = attributes?.apply {
					screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL
				}
			}
		}

		MaxBrightnessHandle(context)
	}
}

/**
 * Walks through ContextWrapper layers to reach the Activity. It returns null when there is none,
 * and then the window is left unchanged.
 */
tailrec fun Context.findActivity(): Activity? = when (this) {
	is Activity -> this
	is ContextWrapper -> baseContext.findActivity()
	else -> null
}
