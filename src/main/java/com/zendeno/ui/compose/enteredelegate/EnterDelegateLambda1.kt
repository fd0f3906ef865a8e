/*
 * A composable that emits nothing, used as empty content elsewhere.
 */
package com.zendeno.ui.compose.enteredelegate

import androidx.compose.runtime.Composable

// Empty composable content.
internal object EnterDelegateLambda1 {
    @Composable
    operator fun invoke() {
    }
}
