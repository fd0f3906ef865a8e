/*
 * Supplies the map presenter with a stream of tracking snapshots and records when the map view
 * starts and ends.
 */
package com.zendeno.tracking.details.fragment.livetracking.mvp

import com.melsanor.apputils.common.mvp.PresenterModel
import com.zendeno.data.ItemId
import kotlinx.coroutines.flow.Flow

interface LiveTrackingMapModel : PresenterModel {
  val dataFlow: Flow<LiveTrackingMap>

  suspend fun analyticsStartMapView(itemId: ItemId)
  suspend fun analyticsEndMapView(itemId: ItemId)
}
