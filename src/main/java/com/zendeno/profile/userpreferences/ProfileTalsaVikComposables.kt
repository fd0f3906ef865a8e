/*
 * Renders a settings screen where the user picks one of two TalsaVikState values, AllHeights or
 * Middle. The screen holds no state of its own: the caller passes in the current selection and any
 * save failure, and gets the user's actions back through callbacks, so each change comes back in
 * as new arguments. ProfileTalsaVikScreen draws a toolbar, then either a loading view or
 * TalsaVikContent, which lays out the two option cells and, only for Middle, an extra info block.
 * A non-null save failure adds a dialog whose button hands back the state stored in that failure.
 */
package com.zendeno.profile.userpreferences

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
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
import com.zendeno.common.translations.R
import com.zendeno.common.views.R as ViewsR
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.DialogButton
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ZendeNoDialog
import com.zendeno.ui.compose.ZendeNoProgressBarLoadingView
import com.zendeno.ui.compose.ZendeNoTheme
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.Toolbar
import com.zendeno.ui.compose.ToolbarBackButton

@Composable
fun ProfileTalsaVikScreen(
    state: TalsaVikState?,
    save: FailedToSave?,
    selectAccessibilitySetting: (TalsaVikState) -> Unit,
    onDialogClosed: (TalsaVikState) -> Unit,
    onBack: () -> Unit,
) {
    // System back goes to the same onBack as the toolbar button, so both ways out behave alike.
    BackHandler(onBack = onBack)
    ZendeNoTheme {
        val systemUiController = rememberSystemUiController()
        val colors = LocalColors.current
        // Keyed on Unit, this runs once when the screen enters composition and not on
        // recomposition, so the status bar keeps the colour read the first time.
        LaunchedEffect(Unit) {
            systemUiController.setStatusBarColor(colors.surfacePrimary, darkIcons = false)
        }

        // The background is set before the bar paddings, so it fills the area behind the system
        // bars while the children are inset from them.
        Column(
            modifier = Modifier
                .background(LocalColors.current.backgroundPrimary)
                .fillMaxSize()
                .navigationBarsPadding()
                .systemBarsPadding(),
        ) {
            Toolbar(
                title = stringResource(R.string.talsaVik_talsaVik_action),
                brush = SolidColor(colors.surfacePrimary),
                navIcon = {
                    ToolbarBackButton(backClicked = onBack)
                },
            )

            // A null state means the selection is still loading, and the spinner stands in for the
            // options until one arrives.
            if (state != null) {
                TalsaVikContent(
                    state = state,
                    selectAccessibilitySetting = selectAccessibilitySetting,
                )
            } else {
                ZendeNoProgressBarLoadingView()
            }

            // The dialog stays up for as long as save is non-null, because its OK button only
            // calls onDialogClosed with the state held in the failure and does not clear save
            // itself.
            if (save != null) {
                ZendeNoDialog(
                    title = stringResource(id = R.string.jalleVan_heightUnavailable_error_label),
                    message = stringResource(id = R.string.jalleVan_heightUnavailable_error_text),
                    buttons = listOf(
                        DialogButton(
                            text = stringResource(id = R.string.button_ok),
                            onClick = { onDialogClosed(save.oldTalsaVikState) },
                        )
                    ),
                )
            }
        }
    }
}

/**
 * The ColumnScope receiver is what makes align(Alignment.CenterHorizontally) available to the text
 * below.
 */
@Composable
private fun ColumnScope.TalsaVikContent(
    state: TalsaVikState,
    selectAccessibilitySetting: (TalsaVikState) -> Unit,
) {
    TalsaVikTextBlock {
        Text(
            stringResource(R.string.talsaVik_profileBoxSettings_text),
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(top = 4.dp),
            color = LocalColors.current.contentSecondary,
            style = TextStyles.body,
        )
    }

    // Each option is drawn by calling the cell on its own enum value and passing the current state
    // alongside it. Both cells share one selection callback.
    TalsaVikState.AllHeights.TalsaVikTableCell(
        currentAccessibility = state,
        selectAccessibilityValue = selectAccessibilitySetting,
    )
    Divider(
        startIndent = 56.dp,
        endIndent = 16.dp,
    )
    TalsaVikState.Middle.TalsaVikTableCell(
        currentAccessibility = state,
        selectAccessibilityValue = selectAccessibilitySetting,
    )
    // The info block sits under the Middle cell and shows only while Middle is the selected state.
    if (state == TalsaVikState.Middle) {
        MidSectionInfoBlock()
    }
}

@Composable
private fun MidSectionInfoBlock() {
    // The first padding leaves a 16dp margin outside the rounded background, and the second insets
    // the icon and text inside it.
    Row(
        modifier = Modifier
            .padding(16.dp)
            .background(
                color = LocalColors.current.surfaceSecondary,
                shape = RoundedCornerShape(8.dp),
            )
            .padding(
                horizontal = 8.dp,
                vertical = 12.dp,
            ),
    ) {
        Image(
            modifier = Modifier.align(Alignment.CenterVertically),
            painter = painterResource(id = ViewsR.drawable.ic_info_circle_small),
            contentDescription = null,
            colorFilter = ColorFilter.tint(LocalColors.current.contentAccent),
        )

        Spacer(10.dp)

        Text(
            text = stringResource(R.string.talsaVik_midSection_text),
            color = LocalColors.current.contentPrimary,
            style = TextStyles.description,
        )
    }
}
