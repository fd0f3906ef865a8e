package com.zendeno.sydatix.v2.requirements

/**
 * Whether location services are on; disabled is always the inverse of enabled (as in the
 * renamed-layer app.preconditions.LocationState, whose Java getters read isEnabled/isDisabled in Kotlin).
 */
data class LocationState(val enabled: Boolean) {
    val disabled: Boolean get() = !enabled
}
