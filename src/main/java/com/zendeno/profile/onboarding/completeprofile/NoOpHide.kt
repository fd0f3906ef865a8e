/*
 * Hide handler that does nothing when invoked; one shared private instance.
 */
package com.zendeno.profile.onboarding.completeprofile

private object NoOpHide : () -> Unit {
    override fun invoke() {
    }
}
