/*
 * Has the same four fields as ChangeAgreementData, yet is a separate type.
 */
package app.agreement

data class CreateAgreementData(
    val addressId: String,
    val optionId: Int,
    val optionFreeText: String?,
    val addressType: DeliveryLocation2,
)
