/*
 * Serializable record of an address id, an integer option id and optional free text.
 */
package com.zendeno.profile.dorvelix.repository.remote

import kotlinx.serialization.Serializable

@Serializable
data class RemoteChangeAgreement(
    val addressId: String,
    val optionId: Int,
    val optionFreeText: String?
)
