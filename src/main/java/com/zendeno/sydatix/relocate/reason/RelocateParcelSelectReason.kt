/*
 * Shows a screen where the user picks a reason for relocating a parcel from a list of radio-button
 * rows, with an optional dialog about no longer being asked. The main composable holds no state of
 * its own: the selected reason and whether the dialog shows both come from viewState. Every tap is
 * passed to a callback, so the caller must update viewState for the screen to change. ReasonItem
 * draws one row for each RelocationReason value, and StopAskingDialog is added while
 * showStopAskingDialog is true.
 */
package com.zendeno.sydatix.relocate.reason

import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zendeno.common.translations.R

import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.DialogButton
import com.zendeno.ui.compose.ZendeNoDialog
import com.zendeno.ui.compose.ZendeNoScaffold
import com.zendeno.ui.compose.PrimaryButton
import com.zendeno.ui.compose.SectionTitleSubheading1
import com.zendeno.ui.compose.TableCell
import com.zendeno.ui.compose.Toolbar
import com.zendeno.ui.compose.ToolbarBackButton
import com.zendeno.ui.compose.localColors

@Composable
internal fun RelocateParcelSelectReason(
    viewState: RelocateParcelSelectReasonViewState,
    navigationIconClicked: () -> Unit,
    onContinueClicked: () -> Unit,
    onReasonSelected: (RelocationReason) -> Unit,
    onStopAskingClicked: () -> Unit,
    onDismissStopAskingDialog: () -> Unit,
    onSkipConfirmed: () -> Unit,
) {
    // The dialog stays composed for as long as the flag is true, so onDismissStopAskingDialog has
    // to clear the flag in viewState or the dialog will not close.
    if (viewState.showStopAskingDialog) {
        StopAskingDialog(
            onSkipConfirmed = onSkipConfirmed,
            onStopAsking = onStopAskingClicked,
            onDismissRequest = onDismissStopAskingDialog
        )
    }

    ZendeNoScaffold(
        topBar = {
            Toolbar(
                navIcon = { ToolbarBackButton(backClicked = navigationIconClicked) },
                title = stringResource(R.string.tracking_changePickupLocation_action),
                modifier = Modifier.statusBarsPadding()
            )
        },
        scrollableContent = {
            SectionTitleSubheading1(text = stringResource(R.string.jalleVan_changeLocationReason_label))
            Divider(16.dp)
            RelocationReason.values().forEachIndexed { index, reason ->
                ReasonItem(reason = reason, selectedReason = viewState.selectedReason, onReasonSelected = onReasonSelected)
                // Dividers go only between rows, never after the last one; with three reasons,
                // only indices 0 and 1 get one.
                if (index != RelocationReason.values().lastIndex) Divider(startIndent = 56.dp, endIndent = 16.dp)
            }
        },
        bottomBar = {
            PrimaryButton(
                modifier = Modifier
                    .padding(16.dp)
                    .navigationBarsPadding(),
                text = stringResource(R.string.swip_box_relocation_reason_continue),
                onClick = onContinueClicked,
            )
        }
    )
}

@Composable
private fun ReasonItem(reason: RelocationReason, selectedReason: RelocationReason?, onReasonSelected: (RelocationReason) -> Unit) {
    // The radio button is selected only when this row's reason equals selectedReason, so a null
    // selection leaves every row unselected. A click reports the row's reason even when it is
    // already selected.
    TableCell(
        content = TableCell.StartContent.Icon(iconRes = reason.getReasonDrawable(), iconTint = localColors.current.contentTertiary),
        labelLeft = stringResource(reason.getReasonText()),
        endContent = TableCell.EndContent.RadioButton(selected = reason == selectedReason),
        onClick = { onReasonSelected(reason) }
    )
}

@Preview
@Composable
private fun RelocationReasonSelectPreview() {
    // Passes a state with ServicePointPreference preselected and no-op callbacks, in the same
    // order as the parameters.
    RelocateParcelSelectReason(RelocateParcelSelectReasonViewState(RelocationReason.ServicePointPreference), {}, {}, {}, {}, {}, {})
}

@Composable
private fun StopAskingDialog(
    onSkipConfirmed: () -> Unit,
    onStopAsking: () -> Unit,
    onDismissRequest: () -> Unit,
) {
    // The first button calls onSkipConfirmed and the second calls onStopAsking. Dismissing the
    // dialog any other way calls onDismissRequest.
    ZendeNoDialog(
        title = stringResource(R.string.swip_box_relocation_reason_stop_asking_dialog_title),
        message = stringResource(R.string.swip_box_relocation_reason_stop_asking_dialog_subtitle),
        buttons = listOf(
            DialogButton(text = stringResource(R.string.swip_box_relocation_reason_stop_asking_dialog_continue), onClick = onSkipConfirmed),
            DialogButton(text = stringResource(R.string.swip_box_relocation_reason_stop_asking_dialog_stop_asking), onClick = onStopAsking),
        ),
        onDismiss = onDismissRequest
    )
}
