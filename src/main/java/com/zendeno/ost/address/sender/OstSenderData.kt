/*
 * Picks the visible field list and the optional field set from the company flag once, at
 * construction.
 */
package com.zendeno.ost.address.sender

internal data class OstSenderData (
    val isCompany: Boolean = false,
) {
    val fields: List<SenderField> = if (isCompany) companyFields else individualFields
    val optionalFields: Set<SenderField> = if (isCompany) companyOptionalFields else individualOptionalFields
}
