/*
 * Loads the terms document selected by the type in saved state and exposes it as a stream of
 * screen states. The trigger flow fires once when sharing starts and again on each loadViewState
 * call. Each trigger runs through transformLatest, which emits Loading and then collects
 * termsResult, which fetches anew. shareIn starts collecting as soon as the ViewModel is created
 * and replays the latest state to each new collector. The screen view is logged once in init.
 */
package com.zendeno.terms.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zendeno.common.analytics.AnalyticsScreenView
import com.zendeno.common.analytics.log as logAnalyticsScreenView
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.common.either.isNetworkError
import com.zendeno.common.errorreporting.log
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.jsoncache.JsonCacheRepository
import com.zendeno.net.terms.VersionedTerms
import com.zendeno.preferences.CommonPreferences
import com.zendeno.terms.TermsMode
import com.zendeno.terms.TermsType
import com.zendeno.terms.TermsViewState

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.transformLatest

@HiltViewModel
class TermsViewModel @Inject constructor(
    private val commonPreferences: CommonPreferences,
    private val jsonCacheRepository: JsonCacheRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Both extras must be present in the SavedStateHandle; a missing one makes `!!` throw during
     * construction.
     */
    private val termsType: TermsType = savedStateHandle[EXTRA_TERMS_TYPE]!!
    private val termsMode: TermsMode = savedStateHandle[EXTRA_TERMS_MODE]!!

    /**
     * The one-slot buffer lets the non-suspending tryEmit keep a trigger while the collector is
     * busy.
     */
    private val loadTrigger = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    /**
     * Fetches anew on each collection, so every trigger that collects it gets a fresh result.
     */
    private val termsResult = flow {
        when (val eitherResult = fetchTerms(termsType)) {
            is Either.Error -> {
                // Network failures are kept out of error reporting, but both kinds still emit an
                // Error that carries the flag, so the UI can tell them apart.
                if (!eitherResult.value.isNetworkError) {
                    log(eitherResult.value, "Could not fetch terms of type $termsType")
                }
                emit(VersionedTermsResult.Error(eitherResult.value.isNetworkError))
            }
            is Either.Success -> emit(VersionedTermsResult.Terms(eitherResult.value))
        }
    }

    /**
     * A new trigger cancels any fetch still running in transformLatest. So a quick double retry
     * yields Loading, then only the newest result.
     */
    val viewState: SharedFlow<TermsViewState> = loadTrigger
        .onStart { emit(Unit) }
        .transformLatest {
            // Loading comes first on every trigger, so a retry after an error shows the loading
            // state again.
            emit(TermsViewState.Loading)
            termsResult.collect { result ->
                emit(
                    when (result) {
                        is VersionedTermsResult.Terms -> result.terms.toTermsViewState(termsMode, termsType)
                        is VersionedTermsResult.Error -> when (result.isNetWorkError) {
                            true -> TermsViewState.NetworkError
                            false -> TermsViewState.GenericError
                        }
                    }
                )
            }
        }.shareIn(viewModelScope, started = SharingStarted.Eagerly, replay = 1)

    /**
     * Runs once per ViewModel instance, so retries do not log extra screen views.
     */
    init {
        logScreenView()
    }

    /**
     * Each terms type maps to its own repository call.
     */
    private suspend fun fetchTerms(termsType: TermsType): Either<ApiError, VersionedTerms> = when (termsType) {
        TermsType.Customs -> jsonCacheRepository.getCustomsDkTerms()
        TermsType.Dorvelix -> jsonCacheRepository.getDorvelixTerms()
        TermsType.CustomsHomeDeliveryLuk -> jsonCacheRepository.getCustomsHomeDeliveryLukTerms()
        TermsType.FlexLuk -> jsonCacheRepository.getLukTerms()
        // Ost terms exist only for Denmark. Any other country throws from inside the fetch rather
        // than returning an Either.Error.
        TermsType.Ost -> when (commonPreferences.country) {
            ZendeNoCountry.Denmark -> jsonCacheRepository.getOstDkTerms()
            else -> throw IllegalArgumentException("Not valid ost country ${commonPreferences.country}")
        }
        TermsType.JalraVexParcel -> jsonCacheRepository.getProofOfPickupParcelTerms()
        TermsType.JalraVexPalletOrGroupage -> jsonCacheRepository.getProofOfPickupPalletOrGroupageTerms()
        TermsType.JalraVexCarryoutIncluded -> jsonCacheRepository.getCarryOutIncludedTerms()
        TermsType.JalraVexCarryoutNotIncluded -> jsonCacheRepository.getCarryOutNotIncludedTerms()
        TermsType.Collo -> jsonCacheRepository.getGetParcelsTerms()
    }

    /**
     * Only Customs and Dorvelix send a screen-view event, and each uses its own screen.
     */
    private fun logScreenView() {
        when (termsType) {
            TermsType.Customs -> logAnalyticsScreenView(AnalyticsScreenView.CustomsInvoiceTermsAndConditions)
            TermsType.Dorvelix -> logAnalyticsScreenView(AnalyticsScreenView.TermsAndConditions)
            TermsType.CustomsHomeDeliveryLuk,
            TermsType.FlexLuk,
            TermsType.Ost,
            TermsType.JalraVexCarryoutIncluded,
            TermsType.JalraVexCarryoutNotIncluded,
            TermsType.JalraVexPalletOrGroupage,
            TermsType.JalraVexParcel,
            TermsType.Collo -> {
                // Currently no screen view events for these
            }
        }
    }

    /**
     * This is the retry entry point. The trigger goes through tryEmit, so the call never suspends.
     */
    fun loadViewState() {
        loadTrigger.tryEmit(Unit)
    }
}
