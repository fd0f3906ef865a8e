/*
 * Groups the service point, destination, sender, item IDs and service code for experience
 * feedback; only the destination country code is non-nullable.
 */
package com.zendeno.tracking.experiencefeedback.repository

import com.zendeno.data.ItemId

data class ExperienceFeedbackData(
    val servicePointId: String?,
    val servicePointName: String?,
    val destinationCountryCode: String,
    val destinationPostalCode: String?,
    val senderName: String?,
    val itemIds: Set<ItemId>,
    val serviceCode: String?,
)
