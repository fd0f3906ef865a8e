/*
 * Sends a spoken announcement through the platform accessibility service from a composable. It
 * does nothing when the service is missing or turned off.
 */
package app.ui.compose

import android.content.Context
import android.view.accessibility.AccessibilityManager
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

@Composable
fun AnnounceForAccessibility(message: String) {
    val context = LocalContext.current
    // The as? cast gives null instead of throwing when the lookup returns null or another type.
    val manager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
    if (manager != null && manager.isEnabled) {
        val event =
            android.view.accessibility.AccessibilityEvent.obtain().apply {
                eventType = android.view.accessibility.AccessibilityEvent.TYPE_ANNOUNCEMENT
                text.add(message)
            }
        manager.sendAccessibilityEvent(event)
    }
}
