/*
 * Renders the main recipient address content by handing the scroll state, recipient state and the
 * callbacks for search, autofill and place of delivery to showMainContent.
 */
package ost.recipient

import androidx.compose.foundation.o_2
import androidx.compose.runtime.Composable
import layout.BottomSheetScaffoldScope

/**
 * Callbacks with Any parameters receive their arguments directly from showMainContent, and no
 * casting happens here.
 */
@Composable
private fun BottomSheetScaffoldScope.scaffoldContentE0B(
    scrollState: o_2,
    state: RecipientState,
    onAutoFill: () -> Unit,
    onAddressClicked: (Any) -> Unit,
    onSearchAddress: (Any, Any) -> Unit,
    plusCodeSuggestionClicked: (Any) -> Unit,
    onPlaceOfDeliveryEnabledToggled: () -> Unit,
    onPlaceOfDeliveryInfoSelected: (Any, Any) -> Unit,
    onPlaceOfDeliverySaved: () -> Unit,
    onPlaceOfDeliveryInfoChangedExternally: () -> Unit
) {
    // The place-of-delivery toggle is wrapped in a new lambda that just calls
    // onPlaceOfDeliveryEnabledToggled, and the other callbacks are passed as the same references.
    showMainContent(
        scrollState = scrollState,
        state = state,
        onAutoFill = onAutoFill,
        onAddressClicked = onAddressClicked,
        onSearchAddress = onSearchAddress,
        plusCodeSuggestionClicked = plusCodeSuggestionClicked,
        onPlaceOfDeliveryEnabledToggled = { onPlaceOfDeliveryEnabledToggled() },
        onPlaceOfDeliveryInfoSelected = onPlaceOfDeliveryInfoSelected,
        onPlaceOfDeliverySaved = onPlaceOfDeliverySaved,
        onPlaceOfDeliveryInfoChangedExternally = onPlaceOfDeliveryInfoChangedExternally
    )
}
