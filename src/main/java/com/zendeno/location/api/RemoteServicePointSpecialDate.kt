/*
 * Holds a dated exception with a reason and times, and only isClosed cannot be null.
 */
package com.zendeno.location.api

data class RemoteServicePointSpecialDate(
    val startDate: String?,
    val reason: String?,
    val openTime: String?,
    val isClosed: Boolean,
    val endDate: String?,
    val closeTime: String?
)
