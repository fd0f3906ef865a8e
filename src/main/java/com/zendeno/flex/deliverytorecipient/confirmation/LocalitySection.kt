/*
 * Shows the selected locality in a header-above table cell that slides in and out vertically as
 * the locality's visible flag changes. The modifiable flag controls two things together: the
 * "change" label and the click callback. Both are present or both are null. An optional divider
 * follows the cell.
 */
package com.zendeno.flex.deliverytorecipient.confirmation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.zendeno.common.translations.R
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.TableCellHeaderAbove
import com.zendeno.ui.compose.TableCellHeaderAboveDefaults

@Composable
fun LocalitySection(
    locality: FlexDeliveryToRecipientListItem.Locality,
    onChangeLocalityClicked: () -> Unit,
) {
    // While visible is false, the exit animation shrinks the column, and after that nothing inside
    // it is shown.
    AnimatedVisibility(
        visible = locality.visible,
        enter = expandVertically(),
        exit = shrinkVertically()
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Only the start padding is changed to 56 dp, to match the other indented rows. The
            // top, bottom and end padding keep the cell's defaults.
            TableCellHeaderAbove(
                contentPadding = PaddingValues(
                    start = 56.dp,
                    top = TableCellHeaderAboveDefaults.verticalPadding,
                    end = TableCellHeaderAboveDefaults.horizontalPadding,
                    bottom = TableCellHeaderAboveDefaults.verticalPadding
                ),
                header = stringResource(R.string.flex_home_delivery_location_title),
                text = locality.selectedLocality,
                endContent = if (locality.modifiable) {
                    // When the locality can be modified, the accent-coloured label is shown.
                    TableCellHeaderAbove.EndContent.Label(
                        text = stringResource(R.string.general_change_action),
                        textColor = LocalColors.current.contentAccent,
                    )
                } else {
                    null
                },
                onClick = if (locality.modifiable) {
                    // The callback is passed only when the locality can be modified.
                    onChangeLocalityClicked
                } else {
                    null
                },
            )

            // showDivider is separate from modifiable, so a divider can follow a cell that cannot
            // be changed.
            if (locality.showDivider) {
                Divider(
                    startIndent = 56.dp,
                    endIndent = 16.dp,
                )
            }
        }
    }
}
