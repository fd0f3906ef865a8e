/*
 * An immutable bundle of one locker's names, compartment number, configuration, outdoor flag and
 * street address.
 */
package sydatix.ui

import remoteconfig.LockerConfiguration

data class SydaTixLockerInfo(
    val sydaTixName: String,
    val servicePointName: String?,
    val compartmentNumber: Int,
    val lockerConfiguration: LockerConfiguration,
    val isOutdoor: Boolean,
    val streetAddress: String
)
