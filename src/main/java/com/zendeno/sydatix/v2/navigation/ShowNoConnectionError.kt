/*
 * Suspends while passing the no-connection analytics error to the error view model's onError.
 */
package com.zendeno.sydatix.v2.navigation

import com.zendeno.sydatix.common.analytics.SydaTixErrorAnalytics
import com.zendeno.sydatix.v2.error.SydaTixErrorViewModel

private suspend fun ShowNoConnectionError(model: SydaTixErrorViewModel) {
    model.onError(SydaTixErrorAnalytics.NoConnection)
}
