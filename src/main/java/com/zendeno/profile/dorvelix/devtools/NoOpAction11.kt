/*
 * A singleton no-argument callback that does nothing and returns Unit.
 */
package com.zendeno.profile.dorvelix.devtools

private object NoOpAction11 : () -> Unit {
    override fun invoke() = Unit
}
