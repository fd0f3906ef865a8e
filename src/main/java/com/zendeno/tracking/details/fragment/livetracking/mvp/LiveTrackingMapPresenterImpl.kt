/*
 * Drives the map view while it is started, displaying each snapshot from the model. Only the first
 * snapshot ever received also frames the camera without animation, because the flag is not reset
 * on stop and restart. Start and stop events send map-view analytics for the item set by init, so
 * init must be called before onStarted.
 */
package com.zendeno.tracking.details.fragment.livetracking.mvp

import com.melsanor.apputils.common.mvp.BasePresenter
import com.melsanor.apputils.common.mvp.attachedScope
import com.melsanor.apputils.common.mvp.startedScope
import com.zendeno.data.ItemId
import dagger.hilt.android.scopes.FragmentScoped
import javax.inject.Inject
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

@FragmentScoped
internal class LiveTrackingMapPresenterImpl @Inject constructor(
  model: LiveTrackingMapModel,
) : BasePresenter<LiveTrackingMapView, LiveTrackingMapModel>(model), LiveTrackingMapPresenter {

  private var itemIdValue: ItemId? = null

  // The camera is framed automatically only for the first data received.
  private var initialCameraPending = true

  /**
   * Throws IllegalArgumentException if init was not called first.
   */
  private val itemId: ItemId
    get() = requireNotNull(itemIdValue)

  override fun init(itemId: ItemId) {
    itemIdValue = itemId
  }

  override fun onStarted() {
    super.onStarted()

    startedScope.launch {
      model.dataFlow.collect { data ->
        if (initialCameraPending) {
          view.moveCameraToLiveTrackingBounds(data, animate = false)
          initialCameraPending = false
        }
        view.displayTrackingData(data)
      }
    }

    startedScope.launch {
      model.analyticsStartMapView(itemId)
    }
  }

  override fun onStopped() {
    super.onStopped()

    attachedScope.launch {
      model.analyticsEndMapView(itemId)
    }
  }

  override fun onResetMapPositionClicked() {
    startedScope.launch {
      // Reframes the camera with animation using the first snapshot the flow yields; if the flow
      // completes empty, nothing moves.
      model.dataFlow.firstOrNull()?.let { view.moveCameraToLiveTrackingBounds(it, animate = true) }
    }
  }
}
