package app.ui.compose

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * True when the user has asked for reduced motion; controls then show state by colour instead of
 * animation. Screens provide it from the accessibility settings; false where none is provided.
 */
val LocalNeedReduceMotion: ProvidableCompositionLocal<Boolean> = staticCompositionLocalOf { false }
