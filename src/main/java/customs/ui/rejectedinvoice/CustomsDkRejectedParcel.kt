/*
 * Shows a full-screen rejected parcel notice: fixed illustrated content in a scaffold with a
 * transparent toolbar. Both its close button and the system back action call onCloseClicked.
 */
package customs.ui.rejectedinvoice

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.compose.ZendeNoScaffold
import app.ui.compose.schemeLazy
import app.ui.compose.toolbarCloseButton
import app.ui.compose.transparentToolbar

//region function CustomsDkRejectedParcel()
@Composable internal fun CustomsDkRejectedParcel(
	onCloseClicked: () -> Unit,
)
{
	// Sends back presses to the same close callback rather than the default back handling.
	BackHandler {
		onCloseClicked()
	}
	ZendeNoScaffold(
		scaffoldContent = CustomsDkRejectedParcelSingletons.scaffoldContent,
		topAppBar = {
			transparentToolbar(
				modifier = Modifier.fillMaxWidth(),
				navigationIcon = {
					toolbarCloseButton(
						color = schemeLazy.current.toolbarIcon,
						onClicked = onCloseClicked,
					)
				},
			)
		},
	)
}
//endregion
