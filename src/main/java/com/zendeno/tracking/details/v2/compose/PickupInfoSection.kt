/*
 * Renders the pickup details list: each header section becomes a subheading, and each plain cell
 * becomes a label-over-text row followed by a 16dp divider. Other section kinds draw nothing.
 */
package com.zendeno.tracking.details.v2.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zendeno.tracking.details.fragment.TrackingDetailsSection
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.TableCellHeaderAbove

@Composable
internal fun PickupInfoSection(sections: List<TrackingDetailsSection>?) {
    // A null list renders nothing at all.
    sections?.forEach { section ->
        when (section) {
            is TrackingDetailsSection.SectionHeader -> {
                TrackingDetailsSubheading1(
                    textRes = section.textRes
                )
            }

            is TrackingDetailsSection.SectionCell.Plain -> {
                // A ready string label takes priority, and the resource is resolved only when
                // label is null. Missing content shows as empty text.
                val label = section.label ?: stringResource(section.labelRes)
                val copy = section.content.orEmpty()
                TableCellHeaderAbove(
                    label = label,
                    copy = copy,
                    endContent = section.iconRes?.let {
                        // The icon appears only when iconRes is set, tinted with the accent
                        // colour.
                        TableCellHeaderAbove.EndContent.Icon(
                            id = it,
                            tint = LocalColors.current.contentAccent
                        )
                    },
                    onCellLongClick = section.onLongClickCallback
                )
                Divider(horizontalPadding = 16.dp)
            }

            else -> Unit
        }
    }
}
