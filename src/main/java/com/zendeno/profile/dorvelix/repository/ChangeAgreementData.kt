/*
 * Carries the address id, option id, optional free text and address type used to change an
 * agreement.
 */
package com.zendeno.profile.dorvelix.repository

data class ChangeAgreementData(
    val addressId: String,
    val optionId: Int,
    val optionFreeText: String?,
    val addressType: AddressType
)
