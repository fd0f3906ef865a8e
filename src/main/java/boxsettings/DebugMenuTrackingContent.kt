/*
 * Draws a grey toolbar back button whose click runs the supplied onBack lambda.
 */
package boxsettings

import androidx.compose.runtime.Composable
import app.ui.compose.ToolbarButtons

private class DebugMenuTrackingContent(private val onBack: () -> Unit) {
    @Composable
    fun content() {
        ToolbarButtons.greyBackButton(onClick = { onBack() })
    }
}
