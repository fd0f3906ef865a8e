/*
 * Saves the user's edited preferences as a changed agreement: it reads the latest stored
 * agreement, builds the change payload from it and the view state, then returns the repository's
 * result or error.
 */
package com.zendeno.profile.dorvelix.preferences.domain

import com.zendeno.common.either.Either
import com.zendeno.profile.dorvelix.preferences.SetPreferencesViewState
import com.zendeno.profile.dorvelix.repository.DorvelixError
import com.zendeno.profile.dorvelix.repository.DorvelixRepository

import javax.inject.Inject

class ChangeAgreementUseCase @Inject constructor(
    private val dorvelixRepository: DorvelixRepository
) {
    suspend operator fun invoke(state: SetPreferencesViewState): Either<DorvelixError, Unit> {
        val lastAgreement = dorvelixRepository.latestAgreement()

        val changeAgreementData = state.changeAgreementData(lastAgreement)

        return dorvelixRepository.changeAgreement(changeAgreementData)
    }
}
