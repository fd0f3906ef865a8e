/*
 * Holds the current TalsaVik mode in memory, seeded once from stored user preferences. The init
 * coroutine loads the stored value into a state flow that starts null. Collectors of the exposed
 * flow wait until that load ends. setTalsaVikState saves through the repository and changes the
 * in-memory state only when the save reports success.
 */
package com.zendeno.profile.userpreferences

import com.zendeno.dagger.ApplicationScope
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

@Singleton
class TalsaVikStateHolder @Inject constructor(
    @ApplicationScope private val applicationScope: CoroutineScope,
    private val userPreferencesRepository: UserPreferencesRepository,
) {

    /**
     * Null means the stored value has not been loaded yet.
     */
    private val stateFlow: MutableStateFlow<TalsaVikState?> = MutableStateFlow(null)

    /**
     * Hides the initial null, so the first value a collector sees is a loaded or saved state.
     */
    private val nonNullStateFlow = stateFlow.filterNotNull()

    init {
        applicationScope.launch {
            // When no TalsaVik preference is stored, the mode falls back to AllHeights.
            stateFlow.value = loadTalsaVikState() ?: TalsaVikState.AllHeights
        }
    }

    private suspend fun loadTalsaVikState(): TalsaVikState? {
        // If several TalsaVik entries exist, the first one in the list is used.
        return userPreferencesRepository.getUserPreferences()
            .filterIsInstance<UserPreference.TalsaVik>()
            .firstOrNull()
            ?.value
            ?.toState()
    }

    private fun UserPreference.TalsaVik.Value.toState() = when (this) {
        UserPreference.TalsaVik.Value.Middle -> TalsaVikState.Middle
        UserPreference.TalsaVik.Value.AllHeights -> TalsaVikState.AllHeights
    }

    private fun TalsaVikState.toValue() = when (this) {
        TalsaVikState.AllHeights -> UserPreference.TalsaVik.Value.AllHeights
        TalsaVikState.Middle -> UserPreference.TalsaVik.Value.Middle
    }

    fun getTalsaVikValueStateFlow(): Flow<TalsaVikState> {
        return nonNullStateFlow
    }

    suspend fun setTalsaVikState(talsaVikState: TalsaVikState): Boolean {
        val result = userPreferencesRepository.setTalsaVikValue(talsaVikState.toValue())
        // On a false result the flow keeps its previous state.
        if (result) stateFlow.value = talsaVikState
        return result
    }
}
