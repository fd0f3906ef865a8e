/*
 * Close callback with an empty body, so invoking it changes nothing.
 */
package com.zendeno.profile.onboarding.completeprofile

private object NoOpClose : () -> Unit {
    override fun invoke() {
    }
}
