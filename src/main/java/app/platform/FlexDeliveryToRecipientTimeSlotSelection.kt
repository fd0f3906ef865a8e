/*
 * Shows a screen where the user picks a delivery time slot from the groups in
 * data.viewState.items, with a toolbar above and a primary button pinned beneath the scrolling
 * list. Tapping a slot only forwards it to data.selectTimeSlot. The button either submits directly
 * or, when viewState.hasRecipientDelivery is true, first opens a confirmation dialog. The local
 * open flag is the only state kept here: the button sets it, and the dialog's cancel, continue and
 * dismiss handlers each clear it. Whether the previous screen was a confirmation picks the toolbar
 * title, subheading, button label and icon.
 */
package app.platform

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zendeno.ui.compose.ZendeNoDialog as ConfirmationDialog
import app.ui.compose.DialogButton
import app.ui.compose.Divider
import app.ui.compose.Edge
import app.ui.compose.PrimaryButton
import com.zendeno.ui.compose.SectionTitleSubheading1
import com.zendeno.ui.compose.GradientDefaults
import designsystem.VerticalSpacer
import app.ui.compose.GradientBottom as gradientBottom
import com.zendeno.ui.compose.Toolbar as styledToolbar
import designsystem.toolbarBackButton
import designsystem.toolbarCloseButton
import com.zendeno.common.translations.R
import com.google.accompanist.insets.LocalWindowInsets
import flex.ui.TimeSlotSelectionGroup

@Composable
fun FlexDeliveryToRecipientTimeSlotSelection(
    data: TimeSlotSelectionData
) {
    val destination = LocalWindowInsets.current
    // Navigation bar height is converted from pixels to dp with the current density, so the bottom
    // spacer can add it to a fixed margin.
    val bottomInset = with(LocalDensity.current) { destination.navigationBars.bottom.toDp() }
    // remember keeps the dialog flag across recompositions, and it starts closed so the dialog
    // appears only after a button tap.
    var open by remember { mutableStateOf(false) }

    if (open) {
        // On continue, toggleLukAndSubmitSelection runs before onContinueClicked, and then the
        // dialog closes. Cancel and dismissal only close it, with nothing submitted.
        ConfirmationDialog(
            title = stringResource(R.string.flex_home_delivery_time_selector_title),
            message = stringResource(R.string.flex_home_delivery_time_selector_message),
            buttons = listOf(
                DialogButton(
                    text = stringResource(R.string.cancel),
                    onClick = { open = false },
                ),
                DialogButton(
                    text = stringResource(R.string.continue_action),
                    onClick = {
                        data.toggleLukAndSubmitSelection()
                        data.onContinueClicked()
                        open = false
                    }
                )
            ),
            onDismiss = { open = false }
        )
    }

    Column(modifier = Modifier.fillMaxWidth()) {
        styledToolbar(
            modifier = Modifier.statusBarsPadding(),
            title = if (data.viewState.previousScreenIsConfirmation) {
                stringResource(R.string.general_deliveryTime_label)
            } else {
                stringResource(R.string.flex_update_booking_title)
            },
            navIcon = {
                if (data.hasPreviousStep) {
                    // With a previous step the toolbar shows a back arrow, otherwise a close
                    // button, and both call the same onNavigationIconClicked handler.
                    toolbarBackButton(onClick = data.onNavigationIconClicked)
                } else {
                    toolbarCloseButton(onClick = data.onNavigationIconClicked)
                }
            }
        )

        // weight(1f) gives the list all height left over by the toolbar and button, which keeps
        // the button at the bottom of the screen.
        Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopCenter) {
            LazyColumn(
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(bottom = GradientDefaults.gradientHeight)
            ) {
                item {
                    SectionTitleSubheading1(
                        if (data.viewState.previousScreenIsConfirmation) {
                            stringResource(R.string.flex_home_delivery_time_and_date_info)
                        } else {
                            stringResource(R.string.flex_home_delivery_edit_time_and_date_info)
                        }
                    )
                }
                val items = data.viewState.items
                itemsIndexed(items) { i, group ->
                    TimeSlotSelectionGroup(
                        data = group.selectionGroupData,
                        onTimeSlotClicked = { timeSlot -> data.selectTimeSlot(timeSlot) }
                    )
                    // Dividers go only between groups: with three groups (lastIndex 2), dividers
                    // follow indices 0 and 1 and none follows the last.
                    if (i < data.viewState.items.lastIndex) Divider()
                }
            }
            // It is placed after the LazyColumn in the same Box, so it draws on top of the list's
            // lower edge.
            gradientBottom()
        }

        PrimaryButton(
            modifier = Modifier.padding(horizontal = 16.dp).navigationBarsPadding(),
            text = if (data.previousScreenIsConfirmation) {
                stringResource(R.string.flex_same_day_delivery_back_to_confirmation_button)
            } else {
                stringResource(R.string.flex_home_delivery_edit_time_select_time)
            },
            icon = if (!data.previousScreenIsConfirmation) {
                // The trailing arrow icon appears only when not returning to confirmation;
                // otherwise the button has no icon.
                Edge.End(com.zendeno.common.views.R.drawable.ic_arrow_right)
            } else null,
            onClick = {
                // Ask for confirmation first when the state requires it
                if (data.viewState.hasRecipientDelivery) {
                    open = true
                } else {
                    // Without recipient delivery the selection is submitted at once through
                    // submitSelection rather than the dialog's toggle variant, and then
                    // onContinueClicked runs.
                    data.submitSelection()
                    data.onContinueClicked()
                }
            }
        )
        // Spacer height is 16 dp plus the inset; for example, a 24 dp navigation bar gives 40 dp
        // below the button.
        VerticalSpacer(16.dp + bottomInset)
    }
}
