/*
 * Turns the repository's retirement UI data into popup state for the screen, mapping each non-null
 * value to a RetirementPopup.
 */
package com.zendeno.jsoncache.retirement

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
internal class RetirementViewModel @Inject constructor(
	retirementRepository: RetirementRepository,
) : ViewModel() {
	/**
	 * Eager sharing in viewModelScope starts collecting as soon as the view model exists; the
	 * value is null before the first emission and whenever the upstream value is null.
	 */
	val retirementPopupFlow: StateFlow<RetirementPopup?> = retirementRepository.retirementUiFlow
		.map { data ->
			data?.let { RetirementPopup(it.title, it.message, it.linkTitle, it.url, false) }
		}
		.stateIn(
			scope = viewModelScope,
			started = SharingStarted.Eagerly,
			initialValue = null,
		)
}
