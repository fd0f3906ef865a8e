/*
 * Packs the current field text, the zip code field state, the notification choices and an optional
 * new place of delivery into one OstEditRecipientFieldValues, shaped as a suspending four-argument
 * function type.
 */
package com.zendeno.ost.address.recipient

import com.zendeno.ost.zipcode.ZipCodeFieldViewState

internal class EditFieldValuesCombiner :
    suspend (Map<RecipientField, String>, ZipCodeFieldViewState, OstRecipientNotificationMethods, PlaceOfDelivery?) -> OstEditRecipientFieldValues {
    override suspend fun invoke(
        values: Map<RecipientField, String>,
        zipCodeState: ZipCodeFieldViewState,
        notificationMethods: OstRecipientNotificationMethods,
        place: PlaceOfDelivery?
    ): OstEditRecipientFieldValues {
        return OstEditRecipientFieldValues(
            fieldValuesMap = values,
            zipCodeState = zipCodeState,
            notificationMethods = notificationMethods,
            newPlaceOfDelivery = place
        )
    }
}
