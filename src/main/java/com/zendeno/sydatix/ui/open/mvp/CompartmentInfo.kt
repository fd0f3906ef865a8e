/*
 * Immutable value holding a locker compartment's name, number and location plus the locker's
 * configuration; lockerModel may be null.
 */
package com.zendeno.sydatix.ui.open.mvp

import com.zendeno.jsoncache.remoteconfig.LockerConfiguration
import com.zendeno.sydatix.common.data.SydaTixLocation

data class CompartmentInfo(
    val lockerName: String,
    val lockerModel: String?,
    val compartmentNumber: Int,
    val location: SydaTixLocation,
    val lockerConfiguration: LockerConfiguration,
)
