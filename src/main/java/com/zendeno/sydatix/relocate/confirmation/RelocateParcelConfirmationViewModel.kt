/*
 * Carries out a parcel relocation and exposes its progress as one loading-screen view state.
 * relocateParcel takes the item id from the shared state holder and asks the repository to revoke
 * that item. It then maps the result to one of three screens: a success screen, a network-error
 * screen or a generic error screen with a customer service number. The work runs once when the
 * view model is created. retry runs the same sequence again, and the latest outcome always
 * replaces the previous state.
 */
package com.zendeno.sydatix.relocate.confirmation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.common.either.Either
import com.zendeno.common.either.isNetworkError
import com.zendeno.common.errorreporting.log
import com.zendeno.common.translations.R
import com.zendeno.sydatix.relocate.repository.RelocateParcelRepository
import com.zendeno.sydatix.relocate.repository.RelocateParcelStateHolder
import com.zendeno.ui.compose.ProgressBarState
import com.zendeno.ui.compose.loadingscreen.LoadingScreenViewState
import com.zendeno.ui.compose.loadingscreen.LoadingScreenViewState.Description
import com.zendeno.ui.compose.loadingscreen.LoadingScreenViewState.ScreenType
import com.zendeno.ui.compose.loadingscreen.LoadingScreenViewState.Title
import com.zendeno.ui.compose.loadingscreen.loadingScreenCloseButton
import com.zendeno.ui.compose.loadingscreen.loadingScreenDoneButton
import com.zendeno.ui.compose.loadingscreen.loadingScreenNetworkError
import com.zendeno.ui.compose.loadingscreen.loadingScreenRetryButton
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class RelocateParcelConfirmationViewModel @Inject constructor(
	private val relocateParcelRepository: RelocateParcelRepository,
	private val relocateParcelStateHolder: RelocateParcelStateHolder,
) : ViewModel() {

	private val initialState = LoadingScreenViewState(
		screenType = ScreenType.Loading(ProgressBarState.Loading),
		title = Title.Plain(R.string.loading_screen_loading_title)
	)
	private val mutableViewState = MutableStateFlow(initialState)
	val viewStateFlow: StateFlow<LoadingScreenViewState> = mutableViewState

	init {
		// The relocation starts when the view model is created, not when the screen is first
		// drawn.
		viewModelScope.launch { relocateParcel() }
	}

	private suspend fun relocateParcel() {
		val itemId = relocateParcelStateHolder.itemId.id
		// singleOrNull returns null when there are zero or several target service points. In that
		// case the success text without a name is used.
		val targetPoint = relocateParcelRepository.targetServicePoints.singleOrNull()

		// The state is reset to loading first, so that a retry after an error shows progress again
		// instead of the old error screen.
		mutableViewState.value = initialState
		when (val response = relocateParcelRepository.revokeItem(itemId)) {
			is Either.Success -> {
				// The item is marked only after revokeItem succeeds, so a failed revoke leaves it
				// unmarked.
				relocateParcelRepository.markItemAsRelocated(itemId)
				mutableViewState.value = LoadingScreenViewState(
					screenType = ScreenType.Loading(ProgressBarState.Check),
					title = Title.Plain(R.string.swip_box_relocation_confirmation_success_title),
					description = targetPoint?.let {
						Description.FormatString(R.string.swip_box_relocation_confirmation_success_desc_with_name, it.name)
					} ?: Description.Plain(R.string.swip_box_relocation_confirmation_success_desc_without_name),
					buttons = listOf(loadingScreenDoneButton()),
				)
			}

			is Either.Error -> {
				response.value.log("Failed to relocate parcel")
				// Network errors get the shared network-error screen. Every other error shows the
				// relocation error with a customer service number, along with retry and close
				// buttons.
				if (response.value.isNetworkError) {
					mutableViewState.value = loadingScreenNetworkError()
				} else {
					val phoneNumber = relocateParcelRepository.customerServicePhoneNumber()
					mutableViewState.value = LoadingScreenViewState(
						screenType = ScreenType.Loading(ProgressBarState.Cross),
						title = Title.Plain(R.string.swip_box_relocation_error_title),
						description = Description.Plain(R.string.swip_box_relocation_error_subtitle),
						customerServicePhoneNumber = phoneNumber,
						buttons = listOfNotNull(loadingScreenRetryButton(), loadingScreenCloseButton()),
					)
				}
			}
		}
	}

	/**
	 * Reruns the whole sequence in a new coroutine, including the reset to the loading state.
	 */
	fun retry() {
		viewModelScope.launch { relocateParcel() }
	}
}
