/*
 * Holds the data the instruction list view shows. The view model fills it in, and the defaults act
 * as the empty starting state.
 */
package com.zendeno.jalravex.flow.instructionlist

import com.zendeno.common.utils.ZendeNoCountry

data class JalraVexInstructionListViewState(
    val instructions: List<JalraVexInstructionType> = listOf(),
    val hasInstructionWhereProofOfPickupIsNotRequired: Boolean = false,
    val isJallevanSendReturnEnabled: Boolean = false,
    val country: ZendeNoCountry? = null,
) {
    /**
     * The order of the values matters because the view model sorts by ordinal. PickupFromSender is
     * always listed before ReturnToServicePoint.
     */
    enum class JalraVexInstructionType {
        PickupFromSender,
        ReturnToServicePoint
    }
}
