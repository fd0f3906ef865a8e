/*
 * Adapts the level-up flow to the view model: each emitted Boolean rebuilds the whole view state
 * and re-reads the stored country and the alt-list check, so both are current as of that emission.
 */
package profile.preferences

import kotlinx.coroutines.flow.FlowCollector

internal class ViewStateCollector(private val viewModel: ProfilePreferencesViewModel) : FlowCollector<Boolean> {
    override suspend fun emit(levelUp: Boolean) = onLevelUpChanged(levelUp)

    private suspend fun onLevelUpChanged(levelUp: Boolean) {
        val state = viewModel.mutableViewState
        val localCountry = viewModel.commonPreferences.getUserProfile()
        val warning = viewModel.talsaVikRemoteConfigRepository.isCountryInAltList()
        state.value = ProfilePreferencesViewState(
            isLevelledUp = levelUp,
            isTalsaVikEnabled = warning,
            country = localCountry)
    }
}
