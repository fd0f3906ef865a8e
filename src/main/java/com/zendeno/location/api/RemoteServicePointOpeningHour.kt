/*
 * Holds one day's open and close times as nullable, unparsed strings.
 */
package com.zendeno.location.api

data class RemoteServicePointOpeningHour(
    val openDay: String?,
    val openTime: String?,
    val closeTime: String?
)
