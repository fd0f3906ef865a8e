/*
 * Singleton zero-argument callback whose invocation does nothing, for slots needing a handler.
 */
package com.zendeno.profile.dorvelix.devtools

internal object NoOpAction : () -> Unit {
    override fun invoke() {}
}
