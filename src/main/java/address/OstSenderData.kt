/*
 * Picks field list and required set by isCompany; both properties sit outside equals.
 */
package address

data class OstSenderData(
    val isCompany: Boolean = false
) {
    val fields = if (isCompany) OstAddressUtils.getCompanyFields() else OstAddressUtils.getPrivateFields()

    val requiredFields = if (isCompany) OstAddressUtils.getCompanyRequiredFields() else OstAddressUtils.getPrivateRequiredFields()
}
