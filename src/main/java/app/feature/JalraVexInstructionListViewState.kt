package app.feature

import app.core.SupportedCountry

/**
 * Country is nullable; a null country uses the non-Swedish wording when the jallevan flag is on.
 */
data class JalraVexInstructionListViewState(
    val instructions: List<JalraVexMethod> = emptyList(),
    val hasInstructionWhereProofOfPickupIsNotRequired: Boolean = false,
    val isJallevanSendReturnEnabled: Boolean = false,
    val country: SupportedCountry? = null,
) {

    /**
     * Rows appear in the order of the instructions list.
     */
    enum class JalraVexMethod { PickupFromSender, ReturnToServicePoint }
}
