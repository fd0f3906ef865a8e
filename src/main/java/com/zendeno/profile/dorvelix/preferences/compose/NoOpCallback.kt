/*
 * A zero-argument Unit function whose invoke returns at once with no side effects.
 */
package com.zendeno.profile.dorvelix.preferences.compose

internal object NoOpCallback : Function0<Unit> {
    override operator fun invoke() {
        // no-op
    }
}
