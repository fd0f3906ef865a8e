/*
 * Describes one numbered compartment of a locker, with its location, configuration and id;
 * lockerModel may be null.
 */
package com.zendeno.sydatix.common.data

import com.zendeno.jsoncache.remoteconfig.LockerConfiguration

data class CompartmentInfo(
    val lockerName: String,
    val lockerModel: String?,
    val compartmentNumber: Int,
    val location: SydaTixLocation,
    val lockerConfiguration: LockerConfiguration,
    val lockerId: String
)
