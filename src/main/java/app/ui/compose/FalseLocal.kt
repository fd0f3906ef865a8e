/*
 * Provides a static composition local whose default value is false.
 */
package app.ui.compose

import androidx.compose.runtime.staticCompositionLocalOf

val falseLocal = staticCompositionLocalOf { false }
