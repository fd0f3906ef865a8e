/*
 * Suspendable action that reads the V2 feature toggle from the repository and passes it, with the
 * stored intent data, to the callback.
 */
package com.zendeno.tracking.list.viewmodel

import com.zendeno.sydatix.common.data.SydaTixIntentData
import kotlinx.coroutines.CoroutineScope

private class SydaTixV2Check(
  private val callback: (SydaTixIntentData, Boolean) -> Unit,
  private val intentData: SydaTixIntentData,
  private val model: TrackingListViewModel,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // The callback runs only after this suspend call returns.
    val sydaTixV2Enabled = model.featureToggleRepository.sydaTixV2Enabled()
    callback(intentData, sydaTixV2Enabled)
  }
}
