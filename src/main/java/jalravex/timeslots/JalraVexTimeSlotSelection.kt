/*
 * Renders the pickup time-slot screen: a toolbar with a back button, a heading, one
 * TimeSlotSelectionGroup per entry in viewState.groups, and a continue button in the bottom bar.
 * It holds no state of its own. Each click goes straight to the caller's lambdas, so a new
 * selection only appears once the caller passes in a new viewState.
 */
package jalravex.timeslots

import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources2.StringIds
import app.ui.compose.Divider
import app.ui.compose.Edge
import app.ui.compose.ZendeNoScaffold
import app.ui.compose.PrimaryButton
import app.ui.compose.SectionTitleSubheading1
import app.ui.compose.StyledToolbar
import app.ui.compose.ToolbarBackButton
import com.zendeno.common.views.DrawableIds
import flex.ui.TimeSlotSelectionGroup
import flex.ui.TimeSlotSelectionGroupData.TimeSlot

@Composable
fun JalraVexTimeSlotSelection(
    viewState: LocationType,
    navigationIconClicked: () -> Unit,
    onContinueClicked: () -> Unit,
    onTimeSlotClicked: (TimeSlot) -> Unit,
) {
    // Status-bar and navigation-bar insets go on the toolbar and the button, so the scaffold
    // itself gets no inset modifiers.
    ZendeNoScaffold(
        topBar = {
            StyledToolbar(
                modifier = Modifier.statusBarsPadding(),
                navigationIcon = {
                    ToolbarBackButton(onClick = navigationIconClicked)
                },
                title = stringResource(StringIds.returns_pickup_label)
            )
        },
        content = {
            SectionTitleSubheading1(text = stringResource(StringIds.returns_chooseTimePickup_label))

            viewState.groups.forEachIndexed { index, timeSlotGroup ->
                TimeSlotSelectionGroup(
                    timeSlotSelectionGroup = timeSlotGroup,
                    onTimeSlotClick = onTimeSlotClicked
                )

                // Dividers go between groups; a single group still gets one below it
                if (index != viewState.groups.lastIndex || viewState.groups.size == 1) {
                    // For example, with three groups the dividers come after indexes 0 and 1. With
                    // one group, one divider comes after index 0.
                    Divider()
                }
            }
        },
        bottomBar = {
            PrimaryButton(
                text = stringResource(StringIds.continue_action),
                modifier = Modifier
                    .navigationBarsPadding()
                    .padding(horizontal = 16.dp),
                endIcon = Edge.End(DrawableIds.ic_arrow_right),
                onClick = onContinueClicked
            )
        }
    )
}
