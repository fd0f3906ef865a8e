/*
 * Routes each shipment operation to either a mock or a remote repository, choosing per call from
 * the mock-data developer flag in preferences. Successful load and update calls then write flags
 * into the stored dorvelixData, while failures are passed back unchanged. The update stream
 * repeats the choice whenever preferences emit, and the remote path also needs fetchForCountry to
 * pass. Because the flag is read on every call, toggling it switches sources without rebuilding
 * this class.
 */
package com.zendeno.profile.dorvelix.repository

import account.EncryptedPreferencesRepository
import app.agreement.ChangeAgreementData
import app.agreement.CreateAgreementData
import agreement.MockModtagerflexRepository
import app.agreement.ShipmentService
import agreement.fetchForCountry
import dispatch.ApiResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import app.preferences.Preferences
import preferences.PreferencesRepository
import remote2.DorvelixRepositoryImpl
import app.settings3.SettingsStore

public class DorvelixRepository(
    private val preferencesRepository: PreferencesRepository,
    private val mockRepository: MockModtagerflexRepository,
    private val remoteRepository: DorvelixRepositoryImpl,
    private val commonPreferences: SettingsStore,
    private val encryptedPreferencesRepository: EncryptedPreferencesRepository,
) : ShipmentService {

    // True when the developer setting for mock data is enabled.
    private suspend fun isEligible(): Boolean {
        // Comparing with true makes missing dev settings or a null mockData count as false, so the
        // remote source is the default.
        return preferencesRepository.readData().dorveLixDevSettings?.mockData == true
    }

    override suspend fun loadShipments(): ApiResult<Unit> {
        val result = if (!isEligible()) remoteRepository.loadShipments() else mockRepository.loadShipments()
        return when (result) {
            is ApiResult.Failure -> result
            is ApiResult.Success -> {
                // On an existing dorvelixData this sets the badge flag to true. When dorvelixData
                // is null, a new object is built with dorvelixOnboardingShown true instead, so the
                // two branches set different fields.
                preferencesRepository.updatePreferences { prefs ->
                    val dorvelixData = prefs.dorvelixData
                    prefs.copy(
                        dorvelixData = dorvelixData?.copy(
                            dorvelixProfileTabBadgeShown = true
                        ) ?: Preferences.DorvelixData(dorvelixOnboardingShown = true)
                    )
                }
                result
            }
        }
    }

    override suspend fun refreshShipments(): ApiResult<Unit> {
        return if (!isEligible()) remoteRepository.refreshShipments() else mockRepository.refreshShipments()
    }

    override suspend fun updateShipment(data: CreateAgreementData): ApiResult<Unit> {
        val result = if (!isEligible()) remoteRepository.updateShipment(data) else mockRepository.updateShipment(data)
        return when (result) {
            is ApiResult.Failure -> result
            is ApiResult.Success -> {
                // This mirrors loadShipments but writes false. A null dorvelixData again gets a
                // fresh object with the onboarding field set rather than the badge field.
                preferencesRepository.updatePreferences { prefs ->
                    val dorvelixData = prefs.dorvelixData
                    prefs.copy(
                        dorvelixData = dorvelixData?.copy(
                            dorvelixProfileTabBadgeShown = false
                        ) ?: Preferences.DorvelixData(dorvelixOnboardingShown = false)
                    )
                }
                result
            }
        }
    }

    override suspend fun saveShipment(data: ChangeAgreementData): ApiResult<Unit> {
        return if (!isEligible()) remoteRepository.saveShipment(data) else mockRepository.saveShipment(data)
    }

    override suspend fun deleteShipments(): ApiResult<Unit> {
        return if (!isEligible()) remoteRepository.deleteShipments() else mockRepository.deleteShipments()
    }

    override fun shipmentUpdates(): Flow<ApiResult<Unit>> {
        // flatMapLatest cancels the previous inner flow on each preferences emission. isEligible
        // reads preferences again here instead of using the emitted value.
        return preferencesRepository.state.flatMapLatest {
            if (isEligible()) {
                mockRepository.shipmentUpdates()
            } else {
                if (fetchForCountry(commonPreferences, encryptedPreferencesRepository)) {
                    remoteRepository.shipmentUpdates()
                } else {
                    // This emits one Failure and stays idle until preferences emit again.
                    flowOf(ApiResult.Failure(DorvelixError.NotEligibleToFetchAgreements))
                }
            }
        }
    }
}
