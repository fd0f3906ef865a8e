package com.zendeno.ost.address.recipient

import com.zendeno.ost.zipcode.ZipCodeFieldViewState

private class EditFieldValuesCombiner {
    fun combine(
        values: Map<OstRecipientAddressFormItem, String>,
        zipCodeState: ZipCodeFieldViewState,
        notificationMethods: OstRecipientNotificationMethods,
        place: PlaceOfDelivery
    ): OstEditRecipientFieldValues {
        // Pure repackaging; the zip code state is stored as zipCodeInputState and the place as
        // placeOfDelivery.
        return OstEditRecipientFieldValues(
            values = values,
            zipCodeInputState = zipCodeState,
            notificationMethods = notificationMethods,
            placeOfDelivery = place
        )
    }
}
