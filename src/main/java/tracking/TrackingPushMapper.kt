/*
 * Turns notification preferences into push settings for tracked shipments. momentNames and
 * toTrackingPushData each build a two-slot list, important updates first and experience feedback
 * second, holding the moment name when it is enabled and null otherwise. toTrackingPushData also
 * nulls both slots for outgoing shipments. toPushFlags takes the event and delivered flags from
 * the incoming or outgoing preferences by direction.
 */
package tracking

import app.di.Direction
import app.pickup3.SelectActiveTrackingPushData
import app.preferences.Preferences
import app.push.CommonResourceIds
import app.tracking.notification.TrackingPushNotificationStatus

/**
 * The list always has two entries in fixed positions. For example, with only feedback enabled it
 * is [null, feedback name].
 */
fun momentNames(preferences: Preferences.Notifications): List<String?> = listOf(
    CommonResourceIds.ImportantUpdates.momentName.takeIf { preferences.importantUpdatesEnabled },
    CommonResourceIds.ExperienceFeedback.momentName.takeIf { preferences.experienceFeedbackEnabled }
)

fun toPushFlags(
    preferences: Preferences.Notifications,
    direction: Direction
): TrackingPushNotificationStatus = TrackingPushNotificationStatus(
    incomingPackageAddedEnabled = direction == Direction.Incoming &&
        preferences.incoming.shouldNotifyDelivery,
    eventsEnabled = if (direction == Direction.Incoming) {
        preferences.incoming.shouldNotifyEvents
    } else {
        preferences.outgoing.shouldNotifyEvents
    },
    deliveredEnabled = if (direction == Direction.Incoming) {
        preferences.incoming.shouldNotifyDelivered
    } else {
        preferences.outgoing.shouldNotifyDelivered
    }
)

internal fun SelectActiveTrackingPushData.toTrackingPushData(
    preferences: Preferences.Notifications
): TrackingPushData {
    // Unlike momentNames, this also checks direction. For example, an outgoing shipment with both
    // preferences enabled gets [null, null].
    val momentNames = listOf(
        CommonResourceIds.ImportantUpdates.momentName.takeIf {
            preferences.importantUpdatesEnabled && direction == Direction.Incoming
        },
        CommonResourceIds.ExperienceFeedback.momentName.takeIf {
            preferences.experienceFeedbackEnabled && direction == Direction.Incoming
        }
    )
    return TrackingPushData(
        searchString = searchString,
        shipmentId = shipmentId,
        moments = momentNames,
        nickname = customName
    )
}
