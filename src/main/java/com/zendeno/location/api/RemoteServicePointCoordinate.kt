/*
 * Holds a northing and easting pair with its srId, and all three may be null.
 */
package com.zendeno.location.api

data class RemoteServicePointCoordinate(
    val srId: String?,
    val northing: Double?,
    val easting: Double?
)
