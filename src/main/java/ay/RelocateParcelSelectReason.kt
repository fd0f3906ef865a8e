/*
 * Shows a screen for picking why a parcel should be relocated. It has a toolbar with a back
 * action, one radio-style row per RelocateParcelReason value and a continue button, all passed as
 * slots to ZendeNoScaffold. The selection is read only from viewState. Rows just report clicks
 * through onReasonSelected, so the caller must update selectedReason before any radio button
 * changes. While viewState.reportShowStopAskingDialog is true, a two-button dialog is also
 * composed, and its buttons go to onSkipConfirmed and onStopAskingClicked.
 */
package ay

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.compose.*
import app.resources2.StringIds

@Composable
private fun ReasonItem(
    reason: RelocateParcelReason,
    selectedReason: RelocateParcelReason?,
    onReasonSelected: (RelocateParcelReason) -> Unit
) {
    // A row counts as selected when its reason equals selectedReason, so a null selection leaves
    // every radio button unselected and the row stays stateless.
    TableCell(
		leading = ContentItem.Icon2(
			getReasonIcon(reason),
			color = ThemeColors.current.textColorPrimary,
			null
		),
		title = stringResource(getReasonText(reason)),
		trailing = Component.RadioButton(
			isSelected = reason == selectedReason
		),
		onClick = { onReasonSelected(reason) }
	)
}

@Composable
fun RelocateParcelSelectReason(
    viewState: RelocateParcelReasonViewState,
    navigationIconClicked: () -> Unit,
    onContinueClicked: () -> Unit,
    onReasonSelected: (RelocateParcelReason) -> Unit,
    onStopAskingClicked: () -> Unit,
    onDismissStopAskingDialog: () -> Unit,
    onSkipConfirmed: () -> Unit
) {
	val toolbar: @Composable ColumnScope.() -> Unit = {
		  styledToolbar(
			modifier = Modifier.statusBarsPadding(),
			title = stringResource(StringIds.tracking_changePickupLocation_action),
			navigationIcon = { toolbarBackButton(onClick = navigationIconClicked) }
		)
	}
	val content: @Composable ColumnScope.() -> Unit = {
		SectionTitleSubheading1(text = stringResource(StringIds.jalleVan_changeLocationReason_label))
		Divider(height = 16.dp)
		RelocateParcelReason.values().forEachIndexed { index, reason ->
			ReasonItem(
				reason = reason,
				selectedReason = viewState.selectedReason,
				onReasonSelected = onReasonSelected
			)

			// Dividers go only between rows. For example, with three reasons, indices 0 and 1 get
			// a divider and index 2 does not, which gives two dividers.
			if (index != RelocateParcelReason.values().lastIndex) {
				DividerWithWidth(56.dp, 16.dp)
			}
		}
	}
	val bottomBar: @Composable ColumnScope.() -> Unit = {
		PrimaryButton(
			text = stringResource(StringIds.swip_box_relocation_reason_continue),
			onClick = onContinueClicked,
			modifier = Modifier.padding(16.dp).navigationBarsPadding()
		)
	}

	// The dialog stays only as long as the flag is true. Dismissing it calls
	// onDismissStopAskingDialog, and the caller must clear the flag there, or the dialog is
	// composed again.
	if (viewState.reportShowStopAskingDialog) {
		StopAskingDialog(
			onContinueClicked = onSkipConfirmed,
			onStopAskingClicked = onStopAskingClicked,
			onDismiss = onDismissStopAskingDialog
		)
	}

	ZendeNoScaffold(
		content = content,
		topBar = toolbar,
		bottomBar = bottomBar
	)
}

@Composable
private fun StopAskingDialog(
    onContinueClicked: () -> Unit,
    onStopAskingClicked: () -> Unit,
    onDismiss: () -> Unit
) {
    // The dialog's continue button runs onContinueClicked, which the screen wires to
    // onSkipConfirmed and not to the screen's own continue action.
    ZendeNoDialog(
		title = stringResource(StringIds.swip_box_relocation_reason_stop_asking_dialog_title),
		text = stringResource(StringIds.swip_box_relocation_reason_stop_asking_dialog_subtitle),
		buttons = listOf(
			DialogButton(
				text = stringResource(StringIds.swip_box_relocation_reason_stop_asking_dialog_continue),
				onClick = onContinueClicked
			),
			DialogButton(
				text = stringResource(StringIds.swip_box_relocation_reason_stop_asking_dialog_stop_asking),
				onClick = onStopAskingClicked
			),
		),
		onDismiss = onDismiss
	)
}
