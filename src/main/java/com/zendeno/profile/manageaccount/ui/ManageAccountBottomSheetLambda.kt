/*
 * Supplies a composable that draws nothing, kept once in the companion.
 */
package com.zendeno.profile.manageaccount.ui

import androidx.compose.runtime.Composable

internal class ManageAccountBottomSheetLambda {
    companion object {
        // Empty composable content
        internal val instance: @Composable () -> Unit = { }
    }
}
