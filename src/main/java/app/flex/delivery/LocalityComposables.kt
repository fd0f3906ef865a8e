/*
 * Renders the delivery-location row of the recipient form, which expands and shrinks vertically as
 * the locality's visible flag changes. When the locality is modifiable, the row shows a change
 * label and calls the supplied callback on tap. Otherwise it is read-only. An optional divider can
 * follow the row.
 */
package app.flex.delivery

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources2.StringIds
import app.ui.compose.DividerWithWidth
import app.ui.compose.TableCellDefaults
import app.ui.compose.TableCellHeaderAboveWithClick
import app.ui.compose.ThemeColors
import app.ui.compose.UiElement

@Composable
internal fun LocalitySection(
    locality: RecipientFormState.Locality,
    onChangeLocalityClicked: () -> Unit,
) {
    AnimatedVisibility(
        visible = locality.visible,
        enter = expandVertically(),
        exit = shrinkVertically(),
    ) {
        val colors = ThemeColors.current

        Column(
            horizontalAlignment = Alignment.Start,
        ) {
            // labelText and onClick both depend on modifiable, so the change label never appears
            // without a click handler, and a click handler never appears without the label.
            TableCellHeaderAboveWithClick(
                header = stringResource(id = StringIds.flex_home_delivery_location_title),
                text = locality.selectedLocality,
                labelText = if (locality.modifiable) {
                    UiElement.Label(
                        text = stringResource(id = StringIds.general_change_action),
                        color = colors.primary,
                    )
                } else {
                    null
                },
                onClick = if (locality.modifiable) onChangeLocalityClicked else null,
                contentPadding = PaddingValues(
                    start = 56.dp,
                    top = TableCellDefaults.verticalPadding,
                    end = TableCellDefaults.horizontalPadding,
                    bottom = TableCellDefaults.verticalPadding,
                ),
            )
            if (locality.showDivider) {
                DividerWithWidth(start = 56.dp, end = 16.dp)
            }
        }
    }
}
