package com.zendeno.profile.userpreferences

/**
 * What the box accessibility screen shows: the saved value (null until it has loaded) and, after a
 * failed save, the value to return to.
 */
data class ProfileTalsaVikViewState(
    val talsaVikState: TalsaVikState? = null,
    val failedToSave: FailedToSave? = null,
)
