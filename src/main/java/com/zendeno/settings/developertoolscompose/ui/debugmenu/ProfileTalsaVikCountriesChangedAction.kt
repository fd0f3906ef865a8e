/*
 * Adapts the profile view model's country-list handler to a function type that takes a List of
 * unknown element type.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.settings.developertoolscompose.ui.profile.DebugMenuProfileViewModel

private class ProfileTalsaVikCountriesChangedAction(
    private val viewModel: DebugMenuProfileViewModel,
) : (List<*>) -> Unit {
    /**
     * Callers must pass only String elements, because the cast is unchecked and a wrong element
     * type fails only where an element is read as a String.
     */
    fun callOnProfileTalsaVikCountriesChanged(countries: List<*>) {
        @Suppress("UNCHECKED_CAST")
        viewModel.onProfileTalsaVikCountriesChanged(countries as List<String>)
    }

    override fun invoke(value: List<*>) {
        callOnProfileTalsaVikCountriesChanged(value)
    }
}
