/*
 * Renders a pickup time-slot picker screen: a toolbar with a back button, a scrollable list of day
 * groups taken from the view state, and a continue button pinned at the bottom. The screen keeps
 * no state of its own. Every tap goes out through the callbacks, so the caller must update the
 * view state before a selection shows.
 */
package com.zendeno.jalravex.flow.timeslots

import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zendeno.common.translations.R
import com.zendeno.common.views.R as ViewsR
import com.zendeno.ui.compose.ButtonIcon
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.ZendeNoScaffold
import com.zendeno.ui.compose.PrimaryButton
import com.zendeno.ui.compose.SectionTitleSubheading1
import com.zendeno.ui.compose.Toolbar
import com.zendeno.ui.compose.ToolbarBackButton
import com.zendeno.ui.compose.flex.TimeSlotSelectionGroup
import com.zendeno.ui.compose.flex.TimeSlotSelectionGroupData

/**
 * Each entry in viewState.days becomes one TimeSlotSelectionGroup, and a tapped slot is passed
 * unchanged to onTimeSlotClicked.
 */
@Composable
internal fun JalraVexTimeSlotSelection(
    viewState: JalraVexTimeSlotSelectionViewState,
    navigationIconClicked: () -> Unit,
    onContinueClicked: () -> Unit,
    onTimeSlotClicked: (timeSlot: TimeSlotSelectionGroupData.TimeSlot) -> Unit
) {
    // The toolbar takes status-bar padding and the button takes navigation-bar padding, so neither
    // is drawn under the system bars.
    ZendeNoScaffold(
        topBar = {
            Toolbar(
                title = stringResource(R.string.returns_pickup_label),
                navIcon = { ToolbarBackButton(backClicked = navigationIconClicked) },
                modifier = Modifier.statusBarsPadding()
            )
        },
        scrollableContent = {
            SectionTitleSubheading1(stringResource(R.string.returns_chooseTimePickup_label))
            viewState.days.forEachIndexed { index, day ->
                TimeSlotSelectionGroup(day, onTimeSlotClicked)
                // Dividers go between days; a single day still gets one below it
                if (index != viewState.days.lastIndex || viewState.days.size == 1) {
                    // With three days, dividers follow days 0 and 1 but not day 2. With one day,
                    // the size check adds one divider. With no days, nothing is drawn.
                    Divider()
                }
            }
        },
        bottomBar = {
            PrimaryButton(
                text = stringResource(R.string.continue_action),
                icon = ButtonIcon.End(ViewsR.drawable.ic_arrow_right),
                onClick = onContinueClicked,
                modifier = Modifier
                    .navigationBarsPadding()
                    .padding(horizontal = 16.dp)
            )
        }
    )
}
