/*
 * Carries the same four fields as ChangeAgreementData, here used to create an agreement.
 */
package com.zendeno.profile.dorvelix.repository

data class CreateAgreementData(
    val addressId: String,
    val optionId: Int,
    val optionFreeText: String?,
    val addressType: AddressType
)
