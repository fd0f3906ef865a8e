/*
 * Shows a full-screen list of delivery instructions taken from the view model's state flow, below
 * a toolbar, and moves on when one is tapped. The composable collects viewStateFlow and renders
 * one option row and one divider per instruction. A tapped row launches a coroutine in a scope
 * tied to the composition. That coroutine calls selectDeliveryInstruction first and only
 * afterwards calls the caller's navigateToScreen, with a screen chosen by the instruction's
 * subtype. The toolbar's leading button depends on showBackButton, but both variants call the same
 * onNavigationIconClicked.
 */
package com.zendeno.flex.v2.deliveryinstructions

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
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.insets.LocalWindowInsets
import com.zendeno.common.translations.R
import com.zendeno.flex.deliveryinstructions.FlexDeliveryInstructionsViewModel
import com.zendeno.flex.deliveryinstructions.FlexDeliveryInstructionsViewState.DeliveryInstruction.DeliveryToOptionalServicePoint
import com.zendeno.flex.deliveryinstructions.FlexDeliveryInstructionsViewState.DeliveryInstruction.DeliveryToRecipient
import com.zendeno.flex.deliveryinstructions.FlexDeliveryInstructionsViewState.DeliveryInstruction.DeliveryToServicePoint
import com.zendeno.flex.deliveryinstructions.FlexDeliveryInstructionsViewState.DeliveryInstruction.PickupAtLocation
import com.zendeno.flex.deliveryinstructions.description
import com.zendeno.flex.deliveryinstructions.plateBackgroundColor
import com.zendeno.flex.deliveryinstructions.plateIconRes
import com.zendeno.flex.deliveryinstructions.plateIconTint
import com.zendeno.flex.deliveryinstructions.title
import com.zendeno.flex.ui.FlexScreen
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.Toolbar
import com.zendeno.ui.compose.ToolbarBackButton2
import com.zendeno.ui.compose.ToolbarCloseButton
import com.zendeno.ui.compose.flex.FlexOptionListItem
import kotlinx.coroutines.launch

/**
 * A model passed in by the caller replaces the Hilt-provided default.
 */
@Composable
fun FlexDeliveryInstructionsList2(
    model: FlexDeliveryInstructionsViewModel = hiltViewModel(),
    onNavigationIconClicked: () -> Unit,
    navigateToScreen: (FlexScreen) -> Unit,
    showBackButton: Boolean,
) {
    // Converts the navigation bar inset from pixels to dp with the current density, so the list
    // can add it to its bottom padding.
    val bottom = with(LocalDensity.current) { LocalWindowInsets.current.navigationBars.bottom.toDp() }
    val context = LocalContext.current
    // Collecting as state makes the composable recompose on every new view state, and state.value
    // is read below on each recomposition.
    val state = model.viewStateFlow.collectAsState()
    // The scope survives recompositions and is cancelled when this composable leaves the
    // composition, which also cancels any pending selection and its navigation.
    val scope = rememberCoroutineScope()

    Column(Modifier.fillMaxSize()) {
        Toolbar(
            modifier = Modifier.statusBarsPadding(),
            text = stringResource(R.string.flex_edit_delivery_title),
            background = SolidColor(LocalColors.current.searchBackgroundOnSurfaceElevated),
            contentColor = LocalColors.current.contentPrimary,
            leading = {
                if (showBackButton) {
                    ToolbarBackButton2(
                        LocalColors.current.contentAccent,
                        backClicked = onNavigationIconClicked,
                    )
                } else {
                    ToolbarCloseButton(
                        color = LocalColors.current.contentAccent,
                        closeClicked = onNavigationIconClicked,
                    )
                }
            },
        )

        // When the instruction list is empty, no list is drawn at all and only the toolbar
        // remains.
        if (state.value.instructions.isNotEmpty()) {
            // The bottom padding is 56dp plus the inset, so a 48dp navigation bar gives 104dp of
            // space after the last row.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(
                    bottom = 56.dp + bottom,
                ),
            ) {
                // The index is ignored. Each row passes showPriceAsSubTitle = true to title and
                // description and true to both icon helpers, and location is null when the
                // instruction has no map.
                itemsIndexed(state.value.instructions) { _, item ->
                    FlexOptionListItem(
                        title = item.title(showPriceAsSubTitle = true, context = context),
                        description = item.description(showPriceAsSubTitle = true),
                        plateBackgroundColor = item.plateBackgroundColor(),
                        plateIcon = item.plateIconRes(true),
                        plateIconTint = item.plateIconTint(true),
                        price = item.price,
                        location = item.map?.location,
                    ) {
                        // Because the when is used as a value without an else, the four subtypes
                        // below must cover every instruction.
                        scope.launch {
                            // This call must return before navigateToScreen runs. If it throws,
                            // the coroutine fails and no navigation happens.
                            model.selectDeliveryInstruction(item)
                            // pick the next screen to navigate
                            val nextScreen = when (item) {
                                is DeliveryToOptionalServicePoint -> FlexScreen.ChooseServicePoint
                                is DeliveryToServicePoint -> FlexScreen.MapConfirmation
                                is PickupAtLocation -> FlexScreen.MapConfirmation
                                // the time slot selection is only shown when the instruction asks for it
                                is DeliveryToRecipient -> if (item.showTimeSelector) FlexScreen.DeliveryToRecipientTimeSlotSelection else FlexScreen.DeliveryToRecipientConfirmation
                            }
                            navigateToScreen(nextScreen)
                        }
                    }
                    // A divider follows every row, including the last one.
                    Divider(16.dp)
                }
            }
        }
    }
}
