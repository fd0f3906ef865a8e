/*
 * Holds the settings that shape the recipient form: whether the recipient is a company, which
 * optional fields and contact methods apply, and the continue button state. The address field list
 * and the optional field pair are derived from these values when the object is constructed.
 */
package ost.recipient

import androidx.annotation.StringRes
import app.payment.compose.CartButtonState

public data class OstRecipientData(
    public val isCompany: Boolean = false,
    public val showAddCo: Boolean = false,
    public val showAddAttn: Boolean = false,
    public val isZipcodeNumeric: Boolean = false,
    public val isZendenoHostCountry: Boolean = false,
    public val productData: RecipientLocation? = null,
    public val notificationMethodTypes: Set<ContactMethod> = emptySet(),
    public val notificationsOptional: Boolean = false,
    @field:StringRes
    public val notificationsStringRes: Int? = null,
    public val continueButton: CartButtonState = CartButtonState.Save,
    public val isCustomsDeclarationRequired: Boolean = false,
) {
    /**
     * Empty when productData is null. Otherwise it holds company or person fields, laid out by
     * whether the destination country uses numeric zip codes.
     */
    public val fields: List<OstAddressField> = productData?.country?.let {
        addressFields(isCompany, it.hasNumericZipCode)
    }.orEmpty()

    public val visibleNotificationTypes: Set<OstAddressField> = if (isCompany) {
        attnAddressFields
    } else {
        coAddressFields
    }
}
