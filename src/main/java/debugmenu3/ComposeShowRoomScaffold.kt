package debugmenu3

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import showroom.showRoom
import app.ui.compose.ThemeColors

/**
 * Shows the Compose show room on a surface in the theme's background colour.
 */
class ComposeShowRoomScaffold(private val onBack: () -> Unit) {

	@Composable
	fun Content() {
		 // The surface colour is read from the current theme scheme on each composition.
		 Surface(
			color = ThemeColors.schemeLazy.current.background
		) {
			// The showroom receives onBack directly, so back handling is left to the caller.
			showRoom(onBack)
		}
	}
}
