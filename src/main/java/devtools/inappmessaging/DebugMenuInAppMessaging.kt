/*
 * Renders a debug screen with a grey toolbar and one switch row for showing all in-app message
 * previews. The screen only reads the given state and reports events through its callbacks, so the
 * caller owns both the back navigation and the stored flag.
 */
package devtools.inappmessaging

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.compose.AppScaffold
import app.ui.compose.Component
import app.ui.compose.TableCell
import app.ui.compose.ToolbarButtons
import app.ui.compose.Toolbars

@Composable
fun DebugMenuInAppMessaging(
    state: InAppMessagingState,
    onBack: () -> Unit,
    showAllPreviewsChanged: (Boolean) -> Unit
) {
    AppScaffold(
        topBar = {
            Toolbars.greyToolbar(
                modifier = Modifier.statusBarsPadding(),
                title = "In-App messaging",
                leftButtonGroup = {
                    ToolbarButtons.greyBackButton(action = { onBack() })
                }
            )
        },
        content = {
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                // The click handler sends the negation of the current value instead of changing
                // anything here. The switch therefore keeps showing state.showAllPreviews until
                // the caller supplies new state. For example, with false shown, a tap calls
                // showAllPreviewsChanged(true).
                TableCell(
                    title = "Show all previews",
                    rightComponent = Component.Switch(state.showAllPreviews, true),
                    onClick = { showAllPreviewsChanged(state.showAllPreviews.not()) }
                )
            }
        }
    )
}
