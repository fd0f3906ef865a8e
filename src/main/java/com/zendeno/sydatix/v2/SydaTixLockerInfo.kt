/*
 * Groups what is known about a single locker compartment into one immutable value, in which only
 * the service point name may be null.
 */
package com.zendeno.sydatix.v2

import androidx.compose.runtime.internal.StabilityInferred
import com.zendeno.jsoncache.remoteconfig.LockerConfiguration

@StabilityInferred(parameters = 0)
data class SydaTixLockerInfo(
    val sydaTixName: String,
    val servicePointName: String?,
    val compartmentNumber: Int,
    val lockerConfiguration: LockerConfiguration,
    val isOutdoor: Boolean,
    val streetAddress: String
)
