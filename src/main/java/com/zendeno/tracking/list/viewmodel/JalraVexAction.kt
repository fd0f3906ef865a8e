/*
 * No-argument handler that forwards a stored shipment, selection mode and Uri to a five-argument
 * callback.
 */
package com.zendeno.tracking.list.viewmodel

import android.net.Uri
import com.zendeno.data.ShipmentId
import com.zendeno.tracking.common.data.TrackingJalraVexSelectionMode

private class JalraVexAction(
  private val callback: (ShipmentId, TrackingJalraVexSelectionMode, Uri, String?, Boolean) -> Unit,
  private val shipmentId: String,
  private val mode: TrackingJalraVexSelectionMode,
  private val uri: Uri,
) : () -> Unit {
  /**
   * For this action the fourth argument is always null and the fifth always false.
   */
  override fun invoke() =
    callback(
      ShipmentId(shipmentId),
      mode,
      uri,
      null,
      false
    )
}
