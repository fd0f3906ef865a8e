/*
 * Builds modal bottom sheets for account management out of rows of tappable items.
 * ManageAccountBottomSheet starts the sheet hidden, shows it once on first composition and calls
 * dismiss when the sheet becomes hidden or when back is pressed. By default its content is
 * BottomSheetContent, which shows a title above a ButtonList. NewPrimaryPhoneBottomSheetContent is
 * an alternative layout of an optional heading, a description, a RadioButtonList and then a
 * ButtonList.
 */
package profile.manageaccount.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.ui.compose.BottomSheetSheetHost
import app.ui.compose.ContentItem
import app.ui.compose.Divider
import app.ui.compose.DividerWithWidth
import app.ui.compose.LabelIcon
import app.ui.compose.TableCell
import app.ui.compose.TableSpace
import app.ui.compose.TypographyToken
import app.ui.compose.textStyle

/**
 * Default sheet body, used when the caller passes no sheetContent: a spacer, the title in body
 * style, a divider and one row per button.
 */
@Composable
private fun BottomSheetContent(
    title: String,
    buttons: List<BottomSheetData>
) {
    Column(
        modifier = Modifier
            .navigationBarsPadding()
            .background(app.ui.compose.ThemeColors.current.surface),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TableSpace(16.dp)
        Text(
            text = title,
            modifier = Modifier.padding(16.dp),
            color = app.ui.compose.ThemeColors.current.text,
            style = textStyle(TypographyToken.Body)
        )
        Divider()
        ButtonList(
            buttons
        )
    }
}

/**
 * Draws one TableCell per item, with its icon tint and text color taken from the item; every
 * element must be a BottomSheetData.Button, or the cast throws ClassCastException.
 */
@Composable
private fun ButtonList(
    list: List<BottomSheetData>
) {
    list.forEach {
        it as BottomSheetData.Button
        TableCell(
            title = it.text,
            titleColor = it.textColor,
            primaryContent = ContentItem.Icon(
                icon = it.icon,
                tint = it.iconColor
            ),
            labelIcon = null,
            onClick = it.onClicked
        )

        // Inset dividers go only between rows: with three distinct buttons, two are drawn. An
        // empty list never reaches list.last(), so it draws nothing and does not throw.
        if (list.last() != it)
            DividerWithWidth(56.dp, 16.dp)
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ManageAccountBottomSheet(
    title: String = "",
    list: List<BottomSheetData> = listOf(),
    sheetContent: @Composable ColumnScope.() -> Unit = { BottomSheetContent(title, list) },
    dismiss: () -> Unit
) {
    // Back closes through the same dismiss callback that handles the sheet being hidden.
    BackHandler { dismiss() }

    // One-shot flag that survives recomposition, so show() is requested only once per composition
    // of this sheet.
    val visible = remember { mutableStateOf(true) }
    // Starting Hidden lets show() animate the sheet in, and gives isVisible a change from false to
    // true that reruns the effect below.
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)

    // Shows the sheet on the first run, then dismisses as soon as the sheet is no longer visible
    LaunchedEffect(sheetState.isVisible) {
        // The flag is cleared before the suspending show(). A rerun of this effect caused by an
        // isVisible change then skips showing and only checks for dismissal.
        if (visible.value) {
            visible.value = false
            sheetState.show()
        }
        // When the rerun after show() finds the sheet visible, nothing happens; a later change to
        // hidden reruns the effect and calls dismiss.
        if (!sheetState.isVisible) {
            dismiss()
        }
    }
    // The host gets an empty content slot, so only the sheet is drawn, and gestures are disabled.
    BottomSheetSheetHost(
        sheetState = sheetState,
        sheetContent = sheetContent,
        content = {},
        gesturesEnabled = false,
        mode = 0
    )
}

/**
 * Heading, description, radio rows and then button rows; each list is cast item by item like
 * ButtonList.
 */
@Composable
fun NewPrimaryPhoneBottomSheetContent(
    title: String?,
    description: String,
    radioButtonList: List<BottomSheetData>,
    buttonList: List<BottomSheetData>
) {
    Column(
        modifier = Modifier
            .navigationBarsPadding()
            .background(app.ui.compose.ThemeColors.current.surface),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TableSpace(28.dp)
        // A null title drops the heading, but the 28.dp spacer above it stays.
        if (title != null) {
            Text(
                text = title,
                modifier = Modifier
                    .semantics { heading() }
                    .padding(horizontal = 16.dp),
                color = app.ui.compose.ThemeColors.current.textHeading,
                style = textStyle(TypographyToken.Heading)
            )
        }
        Text(
            text = description,
            modifier = Modifier.padding(16.dp),
            color = app.ui.compose.ThemeColors.current.text,
            style = textStyle(TypographyToken.Body)
        )
        Divider()
        RadioButtonList(
            radioButtonList
        )
        ButtonList(
            buttonList
        )
    }
}

@Composable
private fun RadioButtonList(
    list: List<BottomSheetData>
) {
    list.forEach {
        // Every element must be a BottomSheetData.RadioButton; a selected row gets a badge with
        // the primary label, and other rows pass null badge text.
        it as BottomSheetData.RadioButton
        TableCell(
            title = it.text,
            primaryContent = ContentItem.RadioButton(
                selected = it.selected
            ),
            labelIcon = LabelIcon.BadgeText(
                text = if (it.selected) stringResource(app.resources.R.string.general_primary_label) else null,
                color = app.ui.compose.ThemeColors.current.primary
            ),
            onClick = { it.onClicked() }
        )
        // Unlike ButtonList, a divider follows every radio row, the last one included, which
        // separates the radio rows from the buttons below.
        DividerWithWidth(56.dp, 16.dp)
    }
}
