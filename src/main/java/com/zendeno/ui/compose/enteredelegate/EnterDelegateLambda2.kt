/*
 * Renders EnterDelegate configured with e-mail labels, a fixed state and inert callbacks.
 */
package com.zendeno.ui.compose.enteredelegate

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zendeno.common.translations.R

// EnterDelegate set up for entering an e-mail address.
internal object EnterDelegateLambda2 {
    @Composable
    operator fun invoke() {
        // Both action arguments are no-op objects and the trailing content is the shared empty
        // lambda, so invoking any of them has no effect.
        EnterDelegate(EnterDelegateState(R.string.dialog_enterValidEmail_error_label, false), stringResource(R.string.register_emailAddress_label), stringResource(R.string.register_register_label), stringResource(R.string.profile_addEmail_action), EnterDelegateNoOpActionA, EnterDelegateNoOpActionB, EnterDelegateSingletons.emptyContent)
    }
}
