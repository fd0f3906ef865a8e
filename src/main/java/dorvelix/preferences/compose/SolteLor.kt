/*
 * Renders the delivery section of the preferences screen: a title, a tappable cell showing the
 * selected delivery location, a divider and, when showDoorCode is true, a single-line door code
 * input. The caller owns the state: the field shows doorCode and reports each edit through
 * onDoorCodeChanged.
 */
package dorvelix.preferences.compose

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zendeno.profile.dorvelix.preferences.DeliveryLocation
import app.dorvelix.DorvelixAnalytics
import app.resources2.StringIds
import app.ui.compose.CellInputField
import app.ui.compose.DividerWithWidth
import app.ui.compose.MaxLength
import app.ui.compose.SectionTitleSubheading2
import app.ui.compose.TableCellHeaderAboveWithClick
import app.ui.compose.ThemeColors
import app.ui.compose.UiElement
import app.ui.compose.VerticalSpacer

@Composable
internal fun SolteLor(
    onEditClicked: (() -> Unit)? = null,
    selectedDeliveryLocation: DeliveryLocation,
    doorCode: String?,
    showDoorCode: Boolean,
    onDoorCodeChanged: (String) -> Unit
) {
    VerticalSpacer(8.dp)
    SectionTitleSubheading2(
        text = stringResource(StringIds.dorvelix_preferences_delivery_title),
    )

    TableCellHeaderAboveWithClick(
        header = stringResource(StringIds.dorvelix_preferences_delivery_subtitle),
        value = selectedDeliveryLocation.getLocation(),
        // The edit label is only shown when editing is possible
        label = onEditClicked?.let {
            UiElement.Label(
                text = stringResource(StringIds.edit),
                textColor = ThemeColors.current.link
            )
        },
        onClick = remember(onEditClicked) {
            {
                DorvelixAnalytics.instance.sendEditPlace()
                onEditClicked?.invoke()
            }
        },
    )
    DividerWithWidth(startMargin = 16.dp, endMargin = 0.dp)
    if (showDoorCode) {
        // A null doorCode is shown as an empty field, and the length limit is passed in as
        // MaxLength(80).
        CellInputField(
            text = doorCode.orEmpty(),
            label = stringResource(StringIds.dorvelix_preferences_delivery_doorcode),
            onValueChange = { onDoorCodeChanged(it) },
            enabled = true,
            singleLine = true,
            keyboardOptions = KeyboardOptions.Default,
            maxLength = MaxLength(80),
        )
    }
}
