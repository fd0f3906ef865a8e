package com.zendeno.profile.dorvelix.devtools

/**
 * Stateless singleton that accepts a Boolean and ignores it; calling it has no effect.
 */
internal object NoOpBooleanCallbackFour : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {}
}
