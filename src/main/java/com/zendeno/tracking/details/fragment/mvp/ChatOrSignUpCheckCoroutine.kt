/*
 * Opens the item's chat for logged-in users; otherwise shows a sign-up dialog whose callback opens
 * profile login.
 */
package com.zendeno.tracking.details.fragment.mvp

internal suspend fun chatOrSignUpCheck(
    impl: TrackingDetailsPresenterImpl,
) {
    // Login state is read each time this runs, not cached.
    if (impl.encryptedPreferencesRepository.isLoggedIn()) {
        val view = (impl.view as TrackingDetailsView)
        view
            .openChat(impl.itemId)
    } else {
        val view = (impl.view as TrackingDetailsView)
        view
            .displaySignUpDialogForInAppSupport(
                impl.country,
                OpenProfileLoginAction(impl),
            )
    }
}
