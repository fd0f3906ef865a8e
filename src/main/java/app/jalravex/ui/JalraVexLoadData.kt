/*
 * Renders a full-width column with a close toolbar above a body chosen by the load state: a
 * spinner while idle, an error screen when loading failed, and nothing more for any other state.
 * The error screen separates a network failure from any other failure. A network failure offers a
 * button that calls retry. Any other failure shows a button that closes the screen through the
 * same onCloseClicked callback as the toolbar.
 */
package app.jalravex.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources2.StringIds
import app.ui.compose.Edge
import app.ui.compose.IconPlate
import app.ui.compose.LocalAppColors
import app.ui.compose.PrimaryButton
import app.ui.compose.TextBlocks
import app.ui.compose.ToolbarButtons
import app.ui.compose.Toolbars
import app.ui.compose.getFullScreenVerticalTopMargin
import app.ui.compose.progressBarLoadingView
import com.zendeno.common.views.DrawableIds

@Composable
fun JalraVexLoadData(
    viewState: JalraVexUiState,
    retry: () -> Unit,
    onCloseClicked: () -> Unit
) = Column(
    modifier = Modifier
        .fillMaxWidth(),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
) {
    // statusBarsPadding keeps the toolbar below the system status bar, while the body branches
    // below apply navigationBarsPadding, so the column itself adds no insets.
    Toolbars.styledToolbar(
        modifier = Modifier.statusBarsPadding(),
        title = stringResource(id = StringIds.return_pickup_instructions_toolbar_title),
        startButton = { ToolbarButtons.toolbarCloseButton(onClick = onCloseClicked) }
    )

    // For any state other than Idle and Error, including a loaded one, this composable draws only
    // the toolbar.
    when (viewState) {
        JalraVexUiState.Idle -> progressBarLoadingView(modifier = Modifier.navigationBarsPadding())
        is JalraVexUiState.Error -> BoxWithConstraints(Modifier.navigationBarsPadding().fillMaxWidth()) {
            val colorScheme = LocalAppColors.current
            // Both branches use the same icon, tint and plate. They differ only in their texts and
            // in the button's label, icon and action.
            if (viewState.isNetworkError) {
                TextBlocks.FullScreenTextWithIcon(
                    modifier = Modifier.padding(top = getFullScreenVerticalTopMargin()),
                    icon = painterResource(DrawableIds.ic_large_alert_exclamation_triangle),
                    iconTint = colorScheme.warningIcon,
                    iconBackground = IconPlate(colorScheme.warningIconBackground),
                    title = stringResource(id = StringIds.general_noConnection_label),
                    description = stringResource(id = StringIds.general_noConnection_text)
                )
                // retry is passed straight through, so this composable holds no retry state, and
                // how viewState changes afterwards is left to the caller.
                PrimaryButton(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(16.dp),
                    text = stringResource(id = StringIds.try_again),
                    leadingIcon = Edge.Start(DrawableIds.ic_redo),
                    onClick = retry
                )
            } else {
                TextBlocks.FullScreenTextWithIcon(
                    modifier = Modifier.padding(top = getFullScreenVerticalTopMargin()),
                    icon = painterResource(DrawableIds.ic_large_alert_exclamation_triangle),
                    iconTint = colorScheme.warningIcon,
                    iconBackground = IconPlate(colorScheme.warningIconBackground),
                    title = stringResource(id = StringIds.general_somethingWentWrong_label),
                    description = stringResource(id = StringIds.general_somethingWentWrong_text)
                )
                // No retry is offered for a non-network failure, so this button reuses
                // onCloseClicked and acts like the toolbar close button.
                PrimaryButton(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(16.dp),
                    text = stringResource(id = StringIds.done),
                    onClick = onCloseClicked
                )
            }
        }
        else -> {}
    }
}
