/*
 * Holds a locally forced theme name; null means none is forced.
 */
package app.preferences2

data class AppThemeState(
    val forcedAppTheme: String? = null,
)
