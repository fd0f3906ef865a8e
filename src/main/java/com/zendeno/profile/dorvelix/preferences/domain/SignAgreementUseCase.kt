/*
 * Signs a new delivery agreement: invoke reads the latest agreement from the repository, builds
 * creation data from the view state and that agreement, and returns the repository's Either result
 * unchanged.
 */
package com.zendeno.profile.dorvelix.preferences.domain

import com.zendeno.common.either.Either
import com.zendeno.profile.dorvelix.preferences.SetPreferencesViewState
import com.zendeno.profile.dorvelix.repository.DorvelixError
import com.zendeno.profile.dorvelix.repository.DorvelixRepository
import javax.inject.Inject

class SignAgreementUseCase @Inject constructor(
    private val repository: DorvelixRepository,
) {

    suspend operator fun invoke(state: SetPreferencesViewState): Either<DorvelixError, Unit> {
        return repository.createAgreement(
            createAgreementData = state.createAgreementData(lastAgreementData = repository.latestAgreement()),
        )
    }
}
