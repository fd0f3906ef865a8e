package com.zendeno.ost.address.recipient

import com.zendeno.ost.common.utils.OstAddressValidator
import com.zendeno.ost.data.Notification
import com.zendeno.ost.data.isCustomsDeclarationRequired

private class RecipientDataCombiner {
    fun buildRecipientData(
        isAddressValid: Boolean,
        isCartValid: Boolean,
        isFormValid: Boolean,
        product: OstRecipientProductData
    ): OstRecipientData {
        // The destination country supplies both the zip restriction flag and the country code used
        // for the host check.
        val country = product.getSelectedProduct().product.destinationCountry

        return OstRecipientData(
            isAddressTurnedOn = isAddressValid,
            isCartContentAdded = isCartValid,
            isFormValid = isFormValid,
            isZipRestricted = country.zipCodeRestriction.numeric,
            isZendeNoHost = OstAddressValidator.isZendeNoHost(country.countryCode),
            product = product,
            notificationTypes = product.getSelectedProduct().getSupportedNotificationMethods().mapNotNull { notificationType ->
                when (notificationType) {
                    Notification.EMAIL -> OstRecipientNotificationMethodType.Email
                    Notification.SMS -> OstRecipientNotificationMethodType.Mobile
                    // Letter notification has no recipient input field, so it is excluded rather
                    // than mapped.
                    Notification.LETTER -> null
                }
            }.toSet(),
            isCustomsDeclarationNeeded = product.getSelectedProduct().needsCustomsDeclarationNotice,
            infoTextResId = product.getSelectedProduct().recipientInfoTextResId,
            addToCartOrSaveButton = product.getAddToCartOrSaveButton(),
            isCustomsDeclarationRequired = product.getSelectedProduct().product.isCustomsDeclarationRequired
        )
    }
}
