/*
 * Holds one agreement: its party, chosen option id, status, address and optional free text.
 */
package com.zendeno.profile.dorvelix.repository

data class Agreement(
    val id: String,
    val partyId: String,
    val optionId: Int,
    val status: StatusType,
    val address: Address,
    val optionFreeText: String?,
)
