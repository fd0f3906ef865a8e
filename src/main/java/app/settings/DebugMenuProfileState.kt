/*
 * Holds the debug profile screen's values, defaulting to both switches off and no countries.
 */
package app.settings

data class DebugMenuProfileState(
    val forceAccountCreatedOnLogin: Boolean = false,
    val overrideProfileTalsaVikConfig: Boolean = false,
    val profileTalsaVikCountriesConfig: List<String> = emptyList(),
)
