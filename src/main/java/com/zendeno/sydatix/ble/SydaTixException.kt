/*
 * Sealed set of SydaTix failures: a wrapper around a status error plus two marker exceptions with
 * no fields.
 */
package com.zendeno.sydatix.ble

sealed class SydaTixException : Exception() {
    class SydaTixStatusException(val error: SydaTixStatus.Error) : SydaTixException() {
        /**
         * Equality and hashCode use only error, so separately thrown wrappers of the same status
         * compare equal.
         */
        override fun equals(other: Any?): Boolean {
            return when {
                this === other -> true
                other is SydaTixStatusException -> error == other.error
                else -> false
            }
        }

        override fun hashCode(): Int {
            return error.hashCode()
        }

        override fun toString(): String {
            return "SydaTixStatusException(error=$error)"
        }
    }

    class WriteTokenTimeoutException : SydaTixException()
    class InvalidChallengeResponseException : SydaTixException()
}
