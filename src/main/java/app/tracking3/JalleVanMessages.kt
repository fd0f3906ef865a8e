/*
 * Builds tracking texts for parcels awaiting pickup and for service points, and decides whether a
 * reservation matches a requested item by its dates.
 */
package app.tracking3

import android.content.Context
import app.layout.HighlightedText
import app.resources2.StringIds
import ab0.d_2

/**
 * A known name is shown in full text and also passed separately as the part to highlight; without
 * a name, a plain subtitle without a destination is used.
 */
fun awaitingPickupMessage(context: Context, deliveryPointName: String?): HighlightedText {
    return if (deliveryPointName != null) {
        HighlightedText.Highlighted(
            context.getString(StringIds.jalleVan_awaitingPickupKnownDestination_text, deliveryPointName),
            deliveryPointName
        )
    } else {
        HighlightedText.PlainSubtitle(
            context.getString(StringIds.jalleVan_awaitingPickupUnknownDestination_text)
        )
    }
}

fun servicePointTitle(context: Context): String {
    return context.getString(StringIds.tracking_delivery_type_service_point_title)
}

/**
 * True only when no fetch is running, the item is not excluded, it is the requested item and both
 * dates are present and equal; two null dates give false.
 */
internal fun isReservationMatch(
    isFetchingItem: Boolean,
    isRequestItemId: Boolean,
    isExcluded: Boolean,
    date: d_2?,
    otherDate: d_2?
): Boolean = !isFetchingItem &&
        !isExcluded &&
        isRequestItemId &&
        date != null &&
        otherDate != null &&
        date == otherDate
