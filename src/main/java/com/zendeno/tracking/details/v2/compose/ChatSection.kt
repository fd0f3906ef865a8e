/*
 * Renders the chat part of tracking details from a nullable list of sections, in list order.
 * Headers become subheadings, extra descriptions become padded description cells, and
 * extra-section buttons become secondary buttons. A null list and any other section kind emit
 * nothing.
 */
package com.zendeno.tracking.details.v2.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zendeno.tracking.common.data.TrackingAction
import com.zendeno.tracking.common.data.getIconRes
import com.zendeno.tracking.common.data.getTextRes
import com.zendeno.tracking.details.fragment.TrackingDetailsSection
import com.zendeno.ui.compose.ButtonIcon
import com.zendeno.ui.compose.QuickActionMenuAnchor
import com.zendeno.ui.compose.SecondaryButton

@Composable
fun ChatSection(
    list: List<TrackingDetailsSection>?,
    onActionClicked: (
        action: TrackingAction,
        anchor: QuickActionMenuAnchor?,
    ) -> Unit,
) {
    // No container is created here, so the items are placed by whichever layout calls this
    // function.
    list?.forEach {
        when (it) {
            is TrackingDetailsSection.SectionHeader -> {
                TrackingDetailsSubheading1(stringRes = it.textRes)
            }
            is TrackingDetailsSection.ExtraSectionDescription -> {
                TableCellExtraSectionDescription(
                    modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 8.dp, bottom = 16.dp),
                    section = it
                )
            }
            is TrackingDetailsSection.ExtraSectionButton -> {
                SecondaryButton(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    text = stringResource(it.action.getTextRes()),
                    icon = ButtonIcon.Start(it.action.getIconRes()),
                    onClick = { onActionClicked(it.action, null) }
                )
            }

            else -> { /* no-op */ }
        }
    }
}
