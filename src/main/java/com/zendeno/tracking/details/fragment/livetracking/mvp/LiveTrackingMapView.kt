/*
 * Map screen operations: render a tracking snapshot and fit the camera to it, with or without
 * animation.
 */
package com.zendeno.tracking.details.fragment.livetracking.mvp

import com.melsanor.apputils.common.mvp.PresenterView

interface LiveTrackingMapView : PresenterView {
  fun displayTrackingData(data: LiveTrackingMap)

  fun moveCameraToLiveTrackingBounds(
    data: LiveTrackingMap,
    animate: Boolean,
  )
}
