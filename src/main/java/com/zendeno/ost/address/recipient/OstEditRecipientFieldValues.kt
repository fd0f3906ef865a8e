/*
 * Holds an immutable snapshot of a recipient edit form: text per field, zip code state,
 * notification methods and an optional new delivery place.
 */
package com.zendeno.ost.address.recipient

import com.zendeno.ost.zipcode.ZipCodeFieldViewState

/**
 * Every property has a default, so a no-argument call gives an empty form with no new delivery
 * place.
 */
public data class OstEditRecipientFieldValues(
    val fieldValuesMap: Map<RecipientField, String> = emptyMap(),
    val zipCodeState: ZipCodeFieldViewState = ZipCodeFieldViewState.EMPTY,
    val notificationMethods: OstRecipientNotificationMethods = OstRecipientNotificationMethods(),
    val newPlaceOfDelivery: PlaceOfDelivery? = null,
)
