/*
 * Maps events one-to-one, in order, into TrackingItem rows for display. All flags and
 * headerActions pass straight through to AttemptedDeliveryCodes.actionsFor, whose first action
 * becomes the row's returnOption.
 */
package app.tracking.details

import app.core.SupportedCountry
import app.tracking3.TrackingAction
import attempts.AttemptedDeliveryCodes

fun List<ItemEvent>.toTrackingItems(
    isPsb: Boolean,
    isMobilePay: Boolean,
    isInternational: Boolean,
    userSelectedCountry: SupportedCountry,
    isDgtWithLabel: Boolean,
    isSydaTixEnabled: Boolean,
    deliveryToLockerEnabled: Boolean,
    showInDriverInstructions: Boolean,
    showIsDriverInstructionsModalOpen: Boolean,
    headerActions: List<TrackingAction>,
    showCompanyOption: Boolean,
): List<TrackingItem> {
    // lastOrNull scans from the end, so with attempts at indexes 1 and 3 of five events, index 3
    // is chosen; null when no event has an attempted-delivery code.
    val lastDeliveryAttempt = lastOrNull { it.eventCode in AttemptedDeliveryCodes.codes }

    return mapIndexed { index, event ->
        // Only the latest attempted-delivery event gets an action, and not when it is the last item.
        val actions =
            lastDeliveryAttempt.takeIf { index != lastIndex && event == it }?.let {
                // The match uses data-class equality, so an earlier event equal in every field to
                // the chosen one also gets the action; an empty result leaves returnOption null.
                AttemptedDeliveryCodes.actionsFor(
                    isPsb,
                    isMobilePay,
                    isInternational,
                    userSelectedCountry,
                    isDgtWithLabel,
                    isSydaTixEnabled,
                    deliveryToLockerEnabled,
                    showInDriverInstructions,
                    showIsDriverInstructionsModalOpen,
                    headerActions,
                    showCompanyOption,
                )
            }
        // locationId takes the event's locationId, while its locationCity and country code are not
        // carried over.
        TrackingItem(
            eventCode = event.eventCode,
            eventTime = event.eventTime,
            status = event.status,
            description = event.description,
            locationName = event.locationName,
            locationId = event.locationId,
            returnOption = actions?.firstOrNull(),
        )
    }
}
