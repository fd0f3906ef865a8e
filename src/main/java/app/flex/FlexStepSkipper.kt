package app.flex

import androidx.navigation.NavBackStackEntry

/**
 * Picks the system bar content appearance for the flex flow's current step. The flex screens draw
 * their own background (light or dark with the theme) under transparent system bars, so every step
 * wants dark bar content on the light theme and light bar content on the dark theme.
 */
object FlexStepSkipper {

    /**
     * True when the system bar content (icons, clock) should be dark for [currentBackStackEntry].
     */
    @Suppress("UNUSED_PARAMETER")
    fun shouldSkipStep(currentBackStackEntry: NavBackStackEntry, isDarkTheme: Boolean): Boolean =
        !isDarkTheme
}
