/*
 * Renders a full-width, two-row choice between House and Apartment, each row showing an icon, a
 * label and a radio button. The composable holds no selection state of its own: the caller passes
 * the current HousingType and receives the tapped type through the callback. The highlighted row
 * only changes when the caller recomposes with a new value.
 */
package com.zendeno.profile.dorvelix.preferences.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zendeno.common.translations.R
import com.zendeno.common.views.R as ViewsR
import app.dorvelix.deliverylocation.HousingType
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.TableCell

@Composable
internal fun HousingSelector(
    selectedHousingType: HousingType,
    housingTypeClicked: (housingType: HousingType) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(LocalColors.current.backgroundPrimary),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The selection drives both the icon tint (accent when chosen, tertiary otherwise) and the
        // radio button, so a value equal to neither House nor Apartment leaves both rows
        // unselected.
        val houseSelected = selectedHousingType == HousingType.House
        TableCell(
            labelLeft = stringResource(R.string.dorvelix_preferences_house),
            content = TableCell.StartContent.Icon(
                iconRes = ViewsR.drawable.ic_house,
                iconTint = if (houseSelected) LocalColors.current.contentAccent else LocalColors.current.contentTertiary,
            ),
            endContent = TableCell.EndContent.RadioButton(selected = houseSelected),
        ) { housingTypeClicked(HousingType.House) }

        // Separates the two rows; the divider is inset 56 dp at the start and not at the end.
        Divider(startIndent = 56.dp, endIndent = 0.dp)

        val apartmentSelected = selectedHousingType == HousingType.Apartment
        TableCell(
            labelLeft = stringResource(R.string.dorvelix_preferences_apartment),
            content = TableCell.StartContent.Icon(
                iconRes = ViewsR.drawable.ic_apartment,
                iconTint = if (apartmentSelected) LocalColors.current.contentAccent else LocalColors.current.contentTertiary,
            ),
            endContent = TableCell.EndContent.RadioButton(selected = apartmentSelected),
        ) { housingTypeClicked(HousingType.Apartment) }
    }
}

/**
 * The preview shows the House row selected, and its empty callback makes taps do nothing.
 */
@Preview
@Composable
fun HousingSelectorPreview() = HousingSelector(
    selectedHousingType = HousingType.House,
    housingTypeClicked = {}
)
