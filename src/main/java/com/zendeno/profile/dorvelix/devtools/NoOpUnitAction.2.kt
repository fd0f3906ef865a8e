package com.zendeno.profile.dorvelix.devtools

/**
 * Singleton callback of type () -> Unit whose empty body means invoking it changes nothing.
 */
internal object NoOpUnitAction : () -> Unit {
    override fun invoke() {}
}
