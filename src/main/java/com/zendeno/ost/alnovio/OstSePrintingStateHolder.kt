/*
 * Keeps one printing state for the retained activity scope, starting from the default
 * OstSePrintingState. restoreState replaces it whole, while the two setters copy the current value
 * and change a single field, keeping the rest.
 */
package com.zendeno.ost.alnovio

import dagger.hilt.android.scopes.ActivityRetainedScoped
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@ActivityRetainedScoped
class OstSePrintingStateHolder @Inject constructor() {
  private val mutableState =
    MutableStateFlow(OstSePrintingState())
  val stateFlow: StateFlow<OstSePrintingState> = mutableState

  fun restoreState(state: OstSePrintingState) {
    mutableState.value = state
  }

  fun setCartId(cartId: String) {
    mutableState.value = mutableState.value.copy(cartId = cartId)
  }

  fun updateSelectedPrintingOption(type: PrintingOptionType) {
    mutableState.value = mutableState.value.copy(printingOptionType = type)
  }
}
