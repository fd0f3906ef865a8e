/*
 * Drives the parcel relocation screen by requesting a service point change for the stored item and
 * publishing loading, success or error states through a StateFlow. A run starts on construction
 * and again on each load call, and each run first resets to the loading state. On success the
 * parcel is relocated and a confirmation is shown, naming the service point only when there is
 * exactly one. Failures are reported: network errors show the no-connection state, and others show
 * a retry screen with the support number.
 */
package relocation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.loadingscreen2.LoadingScreenViewState
import app.loadingscreen2.LoadingScreenViewState.Description
import app.loadingscreen2.LoadingScreenViewState.ScreenType
import app.loadingscreen2.LoadingScreenViewState.Title
import app.loadingscreen2.closeButton
import app.loadingscreen2.doneButton
import app.loadingscreen2.noConnectionState
import app.loadingscreen2.tryAgainButton
import app.dispatch.ApiResult
import app.tracking.RelocateParcelStore
import app.errorreporting.ErrorUtils
import app.resources2.StringIds
import app.ui.compose.SpinnerState
import com.zendeno.common.either.isNetworkError
import com.zendeno.sydatix.relocate.repository.RelocateRepository
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

internal class RelocateParcelViewModel(
    private val repository: RelocateRepository,
    private val stateHolder: RelocateParcelStore,
) : ViewModel() {
    private val initialState = LoadingScreenViewState(
        screenType = ScreenType.Loading(SpinnerState.Loading),
        title = Title.Plain(StringIds.loading_screen_loading_title),
    )
    /**
     * Starts in the loading state, so collectors see a spinner before the first request completes.
     */
    private val mutableState = MutableStateFlow(initialState)
    val state: StateFlow<LoadingScreenViewState> = mutableState

    init {
        viewModelScope.launch {
            performRelocation()
        }
    }

    /**
     * Each call launches an independent run in viewModelScope without cancelling one still in
     * flight, so whichever run finishes last sets the final state.
     */
    fun load() {
        viewModelScope.launch {
            performRelocation()
        }
    }

    private suspend fun performRelocation() {
        val itemId = stateHolder.itemId
        // The name is only shown when there is exactly one service point
        val servicePointName = repository
            .servicePoints
            .takeIf { it.size == 1 }
            ?.firstOrNull()
            ?.name

        // Resetting here makes a repeated run show the spinner again instead of the previous
        // result.
        mutableState.value = initialState

        when (val result = repository.requestServicePointChange(itemId)) {
            is ApiResult.Success -> {
                // The success screen is built once this call returns, and its result is not
                // examined.
                repository.relocateParcel(itemId)

                mutableState.value = LoadingScreenViewState(
                    screenType = ScreenType.Loading(SpinnerState.Check),
                    title = Title.Plain(StringIds.swip_box_relocation_confirmation_success_title),
                    description = if (servicePointName != null) {
                        Description.FormatString(
                            StringIds.swip_box_relocation_confirmation_success_desc_with_name,
                            servicePointName
                        )
                    } else {
                        Description.Plain(StringIds.swip_box_relocation_confirmation_success_desc_without_name)
                    },
                    button = listOf(doneButton()),
                )
            }
            is ApiResult.Failure -> {
                ErrorUtils.reportError(result.error, "Failed to relocate parcel")

                if (result.error.isNetworkError()) {
                    mutableState.value = noConnectionState()
                } else {
                    val supportNumber = repository.getSupportNumber()

                    mutableState.value = LoadingScreenViewState(
                        screenType = ScreenType.Loading(SpinnerState.Cross),
                        title = Title.Plain(StringIds.swip_box_relocation_error_title),
                        description = Description.Plain(StringIds.swip_box_relocation_error_subtitle),
                        supportNumber = supportNumber,
                        button = listOf(tryAgainButton(), closeButton()),
                    )
                }
            }
        }
    }
}
