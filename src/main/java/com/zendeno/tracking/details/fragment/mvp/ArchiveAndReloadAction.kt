/*
 * A no-argument callback that logs the item as unarchived, then asks the presenter to reload its
 * data.
 */
package com.zendeno.tracking.details.fragment.mvp

import com.zendeno.tracking.details.data.TrackingDetailsItem

internal class ArchiveAndReloadAction(
  private val item: TrackingDetailsItem,
  private val presenter: TrackingDetailsPresenterImpl,
) : () -> Unit {
  override fun invoke() {
    item.logArchiveStatusChanged(false)
    presenter.reload()
  }
}
