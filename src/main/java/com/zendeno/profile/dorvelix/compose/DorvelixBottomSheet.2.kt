/*
 * Shows a modal bottom sheet with an icon, a title, body text, a primary button and an optional
 * secondary button, all built from string resources. DorvelixBottomSheet owns the sheet state: it
 * opens the sheet on first composition, and calls dismiss on back press or once the sheet is
 * hidden again. It hands the labels and click callbacks to BottomSheetContent, which only lays
 * them out.
 */
package com.zendeno.profile.dorvelix.compose

import androidx.activity.compose.BackHandler
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.zendeno.common.translations.R as TranslationsR
import com.zendeno.common.views.R as ViewsR
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ZendeNoModalBottomSheetLayoutScaffold
import com.zendeno.ui.compose.PrimaryButton
import com.zendeno.ui.compose.SecondaryButtonOnSurface
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TextBlockBottomSheetWithIcon

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun DorvelixBottomSheet(
    @StringRes titleRes: Int,
    @StringRes textRes: Int,
    @StringRes primaryButtonRes: Int,
    @StringRes secondaryButtonRes: Int?,
    onPrimaryButtonClicked: () -> Unit,
    onSecondaryButtonClicked: () -> Unit,
    dismiss: () -> Unit,
) {
    // Back press calls dismiss directly, without first animating the sheet hidden.
    BackHandler(
        onBack = { dismiss() }
    )

    // One-shot flag that stays true only until the effect below asks for show(), so later restarts
    // of that effect never reopen the sheet.
    val isSheetVisible = remember { mutableStateOf(true) }
    // Starting Hidden lets show() animate the sheet in, and skipHalfExpanded makes it open
    // straight to fully expanded.
    val sheetState = rememberModalBottomSheetState(
        ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )
    // Shows the sheet once on first composition and dismisses as soon as it is hidden again.
    LaunchedEffect(sheetState.isVisible) {
        // On the first run isVisible is false. The flag is cleared before show() suspends, so when
        // the visibility change restarts the effect, this branch is skipped.
        if (isSheetVisible.value) {
            isSheetVisible.value = false
            sheetState.show()
        }
        // Runs after show() returns, when the sheet is visible, so nothing happens then. When
        // isVisible later turns false, the restarted effect reaches only this branch and calls
        // dismiss.
        if (!sheetState.isVisible) {
            dismiss.invoke()
        }
    }

    // The content behind the sheet is empty, and sheetGesturesEnabled = false turns off dragging
    // on the sheet.
    ZendeNoModalBottomSheetLayoutScaffold(
        sheetState = sheetState,
        sheetContent = {
            BottomSheetContent(
                titleRes = titleRes,
                textRes = textRes,
                primaryButtonRes = primaryButtonRes,
                secondaryButtonRes = secondaryButtonRes,
                onPrimaryButtonClicked = onPrimaryButtonClicked,
                onSecondaryButtonClicked = onSecondaryButtonClicked
            )
        },
        content = {},
        sheetGesturesEnabled = false,
    )
}

/**
 * Stateless: it only places texts and buttons, and routes clicks to the given callbacks.
 */
@Composable
fun BottomSheetContent(
    @StringRes titleRes: Int,
    @StringRes textRes: Int,
    @StringRes primaryButtonRes: Int,
    @StringRes secondaryButtonRes: Int?,
    onPrimaryButtonClicked: () -> Unit,
    onSecondaryButtonClicked: () -> Unit,
) {
    Column(
        modifier = Modifier.navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(32.dp)
        TextBlockBottomSheetWithIcon(
            title = stringResource(id = titleRes),
            description = stringResource(textRes),
            icon = ViewsR.drawable.ic_large_house,
            iconColor = LocalColors.current.contentAccent,
            backgroundColor = LocalColors.current.surfaceSecondaryOnElevated
        )
        Spacer(24.dp)

        PrimaryButton(
            modifier = Modifier.padding(horizontal = 16.dp),
            text = stringResource(id = primaryButtonRes),
            onClick = onPrimaryButtonClicked
        )
        Spacer(12.dp)
        // When this is null, both the secondary button and its 16dp spacer are left out, so the
        // column ends after the 12dp spacer.
        if (secondaryButtonRes != null) {
            SecondaryButtonOnSurface(
                modifier = Modifier.padding(horizontal = 16.dp).navigationBarsPadding(),
                text = stringResource(id = secondaryButtonRes),
                onClick = onSecondaryButtonClicked
            )
            Spacer(16.dp)
        }
    }
}

/**
 * Renders the sheet with the dorvelix prompt strings and no-op callbacks, so dismissing it has no
 * effect.
 */
@Composable
private fun PreviewLiveTrackingAccessBottomSheet() {
    DorvelixBottomSheet(
        titleRes = TranslationsR.string.dorvelix_prompt_title,
        textRes = TranslationsR.string.dorvelix_prompt_text,
        primaryButtonRes = TranslationsR.string.dorvelix_preferences_get_dorvelix,
        secondaryButtonRes = TranslationsR.string.dorvelix_renew_negative_button,
        onPrimaryButtonClicked = {},
        onSecondaryButtonClicked = {},
        dismiss = {}
    )
}
