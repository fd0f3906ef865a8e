/*
 * Internal save callback with an empty invoke, shared as one instance.
 */
package com.zendeno.profile.onboarding.completeprofile

internal object NoOpSave : () -> Unit {
    override fun invoke() {
    }
}
