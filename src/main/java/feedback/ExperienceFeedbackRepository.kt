/*
 * Builds feedback for a tracking ID from stored rows, sends it to the feedback API, and on success
 * marks the items and logs an analytics event. sendFeedback calls createFeedbackData, which reads
 * the tracking ID's rows and the item-ID set through the database manager, then flattens the
 * result into a CollectCode. A failed API result is returned unchanged, with no marking or
 * logging.
 */
package feedback

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsTracker
import analytics.putIntCount
import analytics.putStringIfNotNull
import app.dispatch.ApiResult
import com.zendeno.data.ItemId
import feedbackapi.CollectCode
import feedbackapi.ExperienceFeedbackApiService
import java.util.Locale
import org.threeten.bp.Instant
import org.threeten.bp.ZoneOffset
import org.threeten.bp.format.DateTimeFormatter
import app.settings3.SettingsStore
import app.tracking.sync.TrackingSyncManager

public class ExperienceFeedbackRepository(
    private val commonPreferences: SettingsStore,
    private val experienceFeedbackDbManager: ExperienceFeedbackDbManager,
    private val trackingUserDataRepository: TrackingSyncManager,
    private val experienceFeedbackApiService: ExperienceFeedbackApiService
) {
    /**
     * value is sent as potentialSysaLor and logged as status; additionalText is sent as state, and
     * only its length is logged.
     */
    public suspend fun sendFeedback(isTrackingDetails: Boolean, trackingId: String, value: Int, additionalText: String?): ApiResult<Unit> {
        val feedbackData = createFeedbackData(trackingId)

        // A null sender name or service code becomes an empty string, while service point, postal
        // code and state stay nullable in the request.
        val senderName = feedbackData.senderName ?: ""
        // IDs are comma-joined, e.g. A1 and B2 give "A1,B2"; an empty set gives an empty string.
        val itemIds = feedbackData.itemIds.joinToString(",", transform = { it.id })
        val serviceCode = feedbackData.serviceCode ?: ""
        val timestamp = DateTimeFormatter.q.format(Instant.now().atZone(ZoneOffset.UTC))

        val sysaLor = CollectCode(
            potentialSysaLor = value,
            servicePointId = feedbackData.servicePointId,
            zipCode = feedbackData.destinationPostalCode,
            countryCode = feedbackData.destinationCountryCode,
            serviceCode = serviceCode,
            state = additionalText,
            customerName = senderName,
            createTimestamp = timestamp,
            requestId = itemIds
        )

        val result = experienceFeedbackApiService.submitFeedback(sysaLor)
        when (result) {
            is ApiResult.Failure -> return result
            is ApiResult.Success -> {
                // Runs only after the API reports success, so a failed send leaves the items
                // unmarked.
                trackingUserDataRepository.markExperienceFeedbackSubmitted(feedbackData.itemIds)

                AnalyticsTracker.log(AnalyticsEvent.TrackingFeedbackSent) {
                    putString("location", if (isTrackingDetails) "tracking_details" else "notification")
                    // Any non-null service point ID, flex or regular, counts as service_point.
                    putString("delivery_type", if (feedbackData.servicePointId != null) "service_point" else "home_delivery")
                    putStringIfNotNull("service_point", feedbackData.servicePointId)
                    putStringIfNotNull("service", feedbackData.serviceCode)
                    putString("status", value.toString())
                    putIntCount("state", additionalText?.length ?: 0)
                }

                return result
            }
        }
    }

    public suspend fun createFeedbackData(trackingId: String): ExperienceFeedbackData {
        val itemsForFeedback = experienceFeedbackDbManager.getItemsForTrackingId(trackingId)
        val allItems = experienceFeedbackDbManager.getAllItems()

        // first() throws if the tracking ID has no rows; only this first row supplies service
        // point, country, postal code, service and sender.
        val itemForFeedback = itemsForFeedback.first()
        // Flex service point values win over regular ones; itemIds takes every row's ID,
        // deduplicated, minus those from getAllItems, e.g. rows A, B, B with stored {B} give {A}.
        return ExperienceFeedbackData(
            servicePointId = itemForFeedback.flexServicePointId ?: itemForFeedback.servicePointId,
            servicePointName = itemForFeedback.flexServicePointName ?: itemForFeedback.servicePointName,
            // An unsupported country falls back to the user's own country
            destinationCountryCode = (itemForFeedback.flexServicePointCountryCode ?: itemForFeedback.servicePointCountryCode ?: itemForFeedback.consigneeCountryCode)?.takeIf { LocationType.getInstance().isSupportedCountry(it.uppercase(Locale.ROOT)) } ?: commonPreferences.getUserProfile().countryCode,
            destinationPostalCode = itemForFeedback.consigneePostalCode,
            itemIds = itemsForFeedback.map { ItemId(it.itemIdInShipment) }
                .toSet()
                .minus(allItems),
            serviceCode = itemForFeedback.serviceCode,
            senderName = itemForFeedback.consignorName
        )
    }
}
