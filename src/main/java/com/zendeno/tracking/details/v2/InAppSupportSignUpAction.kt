/*
 * Logged-in users go straight to chat for this item; others get a sign-up dialog whose continue
 * action opens profile login.
 */
package com.zendeno.tracking.details.v2

import com.zendeno.common.utils.ZendeNoCountry

internal suspend fun InAppSupportSignUpAction(viewModel: TrackingDetailsViewModel) {
    if (viewModel.isLoggedIn()) {
        viewModel.triggerEvent(DetailsEvent.OpenChat(viewModel.itemId))
    } else {
        with(viewModel.item()) {
            // Throws if fromCountryCode returns null for the item's selected region code.
            viewModel.triggerEvent(
                DetailsEvent.DisplaySignUpDialogForInAppSupport(
                    country = ZendeNoCountry.fromCountryCode(selectedRegionCountryCode)!!,
                    onContinueClicked = viewModel.OpenProfileLoginAction()
                )
            )
        }
    }
}
