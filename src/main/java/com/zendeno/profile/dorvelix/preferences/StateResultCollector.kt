/*
 * Applies each result from the loading flow to the view model: an error becomes an error side
 * effect, while a success replaces the whole state and clears the loading screen with
 * LoadingScreen.None.
 */
package com.zendeno.profile.dorvelix.preferences

import com.zendeno.common.either.Either
import com.zendeno.profile.dorvelix.repository.DorvelixError
import kotlinx.coroutines.flow.FlowCollector

internal class StateResultCollector(
    private val model: SetPreferencesViewModel
) : FlowCollector<Either<DorvelixError, SetPreferencesViewState>> {
    override suspend fun emit(value: Either<DorvelixError, SetPreferencesViewState>) {
        when (value) {
            is Either.Error -> model.emitError(value.value)
            is Either.Success -> {
                model.mutableState.value = value.value
                model.emitLoadingScreen(LoadingScreen.None)
            }
        }
    }
}
