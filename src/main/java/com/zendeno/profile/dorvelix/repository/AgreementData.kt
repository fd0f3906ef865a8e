/*
 * Bundles an agreement with separate house and apartment option lists; terminated stays null
 * unless given.
 */
package com.zendeno.profile.dorvelix.repository

data class AgreementData(
    val agreement: Agreement,
    val houseOptions: List<Option>,
    val apartmentOptions: List<Option>,
    val terminated: Terminated? = null,
)
