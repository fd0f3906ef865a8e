/*
 * Holds two composable lambdas as shared instances: one renders nothing, the other renders the
 * e-mail entry delegate.
 */
package com.zendeno.ui.compose.enteredelegate

import androidx.compose.runtime.Composable

// Shared composable lambdas used with EnterDelegate.
object EnterDelegateSingletons {
    internal val emptyContent: @Composable () -> Unit = { EnterDelegateLambda1() }
    internal val emailEntryContent: @Composable () -> Unit = { EnterDelegateLambda2() }
}
