/*
 * Suspendable action that logs a mark-as-delivered analytics event for a tracking list item, then
 * asks the repository to mark that item as delivered.
 */
package com.zendeno.tracking.list.viewmodel

import com.zendeno.common.analytics.TrackingAnalytics
import com.zendeno.data.ItemId
import com.zendeno.tracking.common.analytics.TrackingListItemAnalyticsData
import kotlinx.coroutines.CoroutineScope

private class MarkAsDeliveredAction(
  private val data: TrackingListItemAnalyticsData,
  private val model: TrackingListViewModel,
  private val itemId: String,
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    // Logging comes first, so the event is already recorded if the repository call then fails.
    TrackingAnalytics.logMarkAsDelivered(
      true,
      data.serviceCode,
      data.nttStatus,
      TrackingAnalytics.MarkAsDeliveredOrigin.TrackingList,
    )
    model.mainRepository.markItemAsDelivered(ItemId(itemId))
  }
}
