/*
 * Draws the delivery option selection screen: a toolbar, then a scrolling list of options taken
 * from the view model's UI state. Each emission of `uiState` triggers recomposition, so the list
 * follows the view model. Tapping an option launches a coroutine that first passes the item to the
 * view model and then navigates to a route chosen from the item's variant. When the instruction
 * list is empty, only the toolbar is shown.
 */
package app.flex.deliveryinstructions

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.flex.FlexRoute
import app.resources2.StringIds
import app.ui.compose.listDivider
import app.ui.compose.styledToolbar
import app.ui.compose.toolbarBackButton
import app.ui.compose.toolbarCloseButton
import app.ui.insets.LocalWindowInsets
import flex.ui.flexOptionListItem
import kotlinx.coroutines.launch

@Composable
fun FlexDeliveryInstructionsList(
    viewModel: DeliveryOptionsViewModel = viewModel(),
    onNavigationIconClicked: () -> Unit,
    navigateToScreen: (FlexRoute) -> Unit,
    showBackButton: Boolean,
) {
    // The navigation bar inset is in pixels and is converted with the current density so it can be
    // added to a dp value, e.g. 56.dp plus a 24.dp bar gives 80.dp of bottom padding.
    val bottomNavbarPadding = with(LocalDensity.current) { LocalWindowInsets.current.navigationBars.bottom.toDp() }
    val context = LocalContext.current
    val state by viewModel.uiState.collectAsState()
    // This scope is tied to the composition, so a tap's coroutine is cancelled if the screen
    // leaves composition before it finishes.
    val scope = rememberCoroutineScope()

    Column(modifier = Modifier.fillMaxWidth()) {
        // `showBackButton` only chooses the icon; the back and close buttons call the same
        // `onNavigationIconClicked` callback.
        styledToolbar(
            title = stringResource(StringIds.flex_delivery_type_selection_title),
            onNavigationIconClicked = {
                if (showBackButton) {
                    toolbarBackButton(onClick = onNavigationIconClicked)
                } else {
                    toolbarCloseButton(onClick = onNavigationIconClicked)
                }
            },
            modifier = Modifier
                .statusBarsPadding()
        )

        if (state.getInstructions().isNotEmpty()) {
            LazyColumn(
                // Keeps the last item clear of the navigation bar
                contentPadding = PaddingValues(
                    bottom = 56.dp + bottomNavbarPadding,
                ),
                modifier = Modifier.fillMaxWidth(),
            ) {
                val deliveryInstructions = state.getInstructions()
                // The index is ignored; only the option itself is used to build the row.
                itemsIndexed(deliveryInstructions) { _, item ->
                    flexOptionListItem(
                        title = item.title(context),
                        body = item.description(),
                        priceBackgroundColor = item.plateBackgroundColor(),
                        priceAmount = item.plateIcon(),
                        priceFontColor = item.plateIconTint(),
                        price = item.price,
                        mapLocation = item.getMap()?.location,
                        cta = {
                            scope.launch {
                                // Runs before `navigateToScreen` in the same coroutine, so the
                                // view model has handled the chosen item before the next screen is
                                // opened.
                                viewModel.handleAction(item)

                                // Optional and grouped service points both open
                                // `ChooseGroupedServicePoints`, and pickup and fixed service point
                                // both open `MapConfirmation`. The `when` has no else branch, so
                                // each new option variant needs a route here.
                                navigateToScreen(
                                    when (item) {
                                        is FlexDeliveryInstructionsViewState.DeliveryOption2.DeliveryToOptionalServicePoint,
                                        is FlexDeliveryInstructionsViewState.DeliveryOption2.GroupedDeliveryToLocations -> FlexRoute.ChooseGroupedServicePoints
                                        is FlexDeliveryInstructionsViewState.DeliveryOption2.PickupAtLocation,
                                        is FlexDeliveryInstructionsViewState.DeliveryOption2.DeliveryToServicePoint -> FlexRoute.MapConfirmation
                                        is FlexDeliveryInstructionsViewState.DeliveryOption2.DeliveryToRecipient -> if (item.isShowTimeSelector()) {
                                            // Delivery to the recipient goes to time slot
                                            // selection only when the item asks for a time
                                            // selector.
                                            FlexRoute.DeliveryToRecipientTimeSlotSelection
                                        } else {
                                            // Without a time selector, delivery to the recipient
                                            // skips straight to confirmation.
                                            FlexRoute.DeliveryToRecipientConfirmation
                                        }
                                    }
                                )
                            }
                        },
                    )
                    // A divider is drawn after every row, including the last one.
                    listDivider()
                }
            }
        }
    }
}
