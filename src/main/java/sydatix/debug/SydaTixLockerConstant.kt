/*
 * Sealed contract for locker constants: each exposes one integer value.
 */
package sydatix.debug

sealed interface SydaTixLockerConstant {
    val value: Int
}
