/*
 * Renders a full-screen delivery time-slot picker driven entirely by a TimeSlotSelectionData
 * holder. Its viewState supplies the headings and the day groups, and its callbacks receive every
 * user action. Tapping a slot records it through selectTimeSlot, then either submits and continues
 * at once or, when the view state asks for it, opens a confirmation dialog. The dialog's continue
 * button calls toggleLukAndSubmitSelection before onContinueClicked. The dialog's visibility is
 * the only local state: a remembered flag that a slot tap sets and every dialog action clears,
 * while a preview feeds the screen sample slots with no-op callbacks.
 */
package com.zendeno.flex.v2.timeslot

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.google.accompanist.insets.LocalWindowInsets
import com.jakewharton.threetenabp.AndroidThreeTen
import com.zendeno.common.translations.R as TR
import com.zendeno.flex.deliverytorecipient.timeslot.FlexTimeSlotViewState
import com.zendeno.flex.deliverytorecipient.timeslot.TimeSlotSelectionData
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.DialogButton
import com.zendeno.ui.compose.GradientDefaults
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ZendeNoDialog
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.Toolbar
import com.zendeno.ui.compose.ToolbarBackButton2
import com.zendeno.ui.compose.ToolbarCloseButton
import com.zendeno.ui.compose.flex.TimeSlotSelectionGroup2
import com.zendeno.ui.compose.flex.TimeSlotSelectionGroupData
import org.threeten.bp.LocalDate
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneId

@Composable
fun FlexDeliveryToRecipientTimeSlotSelection2(data: TimeSlotSelectionData) {
    // Bottom navigation bar inset in dp; not used by the layout below.
    val navigationBarsBottom = with(LocalDensity.current) { LocalWindowInsets.current.navigationBars.bottom.toDp() }

    // Held with remember rather than rememberSaveable, so the flag resets to false whenever this
    // composable leaves the composition.
    var isLukRemovalDialogVisible by remember { mutableStateOf(false) }

    // Composed only while the flag is true, so the dialog strings are resolved only while it is
    // showing.
    if (isLukRemovalDialogVisible) {
        val title = stringResource(TR.string.flex_home_delivery_time_selector_title)
        val message = stringResource(TR.string.flex_home_delivery_time_selector_message)
        val cancelButton = DialogButton(
            text = stringResource(TR.string.cancel),
        ) {
            // Cancel only hides the dialog. The slot already passed to selectTimeSlot is not
            // submitted and onContinueClicked is not called.
            isLukRemovalDialogVisible = false
        }
        val continueButton = DialogButton(
            text = stringResource(TR.string.continue_action),
        ) {
            // The toggle-and-submit runs before onContinueClicked, so continuing happens after the
            // submit call. The flag is cleared last.
            data.toggleLukAndSubmitSelection()
            data.onContinueClicked()
            isLukRemovalDialogVisible = false
        }

        val dialogButtons = listOf(cancelButton, continueButton)

        // Dismissing from outside the buttons behaves like cancel: it hides the dialog without
        // submitting.
        ZendeNoDialog(
            onDismissRequest = {
                isLukRemovalDialogVisible = false
            },
            title = title,
            message = message,
            buttons = dialogButtons,
        )
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // selectionRequired picks the wording. True shows the delivery-time label, false shows the
        // update-booking title, and the same flag picks the intro text below.
        val titleId = if (data.viewState.selectionRequired) {
            TR.string.general_deliveryTime_label
        } else {
            TR.string.flex_update_booking_title
        }

        Toolbar(
            modifier = Modifier.statusBarsPadding(),
            title = stringResource(titleId),
            navigationIcon = {
                if (data.hasPreviousStep) {
                    // A back arrow is shown when there is a previous step and a close icon
                    // otherwise. Both route to the same onNavigationIconClicked callback, so the
                    // caller decides what each does.
                    ToolbarBackButton2(
                        buttonColor = LocalColors.current.contentAccent,
                        backClicked = data.onNavigationIconClicked,
                    )
                } else {
                    ToolbarCloseButton(
                        buttonColor = LocalColors.current.contentAccent,
                        closeClicked = data.onNavigationIconClicked,
                    )
                }
            },
            backgroundBrush = SolidColor(LocalColors.current.searchBackgroundOnSurfaceElevated),
            contentColor = LocalColors.current.contentPrimary,
        )

        // weight(1f) gives this Box all the height left under the toolbar, so the list scrolls
        // inside that space rather than pushing the toolbar away.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.BottomStart,
        ) {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(bottom = GradientDefaults.gradientHeight),
            ) {
                // The header is the first lazy item, so it scrolls away with the groups. The text
                // takes the remaining width through weight(1f), and the icon keeps its natural
                // size.
                item {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        Text(
                            modifier = Modifier
                                .weight(1f)
                                .padding(
                                    start = 16.dp,
                                    top = 28.dp,
                                    end = 16.dp,
                                    bottom = 4.dp,
                                ),
                            text = if (data.viewState.selectionRequired) {
                                stringResource(TR.string.flex_home_delivery_time_and_date_info)
                            } else {
                                stringResource(TR.string.flex_home_delivery_edit_time_and_date_info)
                            },
                            color = LocalColors.current.contentPrimary,
                            style = TextStyles.subheading1,
                        )

                        // contentDescription is null, so accessibility services treat the house
                        // icon as decorative and skip it.
                        Icon(
                            modifier = Modifier
                                .wrapContentSize()
                                .padding(
                                    start = 24.dp,
                                    top = 28.dp,
                                    end = 16.dp,
                                    bottom = 0.dp,
                                ),
                            painter = painterResource(com.zendeno.common.views.R.drawable.ic_large_house),
                            contentDescription = null,
                            tint = LocalColors.current.contentPrimary,
                        )
                    }
                }

                val groups = data.viewState.items
                // One lazy item is emitted per day group, looked up by index in the list captured
                // above.
                items(count = groups.size) { idx ->
                    TimeSlotSelectionGroup2(
                        data = groups[idx].selectionGroupData,
                    ) { timeSlot ->
                        data.selectTimeSlot(timeSlot)

                        // The choice is made at tap time from data.viewState. True defers
                        // submission to the dialog's continue button, and false submits and
                        // continues immediately.
                        if (data.viewState.shouldShowRemoveLukDialogBeforeSubmit) {
                            isLukRemovalDialogVisible = true
                        } else {
                            data.submitSelection()
                            data.onContinueClicked()
                        }
                    }

                    // Dividers go only between groups. With 3 groups, lastIndex is 2, so dividers
                    // follow indices 0 and 1 but not 2.
                    if (idx < data.viewState.items.lastIndex) {
                        Divider(16.dp)
                    }
                }
            }
        }
    }
}

