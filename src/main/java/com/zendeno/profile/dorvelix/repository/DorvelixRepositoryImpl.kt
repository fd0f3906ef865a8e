/*
 * Routes each Dorvelix agreement operation to either a mock or a remote repository, based on the
 * dev-settings mockData flag in preferences. The suspend operations read the flag once per call.
 * agreements() reads it again on every preferences emission. Successful create and acknowledge
 * calls then write back to preferences through MockDataDisabler or MockDataEnabler. The class
 * holds no state of its own beyond its injected dependencies.
 */
package com.zendeno.profile.dorvelix.repository

import com.zendeno.common.either.Either
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository
import com.zendeno.preferences.CommonPreferences
import com.zendeno.profile.dorvelix.repository.remote.DorvelixRemoteRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest

class DorvelixRepositoryImpl @Inject constructor(
    private val preferencesRepository: PreferencesRepository,
    private val mockRepository: DorvelixMockRepository,
    private val remoteRepository: DorvelixRemoteRepository,
    private val commonPreferences: CommonPreferences,
    private val featureToggleRepository: FeatureToggleRepository,
    private val encryptedPreferencesRepository: EncryptedPreferencesRepository
) : DorvelixRepository {

    private suspend fun mockDataEnabled(): Boolean {
        // The == true comparison makes missing dev settings or a null flag count as false, so the
        // remote repository is the default.
        return preferencesRepository.currentPreferences().dorveLixDevSettings?.mockData == true
    }

    override suspend fun createAgreement(
        createAgreementData: CreateAgreementData
    ): Either<DorvelixError, Unit> {
        val result = when (mockDataEnabled()) {
            true -> mockRepository.createAgreement(createAgreementData)
            false -> remoteRepository.createAgreement(createAgreementData)
        }
        // Preferences change only on Success. In that case the profile tab badge flag is cleared,
        // or new DorvelixData is created with onboarding not shown. An Error result leaves
        // preferences untouched.
        if (result is Either.Success) preferencesRepository.update(MockDataDisabler)
        return result
    }

    override suspend fun changeAgreement(
        changeAgreementData: ChangeAgreementData
    ): Either<DorvelixError, Unit> {
        return when (mockDataEnabled()) {
            true -> mockRepository.changeAgreement(changeAgreementData)
            false -> remoteRepository.changeAgreement(changeAgreementData)
        }
    }

    override suspend fun deleteAgreement(): Either<DorvelixError, Unit> {
        return when (mockDataEnabled()) {
            true -> mockRepository.deleteAgreement()
            false -> remoteRepository.deleteAgreement()
        }
    }

    override fun agreements(): Flow<Either<DorvelixError, AgreementData>> {
        // transformLatest cancels collection of the previous source whenever preferences emit
        // again, so switching the mock flag swaps the source without restarting the collector.
        return preferencesRepository.preferencesFlow.transformLatest {
            emitAll(
                when (mockDataEnabled()) {
                    true -> mockRepository.agreements()
                    false -> {
                        // Eligibility is evaluated once per preferences emission. When it fails, a
                        // single NotEligibleToFetchAgreements error is emitted, and nothing more
                        // arrives until preferences emit again.
                        if (canFetchAgreements(
                                commonPreferences,
                                featureToggleRepository,
                                encryptedPreferencesRepository
                            )
                        ) {
                            remoteRepository.agreements()
                        } else {
                            flowOf(Either.Error(DorvelixError.NotEligibleToFetchAgreements))
                        }
                    }
                }
            )
        }
    }

    override suspend fun acknowledgeTerminatedAgreement(): Either<DorvelixError, Unit> {
        val result = when (mockDataEnabled()) {
            true -> mockRepository.acknowledgeTerminatedAgreement()
            false -> remoteRepository.acknowledgeTerminatedAgreement()
        }
        // Mirrors createAgreement. On Success it sets the badge flag, or creates DorvelixData with
        // onboarding marked as shown.
        if (result is Either.Success) preferencesRepository.update(MockDataEnabler)
        return result
    }

    /**
     * Returns bare AgreementData rather than Either, so any failure from the chosen repository is
     * not wrapped here.
     */
    override suspend fun latestAgreement(): AgreementData {
        return when (mockDataEnabled()) {
            true -> mockRepository.latestAgreement()
            false -> remoteRepository.latestAgreement()
        }
    }
}
