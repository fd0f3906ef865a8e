/*
 * Builds the delivery section of the preferences screen: a heading, a cell showing the selected
 * delivery location with an optional edit label, a divider, and, when requested, a single-line
 * door code input. It keeps no state of its own. The door code comes from the caller and each edit
 * is passed back through onDoorCodeChanged, so the caller must store the new value and recompose
 * for the field to show it.
 */
package com.zendeno.profile.dorvelix.preferences.compose

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zendeno.common.translations.R
import com.zendeno.profile.dorvelix.DorvelixAnalytics
import com.zendeno.profile.dorvelix.preferences.DeliveryLocation
import com.zendeno.ui.compose.CellInputField
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.InputLimit
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.SectionTitleSubheading2
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TableCellHeaderAbove

@Composable
@Preview
fun SolteLorPreview() {
}

@Composable
fun SolteLor(
    onEditPlaceClick: (() -> Unit)? = null,
    selectedDeliveryLocation: DeliveryLocation,
    doorCode: String?,
    showDoorCodeField: Boolean,
    onDoorCodeChanged: (String) -> Unit,
) {
    Spacer(8.dp)

    SectionTitleSubheading2(stringResource(R.string.dorvelix_preferences_delivery_title))
    TableCellHeaderAbove(
        header = stringResource(R.string.dorvelix_preferences_delivery_subtitle),
        text = selectedDeliveryLocation.location,
        endContent = onEditPlaceClick?.let {
            // The edit label appears only when an edit callback is given, but a click on the cell
            // always logs the analytics event, even when the callback is null.
            TableCellHeaderAbove.EndContent.Label(
                text = stringResource(R.string.edit),
                textColor = LocalColors.current.contentAccent,
            )
        },
        onClick = {
            DorvelixAnalytics.logEditPlaceClicked()
            onEditPlaceClick?.invoke()
        },
    )

    Divider(16.dp, 0.dp)

    if (showDoorCodeField) {
        // A null door code is shown as an empty field, and the input is limited to 80 by
        // InputLimit.
        CellInputField(
            value = doorCode.orEmpty(),
            enabled = true,
            placeholder = stringResource(R.string.dorvelix_preferences_delivery_doorcode),
            singleLine = true,
            inputLimit = InputLimit(80),
            keyboardOptions = KeyboardOptions.Default,
            onValueChange = { onDoorCodeChanged(it) },
        )
    }
}
