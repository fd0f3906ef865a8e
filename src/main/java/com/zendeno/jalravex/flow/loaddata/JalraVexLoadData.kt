/*
 * Shows a full-screen loading step for the return pickup instructions: a toolbar with a close
 * button stays on top, and the body below it is picked from the view state. Loading shows a
 * progress bar, Error shows an alert screen, and Success shows nothing. An error splits on
 * isNetworkError: a no-connection message with a try-again button that calls retry, or a generic
 * failure message whose done button calls onCloseClicked. The caller holds the state and both
 * callbacks, and this composable only reads the state and passes clicks on.
 */
package com.zendeno.jalravex.flow.loaddata

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zendeno.common.translations.R
import com.zendeno.common.views.R as ViewsR
import com.zendeno.ui.compose.ButtonIcon
import com.zendeno.ui.compose.FullScreenTextWithIcon
import com.zendeno.ui.compose.IconPlate
import com.zendeno.ui.compose.ZendeNoProgressBarLoadingView
import com.zendeno.ui.compose.PrimaryButton
import com.zendeno.ui.compose.Toolbar
import com.zendeno.ui.compose.ToolbarCloseButton
import com.zendeno.ui.compose.fullScreenVerticalTopMargin
import com.zendeno.ui.compose.LocalColors as localColors

@Composable
internal fun JalraVexLoadData(
    viewState: JalraVexLoadDataViewState,
    retry: () -> Unit,
    onCloseClicked: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The toolbar sits outside the state switch, so the close button can be reached in every
        // state, including while loading; statusBarsPadding keeps it below the system status bar.
        Toolbar(
            modifier = Modifier.statusBarsPadding(),
            title = stringResource(id = R.string.return_pickup_instructions_toolbar_title),
            navIcon = { ToolbarCloseButton(closeClicked = { onCloseClicked() }) }
        )

        // Loading is compared by equality, so it is a single object, while Error and Success are
        // matched by type; Error's isNetworkError decides which error screen is drawn.
        when (viewState) {
            JalraVexLoadDataViewState.Loading -> ZendeNoProgressBarLoadingView(modifier = Modifier.navigationBarsPadding())
            is JalraVexLoadDataViewState.Error -> {
                // BoxWithConstraints fills the space under the toolbar so each button can be
                // aligned to the bottom center over the message, and navigationBarsPadding keeps
                // that button above the navigation bar.
                BoxWithConstraints(modifier = Modifier.navigationBarsPadding().fillMaxSize()) {
                    // A network error gets a retry action, while any other error only offers a way
                    // to leave.
                    if (viewState.isNetworkError) {
                        FullScreenTextWithIcon(
                            modifier = Modifier.padding(top = fullScreenVerticalTopMargin),
                            icon = painterResource(id = ViewsR.drawable.ic_large_alert_exclamation_triangle),
                            color = localColors.current.contentAlert,
                            plate = IconPlate(localColors.current.surfaceAlert),
                            title = stringResource(id = R.string.general_noConnection_label),
                            description = stringResource(id = R.string.general_noConnection_text)
                        )

                        // The retry lambda is passed on unchanged, so a tap calls it directly.
                        PrimaryButton(
                            modifier = Modifier
                                .align(Alignment.BottomCenter)
                                .padding(16.dp),
                            text = stringResource(id = R.string.try_again),
                            icon = ButtonIcon.Start(ViewsR.drawable.ic_redo),
                            onClick = retry
                        )
                    } else {
                        FullScreenTextWithIcon(
                            modifier = Modifier.padding(top = fullScreenVerticalTopMargin),
                            icon = painterResource(id = ViewsR.drawable.ic_large_alert_exclamation_triangle),
                            color = localColors.current.contentAlert,
                            plate = IconPlate(localColors.current.surfaceAlert),
                            title = stringResource(id = R.string.general_somethingWentWrong_label),
                            description = stringResource(id = R.string.general_somethingWentWrong_text)
                        )
                        // Done calls the same onCloseClicked as the toolbar close button, so both
                        // close the screen the same way.
                        PrimaryButton(
                            modifier = Modifier
                                .align(Alignment.BottomCenter)
                                .padding(16.dp),
                            text = stringResource(id = R.string.done),
                            onClick = onCloseClicked
                        )
                    }
                }
            }
            is JalraVexLoadDataViewState.Success -> {
                // Nothing is shown for a successful load.
            }
        }
    }
}
