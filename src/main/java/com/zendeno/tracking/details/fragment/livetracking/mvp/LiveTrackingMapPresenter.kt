/*
 * Contract for the map presenter: it takes the item id and handles camera reset clicks.
 */
package com.zendeno.tracking.details.fragment.livetracking.mvp

import com.melsanor.apputils.common.mvp.Presenter
import com.zendeno.data.ItemId

interface LiveTrackingMapPresenter : Presenter<LiveTrackingMapView> {
  fun init(itemId: ItemId)

  fun onResetMapPositionClicked()
}
