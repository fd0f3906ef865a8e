/*
 * Drives the region selection screen: a picked country goes into pendingCountry, and a collector
 * either switches at once or, for a levelled-up user, raises a confirmation dialog. The dialog is
 * held as an Either whose Error side carries the dialog and whose Success side or null means no
 * dialog, and viewState maps it to DorvaFenViewState. Confirming leads to levelDown, which reports
 * its outcome on identificationRemovedFlow without switching, while switchCountry stores the
 * country, resets support chat data and triggers the process handler's rebirth.
 */
package com.zendeno.profile.region.country

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.common.analytics.AnalyticsEvent
import com.zendeno.common.analytics.LevelUpAnalytics
import com.zendeno.common.analytics.ProfileAnalytics
import com.zendeno.common.either.Either
import com.zendeno.common.translations.R
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.data.LevelUpState
import com.zendeno.iam.IamRepository
import com.zendeno.iam.LevelDownError
import com.zendeno.preferences.CommonPreferences
import com.zendeno.profile.LevelUpRepository
import com.zendeno.profile.nordelor.nordeLorError.data.ErrorState
import com.zendeno.profile.dorvelix.repository.DorvelixRepository
import com.zendeno.supportchat.messaginginapp.SupportChatHolder
import com.zendeno.utils.ProcessHandler
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class DorvaFenViewModel @Inject constructor(
    private val commonPreferences: CommonPreferences,
    private val processHandler: ProcessHandler,
    private val iamRepository: IamRepository,
    private val supportChatHolder: SupportChatHolder,
    levelUpRepository: LevelUpRepository,
    private val dorvelixRepository: DorvelixRepository,
) : ViewModel() {

    private val levelUpStateFlow: Flow<LevelUpState?> = levelUpRepository.levelUpStateFlow
    /**
     * Read once at construction, so it stays the country this instance started with and serves
     * both the view state and the "from" side of the analytics event.
     */
    private val currentCountry = commonPreferences.country
    /**
     * Null means nothing pending; a StateFlow ignores a repeated equal value, so it must go back
     * to null before the same country can trigger the collector again.
     */
    private val pendingCountry = MutableStateFlow<ZendeNoCountry?>(null)
    private val dialogState = MutableStateFlow<Either<RegionSwitchDialogViewState, Unit>?>(null)
    /**
     * Has no replay, so an emission made while nothing collects is dropped.
     */
    private val identificationRemovedEvents = MutableSharedFlow<Either<ErrorState, ZendeNoCountry>>()
    private val initialViewState = DorvaFenViewState(currentCountry)
    val identificationRemovedFlow: SharedFlow<Either<ErrorState, ZendeNoCountry>> = identificationRemovedEvents.asSharedFlow()
    /**
     * Lazily starts the mapping on the first subscriber and keeps it running for the ViewModel's
     * lifetime.
     */
    val viewState: StateFlow<DorvaFenViewState> = dialogState
        .map { either: Either<RegionSwitchDialogViewState, Unit>? ->
            if (either is Either.Error) {
                DorvaFenViewState(currentCountry, regionSwitchDialogViewState = either.value)
            } else {
                initialViewState
            }
        }
        .stateIn(viewModelScope, SharingStarted.Lazily, initialViewState)

    init {
        observePendingCountry()
    }

    // A levelled-up user has to confirm the region switch in a dialog first; otherwise it happens directly.
    private fun observePendingCountry() {
        viewModelScope.launch {
            pendingCountry
                .filterNotNull()
                .collectLatest { country ->
                    val levelUpState = levelUpStateFlow.first()
                    val dialogEitherViewState: Either<RegionSwitchDialogViewState, Unit> = if (levelUpState != null && levelUpState.isLevelledUp) {
                        Either.Error(
                            RegionSwitchDialogViewState(
                                when (levelUpState) {
                                    is LevelUpState.Denmark -> R.string.manageAccount_dk_changeRegionDialog_text
                                    is LevelUpState.Sweden -> R.string.manageAccount_se_changeRegionDialog_text
                                },
                                country,
                            ),
                        )
                    } else {
                        // switchCountry starts its own coroutine, so this branch continues right
                        // after launching it.
                        switchCountry(country)
                        Either.Success(Unit)
                    }

                    dialogState.value = dialogEitherViewState
                }
        }
    }

    fun levelDown(switchedRegion: ZendeNoCountry) {
        // Hides the dialog and clears the pending country before any network work starts.
        onDialogClosed()
        viewModelScope.launch {
            // Deletion runs before the level-down request, and its result is not checked.
            dorvelixRepository.deleteAgreement()
            LevelUpAnalytics.logLevelUpRemovedStart()
            val levelDownError = iamRepository.levelDown()
            val eventAfterLevelledDown: Either<ErrorState, ZendeNoCountry> = if (levelDownError is Either.Error) {
                LevelUpAnalytics.logLevelUpRemovedFailed()
                // A NetworkError maps to NETWORK; any other failure maps to GENERIC.
                Either.Error(
                    if (levelDownError.value is LevelDownError.NetworkError) {
                        ErrorState.NETWORK
                    } else {
                        ErrorState.GENERIC
                    },
                )
            } else {
                LevelUpAnalytics.logLevelUpRemovedSuccess()
                // On success the chosen region goes back to the collector, since no country switch
                // happens here.
                Either.Success(switchedRegion)
            }

            identificationRemovedEvents.emit(eventAfterLevelledDown)
        }
    }

    fun onCountrySelected(country: ZendeNoCountry) {
        pendingCountry.value = when (currentCountry) {
            // Choosing the current country yields null, which filterNotNull drops, so nothing
            // happens.
            country -> null
            else -> country
        }
    }

    fun onDialogClosed() {
        dialogState.value = null
        pendingCountry.value = null
    }

    fun switchCountry(zendeNoCountry: ZendeNoCountry) {
        viewModelScope.launch {
            ProfileAnalytics.logLocaleChange(
                eventType = AnalyticsEvent.RegionChange,
                from = currentCountry.countryCode,
                to = zendeNoCountry.countryCode,
            )
            // The country is stored synchronously before the chat database reset and the rebirth,
            // so the new value is in place when they run.
            commonPreferences.setCountrySync(zendeNoCountry)
            supportChatHolder.resetDatabase()
            processHandler.triggerRebirth()
        }
    }
}
