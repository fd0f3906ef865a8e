/*
 * Serializable address data whose postcode, city and location may each be null.
 */
package com.zendeno.livetracking.api

import kotlinx.serialization.Serializable

@Serializable
internal data class RemoteAddress(
    val postCode: String?,
    val city: String?,
    val location: RemoteLocation?,
)
