/*
 * Adapts this module's types to the Obletia SDK: credentials become a DataModelObletia holding one
 * Locker, and SDK errors become an ObletiaDeviation. Calling toObletiaDeviation on OpenTimeout
 * throws an IllegalStateException instead of returning a deviation.
 */
package com.zendeno.sydatix.manager

import com.zendeno.obletia.network.ObletiaDeviation
import com.zendeno.sydatix.common.data.SydaTixCredentials
import com.sydatix.infinity.ble.sdk.obletia.datamodels.Auth
import com.sydatix.infinity.ble.sdk.obletia.datamodels.DataModelObletia
import com.sydatix.infinity.ble.sdk.obletia.datamodels.Locker

internal fun SydaTixCredentials.toObletiaDataModel(): DataModelObletia {
    // Each challenge and its response become one Auth, in the same order, and no challenges gives
    // an empty auth list.
    val challenges = this.challenges.map { challenge ->
        val auth = Auth()
        auth.challenge = challenge.encodedChallenge
        auth.response = challenge.encodedChallengeResponse
        auth
    }

    val dataModelObletia = DataModelObletia()
    val locker = Locker()
    locker.auth = challenges
    // The Locker takes the compartment as a Long and the locker id as a string, so both are
    // converted here.
    locker.compartmentId = compartmentNumber.toLong()
    locker.lockerLocation = location.name
    locker.lockerName = lockerName
    locker.lockerUid = lockerId.toString()
    locker.parcelToken = encodedToken
    dataModelObletia.locker = locker
    return dataModelObletia
}

/**
 * FlowError codes -4, -14 and -13 (the Bluetooth-disabled and permission codes in
 * reportSydatixSdkError) count as the space being inaccessible, like hardware errors.
 */
internal fun SydatixSdkError.toObletiaDeviation(): ObletiaDeviation = when (this) {
    is SydatixSdkError.FlowError -> if (this.isHardwareError || this.errorCode == -4 || this.errorCode == -14 || this.errorCode == -13) {
        ObletiaDeviation.LockedSpaceNotAccessible
    } else {
        // Any other FlowError, for example isHardwareError false with errorCode -11, maps to
        // UnableToUnlock, as does ForcedShutError.
        ObletiaDeviation.UnableToUnlock
    }
    is SydatixSdkError.ForcedShutError -> ObletiaDeviation.UnableToUnlock
    is SydatixSdkError.OpenTimeout -> error("OpenTimeout should not report deviation to Obletia")
}
