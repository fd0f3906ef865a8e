package com.zendeno.obletia.network

/**
 * Why a locker could not be opened, reported to Obletia as an access deviation. The two cases are
 * the ones the SDK errors map to (SydatixSdkError.toObletiaDeviation), and the same pair is stored
 * locally as app.delivery2.UnlockError. Analytics logs the case through its name.
 */
enum class ObletiaDeviation {
    LockedSpaceNotAccessible,
    UnableToUnlock,
    ;

    /** The value sent to the Obletia access API: the case name as it is. */
    val apiName: String get() = name
}
