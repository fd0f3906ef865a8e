package com.zendeno.profile.dorvelix.devtools

/**
 * Shared do-nothing handler for a Boolean parameter; invoking it changes no state.
 */
internal object NoOpBooleanCallbackTwo : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {}
}
