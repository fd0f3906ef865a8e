/*
 * Renders a full-width, two-row picker for housing type, with one row for house and one for
 * apartment, separated by an indented divider. It keeps no state. The caller passes in the current
 * selection and receives the tapped type through the callback. The caller must then recompose with
 * a new selectedHousingType for the highlight to move.
 */
package dorvelix.preferences.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zendeno.common.views.DrawableIds
import app.ui.compose.ContentItem
import app.ui.compose.Divider
import designsystem.EndItem
import app.ui.compose.TableCell
import app.ui.compose.ThemeColors
import app.dorvelix.deliverylocation.HousingType
import app.resources2.StringIds

/**
 * Each row compares selectedHousingType with its own type. A match gives the icon the primary tint
 * and a true RequestStatus end item. Otherwise the row gets the secondary tint and false.
 */
@Composable
fun HousingSelector(
    selectedHousingType: HousingType,
    housingTypeClicked: (HousingType) -> Unit
) {
    Column(
        Modifier.fillMaxWidth().background(ThemeColors.current.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TableCell(
            title = stringResource(StringIds.dorvelix_preferences_house),
            startItem = ContentItem.Icon(
                iconId = DrawableIds.ic_house,
                tintColor = if (selectedHousingType == HousingType.House) ThemeColors.current.iconPrimary else ThemeColors.current.iconSecondary
            ),
            endItem = EndItem.RequestStatus(selectedHousingType == HousingType.House),
            onClick = { housingTypeClicked(HousingType.House) }
        )

        // The divider starts 56.dp in from the start edge and runs to the end edge with no end
        // indent.
        Divider(indent = 56.dp, endIndent = 0.dp)

        TableCell(
            title = stringResource(StringIds.dorvelix_preferences_apartment),
            startItem = ContentItem.Icon(
                iconId = DrawableIds.ic_apartment,
                tintColor = if (selectedHousingType == HousingType.Apartment) ThemeColors.current.iconPrimary else ThemeColors.current.iconSecondary
            ),
            endItem = EndItem.RequestStatus(selectedHousingType == HousingType.Apartment),
            onClick = { housingTypeClicked(HousingType.Apartment) }
        )
    }
}
