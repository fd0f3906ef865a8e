/*
 * Cleanup returned by MaxBrightness. On dispose it clears keep-screen-on and sets brightness back
 * to the system preference, not to whatever value the window held before.
 */
package app.ui.compose

import android.content.Context
import android.view.WindowManager
import androidx.compose.runtime.DisposableEffectResult

class MaxBrightnessHandle(private val context: Context) : DisposableEffectResult {
	override fun dispose() {
		context.findActivity()?.let {
			it.window?.apply {
				clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
				attributes = attributes?.apply {
					screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
				}
			}
		}
	}
}
