/*
 * Carries one survey answer as a serializable network payload, where the service point, postal
 * code and comment may be null.
 */
package com.zendeno.tracking.experiencefeedback.network

import kotlinx.serialization.Serializable

/**
 * The generated serializer uses these property names as the field keys.
 */
@Serializable
internal data class SurveyRequest(
    val smiley: Int,
    val zendenoServicePointId: String?,
    val postalCode: String?,
    val countryCode: String,
    val serviceCode: String,
    val comment: String?,
    val sender: String,
    val time: String,
    val itemIdList: String
)
