/*
 * Open and closed locker states as constants with integer values.
 */
package sydatix.debug

sealed class LockerState: SydaTixLockerConstant {
    object LockerStateOpen: LockerState() { override val value = 0 }
    object LockerStateClosed: LockerState() { override val value = 1 }
}
