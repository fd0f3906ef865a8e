/*
 * Suspending helper that reports the TechnicalIssues analytics value through the issues view
 * model's onSydaTixIssue handler.
 */
package com.zendeno.sydatix.v2.navigation

import com.zendeno.sydatix.common.analytics.SydaTixErrorAnalytics
import com.zendeno.sydatix.v2.issues.SydaTixIssuesViewModel

internal suspend fun reportTechnicalIssues(viewModel: SydaTixIssuesViewModel) {
    viewModel.onSydaTixIssue(SydaTixErrorAnalytics.TechnicalIssues)
}
