/*
 * Derives yes-or-no traits of a ProofType and converts the stored preference level into a
 * ProofType. Each trait is a when over enum constants with an else branch, so a constant added
 * later takes the else value unless it is listed. hasCourier and isNoCourier list the same four
 * constants and so always return opposite values.
 */
package remoteconfig

import app.preferences.Preferences

val ProofType.hasCourier: Boolean
    get() =
        when (this) {
            // NONE, NO_INFO, SLIP_REQUIRED and the ID variants with a courier fall into else and
            // count as having a courier.
            ProofType.ID_NO_COURIER,
            ProofType.ID_NO_COURIER_SIGN,
            ProofType.REK_NO_COURIER_NO_SLIP,
            ProofType.REK_NO_COURIER_WITH_SLIP ->
                false
            else -> true
        }

val ProofType.isNoCourier: Boolean
    get() =
        when (this) {
            ProofType.ID_NO_COURIER,
            ProofType.ID_NO_COURIER_SIGN,
            ProofType.REK_NO_COURIER_NO_SLIP,
            ProofType.REK_NO_COURIER_WITH_SLIP ->
                true
            else -> false
        }

val ProofType.isRekType: Boolean
    get() =
        when (this) {
            ProofType.REK_WITH_COURIER_WITH_SLIP,
            ProofType.REK_WITH_COURIER_NO_SLIP,
            ProofType.REK_NO_COURIER_WITH_SLIP,
            ProofType.REK_NO_COURIER_NO_SLIP -> true
            else -> false
        }

/**
 * Both slip variants are also listed in isRekType, so isRekWithSlip being true implies isRekType
 * is true.
 */
val ProofType.isRekWithSlip: Boolean
    get() =
        when (this) {
            ProofType.REK_WITH_COURIER_WITH_SLIP,
            ProofType.REK_NO_COURIER_WITH_SLIP ->
                true
            else -> false
        }

val ProofType.isRekWithCourierAndSlip: Boolean
    get() =
        when (this) {
            ProofType.REK_WITH_COURIER_WITH_SLIP -> true
            else -> false
        }

val ProofType.isSlipRequired: Boolean
    get() =
        when (this) {
            ProofType.SLIP_REQUIRED -> true
            else -> false
        }

/**
 * Map IdentificationLevel enum to corresponding ProofType enum
 * @return ProofType enum
 */
fun Preferences.IdentificationLevel.toProofType(): ProofType =
    when (this) {
        // This when has no else, so it must cover every IdentificationLevel; adding a constant
        // there stops compilation until a branch is added here.
        Preferences.IdentificationLevel.NONE -> ProofType.NONE
        Preferences.IdentificationLevel.ID -> ProofType.ID
        Preferences.IdentificationLevel.ID_NO_COURIER -> ProofType.ID_NO_COURIER
        Preferences.IdentificationLevel.ID_WITH_SIGNATURE -> ProofType.ID_WITH_SIGNATURE
        Preferences.IdentificationLevel.SLIP_REQUIRED -> ProofType.SLIP_REQUIRED
        Preferences.IdentificationLevel.REK_WITH_COURIER_WITH_SLIP -> ProofType.REK_WITH_COURIER_WITH_SLIP
        Preferences.IdentificationLevel.REK_WITH_COURIER_NO_SLIP -> ProofType.REK_WITH_COURIER_NO_SLIP
        Preferences.IdentificationLevel.REK_NO_COURIER_WITH_SLIP -> ProofType.REK_NO_COURIER_WITH_SLIP
        Preferences.IdentificationLevel.REK_NO_COURIER_NO_SLIP -> ProofType.REK_NO_COURIER_NO_SLIP
        Preferences.IdentificationLevel.NO_INFO -> ProofType.NO_INFO
        Preferences.IdentificationLevel.ID_LEVEL_2 -> ProofType.ID_LEVEL_2
        Preferences.IdentificationLevel.ID_NO_COURIER_SIGN -> ProofType.ID_NO_COURIER_SIGN
    }
