/*
 * Pairs a search result with the analytics data that goes with it.
 */
package com.zendeno.tracking.search.mvp

internal data class ElleDorResultData(
    val result: ElleDorResult,
    val analyticsData: ElleDorAnalyticsData
)
