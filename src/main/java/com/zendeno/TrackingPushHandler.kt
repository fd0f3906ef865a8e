/*
 * Turns tracking push notifications into acknowledgements and navigation targets. A tap runs
 * handleNotificationTap, which may acknowledge the open and logs the tap. It then calls
 * resolveTrackingState, which syncs the shipment and picks a TrackingDestination from the synced
 * shipment and the stored records for it. A received status push runs handleStatusUpdate, which
 * only acknowledges receipt. Both acknowledgements go through isTriggerReported, so they are sent
 * only when the payload lists the trigger and the legal basis check passes.
 */
package com.zendeno

import android.content.Context
import android.os.Bundle
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsTracker
import tracking.bff.RemoteDeliveryTriggerStatus
import tracking.bff.TrackingSyncer
import com.zendeno.data.ShipmentId
import app.config3.ConsentManager
import database.ShipmentData
import delivery.FlexData
import app.dispatch.ApiResult
import app.di.Direction
import app.di.OpenFlexFlowData
import org.threeten.bp.ZoneId
import app.preferences.OrderService
import app.tracking.sync.ShipmentSyncer
import app.tracking.sync.TrackingSyncRepository
import app.main.tabs.MainTab
import app.tracking3.ShipmentMapper

class TrackingPushHandler(
    private val context: Context,
    private val trackingRepository: ShipmentSyncer,
    private val trackingSyncerRepository: TrackingSyncRepository,
    private val preferencesRepository: OrderService,
    private val bffRepository: TrackingSyncer,
    private val featureToggleRepository: ConsentManager
) {

    /**
     * Returns Success(null) when either the shipment id or the type extra is missing; otherwise it
     * returns whatever resolveTrackingState gives, including a sync failure.
     */
    suspend fun handleNotificationTap(bundle: Bundle): ApiResult<TrackingDestination?> {
        val shipmentId = bundle.getString(PUSH_NOTIFICATION_EXTRA_SHIPMENTID)
        val type = bundle.getString(PUSH_NOTIFICATION_EXTRA_TYPE)

        if (shipmentId == null || type == null) {
            return ApiResult.Success(null)
        }

        val validShipmentId = ShipmentId(shipmentId)

        // A missing trigger list becomes an empty string, which never matches a status, so no open
        // acknowledgement is sent.
        val trigger = bundle.getString("sendNotifReportTriggers") ?: ""
        if (isTriggerReported(
                triggerStatus = RemoteDeliveryTriggerStatus.ON_OPEN, reportTriggersArray = trigger,
                isLegalBasisValid = featureToggleRepository.isLegalBasisValid()
            )
        ) {
            bffRepository.acknowledgeNotification(
                trackingId = validShipmentId,
                notificationType = type,
                triggerStatus = RemoteDeliveryTriggerStatus.ON_OPEN
            )
        }

        // Logged on every tap that carries both extras, whether or not the acknowledgement was
        // sent.
        AnalyticsTracker.log(AnalyticsEvent.TrackingPushTapped) {
            putString("type", type)
        }

        return resolveTrackingState(shipmentId = validShipmentId, type = type)
    }

    /**
     * Acknowledges receipt only and resolves no destination. It returns silently on an empty id or
     * type, a missing or empty status entry, or an unlisted ON_RECEIVE trigger.
     */
    suspend fun handleStatusUpdate(data: Map<String, String>, shipmentId: String?, type: String?) {
        if (shipmentId.isNullOrEmpty() || type.isNullOrEmpty()) return

        if (data["status"]?.isNotEmpty() != true) return

        val trigger = data["sendNotifReportTriggers"] ?: ""
        if (!isTriggerReported(
                triggerStatus = RemoteDeliveryTriggerStatus.ON_RECEIVE, reportTriggersArray = trigger,
                isLegalBasisValid = featureToggleRepository.isLegalBasisValid()
            )
        ) {
            return
        }

        val validShipmentId = ShipmentId(shipmentId)

        bffRepository.acknowledgeNotification(
            trackingId = validShipmentId,
            notificationType = type,
            triggerStatus = RemoteDeliveryTriggerStatus.ON_RECEIVE
        )
    }

    /**
     * The customs_vat_on_hold type goes straight to the trackings tab without syncing. Other types
     * sync the shipment first, and a failed sync is returned as is, so the caller gets the failure
     * instead of a destination.
     */
    private suspend fun resolveTrackingState(shipmentId: ShipmentId, type: String): ApiResult<TrackingDestination> {
        val arrivalNotification = type == "customs_vat_on_hold"
        if(arrivalNotification) return ApiResult.Success(TrackingDestination.BottomTab(MainTab.TRACKINGS))
        var feedbackEnabled = false
        // The feedback setting is read from preferences only for experience_feedback pushes; for
        // every other type it stays false, so the feedback branch below cannot be taken.
        if ("experience_feedback" == type) {
            val config = Unit.let {
                val data = preferencesRepository.readData()
                data.notifications.isExperienceFeedbackEnabled()
            }
            feedbackEnabled = config
        }

        return when (val response = trackingSyncerRepository.syncSingleShipment(
            shipmentId,
            Direction.Incoming
        )) {
            is ApiResult.Success -> response
            is ApiResult.Failure -> return response
        }.value.run {

            // The stored records for this shipment drive the checks below; with no records,
            // dateAdded and direction are null while both all() checks are true.
            val existingTrackings = trackingRepository.clearTrackingData(shipmentId)
            val dateAdded = existingTrackings.map { it.dateAdded }.firstOrNull()
            val allDelivered = existingTrackings.all(ShipmentData::isArchived)
            val direction = existingTrackings.firstOrNull()?.direction
            val hasSubmittedFeedback = existingTrackings.all { it.hasSubmittedFeedback?: false }

            // Event times from every item are parsed in the device zone; events without a time are
            // dropped.
            val shipmentEvents = shipment.items.asSequence().flatMap { it.events }
                .mapNotNull { eventData ->
                    eventData.eventTime?.run {
                        parseWithZone(timezone = ZoneId.systemDefault())
                    }
                }
                .toList()

            // Stale or fully archived shipments are only reported to analytics; resolution
            // continues and still returns a destination.
            if ((dateAdded != null && ShipmentMapper.isStale(
                    trackingDateAdded = dateAdded,
                    shipmentEvents = shipmentEvents
                )) || allDelivered
            ) {
                AnalyticsTracker.log(AnalyticsEvent.TrackingPushNotFound) {
                    putString("reason", "archived")
                    putString("type", type)
                }
            }

            // Direction comes from the first stored record, so a shipment with no records never
            // opens feedback. The item id is set only for a single-item shipment.
            if (feedbackEnabled && direction == Direction.Incoming) {
                return ApiResult.Success(
                    TrackingDestination.ExperienceFeedback(
                        itemId = shipment.items.takeIf { it.size == 1 }?.firstOrNull()?.itemId,
                        shipmentId = shipmentId,
                        hasSubmittedFeedback = hasSubmittedFeedback
                    )
                )
            }

            // Exactly one item opens its details with flex data; zero or several items open the
            // shipment overview.
            if (shipment.items.size == 1) {
                // A service point falls back to the localized ZendeNo name when it has none; any
                // other selection, or no flex data, gives an empty name and no id.
                val (servicePointName, servicePointAddress) = flexSyncData?.flexData?.let { flexData ->
                    when (val destination = flexData.selection) {
                        is FlexData.Selection.Destination.ServicePoint -> {
                            (destination.name ?: context.getString(R.string.zendeno)) to destination.servicePointId
                        }

                        else -> "" to null
                    }
                } ?: ("" to null)

                // The boolean flag is true only for flex_change_possible pushes.
                val openFlexFlowData = OpenFlexFlowData(
                    shipment.items.takeIf { it.size == 1 }?.firstOrNull()?.itemId,
                    shipment.shipmentId,
                    type == "flex_change_possible",
                    servicePointName,
                    servicePointAddress,
                    flexSyncData?.flexData?.fallbackUrl
                )
                ApiResult.Success(
                    TrackingDestination.TrackingDetails(
                        itemId = shipment.items.first().itemId,
                        openFlexFlowData = openFlexFlowData
                    )
                )
            } else {
                ApiResult.Success(TrackingDestination.MultiItemShipment(shipmentId = shipment.shipmentId))
            }
        }
    }

    companion object {
        private const val PUSH_NOTIFICATION_EXTRA_SHIPMENTID = "shipmentid"
        private const val PUSH_NOTIFICATION_EXTRA_TYPE = "type"

        // True when enabled and the comma-separated trigger list names the given status.
        fun isTriggerReported(
            reportTriggersArray: String, triggerStatus: RemoteDeliveryTriggerStatus, isLegalBasisValid: Boolean
        ): Boolean {
            // Entries are trimmed and compared case-sensitively with the enum name: "ON_OPEN,
            // ON_RECEIVE" matches ON_RECEIVE, while an empty list splits to one blank entry and
            // matches nothing.
            return isLegalBasisValid && reportTriggersArray.split(",").map { it.trim() }.contains(triggerStatus.name)
        }
    }
}
