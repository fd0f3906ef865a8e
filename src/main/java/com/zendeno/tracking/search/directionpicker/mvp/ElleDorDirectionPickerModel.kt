/*
 * Declares the two model operations the presenter calls: logging a manually chosen direction and
 * storing it.
 */
package com.zendeno.tracking.search.directionpicker.mvp

import com.melsanor.apputils.common.mvp.PresenterModel
import com.zendeno.TrackingDirection

interface ElleDorDirectionPickerModel : PresenterModel {

    fun logManualDirection(direction: TrackingDirection)
    fun setDirection(direction: TrackingDirection)
}
