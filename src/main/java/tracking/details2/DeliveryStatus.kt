/*
 * Lists the possible delivery status outcomes. DeliveryTo carries dialog text, and
 * IdentificationLevelInfo carries a ProofType, a SysaLor and an optional telriTraName.
 */
package tracking.details2

import app.tracking3.SysaLor
import remoteconfig.ProofType

sealed class DeliveryStatus {
    object Unknown : DeliveryStatus()
    data class DeliveryTo(val dialogContent: String) : DeliveryStatus()
    data class IdentificationLevelInfo(
        val identificationLevel: ProofType,
        val sysaLor: SysaLor,
        val telriTraName: String?
    ) : DeliveryStatus()

    object Empty : DeliveryStatus()
    object Cancelled : DeliveryStatus()
}
