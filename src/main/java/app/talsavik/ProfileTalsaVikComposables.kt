/*
 * Renders a settings screen for choosing a TalsaVik state. It shows a toolbar, then a loading
 * indicator while the state is null or a body with two selectable rows once it has loaded, plus an
 * error dialog after a failed save. ProfileTalsaVikScreen owns the layout and the system bar
 * styling, and it passes the current state down to TalsaVikContent. TalsaVikContent forwards row
 * choices to the caller's selectAccessibilitySetting callback. The screen holds no state of its
 * own: every change arrives as new parameter values from the caller, so the dialog stays up for as
 * long as failedToSave is non-null.
 */
package app.talsavik

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.zendeno.common.views.R as AndesR
import designsystem.AppDialog
import designsystem.AppFont
import designsystem.AppTheme
import designsystem.AppToolbar
import app.ui.compose.DialogButton
import app.ui.compose.Divider
import designsystem.HorizontalSpacer
import designsystem.LoadingIndicator
import designsystem.LocalColors
import designsystem.NavigationBackButton
import designsystem.body
import translations.Translation

/**
 * Declared on ColumnScope so its blocks stack directly inside the screen's Column; it is called
 * only after the state has loaded, so currentState is never null here.
 */
@Composable
private fun ColumnScope.TalsaVikContent(
    currentState: TalsaVikState,
    onStateChange: (TalsaVikState) -> Unit,
) {
    TalsaVikTextBlock {
        val colors = LocalColors.current

        Text(
            text = stringResource(Translation.talsaVik_profileBoxSettings_text),
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(top = 4.dp),
            color = colors.textPrimary,
            style = body(AppFont.SemiBold),
        )
    }

    // Both cells receive the same currentState and callback and differ only in the TalsaVikState
    // each one stands for.
    TalsaVikTableCell(
        stateChange = TalsaVikState.AllHeights,
        currentState = currentState,
        onStateChange = onStateChange,
    )

    Divider(56.dp, 16.dp)

    TalsaVikTableCell(
        stateChange = TalsaVikState.Middle,
        currentState = currentState,
        onStateChange = onStateChange,
    )

    // The info block follows the selection, so choosing AllHeights removes it on the next
    // recomposition without any extra state.
    if (currentState == TalsaVikState.Middle) {
        MidSectionInfoBlock()
    }
}

@Composable
private fun MidSectionInfoBlock() {
    val colors = LocalColors.current

    // Modifier order matters: the first 16dp padding sits outside the background and leaves a
    // margin around the rounded box, while the later 8dp/12dp padding insets the icon and text
    // inside it.
    Row(
        modifier = Modifier
            .padding(16.dp)
            .background(colors.infoBackground, RoundedCornerShape(8.dp))
            .padding(horizontal = 8.dp, vertical = 12.dp),
    ) {
        // The icon has no content description because the text beside it carries the meaning for
        // accessibility services.
        Image(
            painter = painterResource(AndesR.drawable.ic_info_circle_small),
            contentDescription = null,
            modifier = Modifier.align(Alignment.CenterVertically),
            colorFilter = ColorFilter.tint(colors.infoIcon),
        )

        HorizontalSpacer(10.dp)

        Text(
            text = stringResource(Translation.talsaVik_midSection_text),
            color = colors.textSecondary,
            style = body(AppFont.Regular),
        )
    }
}

@Composable
internal fun ProfileTalsaVikScreen(
    talsaVikState: TalsaVikState?,
    failedToSave: CleveronData?,
    selectAccessibilitySetting: (TalsaVikState) -> Unit,
    onDialogClosed: (TalsaVikState) -> Unit,
    onBack: () -> Unit,
) {
    // System back and the toolbar button call the same onBack, so both leave the screen the same
    // way.
    BackHandler(onBack = onBack)

    AppTheme {
        val systemUiController = rememberSystemUiController()
        val colors = LocalColors.current

        // Keyed on Unit, so the status bar colour is set once when the screen enters composition
        // and is not reapplied on recomposition.
        LaunchedEffect(Unit) {
            systemUiController.setStatusBarColor(colors.toolbarBackground, darkIcons = false)
        }

        Column(
            modifier = Modifier
                .background(colors.background)
                .fillMaxWidth()
                .statusBarsPadding()
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
        ) {
            AppToolbar(
                title = stringResource(Translation.talsaVik_talsaVik_action),
                background = SolidColor(colors.toolbarBackground),
                navigationIcon = { NavigationBackButton(onClick = onBack) },
            )

            // A null state means the setting has not loaded yet, so no rows are shown until the
            // caller supplies a value.
            if (talsaVikState == null) {
                LoadingIndicator()
            } else {
                TalsaVikContent(
                    currentState = talsaVikState,
                    onStateChange = selectAccessibilitySetting,
                )
            }

            // The dialog stays visible while failedToSave is non-null. OK reports the state stored
            // in the failure rather than the currently shown one, and the caller must clear
            // failedToSave for the dialog to go away.
            if (failedToSave != null) {
                val heightUnavailableErrorDialogTitle =
                    stringResource(Translation.jalleVan_heightUnavailable_error_label)
                val heightUnavailableErrorDialogMessage =
                    stringResource(Translation.jalleVan_heightUnavailable_error_text)
                val heightUnavailableErrorDialogOk = stringResource(Translation.button_ok)

                AppDialog(
                    title = heightUnavailableErrorDialogTitle,
                    text = heightUnavailableErrorDialogMessage,
                    buttons = listOf(
                        DialogButton(
                            text = heightUnavailableErrorDialogOk,
                            onClick = {
                                onDialogClosed(failedToSave.talsaVikState)
                            },
                        ),
                    ),
                )
            }
        }
    }
}
