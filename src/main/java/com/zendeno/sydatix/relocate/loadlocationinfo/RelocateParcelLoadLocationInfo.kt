/*
 * Draws a full-screen Compose view whose body depends on a LoadLocationInfoViewState: a progress
 * indicator while loading, an alert message with one action button on error, and an empty body on
 * success. The toolbar with its close icon sits above the body in every state. The function keeps
 * no state of its own; the caller supplies the state and handles the two callbacks. A network
 * error offers a retry through onRetryClicked, and any other error offers a button that leaves
 * through the same callback as the close icon.
 */
package com.zendeno.sydatix.relocate.loadlocationinfo

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zendeno.common.translations.R as TranslationsR
import com.zendeno.common.views.R as ViewsR
import com.zendeno.ui.compose.ButtonIcon
import com.zendeno.ui.compose.FullScreenTextWithIcon
import com.zendeno.ui.compose.IconPlate
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ZendeNoProgressBarLoadingView
import com.zendeno.ui.compose.ZendeNoScaffold
import com.zendeno.ui.compose.PrimaryButton
import com.zendeno.ui.compose.Toolbar
import com.zendeno.ui.compose.ToolbarCloseButton
import com.zendeno.ui.compose.fullScreenVerticalTopMargin

/**
 * Stateless screen; each new viewState passed by the caller recomposes the body, while the toolbar
 * stays the same.
 */
@Composable
internal fun RelocateParcelLoadLocationInfo(
    viewState: LoadLocationInfoViewState,
    navigationIconClicked: () -> Unit,
    onRetryClicked: () -> Unit,
) {
    // The topBar lambda gets status-bar padding here, so the toolbar clears the system bar while
    // the error content pads only for the navigation bar.
    ZendeNoScaffold(
        topBar = {
            Toolbar(
                modifier = Modifier.statusBarsPadding(),
                title = stringResource(TranslationsR.string.swip_box_identify_change_location),
                navIcon = {
                    ToolbarCloseButton(closeClicked = navigationIconClicked)
                }
            )
        },
        content = {
            when (viewState) {
                is LoadLocationInfoViewState.Error -> {
                    // The box gives its children a BoxScope, which the buttons need for
                    // align(BottomCenter); they then draw over the message at the bottom edge
                    // rather than stacking below it.
                    BoxWithConstraints(
                        modifier = Modifier
                            .navigationBarsPadding()
                            .fillMaxSize()
                    ) {
                        // Only the network case offers a retry; for example, isNetworkError =
                        // false leads to the generic message and a Done button instead.
                        if (viewState.isNetworkError) {
                            FullScreenTextWithIcon(
                                modifier = Modifier.padding(top = fullScreenVerticalTopMargin),
                                icon = painterResource(id = ViewsR.drawable.ic_large_alert_exclamation_triangle),
                                color = LocalColors.current.contentAlert,
                                plate = IconPlate(LocalColors.current.surfaceAlert),
                                title = stringResource(id = TranslationsR.string.general_noConnection_label),
                                description = stringResource(id = TranslationsR.string.general_noConnection_text)
                            )
                            // Retry goes to onRetryClicked, so the caller must set the state back
                            // to Loading or to a result for the screen to change.
                            PrimaryButton(
                                modifier = Modifier
                                    .align(Alignment.BottomCenter)
                                    .padding(16.dp),
                                text= stringResource(id = TranslationsR.string.try_again),
                                icon = ButtonIcon.Start(
                                    iconRes = ViewsR.drawable.ic_redo
                                ),
                                onClick = onRetryClicked,
                            )
                        } else {
                            FullScreenTextWithIcon(
                                modifier = Modifier.padding(top = fullScreenVerticalTopMargin),
                                icon = painterResource(id = ViewsR.drawable.ic_large_alert_exclamation_triangle),
                                color = LocalColors.current.contentAlert,
                                plate = IconPlate(LocalColors.current.surfaceAlert),
                                title = stringResource(id = TranslationsR.string.general_somethingWentWrong_label),
                                description = stringResource(id = TranslationsR.string.general_somethingWentWrong_text)
                            )

                            // Done reuses navigationIconClicked, so it acts exactly like the
                            // toolbar close icon. It has no icon, unlike the retry button.
                            PrimaryButton(
                                modifier = Modifier
                                    .align(Alignment.BottomCenter)
                                    .padding(16.dp),
                                text= stringResource(id = TranslationsR.string.done),
                                onClick = navigationIconClicked,
                            )
                        }
                    }
                }
                // Loading fills the body with the progress view, with no retry or close action
                // apart from the toolbar icon.
                LoadLocationInfoViewState.Loading -> ZendeNoProgressBarLoadingView()
                // Success and any other state leave the body empty, so only the toolbar is drawn.
                LoadLocationInfoViewState.Success -> { /* do nothing */ }
                else -> {
                    /* do nothing */
                }
            }
        },
    )
}

/**
 * Preview shows only the Loading state with no-op callbacks; the error layouts are not previewed.
 */
@Preview
@Composable
private fun RelocateParcelLoadLocationInfoPreview() {
    RelocateParcelLoadLocationInfo(
        viewState = LoadLocationInfoViewState.Loading,
        navigationIconClicked = {},
        onRetryClicked = {},
    )
}
