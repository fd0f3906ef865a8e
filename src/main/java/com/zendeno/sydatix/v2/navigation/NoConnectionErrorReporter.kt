/*
 * Suspending helper that forwards the NoConnection analytics value to the error view model's
 * onError handler.
 */
package com.zendeno.sydatix.v2.navigation

import com.zendeno.sydatix.common.analytics.SydaTixErrorAnalytics
import com.zendeno.sydatix.v2.error.SydaTixErrorViewModel

internal suspend fun reportNoConnection(viewModel: SydaTixErrorViewModel) {
    viewModel.onError(SydaTixErrorAnalytics.NoConnection)
}
