/*
 * Carries an address id, option id, optional free text and address type as a value object.
 */
package app.agreement

data class ChangeAgreementData(
    val addressId: String,
    val optionId: Int,
    val optionFreeText: String?,
    val addressType: DeliveryLocation2,
)
