/*
 * Links a party to its chosen option, signature status and address.
 */
package app.agreement

data class Agreement(
    val id: String,
    val partyId: String,
    val optionId: Int,
    val status: SignatureStatus,
    val address: Address,
    val optionFreeText: String?,
)
