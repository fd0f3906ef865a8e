/*
 * Renders the tracking-details action buttons in a padded column. Each primary or secondary action
 * section becomes a button showing that action's text and icon. A click hands the action to the
 * caller together with the column's last measured anchor. While the print-label state is loading a
 * URI, the PrintAtHome secondary button is swapped for a progress bar.
 */
package com.zendeno.tracking.details.v2.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zendeno.tracking.common.data.TrackingAction
import com.zendeno.tracking.common.data.getIconRes
import com.zendeno.tracking.common.data.getTextRes
import com.zendeno.tracking.details.fragment.TrackingDetailsSection
import com.zendeno.tracking.details.v2.PrintShippingLabelState
import com.zendeno.ui.compose.ButtonIcon
import com.zendeno.ui.compose.ZendeNoProgressBar
import com.zendeno.ui.compose.PrimaryButton
import com.zendeno.ui.compose.ProgressBarState
import com.zendeno.ui.compose.QuickActionMenuAnchor
import com.zendeno.ui.compose.SecondaryButton
import com.zendeno.ui.compose.Spacer

@Composable
fun ActionsSection(
    actionItems: List<TrackingDetailsSection>,
    state: PrintShippingLabelState? = PrintShippingLabelState.Default,
    onActionClicked: (
        action: TrackingAction,
        anchor: QuickActionMenuAnchor?,
    ) -> Unit,
) {
   // An empty list emits nothing at all: no padding, no spacing and no positioning callback.
   if (actionItems.isEmpty()) {
       return
   }

    // This is remembered state, kept across recompositions. It is reassigned on each layout pass
    // and read only when a button is clicked. Before the first positioning it is null.
    var rect by remember { mutableStateOf<QuickActionMenuAnchor?>(null) }
    Column(
        modifier = Modifier
            .onGloballyPositioned {
                // The anchor is built from the whole Column's coordinates, not from the clicked
                // button, so every button in this section passes the same anchor.
                rect = QuickActionMenuAnchor.create(it)
            }
            .padding(start = 16.dp, end = 16.dp, top = 0.dp, bottom = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Items render in list order. Section kinds other than the two action types draw nothing
        // here.
        actionItems.forEachIndexed { index, item ->
            when (item) {
                is TrackingDetailsSection.PrimaryAction -> {
                    PrimaryButton(
                        text = stringResource(item.action.getTextRes()),
                        icon = ButtonIcon.Start(item.action.getIconRes()),
                        onClick = { onActionClicked(item.action, rect) }
                    )
                }
                is TrackingDetailsSection.SecondaryAction -> {
                    // Only the PrintAtHome secondary action is replaced, and only when state is
                    // UriLoading. A null or any other state shows the normal button, and primary
                    // actions are never replaced.
                    if (state == PrintShippingLabelState.UriLoading && item.action == TrackingAction.PrintAtHome) {
                        ZendeNoProgressBar(
                            modifier = Modifier
                                .align(Alignment.CenterHorizontally)
                                .height(44.dp),
                            state = ProgressBarState.Loading
                        )
                    } else {
                        SecondaryButton(
                            text = stringResource(item.action.getTextRes()),
                            icon = ButtonIcon.Start(item.action.getIconRes()),
                            onClick = { onActionClicked(item.action, rect) }
                        )
                    }
                }
                else -> { /* no-op */
                }
            }

            // Spacing goes only between items. With three items, spacers follow indices 0 and 1
            // and none follows index 2.
            if (index != actionItems.lastIndex) {
                Spacer(height = 12.dp)
            }
        }
    }
}
