/*
 * Renders a screen for choosing a delivery time slot: a toolbar, a scrolling list of time slot
 * groups under a section header, and a primary button pinned at the bottom. Content, wording and
 * callbacks all come from the passed data; the only local state is whether the confirmation dialog
 * is showing. Slot clicks go to data.selectTimeSlot. The button either submits and then calls
 * onContinueClicked, or first opens a dialog that does the same after toggling the LUK option.
 */
package com.zendeno.flex.deliverytorecipient.timeslot

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.insets.LocalWindowInsets
import com.zendeno.common.translations.R
import com.zendeno.ui.compose.ButtonIcon
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.DialogButton
import app.ui.compose.GradientBottom
import com.zendeno.ui.compose.GradientDefaults
import com.zendeno.ui.compose.ZendeNoDialog
import com.zendeno.ui.compose.PrimaryButton
import com.zendeno.ui.compose.SectionTitleSubheading1
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.Toolbar
import com.zendeno.ui.compose.ToolbarBackButton
import com.zendeno.ui.compose.ToolbarCloseButton
import com.zendeno.ui.compose.flex.TimeSlotSelectionGroup

@Composable
internal fun FlexDeliveryToRecipientTimeSlotSelection(
    data: TimeSlotSelectionData,
) {
    // remember keeps the flag across recompositions but not across configuration changes, so the
    // dialog closes on rotation.
    val (dialogVisible, setDialogVisible) = remember {
        mutableStateOf(false)
    }

    // Converts the navigation bar inset from pixels to dp with the current density; the spacer at
    // the end uses it.
    val navigationBarBottom = LocalDensity.current.run {
        LocalWindowInsets.current.navigationBars.bottom.toDp()
    }

    // Confirmation shown before submitting when the LUK option has to be removed
    if (dialogVisible) {
        // Continue submits before calling onContinueClicked, the same order as the direct path,
        // and hides the dialog last; Cancel and an outside dismissal only hide it, without
        // submitting.
        ZendeNoDialog(
            title = stringResource(R.string.flex_home_delivery_time_selector_title),
            message = stringResource(R.string.flex_home_delivery_time_selector_message),
            buttons = listOf(
                DialogButton(
                    text = stringResource(R.string.cancel),
                    onClick = { setDialogVisible(false) },
                ),
                DialogButton(
                    text = stringResource(R.string.continue_action),
                    onClick = {
                        data.toggleLukAndSubmitSelection()
                        data.onContinueClicked.invoke()
                        setDialogVisible(false)
                    },
                ),
            ),
            onDismiss = { setDialogVisible(false) },
        )
    }

    // selectionRequired picks first-time wording over edit wording; the section header makes the
    // same choice.
    val title = if (data.viewState.selectionRequired) {
        stringResource(R.string.general_deliveryTime_label)
    } else {
        stringResource(R.string.flex_update_booking_title)
    }
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Toolbar(
            modifier = Modifier.statusBarsPadding(),
            title = title,
            navIcon = {
                if (data.hasPreviousStep) {
                    // Both icons call the same callback, so only the icon differs between having a
                    // previous step and not.
                    ToolbarBackButton(backClicked = data.onNavigationIconClicked)
                } else ToolbarCloseButton(closeClicked = data.onNavigationIconClicked)
            },
        )
        // weight(1f) gives the list all height left over by the toolbar, button and spacer,
        // keeping the button at the bottom.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.BottomStart,
        ) {
            val column = data.viewState.items
            // Bottom padding equal to the gradient height lets the last group scroll clear of the
            // gradient overlay.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(
                    bottom = GradientDefaults.gradientHeight,
                ),
            ) {
                // The header is a lazy item so it scrolls with the slots.
                item {
                    val sectionText = if (data.viewState.selectionRequired) {
                        stringResource(R.string.flex_home_delivery_time_and_date_info)
                    } else {
                        stringResource(R.string.flex_home_delivery_edit_time_and_date_info)
                    }
                    SectionTitleSubheading1(
                        text = sectionText,
                    )
                }
                itemsIndexed(column) { index, item ->
                    TimeSlotSelectionGroup(
                        data = item.selectionGroupData,
                        onTimeSlotClicked = { data.selectTimeSlot(it) },
                    )
                    // Dividers go only between groups: with three items, indices 0 and 1 get one
                    // and index 2 does not.
                    if (index < data.viewState.items.lastIndex) {
                        Divider()
                    }
                }
            }
            // Declared after the list in the Box, so it draws on top of the list's bottom edge.
            GradientBottom()
        }
        // Reached from the confirmation, the button goes back to it; otherwise it goes on to it.
        PrimaryButton(
            text = if (data.previousScreenIsConfirmation) {
                stringResource(R.string.flex_same_day_delivery_back_to_confirmation_button)
            } else {
                stringResource(R.string.flex_home_delivery_edit_time_select_time)
            },
            onClick = {
                if (data.viewState.shouldShowRemoveLukDialogBeforeSubmit) {
                    // When LUK must be removed, submission waits for the dialog's Continue.
                    setDialogVisible(true)
                } else {
                    data.submitSelection()
                    data.onContinueClicked.invoke()
                }
            },
            icon = if (data.previousScreenIsConfirmation) null else ButtonIcon.End(iconRes = com.zendeno.common.views.R.drawable.ic_arrow_right),
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .navigationBarsPadding(),
        )
        // Adds the inset to a fixed 16dp, e.g. a 48dp navigation bar gives a 64dp spacer.
        Spacer(height = 16.dp + navigationBarBottom)
    }
}
