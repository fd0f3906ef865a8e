/*
 * Holds one shared composable lambda that draws nothing when called.
 */
package app.dorvelix.deliverylocation

import androidx.compose.runtime.Composable

internal object ComposableSingletons {
    val emptyContent: @Composable () -> Unit = { }
}
