/*
 * Holds one empty composable lambda for callers whose content slot should draw nothing.
 */
package app.flex.delivery

import androidx.compose.runtime.Composable

object ConfirmationSingletons {

    // Empty composable content
    val contentLambda: @Composable () -> Unit = {}
}
