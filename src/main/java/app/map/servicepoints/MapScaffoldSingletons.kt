/*
 * Holds one composable lambda that draws the location icon.
 */
package app.map.servicepoints

import androidx.compose.runtime.Composable

internal object MapScaffoldSingletons {

    val locationIcon: @Composable () -> Unit = @Composable {
        LocationIconLambda.drawLocationIcon()
    }
}
