/*
 * Runs a region-change screen. A country passed to selectCountry is picked up by an observer
 * started in init. If the stored level-up summary shows a levelled-up account, viewState exposes a
 * confirmation dialog. Otherwise applyCountryChange runs at once, saving the country, reconnecting
 * support chat and completing the process handler. confirmRegionSwitch deletes shipments, runs
 * checkUserLevel and reports the result as a one-off event on dialogState.
 */
package app.dorvafen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.agreement.ShipmentService
import app.analytics2.AnalyticsEvent
import app.analytics2.ProfileAnalytics
import app.analytics2.ProfileLevelUpEvents
import app.api3.ParcelDataSource
import app.chat.support.SupportChatManager
import app.core.SupportedCountry
import app.dispatch.ApiResult
import app.resources2.StringIds
import app.settings3.SettingsStore
import com.zendeno.data.LevelUpState
import com.zendeno.iam.IamTokenManager
import com.zendeno.iam.LevelDownError
import com.zendeno.profile.nordelor.nordeLorError.data.NordeLorErrorType
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import support.feedback.ProcessHandler

class DorvaFenViewModel(
    private val commonPreferences: SettingsStore,
    private val processHandler: ProcessHandler,
    private val iamRepository: IamTokenManager,
    private val supportChatHolder: SupportChatManager,
    levelUpRepository: ParcelDataSource,
    private val dorvelixRepository: ShipmentService,
) : ViewModel() {

    private val levelUpFlow = levelUpRepository.summaryFlow
    /**
     * Read once when the view model is built, so later writes to userProfile do not change this
     * value or initialViewState.
     */
    private val currentCountry = commonPreferences.userProfile
    private val selectedCountry = MutableStateFlow<SupportedCountry?>(null)
    /**
     * Null means no pending switch, Failure carries the dialog to show, and Success marks a switch
     * applied without a dialog.
     */
    private val switchedRegion = MutableStateFlow<ApiResult<RegionSwitchDialogViewState, Unit>?>(null)
    private val initialViewState = DorvaFenViewState(currentCountry)

    /**
     * Has no replay, so an event emitted while nothing collects dialogState is lost.
     */
    private val regionSwitchEvents = MutableSharedFlow<ApiResult<*, *>>()
    val dialogState = regionSwitchEvents.asSharedFlow()

    val viewState: StateFlow<DorvaFenViewState> =
        switchedRegion
            .map {
                // Only a Failure adds the dialog; Success and null both fall back to the state
                // without a dialog.
                when (it) {
                    is ApiResult.Failure -> DorvaFenViewState(
                        currentCountry = currentCountry,
                        regionSwitchDialogViewState = it.error
                    )

                    is ApiResult.Success, null -> initialViewState
                }
            }
            .stateIn(
                viewModelScope,
                started = SharingStarted.Eagerly,
                initialValue = DorvaFenViewState(currentCountry)
            )

    /**
     * Clears the selection first so the dialog closes. A failed checkUserLevel becomes a NETWORK
     * or GENERIC error event, and any other result becomes a Success that carries the chosen
     * country.
     */
    fun confirmRegionSwitch(switchedRegion: SupportedCountry) {
        clearSelection()
        viewModelScope.launch {
            // Runs before the level check, so shipments are deleted even when the check then
            // fails.
            dorvelixRepository.deleteShipments()
            ProfileLevelUpEvents.logLevelUpRemovedStart()
            val result = iamRepository.checkUserLevel()

            if (result is ApiResult.Failure) {
                ProfileLevelUpEvents.logLevelUpRemovedFailed()
                val nordeLorErrorType = if (result.error is LevelDownError.NetworkError) {
                    NordeLorErrorType.NETWORK
                } else NordeLorErrorType.GENERIC

                regionSwitchEvents.emit(ApiResult.Failure(nordeLorErrorType))
            } else {
                ProfileLevelUpEvents.logLevelUpRemovedSuccess()
                regionSwitchEvents.emit(ApiResult.Success(switchedRegion))
            }
        }
    }

    private fun observeSelectedCountry() {
        viewModelScope.launch {
            // collectLatest cancels an unfinished lookup when a newer country arrives, and
            // filterNotNull skips the nulls written by selectCountry and clearSelection.
            selectedCountry.filterNotNull().collectLatest { country ->
                val old = levelUpFlow.firstOrNull()

                // A levelled-up account gets a confirmation dialog instead of an immediate switch
                switchedRegion.value = if (old != null && old.isLevelledUp) {
                    val resource = when (old) {
                        is LevelUpState.Denmark -> StringIds.manageAccount_dk_changeRegionDialog_text
                        is LevelUpState.Sweden -> StringIds.manageAccount_se_changeRegionDialog_text
                    }
                    ApiResult.Failure(RegionSwitchDialogViewState(resource, country))
                } else {
                    applyCountryChange(country)
                    ApiResult.Success(Unit)
                }
            }
        }
    }

    fun selectCountry(country: SupportedCountry) {
        // Choosing the current country writes null, which the observer ignores.
        selectedCountry.value = if (currentCountry == country) null else country
    }

    fun clearSelection() {
        switchedRegion.value = null
        // Resetting to null lets the same country be chosen again, since a StateFlow does not
        // re-emit an equal value.
        selectedCountry.value = null
    }

    fun applyCountryChange(zendeNoCountry: SupportedCountry) {
        viewModelScope.launch {
            ProfileAnalytics.trackTransition(
                event = AnalyticsEvent.RegionChange,
                countryCodeA = currentCountry.countryCode,
                countryCodeB = zendeNoCountry.countryCode
            )

            commonPreferences.userProfile = zendeNoCountry
            supportChatHolder.reconnect()

            processHandler.complete()
        }
    }

    /**
     * Comes after every property initializer, so the flows the observer reads already exist.
     */
    init {
        observeSelectedCountry()
    }
}
