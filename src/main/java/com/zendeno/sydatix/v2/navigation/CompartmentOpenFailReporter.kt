/*
 * Suspending helper that forwards the CompartmentOpenFail analytics value to the error view
 * model's onError handler.
 */
package com.zendeno.sydatix.v2.navigation

import com.zendeno.sydatix.common.analytics.SydaTixErrorAnalytics
import com.zendeno.sydatix.v2.error.SydaTixErrorViewModel

internal suspend fun reportCompartmentOpenFail(viewModel: SydaTixErrorViewModel) {
    viewModel.onError(SydaTixErrorAnalytics.CompartmentOpenFail)
}
