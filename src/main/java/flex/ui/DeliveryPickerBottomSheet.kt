/*
 * Renders the content of the delivery-option sheet: a header row with a title and a close button,
 * a description, and two radio cells for one boolean choice. The caller owns the selection through
 * lukSelected, and this function never stores it. It only reports a flip through onLukToggled and
 * a dismissal through onCloseClicked. Both cells read the same flag with opposite values, so
 * exactly one of them shows as selected.
 */
package flex.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.compose.ui.CellAccessory
import app.compose.ui.DividerWithWidth
import app.compose.ui.LocalThemeColors
import app.ui.compose.TypographyDefaults
import app.compose.ui.adjustedStyle
import app.compose.ui.tableCellDescriptionBelow
import app.resources2.StringIds
import l3.u
import ui.deliverylocation.CloseButton

/**
 * This emits a Row and a Column with no wrapping layout, so how they stack depends on the caller's
 * container.
 */
@Composable
fun DeliveryPickerBottomSheet(
    lukSelected: Boolean,
    onLukToggled: () -> Unit,
    onCloseClicked: () -> Unit,
) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(StringIds.flex_delivery_option),
            modifier = Modifier
                .semantics { u() }
                .padding(top = 28.dp)
                .padding(horizontal = 16.dp),
            color = LocalThemeColors.current.flexHeaderColour,
            style = adjustedStyle(TypographyDefaults.headlineSmall)
        )
        // The weighted spacer takes all leftover width, which pushes the close button to the end
        // of the row.
        Spacer(modifier = Modifier.weight(1f))
        CloseButton(Modifier, onCloseClicked)
    }
    Column(
        modifier = Modifier.padding(bottom = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(StringIds.flex_delivery_option_description),
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 8.dp),
            color = LocalThemeColors.current.flexDarkTextColour,
            style = adjustedStyle(TypographyDefaults.bodyLarge)
        )
        // Each option toggles only when it differs from the current choice, then closes the sheet.
        tableCellDescriptionBelow(
            title = stringResource(StringIds.flex_home_delivery_luk_contactless_title),
            description = stringResource(StringIds.flex_delivery_contactless_delivery_description),
            radioState = CellAccessory.RadioButtonState(selected = lukSelected),
            onClick = {
                if (!lukSelected) {
                    // The callback takes no value, so the caller must invert its own flag. For
                    // example, if lukSelected is false, tapping this cell calls onLukToggled once,
                    // the caller sets the flag to true, and then the sheet closes.
                    onLukToggled()
                }
                onCloseClicked()
            }
        )
        DividerWithWidth(56.dp, 16.dp)
        tableCellDescriptionBelow(
            title = stringResource(StringIds.flex_home_delivery_luk_attended_title),
            description = stringResource(StringIds.flex_delivery_attended_delivery_description),
            radioState = CellAccessory.RadioButtonState(selected = lukSelected.not()),
            onClick = {
                if (lukSelected) {
                    // This mirrors the first cell and fires only when lukSelected is true. Tapping
                    // the attended cell while it is already selected just closes the sheet.
                    onLukToggled()
                }
                onCloseClicked()
            },
        )
    }
}
