/*
 * Maps an optional PIN code and an identification requirement to one identification state, where a
 * PIN code overrides the requirement. isAutomatic then tells whether that state needs manual
 * handling.
 */
package app.tracking3

import app.delivery2.IdentificationRequirement

sealed class IdentificationState {
    object BankIdState : IdentificationState()
    data class DkPinCode(val pinCode: String) : IdentificationState()
    object ManualIdentificationState : IdentificationState()
    object NoIdentificationState : IdentificationState()

    companion object {
        /**
         * Returns null when pinCode is null and identification is null or matches none of the
         * three listed requirements.
         */
        fun fromIdentification(pinCode: String?, identification: IdentificationRequirement?) =
            when {
                pinCode != null -> DkPinCode(pinCode)
                identification == IdentificationRequirement.BankIdIdentificationRequired -> BankIdState
                identification == IdentificationRequirement.NoIdentificationRequired -> NoIdentificationState
                identification == IdentificationRequirement.ManualIdentificationRequired -> ManualIdentificationState
                else -> null
            }
    }

    /**
     * False for ManualIdentificationState; true for the other three states declared here.
     */
    val isAutomatic: Boolean
        get() = this is IdentificationState.NoIdentificationState
                || this is IdentificationState.BankIdState
                || this is IdentificationState.DkPinCode
}
