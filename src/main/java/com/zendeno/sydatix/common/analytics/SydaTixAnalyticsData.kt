/*
 * Holds one analytics event with its locker, compartment and box-type context; itemId and
 * lockerModel may be null, and every other field is required.
 */
package com.zendeno.sydatix.common.analytics

import com.zendeno.common.analytics.AnalyticsEvent
import com.zendeno.data.ItemId

data class SydaTixAnalyticsData(
    val event: AnalyticsEvent,
    val itemId: ItemId?,
    val lockerId: String,
    val compartmentNumber: Int,
    val servicePointId: String,
    val countryCode: String,
    val boxType: SydatixAnalyticsType,
    val lockerModel: String?,
    val isUserOwned: Boolean,
)
