/*
 * Collects the level-up flow for the view model: each emitted Boolean is combined with the current
 * country and TalsaVik flag into a new view state.
 */
package com.zendeno.profile.statistics.settings.preferences

import kotlinx.coroutines.flow.FlowCollector

internal class LevelUpCollector(private val viewModel: ProfilePreferencesViewModel) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        updateState(value)
    }

    suspend fun updateState(isLevelledUp: Boolean) {
        val country = viewModel.commonPreferences.country
        val isTalsaVikEnabled = viewModel.talsaVikRepository.isProfileTalsaVikEnabled()
        // Replaces the whole state, so every emission rereads the country and the flag.
        viewModel.mutableState.value = ProfilePreferencesViewState(
            isLevelledUp = isLevelledUp,
            isTalsaVikEnabled = isTalsaVikEnabled,
            country = country,
        )
    }
}
