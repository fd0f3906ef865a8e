/*
 * Holds the recipient form's settings as one immutable value: layout flags, notification options,
 * the continue button and the product being addressed. The two field lists are computed from these
 * when the object is built, so a copy with new values rebuilds them. Fields stays empty when
 * productData is null or any call in its chain yields null.
 */
package com.zendeno.ost.address.recipient

import androidx.annotation.StringRes
import com.zendeno.ost.common.compose.AddToCartOrSaveButton

data class OstRecipientData(
    val isCompany: Boolean = false,
    val showAddCo: Boolean = false,
    val showAddAttn: Boolean = false,
    val isZipcodeNumeric: Boolean = false,
    val isZendenoHostCountry: Boolean = false,
    val productData: OstRecipientProductData? = null,
    val notificationMethodTypes: Set<OstRecipientNotificationMethodType> = emptySet(),
    val notificationsOptional: Boolean = false,
    @StringRes val notificationsStringRes: Int? = null,
    val continueButton: AddToCartOrSaveButton = AddToCartOrSaveButton.Save,
    val isCustomsDeclarationRequired: Boolean = false,
) {
    // Derived from the constructor values; not part of equals/hashCode/copy.
    val fields: List<RecipientField> = productData
        ?.getDestinationCountry()
        ?.isZendeNoHostCountry()
        ?.let { getRecipientFields(isCompany, it) }
        ?: emptyList()

    /**
     * Company recipients get attnAddressFields and others get coAddressFields, whatever showAddCo
     * or showAddAttn say.
     */
    val optionalFields: Set<RecipientField> = if (isCompany) attnAddressFields else coAddressFields
}