@Preview
@Composable
fun FlexDeliveryToRecipientTimeSlotSelection2Preview() {
    val context = LocalContext.current
    // ThreeTenABP must be initialised with time-zone data before ZoneId.systemDefault and
    // OffsetDateTime.now below can run, and the preview has no app start-up to do it.
    AndroidThreeTen.init(context)

    val zoneId = ZoneId.systemDefault()

    val firstDay = LocalDate.now()
    // Each sample slot is two hours long, measured from the current time. The first is now to
    // now+2h; the others fall one or two days later (for example +1 day +4h to +6h), although all
    // are grouped under today's date.
    val firstDayTimeSlots = listOf(
        TimeSlotSelectionGroupData.TimeSlot(
            isSelected = false,
            start = OffsetDateTime.now(zoneId).plusHours(0),
            end = OffsetDateTime.now(zoneId).plusHours(2),
        ),
        TimeSlotSelectionGroupData.TimeSlot(
            isSelected = false,
            start = OffsetDateTime.now(zoneId).plusHours(4).plusDays(1),
            end = OffsetDateTime.now(zoneId).plusHours(6).plusDays(1),
        ),
        TimeSlotSelectionGroupData.TimeSlot(
            isSelected = false,
            start = OffsetDateTime.now(zoneId).plusHours(8).plusDays(1),
            end = OffsetDateTime.now(zoneId).plusHours(10).plusDays(1),
        ),
        TimeSlotSelectionGroupData.TimeSlot(
            isSelected = false,
            start = OffsetDateTime.now(zoneId).plusHours(12).plusDays(2),
            end = OffsetDateTime.now(zoneId).plusHours(14).plusDays(2),
        ),
    )

    // selectionRequired false shows the update-booking title and edit text, and hasPreviousStep
    // false shows the close button. shouldShowRemoveLukDialogBeforeSubmit false makes a slot tap
    // take the direct submit path.
    FlexDeliveryToRecipientTimeSlotSelection2(
        data = TimeSlotSelectionData(
            viewState = FlexTimeSlotViewState(
                selectionRequired = false,
                shouldShowRemoveLukDialogBeforeSubmit = false,
                items = listOf(
                    FlexTimeSlotViewState.Day(
                        selectionGroupData = TimeSlotSelectionGroupData(
                            selectedDate = firstDay,
                            timeSlots = firstDayTimeSlots,
                        ),
                    )
                ),
            ),
            hasPreviousStep = false,
            onContinueClicked = {},
            onNavigationIconClicked = {},
            selectTimeSlot = {},
            submitSelection = {},
            isLoading = true,
            toggleLukAndSubmitSelection = {},
        )
    )
}
