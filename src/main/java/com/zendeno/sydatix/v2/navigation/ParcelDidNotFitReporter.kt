/*
 * Suspending helper that reports the ParcelDidNotFit analytics value through the issues view
 * model's onSydaTixIssue handler.
 */
package com.zendeno.sydatix.v2.navigation

import com.zendeno.sydatix.common.analytics.SydaTixErrorAnalytics
import com.zendeno.sydatix.v2.issues.SydaTixIssuesViewModel

internal suspend fun reportParcelDidNotFit(viewModel: SydaTixIssuesViewModel) {
    viewModel.onSydaTixIssue(SydaTixErrorAnalytics.ParcelDidNotFit)
}
