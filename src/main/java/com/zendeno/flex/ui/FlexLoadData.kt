/*
 * Shows the loading step for flex data and reports its outcome. It collects view states from the
 * view model, shows a progress bar while loading, and shows one of three full-screen error pages
 * on failure. On success it hands the initial screen to the caller. A toolbar with a close button
 * sits above every state except the ShipmentCanNotBeUpdated error. The retry button calls back
 * into the view model, and the other error buttons close through onCloseClicked.
 */
package com.zendeno.flex.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.zendeno.common.views.DrawableIds
import designsystem.PrimaryButton
import com.zendeno.ui.compose.ButtonIcon
import com.zendeno.ui.compose.FullScreenTextWithIcon
import designsystem.LocalAppColors
import designsystem.progressBarLoadingView as ProgressBarLoadingView
import com.zendeno.ui.compose.fullScreenVerticalTopMargin
import com.zendeno.ui.compose.rememberFlowWithLifecycle
import com.zendeno.ui.compose.Toolbar as styledToolbar
import app.flex.FlexRoute
import com.zendeno.flex.ui.LoadFlexDataViewState
import designsystem.toolbarCloseButton
import app.resources2.StringIds

/**
 * onFlexDataLoaded receives the initialScreen of a Success state. onCloseClicked is wired to the
 * toolbar close button and to the buttons on two of the error pages. The view model defaults to
 * one supplied by Hilt.
 */
@Composable
fun LoadFlexData(
    flexViewModel: FlexLoadDataViewModel = hiltViewModel(),
    onFlexDataLoaded: (FlexScreen) -> Unit,
    onCloseClicked: () -> Unit,
) {
    // The state flow is collected with lifecycle awareness. Until it first emits, the screen
    // renders LoadFlexDataViewState.initial.
    val containerState = rememberFlowWithLifecycle<LoadFlexDataViewState>(
        flow = flexViewModel.viewStateFlow,
    ).collectAsState(initial = LoadFlexDataViewState.initial).value

    // Keying the effect on this boolean rather than on the state object makes the callback fire
    // once when the state becomes Success, not on every recomposition that produces a new Success
    // instance.
    val success = containerState is LoadFlexDataViewState.Success
    LaunchedEffect(success)  {
        // When the key flips back to false, the effect restarts but this check skips the callback.
        // A later return to Success fires it again.
        if (containerState is LoadFlexDataViewState.Success) {
            onFlexDataLoaded((containerState as LoadFlexDataViewState.Success).initialScreen)
        }
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

         // The toolbar is hidden only for this one error. Loading, Success and the other errors
         // all keep it.
         if (containerState is LoadFlexDataViewState.Error && (containerState as LoadFlexDataViewState.Error).error == FlexError.ShipmentCanNotBeUpdated) {
             // No toolbar while this error is shown
         } else {
             styledToolbar(
                 modifier = Modifier.statusBarsPadding(),
                 title = stringResource(id = StringIds.flex_delivery_type_selection_title),
                 navIcon = {
                     toolbarCloseButton(
                         onClick = onCloseClicked
                     )
                 }
             )
         }

        // Loading is matched by equality as a single value, while Error is matched by type because
        // it carries an error field.
        if (containerState == LoadFlexDataViewState.Loading) {
            ProgressBarLoadingView()
        } else if (containerState is LoadFlexDataViewState.Error) {
            // BoxWithConstraints provides the scope whose fullScreenVerticalTopMargin each error
            // page reads. It also lets the button align to the bottom center over the text.
            BoxWithConstraints(modifier = Modifier.navigationBarsPadding().fillMaxSize()) {
                // Each of the three handled FlexError values gets its own icon, colour, texts and
                // button. Any other error value leaves this box empty under the toolbar.
                if ((containerState as LoadFlexDataViewState.Error).error == FlexError.NetworkError) {
                    val topMargin = this.fullScreenVerticalTopMargin
                    FullScreenTextWithIcon(
                        modifier = Modifier.padding(top = topMargin),
                        icon = painterResource(id = DrawableIds.ic_large_alert_exclamation_triangle),
                        color = LocalAppColors.current.errorIcon,
                        title = stringResource(id = StringIds.general_noConnection_label),
                        description = stringResource(id = StringIds.general_noConnection_text)
                    )
                    // Retry is the only error action that hands control back to the view model
                    // instead of leaving the screen.
                    PrimaryButton(
                        text = stringResource(id = StringIds.try_again),
                        icon = ButtonIcon.Start(DrawableIds.ic_redo),
                        onClick = { flexViewModel.retry() },
                        modifier = Modifier.align(Alignment.BottomCenter).padding(16.dp)
                    )
                } else if ((containerState as LoadFlexDataViewState.Error).error == FlexError.ShipmentCanNotBeUpdated) {
                    val topMargin = this.fullScreenVerticalTopMargin
                    FullScreenTextWithIcon(
                        modifier = Modifier.padding(top = topMargin),
                        icon = painterResource(id = DrawableIds.ic_info_circle),
                        color = LocalAppColors.current.infoIcon,
                        title = stringResource(id = StringIds.flex_delivery_can_not_updated_title_error),
                        description = stringResource(id = StringIds.flex_delivery_can_not_updated_description_error)
                    )
                    // Here the page uses an info icon and colour instead of an error one. Its OK
                    // button closes the flow through onCloseClicked.
                    PrimaryButton(
                        text = stringResource(id = StringIds.button_ok),
                        onClick = { onCloseClicked() },
                        modifier = Modifier.align(Alignment.BottomCenter).padding(16.dp)
                    )
                } else if ((containerState as LoadFlexDataViewState.Error).error == FlexError.OtherError) {
                    val topMargin = this.fullScreenVerticalTopMargin
                    FullScreenTextWithIcon(
                        modifier = Modifier.padding(top = topMargin),
                        icon = painterResource(id = DrawableIds.ic_large_alert_exclamation_triangle),
                        color = LocalAppColors.current.errorIcon,
                        title = stringResource(id = StringIds.general_somethingWentWrong_label),
                        description = stringResource(id = StringIds.general_somethingWentWrong_text)
                    )
                    // For a generic failure no retry is offered. Done closes through
                    // onCloseClicked, the same as the toolbar close button.
                    PrimaryButton(
                        text = stringResource(id = StringIds.done),
                        onClick = {
                            onCloseClicked()
                        },
                        modifier = Modifier.align(Alignment.BottomCenter).padding(16.dp)
                    )
                }
            }
        } else if (containerState is LoadFlexDataViewState.Success) {
            // Handled by the LaunchedEffect above
        }
    }
}
