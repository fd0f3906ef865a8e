/*
 * Bundles an item's analytics status, barcode type and optional service point id and country for
 * tracking-details analytics.
 */
package com.zendeno.tracking.common.analytics

import com.zendeno.common.analytics.TrackingAnalytics
import com.zendeno.common.analytics.TrackingAnalyticsStatus
import com.zendeno.data.ItemId

data class TrackingDetailsAnalyticsData(
    val itemId: ItemId,
    val nttStatus: TrackingAnalyticsStatus,
    val barcodeType: TrackingAnalytics.BarcodeType,
    val servicePointId: String?,
    val servicePointCountryCode: String?,
)
