/*
 * Turns each emission of the repository's agreement stream into a preferences view state, then
 * reapplies the user inputs stored in the SavedStateHandle under "saved-state", so pending edits
 * are kept whenever agreements emit again. Conversion errors pass through untouched.
 */
package com.zendeno.profile.dorvelix.preferences.domain

import androidx.lifecycle.SavedStateHandle

import com.zendeno.common.either.Either
import com.zendeno.profile.dorvelix.preferences.SetPreferencesViewState
import com.zendeno.profile.dorvelix.repository.DorvelixError
import com.zendeno.profile.dorvelix.repository.DorvelixRepository

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetStateUseCase @Inject constructor(
    private val repositoryToStateUseCase: RepositoryToStateUseCase,
    private val dorvelixRepository: DorvelixRepository,
    private val updateStateUseCase: UpdateStateUseCase,
    private val savedStateHandle: SavedStateHandle,
) {
    operator fun invoke(): Flow<Either<DorvelixError, SetPreferencesViewState>> =
        dorvelixRepository.agreements().map { repositoryToStateUseCase(it) }.map { state ->
            fun getSavedList() = savedStateHandle.get<ArrayList<UserInput>>("saved-state") ?: ArrayList()

            when (state) {
                is Either.Error -> state
                is Either.Success -> {
                    // Read anew on every emission; a missing key yields an empty list and leaves
                    // the converted state as is.
                    val list = getSavedList()
                    var newState = state.value
                    // Inputs are replayed in saved order, each applied to the previous result.
                    list.forEach { userInput ->
                        newState = updateStateUseCase.updateState(newState, userInput)
                    }

                    Either.Success(newState)
                }
            }
        }
}
