/*
 * Feeds the map from the shared state holder's flow and passes map-view start and end analytics,
 * keyed by item id, straight to the repository.
 */
package com.zendeno.tracking.details.fragment.livetracking.mvp

import com.zendeno.data.ItemId
import com.zendeno.livetracking.repositories.LiveTrackingRepository
import com.zendeno.tracking.details.fragment.livetracking.LiveTrackingMapStateHolder
import dagger.hilt.android.scopes.FragmentScoped
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

@FragmentScoped
internal class LiveTrackingMapModelImpl @Inject constructor(
  private val liveTrackingRepository: LiveTrackingRepository,
  liveTrackingStateHolder: LiveTrackingMapStateHolder,
) : LiveTrackingMapModel {
  /**
   * Nulls from the holder are dropped, so collectors wait until a snapshot exists instead of
   * receiving null.
   */
  override val dataFlow: Flow<LiveTrackingMap> = liveTrackingStateHolder.dataFlow.filterNotNull()

  override suspend fun analyticsStartMapView(itemId: ItemId) {
    liveTrackingRepository.analyticsStartMapView(itemId)
  }

  override suspend fun analyticsEndMapView(itemId: ItemId) {
    liveTrackingRepository.analyticsEndMapView(itemId)
  }
}
