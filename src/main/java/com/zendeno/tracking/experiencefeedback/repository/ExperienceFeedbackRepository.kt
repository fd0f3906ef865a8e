/*
 * Builds feedback data for a shipment from locally stored rows and posts a survey for it.
 * getExperienceFeedbackData reads the shipment's rows and the item ids already marked as
 * submitted. It takes destination and sender details from the first row and keeps only the items
 * not yet submitted. postSurvey calls it, posts the request with the current UTC time, marks the
 * items as submitted only on success, then logs an analytics event.
 */
package com.zendeno.tracking.experiencefeedback.repository

import com.zendeno.common.analytics.AnalyticsEvent
import com.zendeno.common.analytics.ZendeNoAnalytics
import com.zendeno.common.analytics.param
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.data.ShipmentId
import com.zendeno.preferences.CommonPreferences
import com.zendeno.tracking.experiencefeedback.network.ExperienceFeedbackApiService
import com.zendeno.tracking.experiencefeedback.network.SurveyRequest
import com.zendeno.tracking.repository.TrackingUserDataRepository
import javax.inject.Inject
import javax.inject.Singleton
import org.threeten.bp.Instant
import org.threeten.bp.ZoneOffset
import org.threeten.bp.format.DateTimeFormatter

/**
 * Matches two or three uppercase letters; candidates are uppercased first, so "se" passes while
 * "S" or "SWED" fall back to the preference country.
 */
private val countryCodePattern = "[A-Z]{2,3}".toRegex()

@Singleton
class ExperienceFeedbackRepository @Inject constructor(
    private val preferences: CommonPreferences,
    private val dbManager: ExperienceFeedbackDbManager,
    private val trackingUserDataRepository: TrackingUserDataRepository,
    private val apiService: ExperienceFeedbackApiService
) {
    suspend fun getExperienceFeedbackData(
        shipmentId: String
    ): ExperienceFeedbackData {
        val dataItems = dbManager.getExperienceFeedbackDataForShipmentId(ShipmentId(shipmentId))
        val itemsThatHasSubmittedFeedback = dbManager.getItemIdsThatHasSubmittedFeedback()

        // first() throws NoSuchElementException when the shipment has no stored rows, so callers
        // need at least one row.
        val first = dataItems.first()
        val senderName = first.consignorName
        val serviceCode = first.serviceCode
        // Flex service point values win over regular ones; if both ids are null, postSurvey
        // reports the delivery as a home delivery.
        val servicePointId = first.flexServicePointId ?: first.servicePointId
        val servicePointName = first.flexServicePointName ?: first.servicePointName

        // The first available country code is used only if it looks valid, otherwise the user's country
        val destinationCountryCode = (
            first.flexServicePointCountryCode
                ?: first.servicePointCountryCode
                ?: first.consigneeCountryCode
            )?.takeIf { it.uppercase().matches(countryCodePattern) }
            ?: preferences.country.countryCode

        val destinationPostalCode = first.consigneePostalCode
        val itemIds = dataItems.map { it.itemIdInShipment }.toSet()

        // Set difference, e.g. items {A,B,C} minus submitted {B} gives {A,C}.
        val fromOtherThanSubmittedItemIds = itemIds - itemsThatHasSubmittedFeedback

        return ExperienceFeedbackData(servicePointId, servicePointName, destinationCountryCode, destinationPostalCode, senderName, fromOtherThanSubmittedItemIds, serviceCode)
    }

    suspend fun postSurvey(openedFromDetails: Boolean, shipmentId: String, smiley: Int, comment: String?): Either<ApiError, Unit> {
        val data = getExperienceFeedbackData(shipmentId)
        val isServicePointDelivery = data.servicePointId != null
        val itemIds = data.itemIds
        // A null service code or sender is sent as an empty string, and item ids are joined with
        // commas, e.g. "A,C".
        val submitted = apiService.postSurvey(
            SurveyRequest(
                smiley = smiley,
                zendenoServicePointId = data.servicePointId,
                postalCode = data.destinationPostalCode,
                countryCode = data.destinationCountryCode,
                serviceCode = data.serviceCode ?: "",
                comment = comment,
                sender = data.senderName ?: "",
                time = DateTimeFormatter.ISO_DATE_TIME.format(Instant.now().atZone(ZoneOffset.UTC)),
                itemIdList = itemIds.joinToString(",") { it.id }
            )
        )
        // On error the items stay unmarked and no analytics event is logged.
        when (submitted) {
            is Either.Error -> return submitted
            is Either.Success -> trackingUserDataRepository.setHasSubmittedFeedback(itemIds)
        }

        ZendeNoAnalytics.log(AnalyticsEvent.TrackingFeedbackSent) {
            param("location", if (openedFromDetails) "tracking_details" else "notification")
            param("delivery_type", if (isServicePointDelivery) "service_point" else "home_delivery")
            param("service_point", data.servicePointId)
            param("service", data.serviceCode)
            param("status", smiley.toString())
            // "state" carries the comment length in characters, or 0 when there is no comment.
            param("state", comment?.count() ?: 0)
        }

        return submitted
    }
}
