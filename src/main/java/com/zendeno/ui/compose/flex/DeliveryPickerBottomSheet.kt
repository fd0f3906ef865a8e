/*
 * Shows the content of a bottom sheet for choosing between contactless and attended delivery: a
 * header row with a title and close button, a description, and two radio-button rows. The parent
 * owns the choice and passes it in as contactlessSelected. Picking a row calls onLukToggled only
 * when the choice actually changes, then calls onCloseClicked. The parent is expected to flip its
 * flag in response, which recomposes the radio buttons.
 */
package com.zendeno.ui.compose.flex

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zendeno.common.translations.R
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.TableCellDescriptionBelow
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.bottomsheets.BottomSheetCloseButton

@Composable
fun DeliveryPickerBottomSheet(
    contactlessSelected: Boolean,
    onLukToggled: () -> Unit,
    onCloseClicked: () -> Unit,
) {
    // Row and Column are emitted as siblings with no wrapper, so the caller's layout decides how
    // they are stacked.
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(R.string.flex_delivery_option),
            modifier = Modifier
                .padding(top = 28.dp)
                .padding(horizontal = 16.dp),
            color = LocalColors.current.contentPrimary,
            style = TextStyles.subheading1,
        )

        // The weighted spacer takes the leftover width and pushes the close button to the end of
        // the row.
        Spacer(Modifier.weight(1.0f))

        BottomSheetCloseButton(
            modifier = Modifier,
            onCloseClick = onCloseClicked,
        )
    }

    Column(
        modifier = Modifier.padding(bottom = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            text = stringResource(R.string.flex_delivery_option_description),
            style = TextStyles.body,
            color = LocalColors.current.contentSecondary,
        )
        TableCellDescriptionBelow(
            label = stringResource(R.string.flex_home_delivery_luk_contactless_title),
            description = stringResource(R.string.flex_delivery_contactless_delivery_description),
            startContent = TableCellDescriptionBelow.StartContent.RadioButton(contactlessSelected),
            onClick = {
                if (!contactlessSelected) onLukToggled()
                onCloseClicked()
            },
        )
        Divider(
            startIndent = 56.dp,
            endIndent = 16.dp,
        )
        TableCellDescriptionBelow(
            label = stringResource(R.string.flex_home_delivery_luk_attended_title),
            description = stringResource(R.string.flex_delivery_attended_delivery_description),
            startContent = TableCellDescriptionBelow.StartContent.RadioButton(!contactlessSelected),
            onClick = {
                if (contactlessSelected) onLukToggled()
                onCloseClicked()
            },
        )
    }
}
