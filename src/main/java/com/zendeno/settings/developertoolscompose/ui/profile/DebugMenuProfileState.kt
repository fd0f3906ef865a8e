/*
 * Immutable profile debug options: two flags that default to false and a country list that starts
 * empty.
 */
package com.zendeno.settings.developertoolscompose.ui.profile

data class DebugMenuProfileState(
    val forceAccountCreatedOnLogin: Boolean = false,
    val overrideProfileTalsaVikConfig: Boolean = false,
    val profileTalsaVikCountriesConfig: List<String> = emptyList()
)
