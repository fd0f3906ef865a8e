/*
 * Suspend check that passes a tracking details item back unchanged, first logging an
 * IllegalStateException and exiting the view when the item is null.
 */
package com.zendeno.tracking.details.fragment.mvp

import com.zendeno.common.errorreporting.log
import com.zendeno.tracking.details.data.TrackingDetailsItem

internal class ItemNullCheck(private val presenter: TrackingDetailsPresenterImpl) {
    suspend operator fun invoke(item: TrackingDetailsItem?, unit: Unit): TrackingDetailsItem? {
        if (item == null) {
            IllegalStateException("Tracking details item is null").log()
            presenter.view.exit()
        }
        // Exiting does not end this method, so callers still receive null and must handle it.
        return item
    }
}
