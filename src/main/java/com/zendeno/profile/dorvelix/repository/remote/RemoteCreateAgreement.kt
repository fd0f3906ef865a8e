/*
 * Serializable record with the same three fields and types as RemoteChangeAgreement.
 */
package com.zendeno.profile.dorvelix.repository.remote

import kotlinx.serialization.Serializable

@Serializable
data class RemoteCreateAgreement(
    val addressId: String,
    val optionId: Int,
    val optionFreeText: String?
)
