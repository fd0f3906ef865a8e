/*
 * Builds the recipient screen's fixed data from three flags and the chosen product. The zip code
 * numeric rule and the host-country check come from the product's destination country. The offered
 * notification methods come from the product's supported notifications. The button and the customs
 * settings also come from the product.
 */
package com.zendeno.ost.address.recipient

import com.zendeno.ost.common.utils.OstAddressValidator
import com.zendeno.ost.data.Notification
import app.checkout.isCustomsLabel

internal class RecipientDataCombiner : suspend (Boolean, Boolean, Boolean, OstRecipientProductData) -> OstRecipientData {
    override suspend fun invoke(
        isAddressValid: Boolean,
        isCartValid: Boolean,
        isFormValid: Boolean,
        product: OstRecipientProductData
    ): OstRecipientData {
        // This destination country drives both the zip code restriction and the host-country check
        // below.
        val country = product.getSelectedProduct().product.destinationCountry

        // The three booleans map by position: the first to isCompany, the second to showAddCo and
        // the third to showAddAttn.
        return OstRecipientData(
            isCompany = isAddressValid,
            showAddCo = isCartValid,
            showAddAttn = isFormValid,
            isZipcodeNumeric = country.zipCodeRestriction.numeric,
            isZendenoHostCountry = OstAddressValidator.isZendeNoHost(country.countryCode),
            productData = product,
            notificationMethodTypes = product.getSelectedProduct().getSupportedNotificationMethods().mapNotNull { notificationType ->
                when (notificationType) {
                    Notification.EMAIL -> OstRecipientNotificationMethodType.Email
                    Notification.SMS -> OstRecipientNotificationMethodType.Mobile
                    // A letter has no recipient notification method, so mapNotNull drops it. For
                    // example, EMAIL and LETTER yield only Email, and toSet removes any
                    // duplicates.
                    Notification.LETTER -> null
                }
            }.toSet(),
            notificationsOptional = product.getSelectedProduct().needsCustomsDeclarationNotice(),
            notificationsStringRes = product.getSelectedProduct().getRecipientInfoTextResId(),
            continueButton = product.getAddToCartOrSaveButton(),
            isCustomsDeclarationRequired = product.getSelectedProduct().product.isCustomsLabel
        )
    }
}
