/*
 * Shows a toolbar and a scrolling list of delivery instructions taken from the view model's state
 * flow. The toolbar's icon is a back button or a close button depending on showBackButton, and
 * both report to onNavigationIconClicked. Tapping a row starts a coroutine that passes the
 * instruction to the view model and then picks the next FlexScreen from the instruction's subtype.
 * When the instruction list is empty, only the toolbar is drawn.
 */
package com.zendeno.flex.deliveryinstructions

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.insets.LocalWindowInsets
import com.zendeno.common.translations.R
import com.zendeno.flex.ui.FlexScreen
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.Toolbar
import com.zendeno.ui.compose.ToolbarBackButton
import com.zendeno.ui.compose.ToolbarCloseButton
import com.zendeno.ui.compose.flex.FlexOptionListItem
import kotlinx.coroutines.launch

@Composable
fun FlexDeliveryInstructionsList(
    model: FlexDeliveryInstructionsViewModel = hiltViewModel(),
    onNavigationIconClicked: () -> Unit,
    navigateToScreen: (FlexScreen) -> Unit,
    showBackButton: Boolean,
) {
    val insets = LocalWindowInsets.current
    // The navigation bar's bottom inset, converted from pixels to dp, is added to the list's
    // bottom padding so the last rows can scroll clear of it; for example, 48px at density 2
    // becomes 24dp, giving 80dp of padding.
    val navigationBarBottom = with(LocalDensity.current) {
        insets.navigationBars.bottom.toDp()
    }
    val context = LocalContext.current
    // Reading viewState.value in the body makes the screen recompose on every new emission.
    val viewState = model.viewStateFlow.collectAsState()
    // Row clicks launch their work in this scope, which is cancelled when the composable leaves
    // composition.
    val coroutineScope = rememberCoroutineScope()

    Column(Modifier.fillMaxSize()) {
        Toolbar(
            modifier = Modifier.statusBarsPadding(),
            title = stringResource(id = R.string.flex_delivery_type_selection_title),
            navIcon = {
                if (showBackButton) {
                    // Both icons call the same callback, so only the icon differs between the two
                    // cases.
                    ToolbarBackButton(backClicked = onNavigationIconClicked)
                } else {
                    ToolbarCloseButton(closeClicked = onNavigationIconClicked)
                }
            }
        )

        // An empty list skips the LazyColumn, leaving blank space under the toolbar.
        if (viewState.value.instructions.isNotEmpty()) {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(bottom = 56.dp + navigationBarBottom)
            ) {
                itemsIndexed(viewState.value.instructions) { _, instruction ->
                    FlexOptionListItem(
                        title = instruction.title(context = context),
                        description = instruction.description(),
                        backgroundColor = instruction.plateBackgroundColor(),
                        iconRes = instruction.plateIconRes(),
                        iconTint = instruction.plateIconTint(),
                        price = instruction.price,
                        latLng = instruction.map?.location,
                        onClick = {
                            coroutineScope.launch {
                                // Navigation runs only after this call returns, and is skipped if
                                // the call throws.
                                model.selectDeliveryInstruction(instruction)
                                // An optional service point leads to service point selection. A
                                // recipient delivery leads to time slot selection or straight to
                                // confirmation, depending on showTimeSelector. A fixed service
                                // point and a pickup both lead to map confirmation.
                                when (instruction) {
                                    is FlexDeliveryInstructionsViewState.DeliveryInstruction.DeliveryToOptionalServicePoint ->
                                        navigateToScreen(FlexScreen.ChooseServicePoint)
                                    is FlexDeliveryInstructionsViewState.DeliveryInstruction.DeliveryToRecipient ->
                                        if (instruction.showTimeSelector) {
                                            navigateToScreen(FlexScreen.DeliveryToRecipientTimeSlotSelection)
                                        } else {
                                            navigateToScreen(FlexScreen.DeliveryToRecipientConfirmation)
                                        }
                                    is FlexDeliveryInstructionsViewState.DeliveryInstruction.DeliveryToServicePoint ->
                                        navigateToScreen(FlexScreen.MapConfirmation)
                                    is FlexDeliveryInstructionsViewState.DeliveryInstruction.PickupAtLocation ->
                                        navigateToScreen(FlexScreen.MapConfirmation)
                                }
                            }
                        }
                    )
                    // A divider follows every row, including the last.
                    Divider()
                }
            }
        }
    }
}
