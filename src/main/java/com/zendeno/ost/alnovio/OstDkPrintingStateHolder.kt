/*
 * Shares printing data across the retained activity scope; stateFlow emits nothing until setState
 * first runs, then the latest value, skipping values equal to the current one.
 */
package com.zendeno.ost.alnovio

import dagger.hilt.android.scopes.ActivityRetainedScoped
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull

@ActivityRetainedScoped
class OstDkPrintingStateHolder @Inject constructor() {
  private val mutableState = MutableStateFlow<OstDkPrintingData?>(null)
  val stateFlow: Flow<OstDkPrintingData> = mutableState.filterNotNull()

  fun setState(data: OstDkPrintingData) {
    mutableState.value = data
  }
}
