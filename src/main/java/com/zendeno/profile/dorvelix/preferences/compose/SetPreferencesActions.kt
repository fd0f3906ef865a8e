/*
 * Lays out an actions section for the preferences screen: a top gap, a subheading, one tappable
 * row with a trash icon in the alert colour, then a divider. The composable keeps no state and
 * only forwards the tap to the callback it is given.
 */
package com.zendeno.profile.dorvelix.preferences.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zendeno.common.translations.R as CommonR
import com.zendeno.common.views.R as ViewsR
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.SectionTitleSubheading2
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TableCell
import com.zendeno.ui.compose.localColors

@Composable
fun SetPreferencesActions(onRemoveContactlessDelivery: () -> Unit) {
    Column {
        Spacer(8.dp)

        SectionTitleSubheading2(stringResource(CommonR.string.dorvelix_preferences_action_title))
        // The row's click does nothing except call onRemoveContactlessDelivery, so the caller
        // decides what removal means.
        TableCell(
            labelLeft = stringResource(CommonR.string.dorvelix_preferences_action_cancel),
            content = TableCell.StartContent.Icon(
                iconRes = ViewsR.drawable.ic_trashcan,
                iconTint = localColors.current.contentAlert
            ),
            onClick = { onRemoveContactlessDelivery() },
        )

        Divider(56.dp)
    }
}

/**
 * The preview passes a no-op callback, so tapping the row in the preview has no effect.
 */
@Preview(showBackground = true, backgroundColor = 0xFFFFFF)
@Composable
fun SetPreferencesActionsPreview() = SetPreferencesActions(onRemoveContactlessDelivery = {})
