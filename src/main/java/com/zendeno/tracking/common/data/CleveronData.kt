/*
 * Represents how a box is opened, built by create from a stored PIN code and identification
 * setting.
 */
package com.zendeno.tracking.common.data

import com.zendeno.persistence.PersistedCleveronIdentification

sealed class CleveronData {

    /**
     * True for every case except ManualId.
     */
    val isAtCleveron: Boolean
        get() = when (this) {
            BankId, is DkPinCode, NoId -> true
            ManualId -> false
        }

    /**
     * Identification with BankID required
     */
    object BankId : CleveronData()

    /**
     * Opened with a PIN code
     */
    data class DkPinCode(val pinCode: String): CleveronData()

    /**
     * No identification required
     */
    object NoId : CleveronData()

    /**
     * Manual identification required
     */
    object ManualId : CleveronData()

    companion object {
        /**
         * A non-null PIN code wins over any identification value; with no PIN, a null or unmatched
         * identification gives null.
         */
        fun create(pinCode: String?, identification: PersistedCleveronIdentification?): CleveronData? {
            return when {
                pinCode != null -> DkPinCode(pinCode)
                identification == PersistedCleveronIdentification.BankIdIdentificationRequired -> BankId
                identification == PersistedCleveronIdentification.NoIdentificationRequired -> NoId
                identification == PersistedCleveronIdentification.ManualIdentificationRequired -> ManualId
                else -> null
            }
        }
    }
}
