/*
 * Moshi-parsed opening hours of a service point: regular postal service hours plus special dates
 * read from "specialDates"; either list may be null.
 */
package com.zendeno.location.api

import com.squareup.moshi.Json
import com.zendeno.location.api.RemoteServicePointOpeningHour
import com.zendeno.location.api.RemoteServicePointSpecialDate

data class RemoteServicePointOpeningHours(
    val postalServices: List<RemoteServicePointOpeningHour>?,
    @Json(name = "specialDates")
    val remoteSpecialDateList: List<RemoteServicePointSpecialDate>?,
)
