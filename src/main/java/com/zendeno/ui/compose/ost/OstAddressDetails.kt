/*
 * Lays out a full-width row with a header, a name and an address stacked on the left and an accent
 * "edit" label on the right. The nullable onClick drives both behaviours: when it is non-null the
 * whole row is the tap target and the label appears, and when it is null the row takes no clicks
 * and the label is hidden.
 */
package com.zendeno.ui.compose.ost

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zendeno.common.translations.R
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TextStyles

@Composable
fun OstAddressDetails(
    header: String,
    name: String,
    address: String,
    onClick: (() -> Unit)?,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick != null) { onClick?.invoke() }
            .padding(horizontal = 16.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1 gives the column all width the label leaves, so long addresses wrap instead of
        // pushing the label off-screen.
        Column(modifier = Modifier
            .weight(1f)) {
            Text(
                text = header,
                style = TextStyles.bodyEmphasis,
                color = LocalColors.current.contentPrimary,
            )
            Spacer(height = 2.dp)
            Text(
                text = name,
                style = TextStyles.description,
                color = LocalColors.current.contentSecondary,
            )
            // The 4dp top padding sets the address slightly further from the name than the 2dp gap
            // under the header.
            Text(
                modifier = Modifier.padding(top = 4.dp),
                text = address,
                style = TextStyles.description,
                color = LocalColors.current.contentSecondary,
            )
        }

        // The edit label is only shown when the details can be edited
        if (onClick != null) {
            Text(
                text = stringResource(id = R.string.edit),
                style = TextStyles.bodyEmphasis,
                color = LocalColors.current.contentAccent,
            )
        }
    }
}
