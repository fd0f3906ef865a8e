/*
 * Holds four fields encoded and decoded through kotlinx.serialization.
 */
package com.zendeno.flex.network.apiservice

import kotlinx.serialization.Serializable

/**
 * Only contactEmail accepts null; the other three fields are required.
 */
@Serializable
data class DeliveryToOptionalServicePointOptionsBody(
    val contactEmail: String?,
    val countryCode: String,
    val locationId: String,
    val locationType: String
)
