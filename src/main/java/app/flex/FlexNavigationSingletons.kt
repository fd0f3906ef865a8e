/*
 * Keeps one composable destination lambda in an object, so every caller gets the same instance.
 */
package app.flex

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

internal object FlexNavigationSingletons {
    // Destination content that draws nothing.
    internal val lambda1: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { }
}
