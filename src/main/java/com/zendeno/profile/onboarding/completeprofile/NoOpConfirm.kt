/*
 * Internal empty confirm callback, usable anywhere in the module as a placeholder.
 */
package com.zendeno.profile.onboarding.completeprofile

internal object NoOpConfirm : () -> Unit {
    override fun invoke() {
    }
}
