/*
 * Draws the relocate-parcel screen from a RelocateViewState: a toolbar with a close button sits
 * above a body that shows a spinner while loading, nothing once loaded, and a full-screen alert
 * with one bottom button on error. The caller owns the state and both callbacks. The close
 * callback is reused by the generic error's Done button, so leaving after a failure takes the same
 * path as the toolbar close. Only the network-error case offers a retry, through onRetryClicked.
 */
package sydatix.relocate.ui2

import androidx.compose.foundation.layout.BoxWithConstraints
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
import com.zendeno.common.views.DrawableIds
import designsystem.ButtonIcon
import designsystem.FullScreenTextWithIcon
import designsystem.IconBackgroundColor
import designsystem.LocalColors
import app.ui.compose.ZendeNoScaffold
import designsystem.PrimaryButton
import designsystem.ProgressBarLoadingView
import designsystem.StyledToolbar
import designsystem.ToolbarCloseButton
import designsystem.getFullScreenVerticalTopMargin
import app.resources2.StringIds

object RelocateParcelContent {

    /**
     * JvmStatic lets Java callers reach Content as a static method on RelocateParcelContent rather
     * than through its INSTANCE.
     */
    @JvmStatic
    @Composable
    fun Content(
        viewState: RelocateViewState,
        navigationIconClicked: () -> Unit,
        onRetryClicked: () -> Unit
    ) {
        ZendeNoScaffold(
            topBar = {
                StyledToolbar(
                    modifier = Modifier.statusBarsPadding(),
                    title = stringResource(id = StringIds.swip_box_identify_change_location),
                    navigationIcon = {
                        ToolbarCloseButton(onClick = navigationIconClicked)
                    }
                )
            },
            content = {
                when (viewState) {
                    // LoadingState is matched as the object itself, so the companion's
                    // loadingState value also reaches this branch, since it is the same instance.
                    RelocateViewState.LoadingState -> {
                        ProgressBarLoadingView()
                    }

                    // Once loaded, the body draws nothing and only the toolbar remains visible.
                    RelocateViewState.LoadedState -> Unit

                    is RelocateViewState.Error -> {
                        // BoxWithConstraints stacks its children, so the button aligned to
                        // BottomCenter sits over the bottom of the message area, kept clear of the
                        // navigation bar by navigationBarsPadding.
                        BoxWithConstraints(
                            modifier = Modifier.navigationBarsPadding().fillMaxWidth()
                        ) {
                            // Network errors get a no-connection message and a retry button, while
                            // every other error gets a generic message and a button that only
                            // closes.
                            if (viewState.isNetworkError) {
                                FullScreenTextWithIcon(
                                    modifier = Modifier.padding(top = getFullScreenVerticalTopMargin()),
                                    icon = painterResource(id = DrawableIds.ic_large_alert_exclamation_triangle),
                                    iconTintColor = LocalColors.current.alertIcon,
                                    iconBackgroundColor = IconBackgroundColor(LocalColors.current.alertIconBackground),
                                    title = stringResource(id = StringIds.general_noConnection_label),
                                    message = stringResource(id = StringIds.general_noConnection_text),
                                    action = null
                                )

                                // Retry hands control back to the caller through onRetryClicked,
                                // and this screen does not change its state itself.
                                PrimaryButton(
                                    modifier = Modifier.align(Alignment.BottomCenter).padding(16.dp),
                                    text = stringResource(id = StringIds.try_again),
                                    icon = ButtonIcon.Leading(DrawableIds.ic_redo),
                                    onClick = onRetryClicked
                                )
                            } else {
                                FullScreenTextWithIcon(
                                    modifier = Modifier.padding(top = getFullScreenVerticalTopMargin()),
                                    icon = painterResource(id = DrawableIds.ic_large_alert_exclamation_triangle),
                                    iconTintColor = LocalColors.current.alertIcon,
                                    iconBackgroundColor = IconBackgroundColor(LocalColors.current.alertIconBackground),
                                    title = stringResource(id = StringIds.general_somethingWentWrong_label),
                                    message = stringResource(id = StringIds.general_somethingWentWrong_text),
                                    action = null
                                )

                                // Done calls navigationIconClicked, the same callback as the
                                // toolbar close button, so this error leaves the screen instead of
                                // retrying.
                                PrimaryButton(
                                    modifier = Modifier.align(Alignment.BottomCenter).padding(16.dp),
                                    text = stringResource(id = StringIds.done),
                                    onClick = navigationIconClicked
                                )
                            }
                        }
                    }
                }
            }
        )
    }
}
