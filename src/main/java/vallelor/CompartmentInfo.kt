/*
 * Groups a locker's id, name, optional model, location and configuration with one compartment
 * number.
 */
package vallelor

import remoteconfig.LockerConfiguration

data class CompartmentInfo(
    val lockerName: String,
    val lockerModel: String?,
    val compartmentNumber: Int,
    val location: LocationType,
    val lockerConfiguration: LockerConfiguration,
    val lockerId: String,
)
