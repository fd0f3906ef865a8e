/*
 * Holds two flags per search string; both are false unless a stored row says otherwise.
 */
package com.zendeno.repositories

data class TrackingAnalyticsData(
    val hasReceivedFlexData: Boolean = false,
    val hasReceivedJalraVexData: Boolean = false,
)
