/*
 * Loads the terms for one delivery option and exposes them to the screen as a replayed stream of
 * items. The delivery option and view mode are read from saved state at construction. Each
 * trigger, either the initial start or a call to refresh, first emits a section item. It then runs
 * a fresh fetch and maps the result to a terms item, or to a spacer or divider for errors. The
 * stream starts eagerly, and the screen is logged to analytics once during init.
 */
package terms

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics2.AnalyticsScreen
import app.analytics2.logScreenOrigin
import app.core.SupportedCountry
import app.delivery.model.DeliveryOption
import app.delivery.model.TermsItem
import app.delivery.model.ViewMode
import app.dispatch.ApiResult
import app.errorreporting.ErrorUtils
import app.settings3.SettingsStore
import app.terms.VersionedTerms
import com.zendeno.common.either.isNetworkError
import com.zendeno.jsoncache.JsonCacheSyncer
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.transformLatest

class TermsViewModel(
    private val commonPreferences: SettingsStore,
    private val jsonCacheRepository: JsonCacheSyncer,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Both extras must be present in saved state; if either is missing, the !! makes construction
     * fail with a NullPointerException.
     */
    private val termsType: DeliveryOption =
        savedStateHandle["extra_terms_type"]!!
    private val termsMode: ViewMode =
        savedStateHandle["extra_terms_mode"]!!

    /**
     * One extra buffer slot lets the non-suspending tryEmit in refresh succeed while the eager
     * collector is busy. A further refresh sent before that slot drains is dropped.
     */
    private val refreshChannel = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /**
     * Fetches anew on each collection, so every refresh that collects it gets a fresh result.
     */
    private val termsState = flow<TermsState> {
        when (val result = fetchTerms(termsType)) {
            is ApiResult.Success -> {
                emit(TermsState.Terms(result.value))
            }
            is ApiResult.Failure -> {
                val apiError = result.error
                // Network errors are not reported, but both kinds of failure still emit Error with
                // the flag set.
                if (!apiError.isNetworkError()) {
                    ErrorUtils.reportError(
                        throwable = result.error,
                        message = "Could not fetch terms of type $termsType",
                    )
                }
                emit(TermsState.Error(isNetWorkError = apiError.isNetworkError()))
            }
        }
    }

    /**
     * The leading emission on start loads the terms before any refresh.
     */
    val uiState: SharedFlow<TermsItem> = refreshChannel
        .onStart { emit(Unit) }
        .transformLatest<Unit, TermsItem> {
            // A section item goes out before the fetch result, so every load, including each
            // refresh, emits at least two items.
            emit(TermsItem.SectionItem)
            termsState.collect { termsState ->
                val item = when (termsState) {
                    is TermsState.Terms -> toUiModel(
                        terms = termsState.terms,
                        viewMode = termsMode,
                        deliveryOption = termsType,
                    )
                    is TermsState.Error -> if (termsState.isNetWorkError) {
                        // Network errors map to SpacerItem and all other errors map to
                        // DividerItem.
                        TermsItem.SpacerItem
                    } else {
                        TermsItem.DividerItem
                    }
                }
                emit(item)
            }
        }
        .shareIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            replay = 1,
        )

    init {
        trackTermsScreen()
    }

    /**
     * Each delivery option maps to exactly one syncer call. For Ost, any profile country other
     * than Denmark throws IllegalArgumentException instead of returning an ApiResult, so that case
     * never becomes TermsState.Error.
     */
    private suspend fun fetchTerms(type: DeliveryOption): ApiResult<VersionedTerms> {
        return when (type) {
            DeliveryOption.Customs -> jsonCacheRepository.fetchSysaLorLocations()
            DeliveryOption.Dorvelix -> jsonCacheRepository.fetchServicePoints()
            DeliveryOption.CustomsHomeDeliveryLuk -> jsonCacheRepository.fetchZipCodes()
            DeliveryOption.FlexLuk -> jsonCacheRepository.fetchOpeningHours()
            DeliveryOption.Ost -> when (commonPreferences.getUserProfile()) {
                SupportedCountry.Denmark -> jsonCacheRepository.fetchPostOffices()
                else -> throw IllegalArgumentException(
                    "Not valid ost country ${commonPreferences.getUserProfile()}"
                )
            }
            DeliveryOption.JalraVexParcel -> jsonCacheRepository.fetchTrackingInfo()
            DeliveryOption.JalraVexPalletOrGroupage -> jsonCacheRepository.fetchDeliveryDays()
            DeliveryOption.JalraVexCarryoutIncluded -> jsonCacheRepository.fetchParcelsTerms()
            DeliveryOption.JalraVexCarryoutNotIncluded -> jsonCacheRepository.fetchRemoteConfig()
        }
    }

    /**
     * Only Customs and Dorvelix log a screen; every other option logs nothing.
     */
    private fun trackTermsScreen() {
        when (termsType) {
            DeliveryOption.Customs ->
                logScreenOrigin(AnalyticsScreen.CustomsInvoiceTermsAndConditions)
            DeliveryOption.Dorvelix ->
                logScreenOrigin(AnalyticsScreen.TermsAndConditions)
            else -> Unit
        }
    }

    /**
     * Because of transformLatest, a refresh during a fetch cancels that fetch and starts over with
     * a new section item.
     */
    fun refresh() {
        refreshChannel.tryEmit(Unit)
    }
}
