/*
 * Shows an informational modal bottom sheet with a title, description, house icon and one or two
 * buttons. DorvelixBottomSheet owns the sheet state: the sheet starts hidden, animates open once
 * from a LaunchedEffect, and reports closing through dismiss, either on a back press or when the
 * sheet stops being visible. BottomSheetContent only lays out the texts and buttons and forwards
 * clicks, so the caller decides what each button does.
 */
package dorvelix.sheet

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
import com.zendeno.ui.compose.TextBlockBottomSheetWithIcon
import com.zendeno.ui.compose.ZendeNoModalBottomSheetLayoutScaffold
import designsystem.LocalThemeColors
import designsystem.PrimaryButton
import designsystem.SecondaryButton
import designsystem.spacer
import com.zendeno.common.views.DrawableIds

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun DorvelixBottomSheet(
    @StringRes titleRes: Int,
    @StringRes textRes: Int,
    @StringRes primaryButtonRes: Int,
    @StringRes secondaryButtonRes: Int?,
    onPrimaryButtonClicked: () -> Unit,
    onSecondaryButtonClicked: () -> Unit,
    dismiss: () -> Unit
) {
    // Intercepts back presses and hands closing to the caller through dismiss instead of hiding
    // the sheet here.
    BackHandler { dismiss() }
    // Remembered so the one-time show() in the effect runs only on the first composition, not each
    // time visibility changes.
    val shouldAnimate = remember { mutableStateOf(true) }
    // Starting Hidden lets the first show() animate the sheet in, and skipHalfExpanded makes
    // show() go straight to fully expanded.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )

    // Show the sheet once on first launch; dismiss whenever it is no longer visible.
    LaunchedEffect(sheetState.isVisible) {
        // The flag is cleared before the suspending show(), so a relaunch of the effect while
        // show() runs does not call it again.
        if (shouldAnimate.value) {
            shouldAnimate.value = false
            sheetState.show()
        }
        // This runs after show() returns, when the sheet is visible, so dismiss is skipped on
        // opening; a later change of isVisible to false relaunches the effect and reaches this
        // call.
        if (!sheetState.isVisible) dismiss()
    }

    // With gestures off the sheet cannot be dragged closed, and the layout has no content of its
    // own besides the sheet.
    ZendeNoModalBottomSheetLayoutScaffold(
        sheetState = sheetState,
        sheetContent = {
            BottomSheetContent(
                titleRes = titleRes,
                textRes = textRes,
                primaryButtonRes = primaryButtonRes,
                secondaryButtonRes = secondaryButtonRes,
                onPrimaryButtonClicked = { onPrimaryButtonClicked() },
                onSecondaryButtonClicked = { onSecondaryButtonClicked() }
            )
        },
        content = {},
        sheetGesturesEnabled = false
    )
}

@Composable
fun BottomSheetContent(
    @StringRes titleRes: Int,
    @StringRes textRes: Int,
    @StringRes primaryButtonRes: Int,
    @StringRes secondaryButtonRes: Int?,
    onPrimaryButtonClicked: () -> Unit,
    onSecondaryButtonClicked: () -> Unit,
) {
    // Spacing is 32dp above the text block, 24dp before the primary button and 12dp after it; a
    // secondary button adds 16dp more at the end, and without one the column ends 12dp below the
    // primary button.
    Column(
        modifier = Modifier.navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        32.dp.spacer()

        TextBlockBottomSheetWithIcon(
            title = stringResource(id = titleRes),
            description = stringResource(id = textRes),
            icon = DrawableIds.ic_large_house,
            iconColor = LocalThemeColors.current.iconTint,
            backgroundColor = LocalThemeColors.current.iconBackground
        )

        24.dp.spacer()

        PrimaryButton(
            modifier = Modifier.padding(horizontal = 16.dp),
            text = stringResource(id = primaryButtonRes),
            onClick = onPrimaryButtonClicked,
        )

        12.dp.spacer()

        // A null secondaryButtonRes leaves out both the secondary button and its trailing spacer,
        // so onSecondaryButtonClicked can then never fire.
        if (secondaryButtonRes != null) {
            SecondaryButton(
                modifier = Modifier.padding(horizontal = 16.dp).navigationBarsPadding(),
                text = stringResource(id = secondaryButtonRes),
                onClick = onSecondaryButtonClicked
            )
            16.dp.spacer()
        }
    }
}
