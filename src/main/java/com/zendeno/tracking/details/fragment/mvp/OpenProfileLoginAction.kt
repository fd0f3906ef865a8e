/*
 * No-argument callback that opens profile login, tagged as a tracking-details sign-up-or-login.
 */
package com.zendeno.tracking.details.fragment.mvp

import com.zendeno.common.analytics.ProfileAnalytics

internal class OpenProfileLoginAction(
    private val impl: TrackingDetailsPresenterImpl,
) : () -> Unit {
    override fun invoke() {
        // The view is read when the action runs, not when it is built, so it uses the presenter's
        // current view.
        val view = impl.view as TrackingDetailsView
        view
            .openProfileLogin(ProfileAnalytics.LoginOrigin.TrackingDetails, ProfileAnalytics.Action.SignUpOrLogin)
    }
}
