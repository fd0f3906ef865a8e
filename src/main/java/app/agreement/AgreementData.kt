/*
 * Bundles an agreement with separate house and apartment option lists; terminated stays null
 * unless it is passed in.
 */
package app.agreement

import com.zendeno.profile.dorvelix.repository.Terminated

data class AgreementData(
    val agreement: Agreement,
    val houseOptions: List<Option>,
    val apartmentOptions: List<Option>,
    val terminated: Terminated? = null
)
