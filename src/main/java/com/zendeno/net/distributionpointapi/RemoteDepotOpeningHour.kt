/*
 * Moshi model for one day's depot hours: a required opening range plus an optional second range,
 * held as strings.
 */
package com.zendeno.net.distributionpointapi

import com.squareup.moshi.Json
import org.threeten.bp.DayOfWeek

data class RemoteDepotOpeningHour(
        @Json(name = "from1") val from: String,
        @Json(name = "to1") val to: String,
        @Json(name = "from2") val extraFrom: String? = null,
        @Json(name = "to2") val extraTo: String? = null,
        val day: DayOfWeek
)
