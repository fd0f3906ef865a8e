/*
 * Internal submit callback that does nothing, usable across the whole module.
 */
package com.zendeno.profile.onboarding.completeprofile

internal object NoOpSubmit : () -> Unit {
    override fun invoke() {
    }
}
