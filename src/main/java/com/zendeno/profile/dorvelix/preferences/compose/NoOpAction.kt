/*
 * A function object that does nothing when invoked and can serve as a default callback.
 */
package com.zendeno.profile.dorvelix.preferences.compose

internal object NoOpAction : () -> Unit {
    override operator fun invoke() {
        // no-op
    }
}
