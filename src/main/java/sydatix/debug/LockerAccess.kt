/*
 * Locker access outcomes as constants, each with a fixed integer value.
 */
package sydatix.debug

sealed class LockerAccess: SydaTixLockerConstant {
    object LockerAccessGranted: LockerAccess() { override val value = 2 }
    object LockerAccessDenied: LockerAccess() { override val value = -7 }
}
