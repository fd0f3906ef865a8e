/*
 * Bundles a tracking-list item's barcode type, analytics status and optional service code, service
 * point id and service point country for analytics.
 */
package com.zendeno.tracking.common.analytics

import com.zendeno.common.analytics.TrackingAnalytics
import com.zendeno.common.analytics.TrackingAnalyticsStatus
import com.zendeno.data.ItemId

data class TrackingListItemAnalyticsData(
    val itemId: ItemId,
    val barcodeType: TrackingAnalytics.BarcodeType,
    val nttStatus: TrackingAnalyticsStatus,
    val serviceCode: String?,
    val servicePointId: String?,
    val servicePointCountryCode: String?,
)
