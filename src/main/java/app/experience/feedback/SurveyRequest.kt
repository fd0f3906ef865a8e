/*
 * Carries one feedback survey submission: smiley score, location codes, comment, sender, time and
 * item list.
 */
package app.experience.feedback

import kotlinx.serialization.Serializable

/**
 * Decoding fails unless every non-null property is present.
 */
@Serializable
data class SurveyRequest(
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
