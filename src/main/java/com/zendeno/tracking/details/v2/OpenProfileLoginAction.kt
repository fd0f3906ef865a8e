/*
 * Returns a callback that emits a tracking-details sign-up-or-login profile-login event only when
 * invoked, not when built.
 */
package com.zendeno.tracking.details.v2

import com.zendeno.common.analytics.ProfileAnalytics

internal fun TrackingDetailsViewModel.OpenProfileLoginAction(): () -> Unit = {
    triggerEvent(
        DetailsEvent.OpenProfileLogin(
            origin = ProfileAnalytics.LoginOrigin.TrackingDetails,
            action = ProfileAnalytics.Action.SignUpOrLogin,
        )
    )
}
