/*
 * Turns the extras of a tapped tracking push into a navigation target and reports push delivery
 * back to the backend. getPushDestination reads the shipment id and type, may send an on-open
 * acknowledgement and logs the tap. It then hands off to the private resolver, which syncs the
 * shipment and picks a destination from the notification type, stored per-item data and item
 * count. The receive-time method only acknowledges. Both acknowledgement paths share the companion
 * check, which needs the feature toggle on and the trigger's name listed in the push's
 * comma-separated trigger string.
 */
package com.zendeno

import android.content.Context
import android.os.Bundle
import app.di.OpenFlexFlowData
import com.zendeno.TrackingDestination
import app.main.tabs.MainTab as Tab
import com.zendeno.common.analytics.AnalyticsEvent
import com.zendeno.common.analytics.ZendeNoAnalytics
import com.zendeno.common.either.Either
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.data.ShipmentId
import com.zendeno.flex.data.FlexData
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository
import com.zendeno.tracking.common.data.TrackingSyncError
import com.zendeno.tracking.common.data.hasExpired
import com.zendeno.tracking.repository.TrackingRepository
import com.zendeno.tracking.repository.TrackingSyncerRepository
import com.zendeno.tracking.repository.bff.BffRepository
import com.zendeno.tracking.repository.bff.RemoteDeliveryTriggerStatus
import com.zendeno.tracking.repository.bff.RemoteDeliveryTriggerStatus.ON_OPEN
import com.zendeno.tracking.repository.bff.RemoteDeliveryTriggerStatus.ON_RECEIVE
import dagger.hilt.android.qualifiers.ApplicationContext
import org.threeten.bp.ZoneId
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PushHandler @Inject constructor(
    @ApplicationContext private val context: Context,
    private val trackingRepository: TrackingRepository,
    private val trackingSyncerRepository: TrackingSyncerRepository,
    private val preferencesRepository: PreferencesRepository,
    private val bffRepository: BffRepository,
    private val featureToggleRepository: FeatureToggleRepository,
) {

    companion object {
        const val fcmMessageStatusParamName = "status"
        const val reportTriggersArrayParamName = "sendNotifReportTriggers"

        fun shouldSendAcknowledgement(
            reportTriggersArray: String,
            triggerStatus: RemoteDeliveryTriggerStatus,
            notificationAcknowledgementEnabled: Boolean,
        ): Boolean {
            // Splitting and trimming lets "ON_OPEN, ON_RECEIVE" match either trigger. Matching is
            // by exact enum name, so "on_open" does not match. An empty string yields a single
            // empty entry, which never matches.
            val trimmedReportTriggersArray = reportTriggersArray.split(",").map { it.trim() }

            return (notificationAcknowledgementEnabled && trimmedReportTriggersArray.contains(triggerStatus.name))
        }
    }

    private suspend fun getDestinationForTrackingPush(
        shipmentId: ShipmentId,
        notificationType: String,
    ): Either<TrackingSyncError, TrackingDestination> {
        // Customs holds skip the sync entirely and always open the trackings tab.
        if (notificationType == "customs_vat_on_hold") {
            return Either.Success(TrackingDestination.BottomTab(Tab.TRACKINGS))
        }

        // The stored preference is read only for experience_feedback pushes; every other type
        // behaves as if the preference were off.
        val experienceFeedbackEnabled = if (notificationType == "experience_feedback") {
            preferencesRepository.currentPreferences().notifications.experienceFeedbackEnabled
        } else {
            false
        }
        val syncResult = trackingSyncerRepository.syncSingleShipment(shipmentId, TrackingDirection.Incoming)

        // A failed sync ends resolution with that same error, and no analytics or destination
        // follows.
        if (syncResult is Either.Error) return syncResult

        val syncData = (syncResult as Either.Success).value
        val pushHandlerData = trackingRepository.getPushHandlerDataForShipmentId(shipmentId)
        // all on an empty list is true, so a shipment with no stored rows counts as archived here
        // and as fully submitted feedback below.
        val isArchived = pushHandlerData.all { it.isArchived }
        // dateAdded and direction come from the first stored row only; with no rows both are null.
        val dateAdded = pushHandlerData.firstOrNull()?.dateAdded
        val direction = pushHandlerData.firstOrNull()?.direction
        val allHasSubmittedFeedback = pushHandlerData.all { it.hasSubmittedFeedback == true }

        val shipment = syncData.shipment
        // Event times of all items in the shipment, converted in the device's time zone
        val eventInstants = shipment.items.asSequence()
            .flatMap { it.events }
            .mapNotNull { it.eventTime?.toInstant(ZoneId.systemDefault()) }
            .toList()
        // Expired or archived shipments are only logged; resolution continues and still returns a
        // destination.
        if ((dateAdded?.let { hasExpired(it, eventInstants) } == true) || isArchived) {
            ZendeNoAnalytics.log(AnalyticsEvent.TrackingPushNotFound) {
                param("reason", "archived")
                param("type", notificationType)
            }
        }
        // Null when the shipment has zero or several items.
        val shipmentItemId = shipment.items.singleOrNull()?.itemId
        // Branch order matters: feedback wins over item count. For example, a two-item incoming
        // shipment with feedback enabled opens ExperienceFeedback with a null itemId.
        return when {
            experienceFeedbackEnabled && direction == TrackingDirection.Incoming -> {
                val pushDestination = TrackingDestination.ExperienceFeedback(
                    itemId = shipmentItemId,
                    shipmentId = shipmentId,
                    hasSubmittedFeedback = allHasSubmittedFeedback,
                )
                Either.Success(pushDestination)
            }
            shipment.items.size == 1 -> {
                val servicePointSelection = syncData.flexSyncData?.flexData?.selection
                val servicePoint = servicePointSelection as? FlexData.Selection.DistributionPointDelivery.DeliveryToServicePoint

                val openFlexFlowData = OpenFlexFlowData(
                    itemId = shipmentItemId,
                    shipmentId = syncData.shipment.shipmentId,
                    shouldOpenFlexFlow = (notificationType == "flex_change_possible"),
                    preselectedServicePoint = if (servicePoint != null) servicePoint.name ?: context.getString(R.string.zendeno) else "",
                    preselectedServicePointId = servicePoint?.servicePointId,
                    fallbackUrl = syncData.flexSyncData?.flexData?.fallbackUrl,
                )

                Either.Success(TrackingDestination.TrackingDetails(shipment.items.first().itemId, openFlexFlowData))
            }
            else -> {
                // Shipments with zero items also land here, since only a size of exactly one takes
                // the details branch.
                Either.Success(TrackingDestination.MultiItemShipment(syncData.shipment.shipmentId))
            }
        }
    }

    suspend fun getPushDestination(extras: Bundle): Either<TrackingSyncError, TrackingDestination?> {
        val shipmentIdString = extras.getString("shipmentid")
        val notificationType = extras.getString("type")
        // Missing id or type is not treated as an error; success with null tells the caller there
        // is nothing to open.
        if (shipmentIdString == null || notificationType == null) return Either.Success(null)
        val shipmentId = ShipmentId(shipmentIdString)
        val reportTriggersArray = extras.getString(reportTriggersArrayParamName) ?: ""

        // The acknowledgement is sent before the tap is logged and before syncing, so it goes out
        // even if the sync later fails.
        if (shouldSendAcknowledgement(
                reportTriggersArray,
                ON_OPEN,
                featureToggleRepository.notificationAcknowledgementEnabled(),
            )
        ) {
            this.bffRepository.sendPushNotificationAcknowledgement(shipmentId, notificationType, ON_OPEN)
        }

        ZendeNoAnalytics.log(AnalyticsEvent.TrackingPushTapped) {
            param("type", notificationType)
        }

        return getDestinationForTrackingPush(shipmentId, notificationType)
    }

    suspend fun handleOnReceiveTriggerNotificationAcknowledgement(data: Map<String, String>, shipmentId: String?, type: String?) {
        // Both values must be non-empty before the data map is even read.
        if (shipmentId.isNullOrEmpty() || type.isNullOrEmpty()) return
        val status = data[fcmMessageStatusParamName]
        // The status value only has to be present; its content is not checked.
        if (status.isNullOrEmpty()) return
        val reportTriggersArray = data[reportTriggersArrayParamName] ?: ""

        if (!shouldSendAcknowledgement(
            reportTriggersArray,
            ON_RECEIVE,
            featureToggleRepository.notificationAcknowledgementEnabled()
            )
        ) return

        // The raw id is wrapped into a ShipmentId only after every check has passed.
        bffRepository.sendPushNotificationAcknowledgement(ShipmentId(shipmentId), type, ON_RECEIVE)
    }
}
