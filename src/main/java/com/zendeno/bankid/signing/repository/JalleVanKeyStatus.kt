/*
 * Holds either Pending or a Success carrying the jalleVanKey with its type, obletiaAccessId and
 * courier flag.
 */
package com.zendeno.bankid.signing.repository

import com.zendeno.persistence.PersistedStepUpBoxType

sealed class JalleVanKeyStatus {
    object Pending : JalleVanKeyStatus()
    data class Success(
        val type: PersistedStepUpBoxType,
        val obletiaAccessId: String,
        val jalleVanKey: String,
        val isCourierAllowed: Boolean
    ) : JalleVanKeyStatus()
}
