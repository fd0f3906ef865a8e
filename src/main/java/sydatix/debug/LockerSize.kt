/*
 * Locker size options as constants, each with a fixed integer value.
 */
package sydatix.debug

sealed class LockerSize: SydaTixLockerConstant {
    object LockerSizeSmall: LockerSize() { override val value = 0 }
    object LockerSizeLarge: LockerSize() { override val value = -15 }
}
