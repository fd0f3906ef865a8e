/*
 * Maps each ThemeMode case to a fixed lowercase label; the when is exhaustive.
 */
package app.analytics3

import app.settings3.ThemeMode

fun ThemeMode.toLabel(): String {
    return when (this) {
        ThemeMode.DeviceSetting -> "system"
        ThemeMode.LightMode -> "light"
        ThemeMode.DarkMode -> "dark"
    }
}
