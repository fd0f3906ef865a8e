/*
 * Data class holding the recipient edit values: a string-keyed map, zip code state, notification
 * methods and an optional new place of delivery.
 */
package ost.recipient

import com.zendeno.ost.zipcode.ZipCodeFieldViewState

/**
 * Every field has a default, so a no-argument call gives an empty map,
 * ZipCodeFieldViewState.empty, default notification methods and no place of delivery.
 */
data class OstEditRecipientFieldValues(
    val fieldValuesMap: Map<String, Any?> = emptyMap(),
    val zipCodeState: ZipCodeFieldViewState = ZipCodeFieldViewState.empty,
    val notificationMethods: RecipientNotificationMethods = RecipientNotificationMethods(),
    val newPlaceOfDelivery: PlaceOfDelivery? = null,
)
