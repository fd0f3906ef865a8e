/*
 * Result of one status poll: pending, or done with box type, key and courier flag.
 */
package bankid

import app.delivery2.JalleVanType

sealed class JalleVanKeyStatus {
    object Pending : JalleVanKeyStatus()

    data class Success(
        val type: JalleVanType,
        val obletiaAccessId: String,
        val jalleVanKey: String,
        val isCourierAllowed: Boolean,
    ) : JalleVanKeyStatus()
}
