/*
 * Shows a modal bottom sheet for account actions. ManageAccountBottomSheet shows the sheet itself
 * and calls dismiss once it is hidden again or on back press. Its content defaults to a
 * description above a list of action rows. The row helpers turn BottomSheetData entries into
 * TableCell rows separated by indented dividers. The phone variant stacks an optional title, a
 * description, radio rows and then action rows.
 */
package com.zendeno.profile.manageaccount.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zendeno.common.views.R
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ZendeNoModalBottomSheetLayoutScaffold
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TableCell
import com.zendeno.ui.compose.TextStyles
import com.zendeno.common.translations.R as CommonR

@Composable
internal fun ManageAccountBottomSheet(
    description: String = "",
    buttons: List<BottomSheetData> = emptyList(),
    content: @Composable ColumnScope.() -> Unit = { BottomSheetContent(description, buttons) },
    dismiss: () -> Unit
) {
    BackHandler { dismiss() }
    val showSheet = remember { mutableStateOf(true) }
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    // Expand the sheet once on first composition, then dismiss as soon as it is hidden again
    LaunchedEffect(key1 = sheetState.isVisible) {
        // The flag is true only on the first run, when the sheet is still hidden. Without it that
        // run would reach the isVisible check and dismiss at once.
        if (showSheet.value) {
            showSheet.value = false
            // show() suspends until the expand finishes, so the visibility check below then sees
            // the sheet shown and does not dismiss.
            sheetState.show()
        }
        // Later runs come from isVisible changes. Once the user swipes the sheet away, the flag is
        // already false, so only this branch acts.
        if (!sheetState.isVisible) {
            dismiss()
        }
    }
    ZendeNoModalBottomSheetLayoutScaffold(sheetState = sheetState, sheetContent = content, content = { })
}

@Composable
internal fun NewPrimaryPhoneBottomSheetContent(
    title: String?,
    description: String,
    radioButtonList: List<BottomSheetData>,
    buttonList: List<BottomSheetData>
) {
    Column(
        modifier = Modifier
            .navigationBarsPadding()
            .background(LocalColors.current.surfaceElevated)
    ) {
        Spacer(28.dp)

        title?.let {
            Text(
                modifier = Modifier.padding(horizontal = 16.dp),
                text = title,
                color = LocalColors.current.contentPrimary,
                style = TextStyles.subheading1
            )
        }

        Text(
            modifier = Modifier.padding(16.dp),
            text = description,
            color = LocalColors.current.contentSecondary,
            style = TextStyles.body
        )

        Divider()

        // Radio rows come first and each ends with its own divider, which also separates them from
        // the action rows below.
        RadioButtonList(radioButtonList)

        ButtonList(buttonList)
    }
}

@Composable
private fun BottomSheetContent(description: String, buttons: List<BottomSheetData>) {
    Column(
        modifier = Modifier
            .navigationBarsPadding()
            .background(LocalColors.current.surfaceElevated)
    ) {
        Spacer(16.dp)

        Text(
            modifier = Modifier.padding(16.dp),
            text = description,
            color = LocalColors.current.contentSecondary,
            style = TextStyles.body
        )

        Divider()

        ButtonList(buttons)
    }
}

@Composable
private fun ButtonList(buttons: List<BottomSheetData>) {
    buttons.forEach {
        // Every entry must be a Button. Any other BottomSheetData subtype throws here when cast.
        val button = it as BottomSheetData.Button
        TableCell(
            labelLeft = button.text,
            labelColor = button.textColor,
            content = TableCell.StartContent.Icon(button.icon, button.iconColor),
            endContent = null,
            onClick = button.onClicked
        )
        // This compares by equality with the last entry. Any earlier entry equal to the last one
        // also gets no divider, and an empty list draws nothing.
        if (it != buttons.last()) {
            Divider(startIndent = 56.dp, endIndent = 16.dp)
        }
    }
}

@Composable
private fun RadioButtonList(radioButtons: List<BottomSheetData>) {
    radioButtons.forEach {
        // Every entry must be a RadioButton, or the cast throws.
        val radioButton = it as BottomSheetData.RadioButton
        TableCell(
            labelLeft = radioButton.text,
            content = TableCell.StartContent.RadioButton(radioButton.selected),
            endContent = TableCell.EndContent.LabelIcon(
                labelTitle = if (radioButton.selected) {
                    // Only the selected row shows the primary label. Unselected rows pass a null
                    // title.
                    stringResource(id = CommonR.string.general_primary_label)
                } else {
                    null
                },
                labelBackground = LocalColors.current.surfaceTertiaryOnElevated
            ),
            onClick = { radioButton.onClicked() }
        )
        // Unlike ButtonList, a divider follows every row, including the last.
        Divider(startIndent = 56.dp, endIndent = 16.dp)
    }
}

@Preview(showBackground = true)
@Composable
private fun PreviewLiveTrackingAccessBottomSheet() {
    val buttons = listOf(
        BottomSheetData.Button(
            stringResource(CommonR.string.profile_addMobile_action),
            LocalColors.current.contentPrimary,
            R.drawable.ic_phone_add,
            LocalColors.current.contentPrimary,
            { }
        ),
        BottomSheetData.Button(
            stringResource(CommonR.string.general_delete_action),
            LocalColors.current.contentAlert,
            R.drawable.ic_trashcan,
            LocalColors.current.contentAlert,
            { }
        ),
    )
    // Uses the default content, so the two buttons appear below the description. The empty
    // trailing lambda is the dismiss callback.
    ManageAccountBottomSheet(
        description = "If you delete +46 70 174 06 50, we can no longer add parcels automatically from it.",
        buttons
    ) { }
}
